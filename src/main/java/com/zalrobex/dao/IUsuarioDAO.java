/*
 * Declares storage of system users keyed by name.
 */
package com.zalrobex.dao;

import com.zalrobex.model.Usuario;

/**
 * DAO de usuários.
 */
public interface IUsuarioDAO
{
    void add(Usuario usuario) throws Exception;

    void carregaUsuarios() throws Exception;

    boolean contains(String name);

    Usuario getUsuarioByName(String name);

    /**
     * Counts all users, administrators included.
     */
    int count() throws Exception;
}
