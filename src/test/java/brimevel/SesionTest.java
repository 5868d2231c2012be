/*
 * Checks that starting a session registers a terminal, writes its session file and reuses that
 * terminal on a second start. It also checks that the saved form configuration is read back. Both
 * tests use the shared database that PruebaBD prepares.
 */
package brimevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.persistence.EntityManager;

import org.junit.BeforeClass;
import org.junit.Test;

import brimevel.com.DBM;

public class SesionTest {

    @BeforeClass
    public static void iniciar() throws Exception {
        PruebaBD.iniciar();
    }

    @Test
    public void registraTerminalYEscribeSesion() throws Exception {
        SBSesion sesion = SBSesion.getInstance();
        assertTrue(sesion.DatosSesion("PC-SESION"));
        int id = sesion.getTerminal().getIdterminal();
        // The expected upper id bound is maxReg times the terminal's position within its database.
        // For example, with codigoDB 1 and terminal 3, idMax is 3 × maxReg.
        assertEquals(Sistema.getInstance().getMaxReg() * (id - 100 * (Sistema.getInstance().getCodigoDB() - 1)), sesion.getTerminal().getIdMax());
        File archivo = new File(SBSesion.SETTINGS_PATH + "sesion" + id + ".ssn");
        assertTrue(Files.readString(archivo.toPath()).startsWith("Inicio de Sesion: "));
        // Closing the session rewrites the same file, which then starts with the closing line.
        sesion.deleteSesion();
        assertTrue(Files.readString(archivo.toPath()).startsWith("Cierre de Sesion: "));

        // A second start under the same name must reuse the terminal, so exactly one row carries
        // that name.
        assertTrue(sesion.DatosSesion("PC-SESION"));
        assertEquals(id, (int) sesion.getTerminal().getIdterminal());
        EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
        try {
            assertEquals(1L, em.createQuery("SELECT COUNT(t) FROM Terminales t WHERE t.nombre = 'PC-SESION'").getSingleResult());
        } finally {
            em.close();
        }
        // An empty terminal name is refused.
        assertFalse(sesion.DatosSesion(""));
    }

    @Test
    public void releeLaConfiguracionGuardada() {
        SBSesion.getInstance().setConfiguracion();
        assertTrue(new File(SBSesion.SETTINGS_PATH + "formconfig.xml").exists());
        assertTrue(SBSesion.getInstance().getFormSettings() != null);
    }
}
