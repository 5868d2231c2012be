/*
 * Tests two span table models against rows inserted with raw SQL under fixed ids.
 * DerivadoSpanModel is filled from a base article, edited cell by cell and saved twice. The test
 * then reads the stored derivative and its log entries back through a new EntityManager.
 * DatosVentaSpanModel places data items in cells; for a client item it stores the client id as the
 * value and shows the client name.
 */
package brimevel.spm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.List;

import javax.persistence.EntityManager;

import org.junit.BeforeClass;
import org.junit.Test;

import brimevel.PruebaBD;
import brimevel.alm.ent.DatosOperacion;
import brimevel.cli.ent.Clientes;
import brimevel.com.DBM;
import brimevel.prd.ent.Articulos;
import brimevel.prd.ent.Derivados;

public class SpanModelsTest {

    @BeforeClass
    public static void iniciar() throws Exception {
        PruebaBD.iniciar();
    }

    @Test
    public void elDerivadoTomaCodigoDeSuBaseYSeGuardaConBitacora() throws Exception {
        // The base article needs rows in both productos and articulos with the same id for em.find
        // to load it as Articulos.
        PruebaBD.sql("INSERT INTO productos (idproducto, DTYPE, codigo, descripcion, costo, estado) VALUES (61401, 'Articulos', 'TBM-B1', 'TBM Base', 20, 1)");
        PruebaBD.sql("INSERT INTO articulos (idarticulo, serie) VALUES (61401, 0)");
        EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
        Articulos base = em.find(Articulos.class, 61401);
        em.close();
        DerivadoSpanModel modelo = new DerivadoSpanModel();
        // Setting the base in cell (0, 1) fills the code cell (0, 3) and the description cell (1,
        // 1) from the base, each with a trailing ?.
        modelo.setValueAt(base, 0, 1);
        assertEquals("TBM-B1?", modelo.getValueAt(0, 3));
        assertEquals("TBM Base?", modelo.getValueAt(1, 1));
        modelo.setValueAt("TBM-B1-6", 0, 3);
        modelo.setValueAt("3.5", 4, 1);
        // The first Save creates the derivative and gives it an id. The second Save, after the
        // description edit, must update that same record, as the two log entries in order confirm.
        modelo.Save();
        Integer id = modelo.getDerivado().getIdderivado();
        modelo.setValueAt("TBM Base x6", 1, 1);
        modelo.Save();

        em = DBM.getEntityManagerFactory().createEntityManager();
        try {
            Derivados guardado = em.find(Derivados.class, id);
            assertEquals("TBM Base x6", guardado.getDescripcion());
            assertEquals(base, guardado.getArticulo());
            assertEquals(List.of("Creación Derivado Código: TBM-B1-6", "Modificación Derivado Código: TBM-B1-6"),
                    em.createQuery("SELECT b.descripcion FROM Bitacora b WHERE b.tabla = 'Derivados' AND b.idregistro = :id ORDER BY b.idbitacora", String.class)
                            .setParameter("id", id).getResultList());
        } finally {
            em.close();
        }
    }

    @Test
    public void unDatoDeClienteGuardaElIdYMuestraElNombre() throws Exception {
        PruebaBD.sql("INSERT INTO datosvarios (iddato, descripcion, tipo, grupo, orden, estado) VALUES "
                + "(61401, 'TBM Referido', 1, 1, 61401, 1), (61402, 'Total Productos', NULL, 1, 61402, 1)");
        PruebaBD.sql("INSERT INTO clientes (idcliente, codigo, nit, nombre, estado) VALUES (61401, 'TBM-C4', 'CF', 'TBM Cliente 4', 1)");
        DatosVentaSpanModel modelo = new DatosVentaSpanModel();
        assertEquals("Total Productos", modelo.getDescripTP());
        // getDataMap returns, as text, the id of the item a cell holds; if several cells match,
        // the last match wins.
        int fila = -1, columna = -1;
        for (int f = 0; f < modelo.getRowCount(); f++) {
            for (int c = 0; c < modelo.getColumnCount(); c++) {
                assertFalse("61402".equals(modelo.getDataMap(f, c)));
                if ("61401".equals(modelo.getDataMap(f, c))) {
                    fila = f;
                    columna = c;
                }
            }
        }
        EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
        Clientes cliente = em.find(Clientes.class, 61401);
        em.close();
        // The cell shows the client's name, while the matching DatosOperacion keeps the client id
        // as text.
        modelo.setValueAt(cliente, fila, columna);
        assertEquals("TBM Cliente 4", modelo.getValueAt(fila, columna));
        for (DatosOperacion dato : modelo.getDatosList()) {
            if (dato.getDato().getIddato() == 61401) {
                assertEquals("61401", dato.getValor());
            }
        }
    }
}
