/*
 * Shows the price assignments of one product as a read-only table whose columns depend on system
 * settings. The constructor chooses one of three column layouts from the price-list and unit
 * options. getColumnClass and getValueAt look each column up by its name, so the same code serves
 * every layout. cargarDatos loads the enabled assignments for the product given to the constructor
 * or to setProducto. It tries the prices of the given customer type first and falls back to
 * warehouse-linked or type-free prices.
 */
package brimevel.tbm;

import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import nescer.system.enu.TipoEstado;
import nescer.system.enu.TipoOpcion;
import nescer.table.mod.ListTableModel;

import brimevel.Sistema;
import brimevel.alm.ent.Almacenes;
import brimevel.com.DBM;
import brimevel.prd.ent.AsignacionPrecios;
import brimevel.prd.ent.Productos;
import brimevel.prd.enu.TipoUnidades;
import brimevel.stm.ent.TiposClientes;

public class SearchPreciosTableModel extends ListTableModel {
    
    private Productos producto;
    private TiposClientes tipo;
    private Almacenes almacen;
    /**
     * Column names whose values are Double; any other column name is typed as String.
     */
    protected String[] tipodouble;  
    
    public SearchPreciosTableModel() {
        this(null, null, null);
    }
    
    public SearchPreciosTableModel(TiposClientes tipo) {
        this(null, tipo, null);
    }
    
    public SearchPreciosTableModel(Productos producto, TiposClientes tipo, Almacenes almacen) {
        this.almacen = almacen;
        this.producto = producto;
        this.tipo = tipo;
        setVarList(AsignacionPrecios.class, DBM.getDataBaseManager());
        tipodouble = new String[]{"Precio","Precio Lista","% Descuento","Precio Final", "Cant. Min."};
        // Price-list mode wins over the unit setting; otherwise POR_PRECIO shows the unit in place
        // of the minimum quantity.
        if(Sistema.getInstance().getPrecioLista() == TipoOpcion.SI){
            columnNames = new String[]{"Descripción","Precio Lista","% Descuento","Precio Final", "Cant. Min."};  
        } else if(Sistema.getInstance().getTipoUnidades() == TipoUnidades.POR_PRECIO) {
            columnNames = new String[]{"Descripción","Precio","UMedida"};
        } else {
            columnNames = new String[]{"Descripción","Precio","Cant. Min."};
        }
        columnTitles = columnNames;
        setReadOnly(true);
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        String colname = getColumnName(columnIndex);
        // Matching by name lets one list cover all layouts, so "Precio Final" is typed as Double
        // in whichever layout contains it.
        if(Arrays.asList(tipodouble).contains(colname)){
            return Double.class;
        }
        return String.class;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        AsignacionPrecios asignacion = (AsignacionPrecios) dataList.get(rowIndex);
        String colname = getColumnName(columnIndex);
        switch(colname){
            case "Descripción":
                return asignacion.getPrecio().getDescripcion();
            // Both price columns show the base price, computed with the system's price decimals
            // and rounding setting.
            case "Precio":
            case "Precio Lista":
                return asignacion.getValorPrecio(Sistema.getInstance().getDecimalesPre(), Sistema.getInstance().getRedondeoPrecio());
            case "Precio Final":
                return asignacion.getValorFinal(Sistema.getInstance().getDecimalesPre(), Sistema.getInstance().getRedondeoPrecio());
            case "% Descuento":
                return asignacion.getDescuento();
            case "Cant. Min.":
                return asignacion.getCantidadMin();
            case "UMedida":
                return asignacion.getUnidad();
        }
        return null;
    }

    @Override
    public void cargarDatos() {
        EntityManager em = null;
        try {
            // With no product nothing is queried, and the current rows stay as they are.
            if(producto != null){
                // The list is cleared so that the fallback below always runs when no customer type
                // is set.
                dataList = null;
                em = getDataBaseManager().getEntityManagerFactory().createEntityManager();
                Query qr;
                // Prices for the customer type are tried first, and only enabled price lists
                // count.
                if(tipo != null){
                    qr = em.createQuery("SELECT a FROM AsignacionPrecios a WHERE a.idproducto = :producto AND a.idprecio.idtipoc = :tipo AND "
                                    + "a.idprecio.estado = :estado ORDER BY a.preo DESC, a.valor DESC", AsignacionPrecios.class);
                    qr.setParameter("producto", producto);
                    qr.setParameter("tipo", tipo);
                    qr.setParameter("estado", TipoEstado.HABILITADO.getValue());
                    dataList = qr.getResultList();
                }
                // The fallback runs when the customer-type query found nothing or was skipped.
                if(dataList == null || dataList.isEmpty()){
                    if(almacen != null){
                        // The left join keeps price lists that have no warehouse rows, so both
                        // prices tied to the given warehouse and prices tied to none qualify. This
                        // branch does not filter by customer type and sets no order.
                        qr = em.createQuery("SELECT a FROM AsignacionPrecios a WHERE a.idprecio IN (SELECT p FROM Precios p "
                                        + "LEFT JOIN PreciosAlmacen pa ON p = pa.idprecio WHERE pa.idalmacen = :almacen "
                                        + "OR pa.idalmacen IS NULL) AND a.idproducto = :producto AND a.idprecio.estado = :estado", AsignacionPrecios.class);
                        qr.setParameter("almacen", almacen);
                    } else {
                        // Without a warehouse, only prices not tied to any customer type are
                        // taken.
                        qr = em.createQuery("SELECT a FROM AsignacionPrecios a WHERE a.idproducto = :producto AND a.idprecio.estado = :estado AND a.idprecio.idtipoc IS NULL "
                                        + "ORDER BY a.preo DESC, a.valor DESC", AsignacionPrecios.class);
                    }
                    qr.setParameter("producto", producto);
                    qr.setParameter("estado", TipoEstado.HABILITADO.getValue());
                    dataList = qr.getResultList();
                }
                fireTableDataChanged();
            }
        } catch (Exception ex) {
            Logger.getLogger(SearchPreciosTableModel.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            if(em != null){
                em.close();
            }
        }
    }

    /**
     * Only stores the product; call cargarDatos afterwards to reload the rows.
     */
    public void setProducto(Productos producto) {
        this.producto = producto;
    }

}
