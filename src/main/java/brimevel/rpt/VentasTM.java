/*
 * Backs a read-only Swing sales report whose columns depend on settings read once in the
 * constructor. These are the FechaOp. column when the flag is set, the FEL layout with Serie FEL,
 * Numero FEL and an optional Tipo Cliente, and a column named after the first sales indicator
 * group found in the database. Because the set of columns varies, getColumnClass and getValueAt
 * switch on the header text rather than on the index. Either cargarDatos overload fills ventasList
 * from a JPA query over a date range and closes its EntityManager. Neither overload fires a table
 * event itself.
 */
package brimevel.rpt;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.TypedQuery;
import javax.swing.table.AbstractTableModel;

import brimevel.Sistema;
import brimevel.alm.enu.TipoEstadoOpe;
import brimevel.cli.ent.Ventas;
import brimevel.com.DBM;
import brimevel.stm.enu.TipoDocumento;
import brimevel.stm.enu.TipoIndicador;
import brimevel.stm.enu.TipoResolucion;

public class VentasTM extends AbstractTableModel {

    protected String[] columnNames;
    List<Ventas> ventasList = new ArrayList<>();
    /**
     * Header of the optional indicator column. It is null when no VENTAS indicator group exists or
     * when the lookup failed.
     */
    String indicador;

    public VentasTM() {
        this(false);
    }

    public VentasTM(boolean fechacr) {
        String fechaop = null;
        String coltipoc = null;
        // This must run before cols is built, because the header text is concatenated into it.
        indicador = getIndicador();
        if (fechacr) {
            fechaop = "FechaOp.";
        }
        if (Sistema.getInstance().isColTipoCliente()) {
            coltipoc = "Tipo Cliente";
        }
        // Optional parts that are unused are null and concatenate as the text null. Tipo Cliente
        // only appears in the FEL layout below, so the plain layout never shows it.
        String cols = "Almacen,Fecha,Documento,Numero,NIT,Cliente,Empresa,Monto,Observaciones,Usuario," + indicador + ",Estado," + fechaop;
        if (Sistema.getInstance().getTipoResolucion() == TipoResolucion.FEL) {
            cols = "Almacen,Fecha,Documento,Numero,Serie FEL,Numero FEL,NIT,Cliente,Monto,Observaciones,Usuario," + indicador + "," + coltipoc + ",Estado," + fechaop;
        }
        // Optional columns that are not in use were concatenated as "null"
        cols = cols.replace(",null", "");
        // Example: with no flag, no indicator and no FEL, the text "...,Usuario,null,Estado,null"
        // shrinks to "...,Usuario,Estado", which gives 11 columns.
        columnNames = cols.split(",");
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

    @Override
    public Class getColumnClass(int column) {
        String colname = this.getColumnName(column);
        // Matching by header keeps the types right whichever optional columns are present. The
        // indicator column falls through to String.
        switch (colname) {
            case "Fecha":
            case "FechaOp.":
                return Date.class;
            case "Numero":
            case "Numero FEL":
                return Long.class;
            case "Monto":
                return Double.class;
            default:
                return String.class;
        }

    }

    @Override
    public Object getValueAt(int row, int column) {
        Ventas venta = ventasList.get(row);
        String colname = this.getColumnName(column);
        // If an indicator group name equals a fixed header such as Estado, the fixed case below
        // answers first and the indicator value never shows.
        switch (colname) {
            case "Almacen":
                return venta.getAlmacen().getDescripcion();
            case "Fecha":
                return venta.getFecha();
            case "Documento":
                if (venta.getDocumento() != null) {
                    return venta.getDocumento().toString();
                } else {
                    return null;
                }
            case "Numero":
                return venta.getNumero();
            case "Serie FEL":
                return venta.getSerieFEL();
            case "Numero FEL":
                return venta.getNumeroFEL();
            case "NIT":
                return venta.getCliente().getNit();
            case "Cliente":
                return venta.getCliente().getNombre();
            case "Empresa":
                return venta.getCliente().getEmpresa();
            case "Monto":
                // Only operated sales show their amount. Any other state shows 0.0.
                if (venta.getEstado() == TipoEstadoOpe.OPERADO) {
                    return venta.getMonto();
                } else {
                    return 0.0;
                }
            case "Observaciones":
                return venta.getObservaciones();
            case "Usuario":
                if (venta.getUsuario() != null) {
                    return venta.getUsuario().getNombre();
                } else {
                    return null;
                }
            case "Estado":
                return venta.getEstado().toString();
            case "FechaOp.":
                return venta.getFechaCr();
            case "Tipo Cliente":
                if (venta.getCliente().getTipo() != null) {
                    return venta.getCliente().getTipo().getDescripcion();
                } else {
                    return null;
                }
            default:
                // Returns the indicator description only when this header is the indicator column
                // and the sale has an indicator. Any other unmatched header gives an empty cell.
                if (indicador != null && colname.equals(indicador) && venta.getIndicador() != null) {
                    return venta.getIndicador().getDescripcion();
                }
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
            em.clear();
            TypedQuery<Ventas> qr;
            // VENTA widens to VENTA, VENTA_CREDITO, VENTA_CUENTA and VENTA_NDI, while any other
            // tipo matches only itself. The range is on fecha, and BETWEEN includes both bounds
            // exactly as passed.
            if (tipo == TipoDocumento.VENTA) {
                qr = em.createQuery("SELECT v FROM Ventas v WHERE (v.iddocumento.tipo = :tipo OR v.iddocumento.tipo = :tipo2 OR v.iddocumento.tipo = :tipo3 OR v.iddocumento.tipo = :tipo4) AND v.fecha BETWEEN :fecha1 AND :fecha2 ORDER BY v.fecha, v.numero", Ventas.class);
                qr.setParameter("tipo2", TipoDocumento.VENTA_CREDITO.getValue());
                qr.setParameter("tipo3", TipoDocumento.VENTA_CUENTA.getValue());
                qr.setParameter("tipo4", TipoDocumento.VENTA_NDI.getValue());
            } else {
                qr = em.createQuery("SELECT v FROM Ventas v WHERE v.iddocumento.tipo = :tipo AND v.fecha BETWEEN :fecha1 AND :fecha2 ORDER BY v.fecha, v.numero", Ventas.class);
            }
            qr.setParameter("tipo", tipo.getValue());
            qr.setParameter("fecha1", fecha1);
            qr.setParameter("fecha2", fecha2);

            // ventasList is only reassigned after a successful query. On an exception, the error
            // is logged and the old rows remain.
            ventasList = qr.getResultList();
        } catch (Exception ex) {
            Logger.getLogger(VentasTM.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            em.close();
        }
    }

    /**
     * Unlike the typed overload, this one filters on the creation timestamp fechacr, also includes
     * CONSIGNACION, and stretches the bounds to whole days.
     */
    public void cargarDatos(Date fecha1, Date fecha2) {
        EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
        try {
            em.clear();
            Calendar cal1 = Calendar.getInstance();
            Calendar cal2 = Calendar.getInstance();
            cal1.setTime(fecha1);
            // Example: a fecha1 at 14:30 becomes 00:00:00.000 of that day, and a fecha2 at 09:15
            // becomes 23:59:59 of its own day. The milliseconds of fecha2 are not reset.
            cal1.set(Calendar.HOUR_OF_DAY, 0);
            cal1.set(Calendar.MINUTE, 0);
            cal1.set(Calendar.SECOND, 0);
            cal1.set(Calendar.MILLISECOND, 0);

            cal2.setTime(fecha2);
            cal2.set(Calendar.HOUR_OF_DAY, 23);
            cal2.set(Calendar.MINUTE, 59);
            cal2.set(Calendar.SECOND, 59);
            TypedQuery<Ventas> qr;
            qr = em.createQuery("SELECT v FROM Ventas v WHERE (v.iddocumento.tipo = :tipo1 OR v.iddocumento.tipo = :tipo2 OR v.iddocumento.tipo = :tipo3 OR v.iddocumento.tipo = :tipo4 OR v.iddocumento.tipo = :tipo5) AND v.fechacr BETWEEN :fecha1 AND :fecha2 ORDER BY v.fecha, v.numero", Ventas.class);
            qr.setParameter("tipo1", TipoDocumento.VENTA.getValue());
            qr.setParameter("tipo2", TipoDocumento.VENTA_CREDITO.getValue());
            qr.setParameter("tipo3", TipoDocumento.VENTA_CUENTA.getValue());
            qr.setParameter("tipo4", TipoDocumento.CONSIGNACION.getValue());
            qr.setParameter("tipo5", TipoDocumento.VENTA_NDI.getValue());
            qr.setParameter("fecha1", cal1.getTime());
            qr.setParameter("fecha2", cal2.getTime());
            ventasList = qr.getResultList();
        } catch (Exception ex) {
            Logger.getLogger(VentasTM.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            em.close();
        }
    }

    private String getIndicador() {
        String result = null;
        EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
        try {
            TypedQuery<String> qr;
            // Grouping by grupo yields each distinct group once. The query has no ORDER BY, so
            // with several groups, which one becomes the header depends on the database.
            qr = em.createQuery("SELECT i.grupo FROM Indicadores i WHERE i.tipo = :tipo GROUP BY i.grupo", String.class);
            qr.setParameter("tipo", TipoIndicador.VENTAS.getValue());
            List<String> resultlist = qr.getResultList();
            // With no groups, or after an exception, null is returned and the constructor leaves
            // the indicator column out.
            if (!resultlist.isEmpty()) {
                result = resultlist.get(0);
            }
        } catch (Exception ex) {
            Logger.getLogger(VentasTM.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            em.close();
        }
        return result;
    }
}
