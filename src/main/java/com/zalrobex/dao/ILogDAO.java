/*
 * Declares the activity log operations. Each call records one entry, labelled with a caller-given
 * time string, for a contact operation, a bulk import or export, or a user event. Loading must
 * come first, because it sets up the file that the entries go to.
 */
package com.zalrobex.dao;

import com.zalrobex.model.Usuario;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * DAO do log de atividades.
 */
public interface ILogDAO
{
    /**
     * The path is given without extension; the log test opens "data/log" and finds data/log.xml.
     */
    void carregaArquivo(String path) throws IOException, SAXException, ParserConfigurationException;

    void importaContatos(int sucesso, int incompletos, String userTime) throws Exception;

    void exportaContatos(int sucesso, String userTime) throws Exception;

    void importaContatosFalha(Exception ex, String userTime) throws Exception;

    void exportaContatosFalha(Exception ex, String userTime) throws Exception;

    /**
     * In the XML DAO a null falha records a sucesso entry; otherwise it records a falha entry with
     * the exception, its message and its cause.
     */
    void incluirContatoLog(String pessoa, Exception falha, String userTime) throws Exception;

    void excluirContatoLog(String pessoa, Exception falha, String userTime) throws Exception;

    void consultarContatoLog(String pessoa, Exception falha, String userTime) throws Exception;

    void corrigirContatoLog(String pessoa, Exception falha, String userTime) throws Exception;

    /**
     * usuario is the responsible user and may be null; then no responsible is recorded.
     */
    void addUsuario(Usuario usuario, Usuario novousuario, String time) throws Exception;

    /**
     * saiu true records a logoff, and false records a login.
     */
    void loginUsuario(Usuario usuario, boolean saiu, String time) throws Exception;

    String getFabricaName();
}
