/*
 * Builds a read-only Swing table of inventory reconciliation rows for one warehouse and date
 * range. cargarDatos loads each operated reconciliation in order of date and creation time. For
 * each of its detail lines it creates one AjusteInventario row, and getSaldoOperacion fills the
 * row's purchases and sales with the net movement between the previous reconciliation and this
 * one. The previous reconciliation's date and creation time carry across loop iterations, so the
 * first reconciliation in range measures from the start of the range. getValueAt reads the nine
 * columns back from that row list.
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

import brimevel.alm.ent.Almacenes;
import brimevel.alm.ent.DetalleConciliacion;
import brimevel.alm.ent.DetalleOperacion;
import brimevel.alm.ent.OperacionesAlmacen;
import brimevel.alm.enu.TipoEstadoOpe;
import brimevel.alm.enu.TipoOperacion;
import brimevel.bns.AjusteInventario;
import brimevel.cli.ent.Ventas;
import brimevel.com.DBM;
import brimevel.ent.Compras;
import brimevel.prd.ent.Productos;

public class AjustesTM extends AbstractTableModel {

    /**
     * Nine column titles indexed by column number; getColumnCount returns their count, so
     * getColumnClass and getValueAt must cover indexes 0 to 8.
     */
    protected String[] columnNames = new String[9];
    /**
     * Rows shown by the table; cargarDatos replaces this list on each call, and it stays empty
     * until then.
     */
    List<AjusteInventario> detalleList = new ArrayList<>();

    public AjustesTM() {
        columnNames[0] = "Fecha";
        columnNames[1] = "Codigo";
        columnNames[2] = "Producto";
        columnNames[3] = "Saldo Inicial";
        columnNames[4] = "Compras";
        columnNames[5] = "Ventas";
        columnNames[6] = "Saldo Inventario";
        columnNames[7] = "Conciliacion";
        columnNames[8] = "Diferencia";
    }

    @Override
    public String getColumnName(int column) {
        // A negative index yields an empty title; an index of 9 or more throws
        // ArrayIndexOutOfBoundsException.
        return column >= 0 ? columnNames[column] : "";
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    @Override
    public Class getColumnClass(int column) {
        // Column types let JTable choose renderers and sorting: Date for column 0, String for code
        // and description, and Float for the six quantity columns 3 to 8.
        switch (column) {
            case 0:
                return Date.class;
            case 1:
                return String.class;
            case 2:
                return String.class;
            case 3:
                return Float.class;
            case 4:
                return Float.class;
            case 5:
                return Float.class;
            case 6:
                return Float.class;
            case 7:
                return Float.class;
            case 8:
                return Float.class;
            default:
                return null;
        }
    }

    @Override
    public Object getValueAt(int row, int column) {
        // row must lie between 0 and getRowCount() - 1, or the list throws
        // IndexOutOfBoundsException.
        AjusteInventario ajuste = detalleList.get(row);

        switch (column) {
            case 0:
                return ajuste.getFecha();
            case 1:
                return ajuste.getProducto().getCodigo();
            case 2:
                return ajuste.getProducto().getDescripcion();
            case 3:
                return ajuste.getSaldoInicial();
            case 4:
                return ajuste.getCompras();
            case 5:
                return ajuste.getVentas();
            case 6:
                // No setter in cargarDatos fills this value; every row has calcularSaldos called
                // on it before it is added.
                return ajuste.getSaldoActual();
            case 7:
                return ajuste.getAjuste();
            case 8:
                return ajuste.getDiferencia();
            default:
                return null;
        }
    }

    @Override
    public void setValueAt(Object value, int row, int column) {

    }

    @Override
    public int getRowCount() {
        return detalleList.size();
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    /**
     * Rebuilds the rows from the reconciliations of the warehouse whose date lies between fecha1
     * and fecha2, both inclusive.
     */
    public void cargarDatos(Almacenes almacen, Date fecha1, Date fecha2) {
        Date fechant = fecha1;
        Date fechacrant = fecha1;

        EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
        try {
            em.clear();
            // The list is started fresh before querying, so an exception part-way leaves only the
            // rows added before it, none from an earlier load.
            detalleList = new ArrayList<AjusteInventario>();
            // Ordering by fecha and then fechacr is what makes fechant and fechacrant hold the
            // immediately preceding reconciliation on each iteration.
            Query qr = em.createQuery("SELECT o FROM OperacionesAlmacen o WHERE o.fecha BETWEEN :fechaini AND :fechafin AND o.tipo = :tipo AND o.idalmacen = :almacen AND o.estado = :estado ORDER BY o.fecha, o.fechacr", OperacionesAlmacen.class);
            qr.setParameter("fechaini", fecha1);
            qr.setParameter("fechafin", fecha2);
            qr.setParameter("tipo", TipoOperacion.CONCILIACION.getValue());
            qr.setParameter("almacen", almacen);
            qr.setParameter("estado", TipoEstadoOpe.OPERADO.getValue());
            List<OperacionesAlmacen> resultList = qr.getResultList();
            if (!resultList.isEmpty()) {
                for (OperacionesAlmacen operacion : resultList) {
                    qr = em.createQuery("SELECT d FROM DetalleOperacion d WHERE d.idoperacion = :operacion ORDER BY d.iddetallepk.orden", DetalleOperacion.class);
                    qr.setParameter("operacion", operacion);
                    List<DetalleOperacion> detallelist = qr.getResultList();
                    for (DetalleOperacion detalleope : detallelist) {
                        // The cast requires every detail line of a reconciliation to be a
                        // DetalleConciliacion; any other kind throws ClassCastException, which the
                        // catch below logs, and loading stops there.
                        DetalleConciliacion detalle = (DetalleConciliacion) detalleope;
                        AjusteInventario ajuste = new AjusteInventario();
                        ajuste.setFecha(operacion.getFecha());
                        ajuste.setProducto(detalle.getProducto());
                        ajuste.setSaldoInicial((float) detalle.getInventario());
                        // obtener el saldo de compras del producto desde la última conciliación:
                        float saldo = getSaldoOperacion(Compras.class, almacen, detalle.getProducto(), fechant, operacion.getFecha(), fechacrant, operacion.getFechaCr());
                        ajuste.setCompras(saldo);
                        // obtener el saldo de ventas del producto desde la última conciliación:
                        saldo = getSaldoOperacion(Ventas.class, almacen, detalle.getProducto(), fechant, operacion.getFecha(), fechacrant, operacion.getFechaCr());
                        ajuste.setVentas(saldo);
                        ajuste.setAjuste(detalle.getCantidad().floatValue());
                        // The difference is the line's entrada minus its salida, e.g. entrada 3
                        // and salida 0 give 3.0.
                        ajuste.setDiferencia((float) (detalle.getEntrada() - detalle.getSalida()));

                        ajuste.calcularSaldos();
                        detalleList.add(ajuste);
                    }
                    // Advanced only after all lines of this operation, so every line of one
                    // reconciliation shares the same window.
                    fechant = operacion.getFecha();
                    fechacrant = operacion.getFechaCr();
                }
            }
        } catch (Exception ex) {
            // The exception is logged and swallowed; the table keeps whatever rows were built.
            Logger.getLogger(AjustesTM.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            em.close();
        }
    }

    /**
     * Returns the absolute value of SUM(entrada) - SUM(salida) for one product, moved by
     * operations of type oclass in the warehouse; a null oclass drops the type filter. Dates are
     * inclusive bounds and creation times exclusive, so an operation created at exactly either
     * reconciliation's time is not counted.
     */
    private float getSaldoOperacion(Class oclass, Almacenes almacen, Productos producto, Date fecha1, Date fecha2, Date fechacr1, Date fechacr2) {
        EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
        try {
            Query qr;
            if (oclass != null) {
                qr = em.createQuery("SELECT SUM(d.entrada) - SUM(d.salida) FROM DetalleOperacion d WHERE d.idproducto = :producto AND d.idoperacion.fecha BETWEEN :fecha1 AND :fecha2 AND TYPE(d.idoperacion) = :type AND d.idoperacion.idalmacen = :almacen AND d.idoperacion.fechacr > :fechacr1 AND d.idoperacion.fechacr < :fechacr2", Float.class);
                qr.setParameter("type", oclass);
            } else {
                qr = em.createQuery("SELECT SUM(d.entrada) - SUM(d.salida) FROM DetalleOperacion d WHERE d.idproducto = :producto AND d.idoperacion.fecha BETWEEN :fecha1 AND :fecha2 AND d.idoperacion.idalmacen = :almacen AND d.idoperacion.fechacr > :fechacr1 AND d.idoperacion.fechacr < :fechacr2", Float.class);
            }
            qr.setParameter("producto", producto);
            qr.setParameter("fecha1", fecha1);
            qr.setParameter("fecha2", fecha2);
            qr.setParameter("almacen", almacen);
            qr.setParameter("fechacr1", fechacr1);
            qr.setParameter("fechacr2", fechacr2);
            // SUM over no matching rows gives null, which is returned as 0.
            Double saldo = (Double) qr.getSingleResult();
            if (saldo == null) {
                return 0;
            }
            // The sign is dropped, e.g. sales lines with entrada 0 and salida 12 give -12,
            // returned as 12.
            if (saldo < 0) {
                saldo = saldo * -1;
            }
            return saldo.floatValue();
        } catch (Exception ex) {
            Logger.getLogger(AjustesTM.class.getName()).log(Level.SEVERE, null, ex);
            // A failure returns 0, which the report cannot tell apart from no movement.
            return 0;
        } finally {
            em.close();
        }
    }

}
