package brimevel;

import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.FileWriter;
import java.io.Writer;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

import javax.persistence.EntityManager;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import brimevel.com.DBM;

/**
 * What the tests share: a fresh database (brimevel_test, or the one named by -Dprueba.bd) on this machine's MariaDB, the program's
 * configuration pointing at it (and at the stand-in servers on this machine), loaded once per JVM
 * as the start does it.
 */
public final class PruebaBD {

    public static final String SERVIDOR = "jdbc:mariadb://127.0.0.1:3306/";
    public static final String BASE = System.getProperty("prueba.bd", "brimevel_test");
    private static boolean iniciada;

    private PruebaBD() {
    }

    public static synchronized void iniciar() throws Exception {
        if (iniciada) {
            return;
        }
        try (Connection con = DriverManager.getConnection(SERVIDOR, "root", ""); Statement st = con.createStatement()) {
            st.execute("DROP DATABASE IF EXISTS " + BASE);
            st.execute("CREATE DATABASE " + BASE);
        }
        try (Writer w = new FileWriter("config.properties")) {
            w.write("db.url=" + SERVIDOR + BASE + "\n");
            w.write("db.user=root\n");
            w.write("db.password=\n");
            w.write("fel.url=http://127.0.0.1:8091/fel\n");
            w.write("sync.url=http://127.0.0.1:8092/sync\n");
            w.write("sistema.resolucion=FEL\n");
        }
        SBSesion.getInstance().setConfiguracion();
        DBManagerThread dbmanager = new DBManagerThread();
        dbmanager.start();
        dbmanager.join();
        assertTrue(dbmanager.isDone());
        iniciada = true;
    }

    /**
     * Stores the entities, in order, in one transaction.
     */
    public static void persistir(Object... entidades) {
        EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
        try {
            em.getTransaction().begin();
            for (Object entidad : entidades) {
                em.persist(entidad);
            }
            em.getTransaction().commit();
        } finally {
            em.close();
        }
    }

    /**
     * Runs SQL with its ? values on the test database, as another terminal or a check that must
     * not go through the program.
     */
    public static void sql(String sentencia, Object... valores) throws SQLException {
        try (Connection con = DriverManager.getConnection(SERVIDOR + BASE, "root", ""); PreparedStatement st = con.prepareStatement(sentencia)) {
            for (int i = 0; i < valores.length; i++) {
                st.setObject(i + 1, valores[i]);
            }
            st.execute();
        }
    }

    /**
     * Closes every dialog that the code under test opens, so a test never waits on one.
     */
    public static void cerrarDialogos() {
        Thread cierre = new Thread(() -> {
            while (true) {
                try {
                    SwingUtilities.invokeAndWait(() -> {
                        for (Window w : Window.getWindows()) {
                            if (w instanceof JDialog && w.isShowing()) {
                                w.dispose();
                            }
                        }
                    });
                    Thread.sleep(200);
                } catch (Exception ex) {
                    return;
                }
            }
        });
        cierre.setDaemon(true);
        cierre.start();
    }
}
