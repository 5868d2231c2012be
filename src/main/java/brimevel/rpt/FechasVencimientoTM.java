/*
 * Shows stock by expiry date for one warehouse in a read-only six-column Swing table. One
 * cargarDatos reads stored inventory rows, optionally limited to an expiry-date range. The other
 * rebuilds each lot's remaining quantity from operation details: it sums entries per product and
 * expiry date, then charges the product's total outputs against its lots in expiry order. Either
 * loader replaces the row list that getValueAt reads by column index.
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

import brimevel.Sistema;
import brimevel.alm.ent.Almacenes;
import brimevel.alm.ent.Inventario;
import brimevel.com.DBM;
import brimevel.prd.ent.Articulos;
import brimevel.prd.ent.Productos;

public class FechasVencimientoTM extends AbstractTableModel {

    /**
     * Six fixed headers; the family and category texts come from the system settings.
     */
    protected String[] columnNames = new String[6];
    List<Inventario> detalleList = new ArrayList<>();

    public FechasVencimientoTM() {
        columnNames[0] = "Codigo";
        columnNames[1] = "Descripcion";
        columnNames[2] = Sistema.getInstance().getFamiliaDescrip();
        columnNames[3] = Sistema.getInstance().getCategoriaDescrip();
        columnNames[4] = "Existencia";
        columnNames[5] = "FechaVen";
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
        switch (column) {
            // Existencia is a Double and FechaVen a Date; every other column is text.
            case 4:
                return Double.class;
            case 5:
                return Date.class;
            default:
                return String.class;
        }
    }

    @Override
    public Object getValueAt(int row, int column) {
        Inventario inventario = detalleList.get(row);
        switch (column) {
            case 0:
                return inventario.getProducto().getCodigo();
            case 1:
                return inventario.getProducto().getDescripcion();
            case 2:
                if (inventario.getProducto().getFamilia() != null) {
                    return inventario.getProducto().getFamilia().getDescripcion();
                }
                break;
            case 3:
                // The category is read only for Articulos products; other product types leave the
                // cell empty.
                if (inventario.getProducto() instanceof Articulos) {
                    Articulos articulo = ((Articulos) inventario.getProducto());
                    if (articulo.getCategoria() != null) {
                        return articulo.getCategoria().getDescripcion();
                    }
                }
                break;
            case 4:
                return inventario.getCantidad();
            case 5:
                return inventario.getFechaVen();
        }
        return null;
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

    public void cargarDatos(Almacenes almacen, Date fecha1, Date fecha2) {
        EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
        try {
            em.clear();
            Query qr;
            // Equal dates mean no date filter, so every lot of the warehouse is listed; different
            // dates keep the lots whose expiry falls between them, both ends included.
            if (!fecha1.equals(fecha2)) {
                qr = em.createQuery("SELECT i FROM Inventario i WHERE i.idalmacen = :almacen AND i.fechaven BETWEEN :fecha1 AND :fecha2 ORDER BY i.fechaven, i.idproducto.descripcion");
                qr.setParameter("fecha1", fecha1);
                qr.setParameter("fecha2", fecha2);
            } else {
                qr = em.createQuery("SELECT i FROM Inventario i WHERE i.idalmacen = :almacen ORDER BY i.fechaven, i.idproducto.descripcion");
            }
            qr.setParameter("almacen", almacen);
            // The query result replaces the rows; if the query fails, the previous rows stay.
            detalleList = qr.getResultList();
        } catch (Exception ex) {
            Logger.getLogger(FechasVencimientoTM.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            em.close();
        }
    }

    public void cargarDatos(Almacenes almacen) {
        EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
        try {
            em.clear();
            // Entries are summed per product and expiry date and ordered so that each product's
            // lots arrive together, earliest expiry first.
            Query qr = em.createQuery("SELECT SUM(d.entrada), d.idproducto, d.fechaven FROM DetalleOperacion d WHERE d.idoperacion.idalmacen = :almacen GROUP BY d.idproducto, d.fechaven ORDER BY d.idproducto, d.fechaven");
            qr.setParameter("almacen", almacen);
            List<Object[]> resultlist = qr.getResultList();
            detalleList = new ArrayList<>();
            Productos producto = null;
            Double saldo = 0.0;
            for (Object[] object : resultlist) {
                Inventario inventario = new Inventario();
                inventario.setCantidad((Double) object[0]);
                inventario.setProducto((Productos) object[1]);
                inventario.setFechaVen((Date) object[2]);
                // al cambiar de producto, el saldo arranca con el total de sus salidas, que se descuenta de los lotes en orden de vencimiento
                if (inventario.getProducto() != producto) {
                    qr = em.createQuery("SELECT SUM(d.salida) FROM DetalleOperacion d WHERE d.idproducto = :producto AND d.idoperacion.idalmacen = :almacen");
                    qr.setParameter("almacen", almacen);
                    qr.setParameter("producto", inventario.getProducto());
                    saldo = -1 * ((Double) qr.getSingleResult());
                }
                // For example, lots of 10 and then 5 with 12 total outputs: saldo starts at -12,
                // the first lot brings it to -2 and shows 0, and the second brings it to 3 and
                // shows 3, so only 3 units stay listed.
                saldo += inventario.getCantidad();
                if (saldo < 0) {
                    inventario.setCantidad(0.0);
                } else if (saldo < inventario.getCantidad()) {
                    inventario.setCantidad(saldo);
                }
                // Fully consumed lots are dropped.
                if (inventario.getCantidad() > 0) {
                    detalleList.add(inventario);
                }
                // The product is kept by reference. Within one EntityManager the same product
                // comes back as the same instance, so the != check above detects a change of
                // product.
                producto = inventario.getProducto();
            }
        } catch (Exception ex) {
            // A failure midway leaves no partial list of lots.
            detalleList = new ArrayList<>();
            Logger.getLogger(FechasVencimientoTM.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            em.close();
        }
    }
}
