/*
 * Stores application users in the document that carregaUsuarios loads from data/usuarios, with a
 * usuarios root by default. There is one element per user, named administrador or usuario, each
 * with nome and senha children. The element name is the only record of the admin flag: add picks
 * it from isAdministrador, and getUsuarioByName rebuilds it from the node name. Name lookups go
 * through getNodeByNomeUsuario, which scans administrators first and then regular users.
 */
package com.zalrobex.dao;

import com.zalrobex.model.Usuario;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Implementação de gerenciamento de usuários em XML no padrão DAO;
 */
public class UsuarioDAOXML extends AbstractXMLIO implements IUsuarioDAO
{
    /**
     * No existing-name check is made here; contains is the separate test for a name already
     * stored.
     */
    @Override
    public void add(Usuario usuario) throws Exception
    {
        String tipo = usuario.isAdministrador() ? "administrador" : "usuario";
        
        Element user = document.createElement(tipo);
        Element nome = document.createElement("nome");
        Element senha = document.createElement("senha");
        
        nome.setTextContent(usuario.getNome());
        senha.setTextContent(usuario.getSenha());
        
        user.appendChild(nome);
        user.appendChild(senha);
        
        gravar(user);
    }

    @Override
    public void carregaUsuarios() throws Exception
    {
        String padrao = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n" +
                      "<usuarios>\n</usuarios>";
        
        carregaArquivo("data/usuarios", padrao);
    }

    @Override
    public boolean contains(String name)
    {
        return getNodeByNomeUsuario(name) != null;
    }

    /**
     * Returns null when no user has the name or the matched node has no senha child. The name
     * passed in is reused as the user's name.
     */
    @Override
    public Usuario getUsuarioByName(String name)
    {
        Node node = getNodeByNomeUsuario(name);
        
        if(node == null) return null; 
        
        if (node.getNodeType() == Node.ELEMENT_NODE)
        {
            Element usuario = (Element) node;

            NodeList senha = usuario.getElementsByTagName("senha");

            if (senha.getLength() > 0)
            {
                return new Usuario(name, senha.item(0).getTextContent(), "administrador".equals(node.getNodeName()));
            }
        }
        
        return null;
    }

    /**
     * Counts both element kinds together; for example, 1 administrador and 3 usuario give 4.
     */
    @Override
    public int count() throws Exception
    {
        return root.getElementsByTagName("administrador").getLength() +
                root.getElementsByTagName("usuario").getLength();
    }
    
    /**
     * Administrators are searched before regular users, so if one name appears under both tags,
     * the administrador node is returned.
     */
    Node getNodeByNomeUsuario(String nome)
    {
        NodeList list = root.getElementsByTagName("administrador");
        for (int i = 0; i < list.getLength(); i++)
        {
            Node item = comparaNomes(list.item(i), nome);
            if(item != null) return item;
        }
        
        list = root.getElementsByTagName("usuario");
        
        for (int i = 0; i < list.getLength(); i++)
        {
            Node item = comparaNomes(list.item(i), nome);
            if(item != null) return item;
        }
        
        return null;
    }
    
    /**
     * Returns item when its first nome child's text equals nome exactly, otherwise null, including
     * for non-element nodes.
     */
    Node comparaNomes(Node item, String nome)
    {
        if (item.getNodeType() == Node.ELEMENT_NODE)
        {
            Element usuario = (Element) item;
            NodeList name = usuario.getElementsByTagName("nome");
            if (name.getLength() > 0)
            {
                if (name.item(0).getTextContent().equals(nome))
                {
                    return item;
                }
            }
        }      
        return null;
    }
}
