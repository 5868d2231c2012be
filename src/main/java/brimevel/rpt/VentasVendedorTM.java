/*
 * Backs a read-only Swing report of sales by seller and route, with twelve fixed columns addressed
 * by index. cargarDatos runs one JPA query for a document type and a fecha range, replaces
 * ventasList with the result and closes its EntityManager; it fires no table event. getValueAt
 * walks from each Ventas to its seller, client, client locality and document. It returns null
 * where an optional link is missing.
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
import brimevel.stm.enu.TipoDocumento;

public class VentasVendedorTM extends AbstractTableModel {

    /**
     * These indexes must stay in step with the case numbers in getColumnClass and getValueAt,
     * which switch on position and not on header text.
     */
    protected String[] columnNames = new String[12];
    List<Ventas> ventasList = new ArrayList<>();

    public VentasVendedorTM() {
        columnNames[0] = "Fecha";
        columnNames[1] = "Vendedor";
        columnNames[2] = "Codigo Ruta";
        columnNames[3] = "Nombre Ruta";
        columnNames[4] = "Nit";
        columnNames[5] = "Cliente";
        columnNames[6] = "Direccion";
        columnNames[7] = "Documento";
        columnNames[8] = "Serie";
        columnNames[9] = "Numero";
        columnNames[10] = "Monto";
        columnNames[11] = "Estado";

    }

    @Override
    public String getColumnName(int column) {
        if (column >= 0) {
            return columnNames[column];
        }
        return "";
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    /**
     * Numero is typed Long and Monto Double so the table can use number renderers for them. All
     * other columns, including Fecha's neighbours and Estado, are String.
     */
    @Override
    public Class getColumnClass(int column) {
        switch (column) {
            case 0:
                return Date.class;
            case 9:
                return Long.class;
            case 10:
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
                return venta.getFecha();
            case 1:
                if (venta.getVendedor() != null) {
                    return venta.getVendedor().getNombre();
                } else {
                    return null;
                }
            case 2:
                // The route code and name come from the client's locality, and a client without
                // one leaves both cells empty. getCliente is dereferenced without a check, so
                // every loaded sale needs a client here.
                if (venta.getCliente().getLocalidad() != null) {
                    return venta.getCliente().getLocalidad().getCodigo();
                } else {
                    return null;
                }
            case 3:
                if (venta.getCliente().getLocalidad() != null) {
                    return venta.getCliente().getLocalidad().getDescripcion();
                } else {
                    return null;
                }
            case 4:
                return venta.getCliente().getNit();
            case 5:
                return venta.getCliente().getNombre();
            case 6:
                return venta.getCliente().getDireccion();
            case 7:
                // A sale without a document leaves both the Documento and Serie cells empty.
                if (venta.getDocumento() != null) {
                    return venta.getDocumento().getDescripcion();
                } else {
                    return null;
                }
            case 8:
                if (venta.getDocumento() != null) {
                    return venta.getDocumento().getSerie();
                } else {
                    return null;
                }
            case 9:
                return venta.getNumero();
            case 10:
                // Sales that are not operated contribute 0.0, so only operated amounts appear in
                // this column.
                if (venta.getEstado() == TipoEstadoOpe.OPERADO) {
                    return venta.getMonto();
                } else {
                    return 0.0;
                }
            case 11:
                // Every state other than OPERADO is labelled ANULADA, including a pending one.
                if (venta.getEstado() == TipoEstadoOpe.OPERADO) {
                    return "OPERADA";
                } else {
                    return "ANULADA";
                }
            default:
                return null;
        }
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
    }

    @Override
    public int getRowCount() {
        return ventasList.size();
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    public void cargarDatos(TipoDocumento tipo, Date fecha1, Date fecha2) {
        EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
        try {
            TypedQuery<Ventas> qr;
            // Here VENTA widens only to VENTA and VENTA_CREDITO, while other types match only
            // themselves. BETWEEN on fecha includes both bounds as passed, with no adjustment of
            // the time of day.
            if (tipo == TipoDocumento.VENTA) {
                qr = em.createQuery("SELECT v FROM Ventas v WHERE (v.iddocumento.tipo = :tipo OR v.iddocumento.tipo = :tipo2) AND v.fecha BETWEEN :fecha1 AND :fecha2 ORDER BY v.fecha, v.numero", Ventas.class);
                qr.setParameter("tipo2", TipoDocumento.VENTA_CREDITO.getValue());
            } else {
                qr = em.createQuery("SELECT v FROM Ventas v WHERE v.iddocumento.tipo = :tipo AND v.fecha BETWEEN :fecha1 AND :fecha2 ORDER BY v.fecha, v.numero", Ventas.class);
            }
            qr.setParameter("tipo", tipo.getValue());
            qr.setParameter("fecha1", fecha1);
            qr.setParameter("fecha2", fecha2);

            // If the query throws, the error is logged and the previous rows stay in place,
            // because this assignment is skipped.
            ventasList = qr.getResultList();
        } catch (Exception ex) {
            Logger.getLogger(VentasVendedorTM.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            em.close();
        }
    }
}
