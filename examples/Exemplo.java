/*
 * Runs the contact flow through the DAO interfaces alone: one factory supplies the contact, user
 * and log DAOs, and each is loaded from disk before use. Every contact insert is logged, whether
 * it succeeded or failed. The admin seed runs only while the user store is empty, so later runs
 * reuse the stored admin.
 */
import com.zalrobex.dao.DaoXML;
import com.zalrobex.dao.ILogDAO;
import com.zalrobex.dao.IPessoaDAO;
import com.zalrobex.dao.IUsuarioDAO;
import com.zalrobex.model.Pessoa;
import com.zalrobex.model.Usuario;
import com.zalrobex.presenter.patterns.abstractfactory.IFabricaDAO;

import java.time.LocalDateTime;
import java.util.Iterator;

/**
 * Exemplo: cadastra um administrador no primeiro uso, inclui os contatos
 * dados como Nome=Telefone, registra cada inclusão no log e lista os contatos.
 */
public class Exemplo
{
    public static void main(String[] args) throws Exception
    {
        IFabricaDAO fabrica = new DaoXML();
        IPessoaDAO pessoas = fabrica.criaPessoaDAO();
        IUsuarioDAO usuarios = fabrica.criaUsuarioDAO();
        ILogDAO log = fabrica.criaLogDAO();

        // Loading must come before any count, add or log call, because the DAOs work on what these
        // calls read or create.
        pessoas.carregaPessoas();
        usuarios.carregaUsuarios();
        log.carregaArquivo("data/log");

        if (usuarios.count() == 0)
        {
            Usuario admin = new Usuario("admin", "admin", true);
            usuarios.add(admin);
            // A null responsible user marks the first user as created by no one.
            log.addUsuario(null, admin, LocalDateTime.now().toString());
        }

        for (String arg : args)
        {
            // The limit of 2 keeps any later '=' in the phone, so "Ana=12=34" gives "Ana" and
            // "12=34"; an argument with no '=' yields one part and is skipped.
            String[] partes = arg.split("=", 2);
            if (partes.length < 2)
            {
                System.err.println("Ignorado, use Nome=Telefone: " + arg);
                continue;
            }
            boolean incluido = pessoas.add(new Pessoa(partes[0], partes[1]));
            // add returns false when the name is already stored, so the log gets a falha entry
            // carrying this exception instead of a sucesso entry.
            Exception falha = incluido ? null : new Exception("Contato já existe: " + partes[0]);
            log.incluirContatoLog(partes[0], falha, "admin " + LocalDateTime.now());
        }

        Iterator<Pessoa> it = pessoas.getIteratorParaConsulta();
        while (it.hasNext())
        {
            Pessoa pessoa = it.next();
            System.out.println(pessoa.getNome() + " = " + pessoa.getTelefone());
        }
    }
}
