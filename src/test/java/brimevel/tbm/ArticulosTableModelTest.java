/*
 * Checks that ArticulosTableModel saves an edited loaded row and a newly added row in one Save. It
 * also checks that each record gets exactly one log entry: a modification for the edited row and a
 * creation for the new one. Columns are found by header name and the row by its Código value.
 */
package brimevel.tbm;

import static org.junit.Assert.assertEquals;

import java.util.List;

import javax.persistence.EntityManager;

import org.junit.BeforeClass;
import org.junit.Test;

import nescer.system.enu.TipoEstado;
import nescer.table.enu.DataState;

import brimevel.PruebaBD;
import brimevel.com.DBM;
import brimevel.prd.ent.Articulos;

public class ArticulosTableModelTest {

    @BeforeClass
    public static void iniciar() throws Exception {
        PruebaBD.iniciar();
    }

    /**
     * Builds an unsaved, enabled article whose description comes from the code, with a cost of
     * 10.0.
     */
    private static Articulos articulo(String codigo) {
        Articulos articulo = new Articulos();
        articulo.setCodigo(codigo);
        articulo.setDescripcion("Articulo " + codigo);
        articulo.setCosto(10.0);
        articulo.setEstado(TipoEstado.HABILITADO);
        return articulo;
    }

    /**
     * Searches the headers in order and throws IllegalArgumentException carrying the name when
     * none matches.
     */
    private static int columna(ArticulosTableModel modelo, String nombre) {
        for (int c = 0; c < modelo.getColumnCount(); c++) {
            if (modelo.getColumnName(c).equals(nombre)) {
                return c;
            }
        }
        throw new IllegalArgumentException(nombre);
    }

    /**
     * Returns the log descriptions for one article id. There is no ORDER BY, so the order of
     * several entries is not fixed, and each check expects a single entry.
     */
    private static List<String> bitacora(EntityManager em, Integer id) {
        return em.createQuery("SELECT b.descripcion FROM Bitacora b WHERE b.tabla = 'Articulos' AND b.idregistro = :id", String.class)
                .setParameter("id", id).getResultList();
    }

    @Test
    public void guardaEdicionYAltaConSuBitacora() {
        DBM.getDataBaseManager().getJpaController(Articulos.class).create(articulo("TBM-A1"));
        ArticulosTableModel modelo = new ArticulosTableModel();
        modelo.cargarDatos();
        int fila = -1;
        for (int f = 0; f < modelo.getRowCount(); f++) {
            // If several rows carry TBM-A1, the last one wins; fila stays -1 if none does.
            if ("TBM-A1".equals(modelo.getValueAt(f, columna(modelo, "Código")))) {
                fila = f;
            }
        }
        modelo.setValueAt("Tornillo editado", fila, columna(modelo, "Descripción"));
        // The cost is given as text and is expected back as the number 12.5.
        modelo.setValueAt("12.5", fila, columna(modelo, "Costo"));
        Articulos nuevo = articulo("TBM-A2");
        modelo.addRow(nuevo, DataState.NEW);
        modelo.Save();

        // getRow returns the entity the model edited, and its id locates the stored record.
        Articulos editado = (Articulos) modelo.getRow(fila);
        EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
        try {
            Articulos guardado = em.find(Articulos.class, editado.getIdarticulo());
            assertEquals("Tornillo editado", guardado.getDescripcion());
            assertEquals(12.5, guardado.getCosto(), 0.0);
            assertEquals(List.of("Modificación Artículo Código: TBM-A1"), bitacora(em, editado.getIdarticulo()));
            assertEquals("TBM-A2", em.find(Articulos.class, nuevo.getIdarticulo()).getCodigo());
            assertEquals(List.of("Creación Artículo Código: TBM-A2"), bitacora(em, nuevo.getIdarticulo()));
        } finally {
            em.close();
        }
    }
}
