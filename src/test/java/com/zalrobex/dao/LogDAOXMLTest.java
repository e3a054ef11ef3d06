/*
 * Checks the XML log DAO by the contents of its file. Each test deletes the file and reloads
 * through the factory, so the default document is written again. It then makes log calls and
 * asserts that exact XML fragments appear in the saved text. Matching is by substring, so the
 * order of entries is not checked, but attribute and child order within an entry are.
 */
package com.zalrobex.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalrobex.model.Usuario;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Log pelo DAO da fábrica, em target/data/log.xml, começando de um arquivo novo.
 */
class LogDAOXMLTest
{
    /**
     * This is the file that the factory's log DAO writes for the path "data/log".
     */
    private static final Path ARQUIVO = Path.of("data/log.xml");
    private ILogDAO log;

    @BeforeEach
    void inicia() throws Exception
    {
        // Deleting first makes loading recreate the default file, so no entry left by an earlier
        // test can satisfy an assertion.
        Files.deleteIfExists(ARQUIVO);
        log = novoDAO();
    }

    private static ILogDAO novoDAO() throws Exception
    {
        ILogDAO log = new DaoXML().criaLogDAO();
        log.carregaArquivo("data/log");
        return log;
    }

    private static void assertGravou(String... trechos) throws Exception
    {
        String texto = Files.readString(ARQUIVO);
        // The whole file text serves as the failure message, so a mismatch shows what was actually
        // written.
        for (String trecho : trechos) assertTrue(texto.contains(trecho), texto);
    }

    @Test
    void abreOArquivoDeLog() throws Exception
    {
        // The default document has Logs as its root, and loading alone must put it on disk.
        assertGravou("<Logs>");
        assertEquals("Arquivo XML", log.toString());
        assertEquals("DaoXML", log.getFabricaName());
    }

    @Test
    void operacaoDeContatoFicaEmSucessoOuFalha() throws Exception
    {
        log.incluirContatoLog("Ana", null, "root 10:00");
        log.excluirContatoLog("Ana", null, "root 10:01");
        log.consultarContatoLog("Ana", null, "root 10:02");
        // The nested cause fills Causa with the cause's toString, Excecao gets the outer
        // exception's toString, and Menssagem gets its bare message.
        log.corrigirContatoLog("Ana", new Exception("dup", new IllegalStateException("x")), "root 10:03");
        assertGravou(
                "<sucesso><contexto operação=\"inclusão\">root 10:00<Pessoa>Ana</Pessoa></contexto></sucesso>",
                "<sucesso><contexto operação=\"exclusão\">root 10:01<Pessoa>Ana</Pessoa></contexto></sucesso>",
                "<sucesso><contexto operação=\"consulta\">root 10:02<Pessoa>Ana</Pessoa></contexto></sucesso>",
                "<falha><contexto operação=\"correção\">root 10:03<Pessoa>Ana</Pessoa>"
                        + "<Excecao>java.lang.Exception: dup</Excecao><Menssagem>dup</Menssagem>"
                        + "<Causa>java.lang.IllegalStateException: x</Causa></contexto></falha>");
    }

    @Test
    void importacaoEExportacaoGuardamContagensOuFalha() throws Exception
    {
        // The import keeps both counts, 2 whole and 1 incomplete; the export keeps only its count.
        log.importaContatos(2, 1, "t1");
        log.exportaContatos(5, "t2");
        // This exception has no cause, so the entry gets an empty Causa element rather than
        // leaving it out.
        log.importaContatosFalha(new Exception("e1"), "t3");
        log.exportaContatosFalha(new Exception("e2"), "t4");
        assertGravou(
                "<sucesso><contexto operação=\"importar\">t1<integro>2</integro>"
                        + "<incompletos>1</incompletos></contexto></sucesso>",
                "<sucesso><contexto operação=\"exportar\">t2<integro>5</integro></contexto></sucesso>",
                "<falha><contexto operação=\"importar\">t3<Excecao>java.lang.Exception: e1</Excecao>"
                        + "<Menssagem>e1</Menssagem><Causa/></contexto></falha>",
                "<falha><contexto operação=\"exportar\">t4<Excecao>");
    }

    @Test
    void novoUsuarioComResponsavelELoginLogoff() throws Exception
    {
        Usuario root = new Usuario("root", "segredo", true);
        Usuario ana = new Usuario("ana", "segredo", false);
        // A null responsible drops the RESPONSAVEL element, as the first expected fragment shows.
        log.addUsuario(null, root, "t0");
        log.addUsuario(root, ana, "t1");
        log.loginUsuario(ana, false, "t2");
        log.loginUsuario(ana, true, "t3");
        assertGravou(
                "<NOVO-USUARIO time=\"t0\"><USUARIO>root</USUARIO></NOVO-USUARIO>",
                "<NOVO-USUARIO time=\"t1\"><RESPONSAVEL>root</RESPONSAVEL><USUARIO>ana</USUARIO></NOVO-USUARIO>",
                "<LOGIN time=\"t2\">ana</LOGIN>",
                "<LOGOFF time=\"t3\">ana</LOGOFF>");
        // Both users share this password, so one absence check covers both.
        assertFalse(Files.readString(ARQUIVO).contains("segredo"));
    }

    @Test
    void appendGravaMensagemQueFicaAoRecarregar() throws Exception
    {
        ((LogDAOXML) log).append("primeira");
        ((LogDAOXML) novoDAO()).append("segunda");
        // The second DAO parses the file after the first append saved it. Its own append then
        // rewrites the whole file, so "primeira" survives only if the reload kept it.
        assertGravou("<log>primeira</log>", "<log>segunda</log>");
    }
}
