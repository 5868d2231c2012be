/*
 * Lists one product's stock in each enabled warehouse, converted to the product's unit, followed
 * by a final TOTAL row. Callers set the product with setProducto and then call cargarDatos.
 * cargarDatos converts each quantity, adds up the total and records the stock of the warehouse
 * given to the constructor, which getExistencia returns afterwards. The table is read-only and
 * ignores edits.
 */
package brimevel.tbm;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import nescer.system.enu.TipoEstado;
import nescer.table.mod.ListTableModel;

import brimevel.alm.ent.Almacenes;
import brimevel.alm.ent.Inventario;
import brimevel.com.DBM;
import brimevel.prd.ent.Derivados;
import brimevel.prd.ent.Productos;

public class ExistenciasTableModel extends ListTableModel{
    private Productos producto;
    private double total;
    /**
     * Warehouse whose converted stock getExistencia reports; when it is null, existencia stays
     * zero.
     */
    private final Almacenes almacen;
    private BigDecimal existencia;

    public ExistenciasTableModel(Almacenes almacen) {
        super.setVarList(Inventario.class, DBM.getDataBaseManager());
        columnNames = new String[2];
        columnNames[0] = "Almacen";
        columnNames[1] = "Existencia";
        columnTitles = columnNames;
        producto = null;
        this.almacen = almacen;
        setReadOnly(true);
    }  
    
    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    @Override
    public Class getColumnClass(int column) {
        switch(column){
            case 1: return BigDecimal.class;
            default: return String.class;
        }
    }

    @Override
    public int getRowCount() {
        // One extra row after the data holds the TOTAL line; when there is no list there are no
        // rows at all.
        if(dataList != null) return dataList.size() + 1;
        return 0;
    }

    @Override
    public Object getValueAt(int row, int column) {
        // Rows below dataList.size() are Inventario entries; the single row after them is the
        // total row, which shows the double total built by cargarDatos.
        if(row < dataList.size()){
            Inventario inventario = (Inventario)dataList.get(row);
            switch(column){
                case 0: return inventario.getAlmacen().getDescripcion();
                case 1: return inventario.getBigCantidad();
                default: return null;
            }
        }else{
            switch(column){
                case 0: return "        TOTAL:";
                case 1: return total;
                default: return null;
            }
        }                
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
    }   

    @Override
    public Object getRow(int row) {
        // The total row has no backing object, so it returns null, like any row past the data.
        if(dataList == null || row >= dataList.size()) return null;
        return dataList.get(row);
    }        

    @Override
    public void cargarDatos() {
        // The totals are reset on each call. With no product set, nothing is queried and clearData
        // is not called.
        total = 0;
        existencia = BigDecimal.ZERO;
        EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
        try{
            em.clear();
            if(producto != null){
                clearData();
                Query qr = em.createQuery("SELECT i FROM Inventario i WHERE i.idproducto = :producto AND "
                        + "i.idalmacen.estado = :estado ORDER BY i.idalmacen.descripcion", Inventario.class);
                // A Derivados product is looked up through its getArticulo() result, so the rows
                // show that article's inventory.
                if(producto instanceof Derivados)
                    qr.setParameter("producto", ((Derivados)producto).getArticulo());
                else qr.setParameter("producto", producto);
                qr.setParameter("estado", TipoEstado.HABILITADO.getValue());
                List<Inventario> inventariolist = qr.getResultList();
                // Built from toString, so the BigDecimal holds the decimal text and not the binary
                // value of the double.
                final BigDecimal unidades = new BigDecimal(producto.getUnidad().getUnidades().toString());
                final int decimales = producto.getUnidad().getDecimales();
                for(Inventario inventario: inventariolist){
                    BigDecimal cantidad = new BigDecimal(inventario.getCantidad().toString());
                    // Stock is divided by the unit size and truncated to the unit's decimals. For
                    // example, 25 with unit size 12 and 2 decimals gives 2.08. A zero unit size
                    // throws, and the catch below logs it.
                    cantidad = cantidad.divide(unidades, decimales, RoundingMode.DOWN);
                    inventario.setBigCantidad(cantidad);
                    // Both the BigDecimal quantity and the double quantity are overwritten with
                    // the converted figure, and total adds the double.
                    inventario.setCantidad(cantidad.doubleValue());
                    total += inventario.getCantidad();
                    // existencia keeps the converted stock of the constructor's warehouse when
                    // that warehouse appears among the results.
                    if(almacen != null && inventario.getAlmacen().equals(almacen))
                        existencia = cantidad;
                    addRow(inventario);
                }                
            }
        }catch(Exception ex){
            Logger.getLogger(ExistenciasTableModel.class.getName()).log(Level.SEVERE, null, ex);
        }finally{
            em.close();
        }
    }

    public Almacenes getAlmacen() {
        return almacen;
    }   

    public void setProducto(Productos producto) {
        this.producto = producto;
    }      

    public BigDecimal getExistencia() {
        return existencia;
    }
}
