/*
 * Carries one bulk import between the caller and the DAO. The caller builds it with the
 * collection, and the DAO reads podeContinuar while it works. The DAO also fills the status, error
 * list and success and incomplete counts, which the caller reads afterwards. parar may be called
 * at any time to ask the DAO to stop.
 */
package com.zalrobex.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Uma importação: a coleção a importar, o progresso, os erros e as contagens
 * que o DAO deixa para quem chamou; quem chamou pode pará-la com {@link #parar()}.
 */
public class Importa<T>
{
    private final Collection<T> collection;
    private final List<Exception> erros = new ArrayList<>();
    /**
     * volatile so that a parar() from another thread is seen by the importing loop without any
     * locking.
     */
    private volatile boolean continuar = true;
    private int statusUnitario;
    private int statusTotal;
    private int importadosComSucesso;
    private int importadosIncompletos;

    public Importa(Collection<T> collection)
    {
        this.collection = collection;
    }

    public Collection<T> getCollection()
    {
        return collection;
    }

    public boolean podeContinuar()
    {
        return continuar;
    }

    public void parar()
    {
        continuar = false;
    }

    public void statusUnitario(int status)
    {
        statusUnitario = status;
    }

    public int getStatusUnitario()
    {
        return statusUnitario;
    }

    public void statusTotal(int status)
    {
        statusTotal = status;
    }

    public int getStatusTotal()
    {
        return statusTotal;
    }

    public void addErro(Exception erro)
    {
        erros.add(erro);
    }

    public List<Exception> getErros()
    {
        // Returns the live list, not a copy, so errors the DAO adds later appear in a list fetched
        // earlier.
        return erros;
    }

    public void setImportadosComSucesso(int importados)
    {
        // Plain field with no accumulation; the DAO sets the final total, as the import test reads
        // 2 after three items.
        importadosComSucesso = importados;
    }

    public int getImportadosComSucesso()
    {
        return importadosComSucesso;
    }

    public void setImportadosIncompletos(int importados)
    {
        importadosIncompletos = importados;
    }

    public int getImportadosIncompletos()
    {
        return importadosIncompletos;
    }
}
