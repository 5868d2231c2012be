/*
 * Checks that removeRows keeps only the rows with a nonzero entrada, and that a sorted JTable over
 * the model sees the removal.
 */
package brimevel.tbm;

import static org.junit.Assert.assertEquals;

import javax.swing.JTable;

import org.junit.Test;

import brimevel.alm.ent.DetalleOperacion;

public class DetalleOperacionDnTableModelTest {

    @Test
    public void quitarLasFilasSinCantidadLoSabeLaTabla() {
        DetalleOperacionDnTableModel modelo = new DetalleOperacionDnTableModel();
        for (double cantidad : new double[]{0, 0, 5}) {
            DetalleOperacion detalle = new DetalleOperacion();
            detalle.setEntrada(cantidad);
            modelo.addRow(detalle);
        }
        JTable tabla = new JTable(modelo);
        // With a sorter installed, the table's row count comes from the sorter, so the sorter must
        // hear of the removal for the count to drop from 3 to 1.
        tabla.setAutoCreateRowSorter(true);
        modelo.removeRows();
        assertEquals(1, tabla.getRowCount());
        assertEquals(5.0, tabla.getValueAt(0, 0));
    }
}
