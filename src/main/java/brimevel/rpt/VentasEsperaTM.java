/*
 * Backs a read-only Swing table of sales still in the PENDIENTE state. cargarDatos opens its own
 * EntityManager, replaces ventasList with the query result ordered by fecha, client name and
 * fechacr, and fires a full table refresh. clearData swaps in an empty list the same way. The cell
 * methods read ventasList by row and map five fixed column indexes to Ventas getters, and
 * getObject returns the entity behind a row.
 */
package brimevel.rpt;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.TypedQuery;
import javax.swing.table.AbstractTableModel;

import brimevel.alm.enu.TipoEstadoOpe;
import brimevel.cli.ent.Ventas;
import brimevel.com.DBM;

public class VentasEsperaTM extends AbstractTableModel {

    /**
     * Replaced as a whole by clearData and cargarDatos and never changed in place, so a row index
     * only stays meaningful until the next reload.
     */
    protected List<Ventas> ventasList;
    protected String[] columnNames = new String[5];

    public VentasEsperaTM() {
        this.ventasList = new ArrayList<>();
        columnNames[0] = "Almacen";
        columnNames[1] = "Caja";
        columnNames[2] = "Fecha";
        columnNames[3] = "Cliente";
        columnNames[4] = "Monto";

    }

    @Override
    public String getColumnName(int column) {
        // A negative index gives an empty header. Indexes 0 to 4 map to the five names set in the
        // constructor.
        if (column >= 0) {
            return columnNames[column];
        }
        return "";
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    @Override
    public Class getColumnClass(int column) {
        switch (column) {
            case 2:
                return Date.class;
            case 4:
                return Double.class;
            default:
                return String.class;
        }
    }

    @Override
    public Object getValueAt(int row, int column) {
        Ventas venta = ventasList.get(row);
        switch (column) {
            case 0:
                return venta.getAlmacen();
            case 1:
                // A sale may have no cash operation. The Caja cell is then empty instead of
                // failing on the missing link.
                if (venta.getOperacionCaja() != null) {
                    return venta.getOperacionCaja().getCaja();
                }
                return null;
            case 2:
                return venta.getFecha();
            case 3:
                return venta.getCliente();
            case 4:
                return venta.getMonto();
            default:
                return null;
        }
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public int getRowCount() {
        return ventasList.size();
    }

    public void clearData() {
        ventasList = new ArrayList<>();
        this.fireTableDataChanged();
    }

    public void cargarDatos() {
        EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
        try {
            em.clear();
            TypedQuery<Ventas> qr;

            qr = em.createQuery("SELECT v FROM Ventas v WHERE v.estado = :estado ORDER BY v.fecha, v.idcliente.nombre, v.fechacr", Ventas.class);
            qr.setParameter("estado", TipoEstadoOpe.PENDIENTE.getValue());

            // If the query throws, the catch below logs it. The earlier rows stay in place and no
            // refresh is fired, because this assignment and the fire call are skipped.
            ventasList = qr.getResultList();
            fireTableDataChanged();
        } catch (Exception ex) {
            Logger.getLogger(VentasEsperaTM.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            em.close();
        }
    }

    public Ventas getObject(int row) {
        return ventasList.get(row);
    }
}
