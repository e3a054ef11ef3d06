/*
 * Declares storage of contacts keyed by name, with lookup, sorted listing, change, removal and
 * bulk import.
 */
package com.zalrobex.dao;

import com.zalrobex.model.Importa;
import com.zalrobex.model.Pessoa;

import java.util.Iterator;

/**
 * DAO de contatos (pessoas).
 */
public interface IPessoaDAO
{
    /**
     * Returns false, and stores nothing, when the name already exists.
     */
    boolean add(Pessoa pessoa) throws Exception;

    void importar(Importa<Pessoa> importa) throws Exception;

    boolean altera(Pessoa novaPessoa, String nome) throws Exception;

    void carregaPessoas() throws Exception;

    boolean contains(Pessoa pessoa) throws Exception;

    /**
     * Returns null when no contact has that name.
     */
    Pessoa getPessoaByName(String nome) throws Exception;

    Iterator<Pessoa> getIteratorParaConsulta() throws Exception;

    boolean remove(String nome) throws Exception;
}
