/*
 * A read-only product picker that shows code, description and stock, with the stock worked out in
 * cargarDatos. That method first sums inventory per product with one grouped query, then loads the
 * enabled products and stores each one's figure in existencias. getValueAt and getExistencia only
 * look up that map, so stock is a snapshot of the last load. Products with no map entry report
 * null stock.
 */
package brimevel.tbm;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import nescer.system.enu.TipoEstado;
import nescer.table.mod.ListTableModel;

import brimevel.alm.ent.Almacenes;
import brimevel.com.DBM;
import brimevel.prd.ent.Combos;
import brimevel.prd.ent.Derivados;
import brimevel.prd.ent.Productos;
import brimevel.prd.ent.Servicios;

/**
 * Read-only list of the enabled products with their stock in one warehouse (every warehouse when
 * none is given). Services and combos carry no stock and show none; a derived product shows its
 * base article's stock. As in ExistenciasTableModel, the stored quantity is divided by the units of the
 * product's presentation.
 */
public class SearchProductosTableModel extends ListTableModel {

    private final Almacenes almacen;
    /**
     * Stock per product from the last load, already converted to presentation units; services and
     * combos get no entry.
     */
    private final Map<Productos, Double> existencias = new HashMap<>();

    public SearchProductosTableModel(Almacenes almacen) {
        setVarList(Productos.class, DBM.getDataBaseManager());
        columnNames = new String[]{"Código", "Descripción", "Existencia"};
        columnTitles = columnNames;
        this.almacen = almacen;
        setReadOnly(true);
    }

    @Override
    public Class getColumnClass(int column) {
        // Only column 2, the stock, is numeric; code and description are text.
        return column == 2 ? Double.class : String.class;
    }

    @Override
    public Object getValueAt(int row, int column) {
        Productos producto = (Productos) dataList.get(row);
        switch (column) {
            case 0:
                return producto.getCodigo();
            case 1:
                return producto.getDescripcion();
            case 2:
                return getExistencia(row);
            default:
                return null;
        }
    }

    /**
     * Stock of the row's product; null for services and combos.
     */
    public Double getExistencia(int row) {
        return existencias.get(dataList.get(row));
    }

    @Override
    public void cargarDatos() {
        EntityManager em = getDataBaseManager().getEntityManagerFactory().createEntityManager();
        try {
            // Cleared first so products left out of this load cannot keep stale figures.
            existencias.clear();
            // Without a warehouse the WHERE clause is omitted and each product's quantities are
            // summed across all warehouses; with one, only that warehouse's rows are summed.
            Query qr = em.createQuery("SELECT i.idproducto, SUM(i.cantidad) FROM Inventario i "
                    + (almacen != null ? "WHERE i.idalmacen = :almacen " : "") + "GROUP BY i.idproducto");
            if (almacen != null) {
                qr.setParameter("almacen", almacen);
            }
            Map<Productos, Double> stock = new HashMap<>();
            for (Object[] fila : (List<Object[]>) qr.getResultList()) {
                // fila[0] is the product and fila[1] its SUM; going through Number accepts
                // whatever numeric type the provider returns for the sum.
                stock.put((Productos) fila[0], ((Number) fila[1]).doubleValue());
            }
            qr = em.createQuery("SELECT p FROM Productos p WHERE p.estado = :estado ORDER BY p.descripcion", Productos.class);
            qr.setParameter("estado", TipoEstado.HABILITADO.getValue());
            List<Productos> productos = qr.getResultList();
            for (Productos producto : productos) {
                // Skipped products get no existencias entry, so their stock cell shows null while
                // they still appear as rows.
                if (producto instanceof Servicios || producto instanceof Combos) {
                    continue;
                }
                // A derived product has no inventory of its own, so it is looked up under its base
                // article.
                Productos base = producto instanceof Derivados ? ((Derivados) producto).getArticulo() : producto;
                // A product with no inventory rows gets 0.0 instead of null.
                double cantidad = stock.getOrDefault(base, 0.0);
                if (producto.getUnidad() != null && producto.getUnidad().getUnidades() != null) {
                    // Example: 24 stored units with a presentation of 12 units gives 24 / 12 =
                    // 2.0; with no unit or no unit count the raw sum is kept.
                    cantidad = cantidad / producto.getUnidad().getUnidades();
                }
                existencias.put(producto, cantidad);
            }
            // The full product list, services and combos included, becomes the rows; the old rows
            // stay if anything above throws.
            dataList = productos;
            fireTableDataChanged();
        } catch (Exception ex) {
            Logger.getLogger(SearchProductosTableModel.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            em.close();
        }
    }
}
