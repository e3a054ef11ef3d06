/*
 * Exercises the XML contact DAO against its file. Each test deletes the file, then builds and
 * loads a DAO through the factory. Most checks read results back through a second, freshly loaded
 * DAO. That proves every add, altera, remove and importar was written to disk rather than kept
 * only in memory.
 */
package com.zalrobex.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalrobex.model.Importa;
import com.zalrobex.model.Pessoa;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Contatos pelo DAO da fábrica, em target/data/pessoas.xml, começando de um arquivo novo.
 */
class PessoaDAOXMLTest
{
    private static final Path ARQUIVO = Path.of("data/pessoas.xml");
    private IPessoaDAO dao;

    @BeforeEach
    void inicia() throws Exception
    {
        Files.deleteIfExists(ARQUIVO);
        dao = novoDAO();
    }

    /**
     * Each call parses the file anew, so what it sees is only what was saved.
     */
    private static IPessoaDAO novoDAO() throws Exception
    {
        IPessoaDAO dao = new DaoXML().criaPessoaDAO();
        dao.carregaPessoas();
        return dao;
    }

    private static List<String> nomes(IPessoaDAO dao) throws Exception
    {
        List<String> nomes = new ArrayList<>();
        Iterator<Pessoa> it = dao.getIteratorParaConsulta();
        while (it.hasNext()) nomes.add(it.next().getNome());
        return nomes;
    }

    @Test
    void carregaCriaOArquivoEReleOQueFoiGravado() throws Exception
    {
        // Loading alone must create the file, before any contact is added.
        assertTrue(Files.exists(ARQUIVO));
        dao.add(new Pessoa("Ana", "1111"));
        assertEquals("1111", novoDAO().getPessoaByName("Ana").getTelefone());
    }

    @Test
    void addRecusaNomeJaExistente() throws Exception
    {
        assertTrue(dao.add(new Pessoa("Ana", "1111")));
        assertFalse(dao.add(new Pessoa("Ana", "2222")));
        // The rejected duplicate leaves exactly one Ana on disk, still with the first phone.
        assertEquals(List.of("Ana"), nomes(novoDAO()));
        assertEquals("1111", novoDAO().getPessoaByName("Ana").getTelefone());
    }

    @Test
    void consultaDaNuloEFalsoParaNomeAusente() throws Exception
    {
        dao.add(new Pessoa("Ana", "1111"));
        assertEquals("1111", dao.getPessoaByName("Ana").getTelefone());
        // contains matches on the name alone, so the null phone does not matter.
        assertTrue(dao.contains(new Pessoa("Ana", null)));
        assertNull(dao.getPessoaByName("Bia"));
        assertFalse(dao.contains(new Pessoa("Bia", "1111")));
    }

    @Test
    void listaCadaContatoUmaVezEmOrdemDeNome() throws Exception
    {
        // The names go in out of order; the iterator must return them sorted by name, each once.
        for (String nome : new String[] {"Carla", "Ana", "Bruno"}) dao.add(new Pessoa(nome, "0"));
        assertEquals(List.of("Ana", "Bruno", "Carla"), nomes(dao));
    }

    @Test
    void alteraSubstituiOContatoOuDaFalsoSemPerderNenhum() throws Exception
    {
        dao.add(new Pessoa("Ana", "1111"));
        assertTrue(dao.altera(new Pessoa("Ana Maria", "3333"), "Ana"));
        // Bia does not exist yet, so there is nothing to change and altera returns false.
        assertFalse(dao.altera(new Pessoa("Bia", "4444"), "Bia"));
        dao.add(new Pessoa("Bia", "2222"));
        // Renaming Ana Maria to Bia would clash with the existing Bia, so altera returns false and
        // both contacts keep their data.
        assertFalse(dao.altera(new Pessoa("Bia", "5555"), "Ana Maria"));
        IPessoaDAO relido = novoDAO();
        assertEquals(List.of("Ana Maria", "Bia"), nomes(relido));
        assertEquals("3333", relido.getPessoaByName("Ana Maria").getTelefone());
        assertEquals("2222", relido.getPessoaByName("Bia").getTelefone());
    }

    @Test
    void removeApagaEGravaOuDaFalso() throws Exception
    {
        dao.add(new Pessoa("Ana", "1111"));
        dao.add(new Pessoa("Bia", "2222"));
        assertTrue(dao.remove("Ana"));
        // The second remove finds no Ana, returns false and changes nothing.
        assertFalse(dao.remove("Ana"));
        assertEquals(List.of("Bia"), nomes(novoDAO()));
    }

    @Test
    void importaOsNovosEContaOsJaExistentesComoIncompletos() throws Exception
    {
        dao.add(new Pessoa("Ana", "1111"));
        Importa<Pessoa> importa = new Importa<>(List.of(
                new Pessoa("Bia", "2222"), new Pessoa("Ana", "9999"), new Pessoa("Caio", "3333")));
        dao.importar(importa);
        // Traced: Bia and Caio are new, giving 2 successes. Ana already exists, giving 1
        // incomplete; she keeps 1111 and is not counted as an error.
        assertEquals(2, importa.getImportadosComSucesso());
        assertEquals(1, importa.getImportadosIncompletos());
        assertTrue(importa.getErros().isEmpty());
        IPessoaDAO relido = novoDAO();
        assertEquals(List.of("Ana", "Bia", "Caio"), nomes(relido));
        assertEquals("1111", relido.getPessoaByName("Ana").getTelefone());
    }

    @Test
    void importacaoParadaAntesDeComecarNaoIncluiNada() throws Exception
    {
        Importa<Pessoa> importa = new Importa<>(List.of(new Pessoa("Bia", "2222")));
        // Stopping before importar means podeContinuar is false from the start. Nothing is
        // written, and the stop is reported as exactly one error with zero successes.
        importa.parar();
        dao.importar(importa);
        assertEquals(0, importa.getImportadosComSucesso());
        assertEquals(1, importa.getErros().size());
        assertEquals(List.of(), nomes(novoDAO()));
    }
}
