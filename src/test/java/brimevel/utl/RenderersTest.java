/*
 * Checks that ExistenciasRenderer and ProductosExRenderer paint a cell red when there is no
 * existencia and black otherwise. The fixture adds two almacenes, an article with 5 units in the
 * tienda and 0 in the bodega, a second article with 0 in the tienda, and a service with no
 * inventario row. Each model is read through a JTable, and each row is rendered in column 0.
 */
package brimevel.utl;

import static org.junit.Assert.assertEquals;

import java.awt.Color;

import javax.persistence.EntityManager;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import org.junit.BeforeClass;
import org.junit.Test;

import brimevel.PruebaBD;
import brimevel.alm.ent.Almacenes;
import brimevel.com.DBM;
import brimevel.prd.ent.Productos;
import brimevel.tbm.ExistenciasTableModel;
import brimevel.tbm.SearchProductosTableModel;

public class RenderersTest {

    @BeforeClass
    public static void iniciar() throws Exception {
        PruebaBD.iniciar();
        PruebaBD.sql("INSERT INTO almacenes (idalmacen, descripcion, tipo, estado) VALUES (61501, 'TBM Tienda', 1, 1), (61502, 'TBM Bodega', 1, 1)");
        PruebaBD.sql("INSERT INTO unidades (idunidad, descripcion, unidades, decimales) VALUES (61501, 'TBM Unidad', 1, 0)");
        PruebaBD.sql("INSERT INTO productos (idproducto, DTYPE, codigo, descripcion, costo, estado, idunidad) VALUES "
                + "(61501, 'Articulos', 'TBM-R1', 'TBM Con existencia', 1, 1, 61501), (61502, 'Articulos', 'TBM-R2', 'TBM Agotado', 1, 1, 61501), "
                + "(61503, 'Servicios', 'TBM-R3', 'TBM Servicio', 1, 1, NULL)");
        PruebaBD.sql("INSERT INTO articulos (idarticulo, serie) VALUES (61501, 0), (61502, 0)");
        PruebaBD.sql("INSERT INTO servicios (idservicio) VALUES (61503)");
        PruebaBD.sql("INSERT INTO inventario (idinventario, cantidad, idalmacen, idproducto) VALUES "
                + "(61501, 5, 61501, 61501), (61502, 0, 61502, 61501), (61503, 0, 61501, 61502)");
    }

    /**
     * Renders column 0 of the row as unselected and unfocused, and returns only the foreground
     * color it gets.
     */
    private static Color color(TableCellRenderer renderer, JTable tabla, int fila) {
        return renderer.getTableCellRendererComponent(tabla, tabla.getValueAt(fila, 0), false, false, fila, 0).getForeground();
    }

    @Test
    public void pintanEnRojoLoQueNoTieneExistencia() {
        EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
        Almacenes tienda = em.find(Almacenes.class, 61501);
        Productos producto = em.find(Productos.class, 61501);
        em.close();

        ExistenciasTableModel existencias = new ExistenciasTableModel(tienda);
        existencias.setProducto(producto);
        existencias.cargarDatos();
        JTable tabla = new JTable(existencias);
        ExistenciasRenderer renderer = new ExistenciasRenderer();
        // For article 61501 in the tienda the model gives three rows. The bodega row, holding 0,
        // must be red; the order of the first two rows isn't assumed, so each is checked by its
        // label.
        assertEquals(3, tabla.getRowCount());
        for (int f = 0; f < 2; f++) {
            Color esperado = "TBM Bodega".equals(tabla.getValueAt(f, 0)) ? Color.RED : Color.BLACK;
            assertEquals(esperado, color(renderer, tabla, f));
        }
        // The third row is expected black whatever it shows.
        assertEquals(Color.BLACK, color(renderer, tabla, 2));

        SearchProductosTableModel productos = new SearchProductosTableModel(tienda);
        productos.cargarDatos();
        tabla = new JTable(productos);
        ProductosExRenderer exrenderer = new ProductosExRenderer();
        int vistos = 0;
        // The search may list other products, so only the three fixture codes are checked. TBM-R2,
        // with 0 in the tienda, must be red; TBM-R1, with 5, and the service TBM-R3 must be black.
        // vistos proves all three were found.
        for (int f = 0; f < tabla.getRowCount(); f++) {
            Object codigo = tabla.getValueAt(f, 0);
            if ("TBM-R1".equals(codigo) || "TBM-R3".equals(codigo) || "TBM-R2".equals(codigo)) {
                assertEquals(codigo.toString(), "TBM-R2".equals(codigo) ? Color.RED : Color.BLACK, color(exrenderer, tabla, f));
                vistos++;
            }
        }
        assertEquals(3, vistos);
    }
}
