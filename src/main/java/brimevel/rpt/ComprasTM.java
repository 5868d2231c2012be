/*
 * Read-only Swing table of purchases whose date lies in an inclusive range. It has nine fixed
 * columns plus an optional tenth column named after a purchase indicator group. The field
 * initializer queries that group name before the constructor body builds the titles. Cell types
 * and values are then chosen by column title, not by index.
 */
package brimevel.rpt;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.table.AbstractTableModel;

import brimevel.com.DBM;
import brimevel.ent.Compras;
import brimevel.stm.enu.TipoIndicador;

public class ComprasTM extends AbstractTableModel {

    protected String[] columnNames;
    List<Compras> comprasList = new ArrayList<>();
    /**
     * Field initializers run before the constructor body, so every new model issues this database
     * query before its titles exist.
     */
    String indicador = getIndicador();

    public ComprasTM() {
        // With a group named "Grupo A" the titles end in "Observaciones,Grupo A" and there are ten
        // columns; with a null group the concatenation ends in ",null".
        String cols = "Almacen,Fecha,Documento,Serie,Numero,NIT,Proveedor,Monto,Observaciones," + indicador;
        // Removing ",null" leaves the nine fixed titles when no group was found.
        cols = cols.replace(",null", "");
        columnNames = cols.split(",");
    }

    @Override
    public String getColumnName(int column) {
        return column >= 0 ? columnNames[column] : "";
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    @Override
    public Class getColumnClass(int column) {
        // Types are chosen by title, so reordering the titles needs no change here; titles not
        // listed, including the indicator's, are text.
        String colname = getColumnName(column);
        switch (colname) {
            case "Fecha":
                return Date.class;
            case "Numero":
                return Long.class;
            case "Monto":
                return Double.class;
            default:
                return String.class;
        }
    }

    @Override
    public Object getValueAt(int row, int column) {
        Compras compra = comprasList.get(row);

        String colname = getColumnName(column);
        switch (colname) {
            case "Almacen":
                return compra.getAlmacen().getDescripcion();
            case "Fecha":
                return compra.getFecha();
            case "Documento":
                return compra.getDocumento() != null ? compra.getDocumento().getDescripcion() : null;
            case "Serie":
                return compra.getSerie();
            case "Numero":
                return compra.getNumero();
            case "NIT":
                return compra.getProveedor().getNit();
            case "Proveedor":
                return compra.getProveedor().getNombre();
            case "Monto":
                return compra.getMonto();
            case "Observaciones":
                return compra.getObservaciones();
            default:
                // Reached only for a title that is not one of the fixed ones; a matching indicator
                // column shows the purchase's indicator description, or an empty cell if it has
                // none.
                if ((indicador != null) && (colname.equals(indicador))) {
                    return compra.getIndicador() != null ? compra.getIndicador().getDescripcion() : null;
                }
                return null;
        }
    }

    @Override
    public void setValueAt(Object value, int row, int column) {

    }

    @Override
    public int getRowCount() {
        return comprasList.size();
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    public void cargarDatos(Date fecha1, Date fecha2) {
        EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
        try {
            // A failed load leaves no rows of the previous one.
            comprasList = new ArrayList<>();
            // Ordered by date only, so the order of purchases on the same day is left to the
            // database.
            Query qr = em.createQuery("SELECT c FROM Compras c WHERE c.fecha BETWEEN :fecha1 AND :fecha2 ORDER BY c.fecha", Compras.class);
            qr.setParameter("fecha1", fecha1);
            qr.setParameter("fecha2", fecha2);
            comprasList = qr.getResultList();
        } catch (Exception ex) {
            Logger.getLogger(ComprasTM.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            em.close();
        }
    }

    // obtiene el indicador de compras:
    private String getIndicador() {
        String result = null;

        EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
        try {
            // GROUP BY gives each purchase group name once; only the first is used, and with no
            // ORDER BY which one comes first is not fixed.
            Query qr = em.createQuery("SELECT i.grupo FROM Indicadores i WHERE i.tipo = :tipo GROUP BY i.grupo");
            qr.setParameter("tipo", TipoIndicador.COMPRAS.getValue());
            List<String> resultlist = qr.getResultList();
            if (!resultlist.isEmpty()) {
                result = resultlist.get(0);
            }
        } catch (Exception ex) {
            Logger.getLogger(ComprasTM.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            em.close();
        }
        // null when no group exists or the query fails, which removes the extra column.
        return result;
    }

}
