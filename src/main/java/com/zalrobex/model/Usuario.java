/*
 * Holds an immutable user with name, password and admin flag.
 */
package com.zalrobex.model;

/**
 * Usuário do sistema: nome, senha e se é administrador.
 */
public class Usuario
{
    private final String nome;
    private final String senha;
    private final boolean administrador;

    public Usuario(String nome, String senha, boolean administrador)
    {
        this.nome = nome;
        this.senha = senha;
        this.administrador = administrador;
    }

    public String getNome()
    {
        return nome;
    }

    public String getSenha()
    {
        return senha;
    }

    public boolean isAdministrador()
    {
        return administrador;
    }

    @Override
    public String toString()
    {
        // Returns only the name, so printing or concatenating a Usuario never shows its senha.
        return nome;
    }
}
