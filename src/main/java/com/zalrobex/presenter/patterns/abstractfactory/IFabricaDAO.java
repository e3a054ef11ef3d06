/*
 * Creates the three DAOs as one family, so callers choose the storage once by choosing the
 * factory.
 */
package com.zalrobex.presenter.patterns.abstractfactory;

import com.zalrobex.dao.ILogDAO;
import com.zalrobex.dao.IPessoaDAO;
import com.zalrobex.dao.IUsuarioDAO;

/**
 * Abstract factory dos DAOs de contatos, usuários e log.
 */
public interface IFabricaDAO
{
    IPessoaDAO criaPessoaDAO() throws Exception;

    IUsuarioDAO criaUsuarioDAO() throws Exception;

    ILogDAO criaLogDAO() throws Exception;
}
