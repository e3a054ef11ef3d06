/*
 * Concrete abstract factory for the XML storage option: each call returns a new XML-backed DAO for
 * contacts, users or logs, built with no arguments and sharing nothing passed in.
 */
package com.zalrobex.dao;

import com.zalrobex.presenter.patterns.abstractfactory.IFabricaDAO;

/**
 * Produz DAOs que gerenciam contatos, usuários e logs via arquivos XML
 * como conjunto de abstract factory.
 */
public class DaoXML implements IFabricaDAO
{
    @Override
    public IPessoaDAO criaPessoaDAO() throws Exception
    {
        return new PessoaDAOXML();
    }

    @Override
    public IUsuarioDAO criaUsuarioDAO() throws Exception
    {
        return new UsuarioDAOXML();
    }

    @Override
    public ILogDAO criaLogDAO() throws Exception
    {
        return new LogDAOXML();
    }
}
