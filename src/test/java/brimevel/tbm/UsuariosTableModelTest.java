/*
 * Tests how UsuariosTableModel and UsuarioSpanModel handle the clave. The table model stores the
 * clave encoded and shows the stored value, and the span model changes it only when the current
 * clave is given. Every check reads the user back through leer, which opens and closes its own
 * EntityManager, so each read comes from the database.
 */
package brimevel.tbm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import javax.persistence.EntityManager;

import org.junit.BeforeClass;
import org.junit.Test;

import nescer.system.enu.TipoEstado;
import nescer.system.utl.GenCod;
import nescer.table.enu.DataState;

import brimevel.PruebaBD;
import brimevel.com.DBM;
import brimevel.spm.UsuarioSpanModel;
import brimevel.stm.ent.GrupoUsuarios;
import brimevel.stm.ent.Usuarios;

public class UsuariosTableModelTest {

    @BeforeClass
    public static void iniciar() throws Exception {
        PruebaBD.iniciar();
        PruebaBD.cerrarDialogos();
        // The user needs an existing group to be assigned; it is inserted directly with id 61101
        // and loaded by that id in the test.
        PruebaBD.sql("INSERT INTO grupousuarios (idgrupo, descripcion, tipo) VALUES (61101, 'TBM Cajeros', 2)");
    }

    private static Usuarios leer(Integer id) {
        EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
        try {
            return em.find(Usuarios.class, id);
        } finally {
            em.close();
        }
    }

    @Test
    public void guardaLaClaveCodificadaYSoloLaCambiaConLaClaveActual() {
        EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
        // The group is loaded and then left detached when the EntityManager closes, before the
        // model gets it.
        GrupoUsuarios grupo = em.find(GrupoUsuarios.class, 61101);
        em.close();
        UsuariosTableModel modelo = new UsuariosTableModel();
        Usuarios usuario = new Usuarios();
        modelo.addRow(usuario, DataState.NEW);
        modelo.setValueAt("Ana Tbm", 0, 0);
        modelo.setValueAt("anatbm", 0, 1);
        modelo.setValueAt("secreta", 0, 2);
        modelo.setValueAt(grupo, 0, 3);
        modelo.setValueAt(TipoEstado.HABILITADO, 0, 4);
        assertTrue(modelo.DataValidate());
        modelo.Save();
        assertNotEquals("secreta", modelo.getValueAt(0, 2));
        assertEquals("secreta", GenCod.Deco(leer(usuario.getIdusuario()).getClave(), false));
        // confirming the shown clave unchanged keeps it
        modelo.setValueAt(modelo.getValueAt(0, 2), 0, 2);
        modelo.Save();
        assertEquals("secreta", GenCod.Deco(leer(usuario.getIdusuario()).getClave(), false));

        UsuarioSpanModel span = new UsuarioSpanModel(leer(usuario.getIdusuario()));
        // Rows 1 to 3 of column 1 take the current clave and then the new one twice. With the
        // wrong current clave, Save leaves the stored clave as it was.
        span.setValueAt("otra", 1, 1);
        span.setValueAt("nueva", 2, 1);
        span.setValueAt("nueva", 3, 1);
        span.Save();
        assertEquals("secreta", GenCod.Deco(leer(usuario.getIdusuario()).getClave(), false));
        span.setValueAt("secreta", 1, 1);
        span.Save();
        assertEquals("nueva", GenCod.Deco(leer(usuario.getIdusuario()).getClave(), false));
        // A successful change also clears the current-clave cell.
        assertEquals("", span.getValueAt(1, 1));
    }
}
