/*
 * Holds an immutable contact whose natural order is by name.
 */
package com.zalrobex.model;

/**
 * Contato: nome e telefone, ordenado pelo nome.
 */
public class Pessoa implements Comparable<Pessoa>
{
    private final String nome;
    private final String telefone;

    public Pessoa(String nome, String telefone)
    {
        this.nome = nome;
        this.telefone = telefone;
    }

    public String getNome()
    {
        return nome;
    }

    public String getTelefone()
    {
        return telefone;
    }

    @Override
    public int compareTo(Pessoa outra)
    {
        // Orders by nome alone with case-sensitive String order, so "bia" sorts after "Caio", and
        // the phone never affects order.
        return nome.compareTo(outra.nome);
    }
}
