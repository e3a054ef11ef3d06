/*
 * Keeps contacts as contato elements, each with Nome and Telefone children, under the contatos
 * root of the document that carregaPessoas loads from data/pessoas. Lookups scan every contato and
 * compare the first Nome text exactly. That name acts as the key: add, altera and importar all
 * refuse a name already present. Single changes go through gravar or salvar at once, while
 * importar attaches many nodes to root and saves once at the end. Queries rebuild Pessoa objects
 * from the nodes and return them sorted through a TreeSet.
 */
package com.zalrobex.dao;

import com.zalrobex.model.Importa;
import com.zalrobex.model.Pessoa;

import java.util.Iterator;
import java.util.TreeSet;

import javax.xml.transform.TransformerException;

import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Implementação de gerenciamento de pessoas em XML no padrão DAO;
 */
public class PessoaDAOXML extends AbstractXMLIO implements IPessoaDAO
{       
    /**
     * Returns false in two cases: a duplicate name, seen as a null from addNoPessoa, and a DOM or
     * transform error. Other exceptions propagate. Otherwise the result is whatever gravar
     * reports.
     */
    @Override
    public boolean add(Pessoa pessoa) throws Exception
    {
        try
        {
            Element contato = addNoPessoa(pessoa);
            if(contato == null) return false;
            return gravar(contato);
        }
        catch (DOMException | TransformerException ex)
        {
            return false;
        }
    }
    
    /**
     * Builds, but does not attach, a contato for the person. It returns null when the name already
     * exists, so callers need to handle that null.
     */
    Element addNoPessoa(Pessoa pessoa) throws Exception
    {
        if (contains(pessoa)) return null;

        Element contato = document.createElement("contato");
        Element nome = document.createElement("Nome");
        Element telefone = document.createElement("Telefone");

        nome.setTextContent(pessoa.getNome());
        telefone.setTextContent(pessoa.getTelefone());

        contato.appendChild(nome);
        contato.appendChild(telefone);
        
        return contato;
    }
    
    /**
     * Walks the import collection and reports per-item progress of 0, 30, 60 and 100 through
     * statusUnitario. Duplicates and items that throw both count as incompletos, and thrown
     * exceptions are also kept with addErro. Example: three people where one name already exists
     * give sucesso 2, insucesso 1 and a single salvar.
     */
    @Override
    public void importar(Importa<Pessoa> importa) throws Exception
    {
        int sucesso = 0;
        int insucesso = 0;

        Iterator<Pessoa> it = importa.getCollection().iterator();

        while (it.hasNext())
        {
            try
            {
                // When the import is told to stop, an error is recorded and the loop ends. Items
                // not yet read are counted in neither total.
                if(importa.podeContinuar())
                {
                    importa.statusUnitario(0);
                    
                    Pessoa pessoa = it.next();
                    
                    importa.statusUnitario(30);
                    
                    if (contains(pessoa))
                    {
                        insucesso++;
                        continue;
                    }
                    else
                    {
                        importa.statusUnitario(60);
                        root.appendChild(addNoPessoa(pessoa));
                        importa.statusUnitario(100);
                        // Because of the post-increment, statusTotal gets the count before this
                        // item: 0 for the first success, 1 for the second.
                        importa.statusTotal(sucesso++);
                    }
                }
                else
                {
                    importa.addErro(new Exception("Importação impedida de continuar ao persistir em XML"));
                    break;
                }
            }
            catch (Exception ex)
            {
                insucesso++;
                importa.addErro(ex);
            }
        }
        
        // Nodes were attached straight to root, so one salvar persists the whole batch. When
        // nothing succeeded, nothing is saved.
        if(sucesso > 0) salvar();
        
        importa.setImportadosComSucesso(sucesso);
        importa.setImportadosIncompletos(insucesso);
    }

    /**
     * Fails when nome is not stored, or when the new name differs from nome and is already taken.
     * Keeping the same name skips that check, since the old entry would match itself. The change
     * runs as remove, then add, then salvar, and && stops at the first step that returns false.
     */
    @Override
    public boolean altera(Pessoa novaPessoa, String nome) throws Exception
    {
        Pessoa old = getPessoaByName(nome);
        if (old == null) return false;
        if (!nome.equals(novaPessoa.getNome()) && contains(novaPessoa)) return false;
        return remove(nome) && add(novaPessoa) && salvar();
    }

    @Override
    public void carregaPessoas() throws Exception
    {
        String padrao = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n" +
                      "<contatos>\n</contatos>";
        carregaArquivo("data/pessoas", padrao);
    }

    /**
     * Matches by name only, so a same-named contact with a different phone still counts as
     * present.
     */
    @Override
    public boolean contains(Pessoa pessoa) throws Exception
    {
        return null != getPessoaByName(pessoa.getNome());
    }
    
    @Override
    public Pessoa getPessoaByName(String nome) throws Exception
    {
        Node item = getNodeByNomePessoa(nome);
        
        if(item != null)
        {
            return getPessoaByNode(item);
        }
        else
        {
            return null;
        }            
    }

    /**
     * Order and duplicate removal follow Pessoa's comparison in the TreeSet. contato nodes missing
     * Nome or Telefone are skipped.
     */
    @Override
    public Iterator<Pessoa> getIteratorParaConsulta() throws Exception
    {
        NodeList list = root.getElementsByTagName("contato");
        TreeSet<Pessoa> treeset = new TreeSet<>();

        for (int i = 0; i < list.getLength(); i++)
        {
            Node item = list.item(i);
            Pessoa pessoa = getPessoaByNode(item);
            if (pessoa != null) treeset.add(pessoa);
        }

        return treeset.iterator();
    }

    /**
     * Removal saves the document immediately. Returns false when no contato has that name.
     */
    @Override
    public boolean remove(String nome) throws Exception
    {
        Node item = getNodeByNomePessoa(nome);
        
        if(item != null)
        {
            root.removeChild(item);
            return salvar();
        }
        
        return false;
    }
    
    /**
     * Linear, case-sensitive scan over every contato under root. Returns the first one whose first
     * Nome text equals nome exactly, or null when none match.
     */
    Node getNodeByNomePessoa(String nome)
    {
        NodeList list = root.getElementsByTagName("contato");

        for (int i = 0; i < list.getLength(); i++)
        {
            Node item = list.item(i);

            if (item.getNodeType() == Node.ELEMENT_NODE)
            {
                Element contato = (Element) item;
                NodeList name = contato.getElementsByTagName("Nome");
                if (name.getLength() > 0)
                {
                    if (name.item(0).getTextContent().equals(nome))
                    {
                        return item;
                    }
                }
            }
        }
        
        return null;
    }
    
    /**
     * Returns null for non-element nodes or when Nome or Telefone is missing. When either appears
     * more than once, only the first is read.
     */
    Pessoa getPessoaByNode(Node node)
    {
        if (node.getNodeType() == Node.ELEMENT_NODE)
        {
            Element contato = (Element) node;

            NodeList nome = contato.getElementsByTagName("Nome");
            NodeList telefone = contato.getElementsByTagName("Telefone");

            if (nome.getLength() > 0 && telefone.getLength() > 0)
            {
                return new Pessoa(nome.item(0).getTextContent(), telefone.item(0).getTextContent());
            }
        }
        
        return null;
    }
    
}
