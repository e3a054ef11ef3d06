/*
 * Appends audit records to an XML log document: each public method builds one DOM element
 * describing an outcome and hands it to the inherited gravar. Successes are wrapped in a sucesso
 * tag and failures in a falha tag. Each wrapper holds a contexto element whose text is the
 * user/time string and whose operação attribute names the action. gravarOperacao chooses between
 * the two shapes by whether an exception was passed, and gravarErro writes the exception, its
 * message and its cause as child elements. carregaArquivo supplies a default skeleton with an
 * empty Logs root for loading the document.
 */
package com.zalrobex.dao;

import com.zalrobex.model.Usuario;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Implementação de gerenciamento de utilização de um DAO para log em XML 
 * no padrão DAO;
 */
public class LogDAOXML extends AbstractXMLIO implements ILogDAO
{
    /**
     * Writes a bare log element whose only content is the message, with no context, time or
     * operation attached.
     */
    public void append(String mensagem) throws Exception
    {
        Element log = document.createElement("log");
        log.setTextContent(mensagem);
        gravar(log);
    }

    @Override
    public void carregaArquivo(String path) 
            throws IOException, SAXException, ParserConfigurationException
    {
        // Default skeleton with an empty Logs root, passed along with the path to the inherited
        // two-argument carregaArquivo.
        String texto = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n" +
                        "<Logs>\n</Logs>";
        
        carregaArquivo(path, texto);

    }    
    
    /**
     * Returns a fresh, unattached sucesso element; it only reaches the log once a contexto is
     * appended under it and the wrapper is passed to gravar.
     */
    Element getTagSucesso()
    {
        return document.createElement("sucesso");
    }
    
    Element getTagFalha()
    {
        return document.createElement("falha");
    }

    /**
     * Appends a new contexto holding the given text to node and returns the contexto, not node.
     * Callers therefore reach the outer sucesso or falha tag through getParentNode.
     */
    Element getTagContexto(Element node, String contexto) 
    {
        Element context = document.createElement("contexto");
        context.setTextContent(contexto);
        node.appendChild(context);
        return context;
    }

    /**
     * Builds falha > contexto(operação) > [Pessoa], Excecao, Menssagem, Causa and writes the whole
     * falha wrapper. Causa is empty when the exception has no cause. Pessoa is left out when
     * pessoa is null, as in the import and export failures.
     */
    void gravarErro(Exception ex, String userTime, String operacao, String pessoa) throws TransformerException
    {
        Element contexto = getTagContexto(getTagFalha(), userTime);
        contexto.setAttribute("operação", operacao);
        Element exception = document.createElement("Excecao");
        Element message = document.createElement("Menssagem");
        Element cause = document.createElement("Causa");
        
        exception.setTextContent(ex.toString());
        message.setTextContent(ex.getMessage());
        cause.setTextContent(ex.getCause() != null ? ex.getCause().toString() : "");
        
        if(pessoa != null)
        {
            Element _pessoa = document.createElement("Pessoa");
            _pessoa.setTextContent(pessoa);
            contexto.appendChild(_pessoa);
        }
        
        contexto.appendChild(exception);
        contexto.appendChild(message);
        contexto.appendChild(cause);
        // The parent is the falha element built above, so the full failure record is written
        // rather than only the contexto.
        gravar((Element) contexto.getParentNode());
    }

    /**
     * Chooses the record shape from falha. Null means success and gives sucesso > contexto >
     * Pessoa. Any exception is delegated to gravarErro with the same operation name and person.
     */
    void gravarOperacao(String pessoa, Exception falha, String userTime, String operacao) throws TransformerException
    {
        if(falha == null)
        {
            Element contexto = getTagContexto(getTagSucesso(), userTime);
            contexto.setAttribute("operação", operacao);
            Element _pessoa = document.createElement("Pessoa");
            _pessoa.setTextContent(pessoa);
            contexto.appendChild(_pessoa);
            gravar((Element) contexto.getParentNode());
        }
        else 
        {
            gravarErro(falha, userTime, operacao, pessoa);
        }
    }
    
    /**
     * Records the counts from an import. For example, 8 whole contacts and 2 rejected give integro
     * 8 and incompletos 2 under a sucesso contexto tagged importar.
     */
    @Override
    public void importaContatos(int sucesso, int incompletos, String userTime) throws Exception
    {
        Element contexto = getTagContexto(getTagSucesso(), userTime);
        contexto.setAttribute("operação", "importar");
        Element sucess = document.createElement("integro");
        sucess.setTextContent(String.valueOf(sucesso));
        
        Element incomp = document.createElement("incompletos");
        incomp.setTextContent(String.valueOf(incompletos));

        contexto.appendChild(sucess);
        contexto.appendChild(incomp);
        
        gravar((Element) contexto.getParentNode());
    }

    /**
     * Same shape as the import record but with only the integro count, and the contexto is tagged
     * exportar.
     */
    @Override
    public void exportaContatos(int sucesso, String userTime) throws Exception
    {
        Element contexto = getTagContexto(getTagSucesso(), userTime);
        contexto.setAttribute("operação", "exportar");
        Element sucess = document.createElement("integro");
        sucess.setTextContent(String.valueOf(sucesso));
        
        contexto.appendChild(sucess);
        
        gravar((Element) contexto.getParentNode());
    }
    
    /**
     * The failure variants pass null for pessoa, so their falha records carry no Pessoa element.
     */
    @Override
    public void importaContatosFalha(Exception ex, String userTime) throws Exception
    {
        gravarErro(ex, userTime, "importar", null);
    }
    
    @Override
    public void exportaContatosFalha(Exception ex, String userTime) throws Exception
    {
        gravarErro(ex, userTime, "exportar", null);
    }
    
    /**
     * The four contact operations differ only in the operação label they give to gravarOperacao.
     */
    @Override
    public void incluirContatoLog(String pessoa, Exception falha, String userTime) throws Exception
    {
        gravarOperacao(pessoa, falha, userTime, "inclusão");
    }
    
    @Override
    public void excluirContatoLog(String pessoa, Exception falha, String userTime) throws Exception
    {
        gravarOperacao(pessoa, falha, userTime, "exclusão");
    }
    
    @Override
    public void consultarContatoLog(String pessoa, Exception falha, String userTime) throws Exception
    {
        gravarOperacao(pessoa, falha, userTime, "consulta");
    }
    
    @Override
    public void corrigirContatoLog(String pessoa, Exception falha, String userTime) throws Exception
    {
        gravarOperacao(pessoa, falha, userTime, "correção");
    }
    
    /**
     * Writes NOVO-USUARIO with a time attribute. RESPONSAVEL, the acting user's toString, is added
     * only when usuario is non-null. novousuario's toString is always called, so it must not be
     * null.
     */
    @Override
    public void addUsuario(Usuario usuario, Usuario novousuario, String time) throws Exception
    { 
        Element userTag = document.createElement("NOVO-USUARIO");        
        userTag.setAttribute("time", time);
        
        if(usuario != null)
        {
            Element responsavel = document.createElement("RESPONSAVEL");
            responsavel.setTextContent(usuario.toString());
            userTag.appendChild(responsavel);
        }
        
        Element user = document.createElement("USUARIO");
        user.setTextContent(novousuario.toString());
        userTag.appendChild(user);
        
        gravar(userTag);
    }
    
    /**
     * The element name itself carries the event: saiu true gives LOGOFF and false gives LOGIN,
     * with the user's toString as text and the time as an attribute.
     */
    @Override
    public void loginUsuario(Usuario usuario, boolean saiu, String time) throws Exception
    {
        String caso = saiu ? "LOGOFF" : "LOGIN";
        
        Element log = document.createElement(caso);
        log.setAttribute("time", time);
        log.setTextContent(usuario.toString());
        
        gravar(log);
    }

    /**
     * Display label for this log option.
     */
    @Override
    public String toString()
    {
        return "Arquivo XML";
    }    

    /**
     * Names DaoXML, the factory class that creates this DAO.
     */
    @Override
    public String getFabricaName()
    {
        return "DaoXML";
    }
}
