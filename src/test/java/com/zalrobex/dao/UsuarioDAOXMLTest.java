/*
 * Checks the XML user DAO against its file, which is deleted before each test. cadastraTres adds
 * three users with one DAO and returns a second, freshly loaded one. Its lookups and counts
 * therefore prove that the users were saved with their password and admin flag.
 */
package com.zalrobex.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalrobex.model.Usuario;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Usuários pelo DAO da fábrica, em target/data/usuarios.xml, começando de um arquivo novo.
 */
class UsuarioDAOXMLTest
{
    private static final Path ARQUIVO = Path.of("data/usuarios.xml");

    @BeforeEach
    void inicia() throws Exception
    {
        // There is no shared DAO field; each test loads its own DAO after the delete.
        Files.deleteIfExists(ARQUIVO);
    }

    private static IUsuarioDAO novoDAO() throws Exception
    {
        IUsuarioDAO dao = new DaoXML().criaUsuarioDAO();
        dao.carregaUsuarios();
        return dao;
    }

    private static IUsuarioDAO cadastraTres() throws Exception
    {
        IUsuarioDAO dao = novoDAO();
        dao.add(new Usuario("root", "r00t", true));
        dao.add(new Usuario("ana", "an4", true));
        dao.add(new Usuario("joe", "j0e", false));
        // Returning a reloaded DAO, not the one that added the users, forces every check to go
        // through the file.
        return novoDAO();
    }

    @Test
    void carregaCriaArquivoSemUsuarios() throws Exception
    {
        // A missing file loads as an empty store, and loading creates it.
        assertEquals(0, novoDAO().count());
        assertTrue(Files.exists(ARQUIVO));
    }

    @Test
    void achaCadaUsuarioCadastradoComSenhaEPapel() throws Exception
    {
        IUsuarioDAO dao = cadastraTres();
        // Each row holds name, password and admin flag; the flag text is parsed back to a boolean
        // for comparison.
        String[][] esperados = {{"root", "r00t", "true"}, {"ana", "an4", "true"}, {"joe", "j0e", "false"}};
        for (String[] esperado : esperados)
        {
            assertTrue(dao.contains(esperado[0]), esperado[0]);
            Usuario usuario = dao.getUsuarioByName(esperado[0]);
            assertEquals(esperado[1], usuario.getSenha());
            assertEquals(Boolean.parseBoolean(esperado[2]), usuario.isAdministrador());
        }
        assertFalse(dao.contains("bia"));
        // An unknown name gives false from contains and null from getUsuarioByName.
        assertNull(dao.getUsuarioByName("bia"));
    }

    @Test
    void contaAdministradoresEUsuarios() throws Exception
    {
        // count includes administrators and regular users alike: the two admins plus joe give 3.
        assertEquals(3, cadastraTres().count());
    }
}
