/*
 * Checks two search table models against rows inserted with raw SQL under fixed ids. When the
 * client type has no prices, SearchPreciosTableModel is expected to list the product's prices that
 * have no warehouse link plus those linked to the given warehouse. SearchCotizacionesTableModel,
 * built for OrdenesServicio and a document, is expected to list only service orders.
 */
package brimevel.tbm;

import static org.junit.Assert.assertEquals;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.EntityManager;

import org.junit.BeforeClass;
import org.junit.Test;

import brimevel.PruebaBD;
import brimevel.alm.ent.Almacenes;
import brimevel.com.DBM;
import brimevel.ent.OrdenesServicio;
import brimevel.prd.ent.Productos;
import brimevel.stm.ent.Documentos;
import brimevel.stm.ent.TiposClientes;

public class BusquedasTableModelTest {

    @BeforeClass
    public static void iniciar() throws Exception {
        PruebaBD.iniciar();
    }

    @Test
    public void sinPreciosDelTipoDeClienteDaLosDelAlmacenYLosDeTodos() throws Exception {
        PruebaBD.sql("INSERT INTO almacenes (idalmacen, descripcion, tipo, estado) VALUES (61301, 'TBM Central', 1, 1), (61302, 'TBM Norte', 1, 1)");
        PruebaBD.sql("INSERT INTO tiposclientes (idtipoc, descripcion) VALUES (61301, 'TBM Mayorista')");
        PruebaBD.sql("INSERT INTO productos (idproducto, DTYPE, codigo, descripcion, costo, estado) VALUES (61301, 'Articulos', 'TBM-P1', 'TBM Producto', 5, 1)");
        PruebaBD.sql("INSERT INTO articulos (idarticulo, serie) VALUES (61301, 0)");
        PruebaBD.sql("INSERT INTO precios (idprecio, descripcion, estado) VALUES (61301, 'TBM General', 1), (61302, 'TBM Central', 1), (61303, 'TBM Norte', 1)");
        // General has no preciosalmacen row, Central is tied to warehouse 61301 and Norte to
        // 61302, so only Norte falls outside warehouse 61301.
        PruebaBD.sql("INSERT INTO preciosalmacen (idprecio, idalmacen) VALUES (61302, 61301), (61303, 61302)");
        PruebaBD.sql("INSERT INTO asignacionprecios (idasignacion, idprecio, idproducto, valor, preo) VALUES "
                + "(61301, 61301, 61301, 10, 1), (61302, 61302, 61301, 9, 0), (61303, 61303, 61301, 8, 0)");
        EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
        // No prices are assigned here to client type 61301.
        SearchPreciosTableModel modelo = new SearchPreciosTableModel(em.find(Productos.class, 61301), em.find(TiposClientes.class, 61301),
                em.find(Almacenes.class, 61301));
        em.close();
        modelo.cargarDatos();
        // A set compares the descriptions in column 0 without regard to row order.
        Set<Object> precios = new HashSet<>();
        for (int f = 0; f < modelo.getRowCount(); f++) {
            precios.add(modelo.getValueAt(f, 0));
        }
        assertEquals(Set.of("TBM General", "TBM Central"), precios);
    }

    @Test
    public void listaOrdenesDeServicioConcluidas() throws Exception {
        PruebaBD.sql("INSERT INTO documentos (iddocumento, DTYPE, descripcion, tipo) VALUES (61301, 'Documentos', 'TBM Orden', 1)");
        PruebaBD.sql("INSERT INTO clientes (idcliente, codigo, nit, nombre, estado) VALUES (61301, 'TBM-C3', 'CF', 'TBM Cliente 3', 1)");
        // Both rows share the client and the document; only the OrdenesServicio row, which has a
        // matching ordenesservicio row, must be listed.
        PruebaBD.sql("INSERT INTO cotizaciones (idcotizacion, DTYPE, estado, fecha, monto, numero, idcliente, iddocumento) VALUES "
                + "(61301, 'OrdenesServicio', 1, CURDATE(), 150, 7, 61301, 61301), (61302, 'Cotizaciones', 1, CURDATE(), 90, 8, 61301, 61301)");
        PruebaBD.sql("INSERT INTO ordenesservicio (idorden, equipo) VALUES (61301, 'Impresora')");
        EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
        SearchCotizacionesTableModel modelo = new SearchCotizacionesTableModel(OrdenesServicio.class);
        modelo.setDocumento(em.find(Documentos.class, 61301));
        em.close();
        modelo.cargarDatos();
        assertEquals(1, modelo.getRowCount());
        // Column 3 holds the number as text, column 1 the client name, and column 5 the state
        // shown for estado 1.
        assertEquals("7", modelo.getValueAt(0, 3));
        assertEquals("TBM Cliente 3", modelo.getValueAt(0, 1));
        assertEquals("CONCLUIDA", modelo.getValueAt(0, 5));
    }
}
