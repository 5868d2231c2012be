/*
 * Lists every enabled product except services, derivatives and combos, with its stock and cost
 * value, in a read-only Swing table. cargarDatos builds InventarioList rows straight from a JPA
 * constructor query, either for one warehouse or totalled over all of them, and getValueAt reads
 * those rows by column index. The constructor picks the layout from the system settings: an
 * expiry-date column when expiry dates are on, otherwise an optional tax-type column.
 */
package brimevel.rpt;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.table.AbstractTableModel;

import nescer.system.enu.TipoEstado;

import brimevel.Sistema;
import brimevel.alm.ent.Almacenes;
import brimevel.bns.InventarioList;
import brimevel.com.DBM;
import brimevel.prd.ent.Combos;
import brimevel.prd.ent.Derivados;
import brimevel.prd.ent.Servicios;

public class InventarioTM extends AbstractTableModel {

    protected String[] columnNames;
    List<InventarioList> detalleList = new ArrayList<>();
    /**
     * Header of the tax-type column, or null when it is off; getValueAt matches it by name.
     */
    private String coltipo;

    public InventarioTM() {
        coltipo = null;
        if (Sistema.getInstance().isColImpuesto()) {
            coltipo = "Tipo";
        }
        // With expiry dates on, FechaVen takes index 7 and the tax-type column is left out.
        if (Sistema.getInstance().isFechaVen()) {
            columnNames = new String[]{"Codigo", "Descripcion", "Marca", Sistema.getInstance().getFamiliaDescrip(), "Costo", "Existencia", "Inversion", "FechaVen"};
        } else {
            if (coltipo == null) {
                columnNames = new String[]{"Codigo", "Descripcion", "Marca", Sistema.getInstance().getFamiliaDescrip(), "Costo", "Existencia", "Inversion"};
            } else {
                columnNames = new String[]{"Codigo", "Descripcion", "Marca", Sistema.getInstance().getFamiliaDescrip(), "Costo", "Existencia", "Inversion", coltipo};
            }
        }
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
            case 4:
            case 6:
                return Double.class;
            case 5:
                return BigDecimal.class;
            default:
                // Column 7 is the expiry date whenever expiry dates are enabled.
                if (Sistema.getInstance().isFechaVen() && column == 7) {
                    return Date.class;
                }
                return String.class;
        }
    }

    @Override
    public Object getValueAt(int row, int column) {
        InventarioList inventario = detalleList.get(row);
        switch (column) {
            case 0:
                return inventario.getProducto().getCodigo();
            case 1:
                return inventario.getProducto().getDescripcion();
            case 2:
                if (inventario.getProducto().getMarca() != null) {
                    return inventario.getProducto().getMarca().getDescripcion();
                }
                break;
            case 3:
                if (inventario.getProducto().getFamilia() != null) {
                    return inventario.getProducto().getFamilia().getDescripcion();
                }
                break;
            case 4:
                return inventario.getProducto().getCosto();
            case 5:
                return inventario.getBigCantidad();
            case 6:
                // Investment is the product cost times the row's quantity.
                return inventario.getProducto().getCosto() * inventario.getCantidad();
            default:
                // Index 7 counts as the tax-type column only when its header matches; otherwise it
                // is FechaVen.
                if (coltipo != null && getColumnName(column).equals(coltipo)) {
                    return inventario.getProducto().getImpuesto().getNombre();
                }
                if (column == 7) {
                    return inventario.getFechaVen();
                }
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

    public void cargarDatos(Almacenes almacen) {
        EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
        try {
            em.clear();
            Query qr;
            if (almacen != null) {
                // The join condition limits inventory rows to the warehouse. The outer join plus
                // the IS NULL test keeps products with no stock row there, and a product with
                // several stock rows in the warehouse appears once per row.
                qr = em.createQuery("SELECT NEW brimevel.bns.InventarioList(p, i.cantidad, i.fechaven) FROM Productos p "
                        + "LEFT OUTER JOIN Inventario i ON p = i.idproducto AND i.idalmacen = :almacen "
                        + "WHERE (i.idalmacen IS NULL OR i.idalmacen = :almacen) AND TYPE(p) != :type1 AND TYPE(p) != :type2 "
                        + "AND TYPE(p) != :type3 AND p.estado = :estado ORDER BY p.descripcion");
                qr.setParameter("almacen", almacen);
            } else {
                // Across all warehouses, the quantities are summed per product and the earliest
                // expiry date is kept.
                qr = em.createQuery("SELECT NEW brimevel.bns.InventarioList(p, SUM(i.cantidad), MIN(i.fechaven)) FROM Productos p "
                        + "LEFT OUTER JOIN Inventario i ON p = i.idproducto "
                        + "WHERE TYPE(p) != :type1 AND TYPE(p) != :type2 AND TYPE(p) != :type3 AND p.estado = :estado "
                        + "GROUP BY p ORDER BY p.descripcion");
            }
            qr.setParameter("type1", Servicios.class);
            qr.setParameter("type2", Derivados.class);
            qr.setParameter("type3", Combos.class);
            qr.setParameter("estado", TipoEstado.HABILITADO.getValue());
            // The query result replaces the rows; a failure leaves the previous rows in place.
            detalleList = qr.getResultList();
        } catch (Exception ex) {
            Logger.getLogger(InventarioTM.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            em.close();
        }
    }
    
}
