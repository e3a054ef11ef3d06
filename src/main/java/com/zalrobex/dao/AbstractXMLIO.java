/*
 * Gives subclasses one in-memory DOM tree per XML file. carregaArquivo must run first: it creates
 * the file from a default text if absent and parses it into document and root. gravar appends an
 * element under root, and salvar rewrites the whole file from the tree, so edits to document reach
 * disk only when one of them runs.
 */
package com.zalrobex.dao;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Base dos DAOs em XML: abre (ou cria) o arquivo, mantém o documento e o grava.
 */
public abstract class AbstractXMLIO
{
    protected Document document;
    protected Element root;
    private File arquivo;

    protected void carregaArquivo(String path, String padrao)
            throws IOException, SAXException, ParserConfigurationException
    {
        arquivo = new File(path + ".xml");

        if (!arquivo.exists())
        {
            // The absolute form guarantees a parent directory even for a bare relative name such
            // as "log.xml", whose plain getParentFile() would be null.
            arquivo.getAbsoluteFile().getParentFile().mkdirs();
            // padrao must be well-formed XML, since it is parsed right after being written.
            Files.write(arquivo.toPath(), padrao.getBytes(StandardCharsets.UTF_8));
        }

        document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(arquivo);
        root = document.getDocumentElement();
    }

    protected boolean gravar(Element elemento) throws TransformerException
    {
        root.appendChild(elemento);
        return salvar();
    }

    protected boolean salvar() throws TransformerException
    {
        TransformerFactory.newInstance().newTransformer()
                .transform(new DOMSource(document), new StreamResult(arquivo));
        // Always returns true; a failed write surfaces as TransformerException.
        return true;
    }
}
