/*
 * Builds a read-only Swing table model of articles with their prices, for export. The constructor
 * reads every price list ordered by description and names three price columns after the first
 * three lists. cargarDatos then loads the price assignments of article products and groups them
 * into one ListaPrecios per article. getValueAt reads article fields directly and fetches each
 * price cell by that column's header text, so the header names chosen in the constructor are the
 * keys that link a column to a price. cargarDatos must run before the model is asked for rows,
 * since dataList is only created there.
 */
package brimevel.imp;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.table.AbstractTableModel;

import nescer.system.enu.TipoOpcion;

import brimevel.Sistema;
import brimevel.bns.ListaPrecios;
import brimevel.com.DBM;
import brimevel.prd.ent.Articulos;
import brimevel.prd.ent.AsignacionPrecios;
import brimevel.prd.ent.Precios;

public class ExpArticulosTM extends AbstractTableModel {
    
    /**
     * Sixteen header names, filled once by the constructor; the names of columns 10 to 12 depend
     * on the price lists that exist when the model is built.
     */
    protected String[] columnNames;
    /**
     * One entry per article, each holding that article's prices; every cargarDatos call replaces
     * it.
     */
    List<ListaPrecios> dataList;
    
    public ExpArticulosTM() {
        
        EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
        
        try {
            
            Query qr = em.createQuery("SELECT p FROM Precios p ORDER BY p.descripcion", Precios.class);            
            List<Precios> precioslist = qr.getResultList();
            
            columnNames = new String[16];
            columnNames[0] = "codigo";
            columnNames[1] = "codbar";
            columnNames[2] = "descripcion";
            columnNames[3] = "familia";
            columnNames[4] = "marca";
            columnNames[5] = "categoria";
            columnNames[6] = "clasificacion";
            columnNames[7] = "detalle";
            columnNames[8] = "serie";
            columnNames[9] = "costo";

            // With fewer than three price lists the missing columns fall back to the names precio1
            // to precio3; with two lists, for example, column 12 is named precio3.
            if(precioslist.size()>0){
                columnNames[10] = precioslist.get(0).getDescripcion();
            } else {
                columnNames[10] = "precio1";
            }
            
            if(precioslist.size()>1){
                columnNames[11] = precioslist.get(1).getDescripcion();
            } else {
                columnNames[11] = "precio2";
            }
            
            if(precioslist.size()>2){
                columnNames[12] = precioslist.get(2).getDescripcion();
            } else {
                columnNames[12] = "precio3";
            }
            
            columnNames[13] = "umedida";
            columnNames[14] = "paquetes";
            columnNames[15] = "existencia";
            
        } catch (Exception ex) {
            Logger.getLogger(ExpArticulosTM.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            em.close();
        }
        
    }
    
    @Override
    public String getColumnName(int column) {
        // A negative index yields an empty header instead of an array access.
        if (column >= 0) {
            return columnNames[column];
        } else {
            return "";
        }
    }
    
    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }
    
    @Override
    public Class getColumnClass(int column) {
        
        // Columns 9 to 12 and 14 are reported as Double; every other column, including existencia,
        // is reported as String.
        switch (column) {
            case 9:
            case 10:
            case 11:
            case 12:
            case 14:
                return Double.class;
            default:
                return String.class;
        }
        
    }
    
    @Override
    public Object getValueAt(int row, int column) {
        
        ListaPrecios precios = dataList.get(row);
        // The cast holds because cargarDatos loads only assignments whose product type is
        // Articulos.
        Articulos articulo = (Articulos) precios.getProducto();
        
        switch(column){
            case 0:
                return articulo.getCodigo();
            case 1:
                return articulo.getCodBar();
            case 2:
                return articulo.getDescripcion();
            case 3:
                // Family, brand, category and classification are optional, and a missing one
                // leaves the cell empty instead of failing.
                if(articulo.getFamilia()!=null){
                    return articulo.getFamilia().getDescripcion();
                } else {
                    return null;
                }
            case 4:
                if(articulo.getMarca()!=null){
                    return articulo.getMarca().getDescripcion();
                } else {
                    return null;
                }
            case 5:
                if(articulo.getCategoria()!=null){
                    return articulo.getCategoria().getDescripcion();
                } else {
                    return null;
                }
            case 6:
                if(articulo.getClasificacion()!=null){
                    return articulo.getClasificacion().getDescripcion();
                } else {
                    return null;
                }
            case 7:
                return articulo.getDetalle();
            case 8:
                // The serie flag is shown as the text of TipoOpcion.SI or TipoOpcion.NO.
                if(articulo.isSerie()){
                    return TipoOpcion.SI.toString();
                } else {
                    return TipoOpcion.NO.toString();
                }
            case 9:
                return articulo.getCosto();
                
            case 13:
                // The unit cell joins the unit's description and unit count with a comma, so a
                // description D and count U give "D, U".
                if(articulo.getUnidad()!=null){
                    return articulo.getUnidad().getDescripcion()+", "+articulo.getUnidad().getUnidades();
                } else {
                    return null;
                }
            case 14:
                return articulo.getPacks();
                
            // The existencia column is always empty in this model.
            case 15:
                return null;
                
            default:
                // Reached for columns 10 to 12, where the header text (a price list description or
                // a fallback name) is the key used to look the price up in this article's list.
                return precios.getPrecio(this.getColumnName(column));
        }
        
    }
    
    /**
     * Does nothing; isCellEditable returns false for every cell, so the table never edits through
     * it.
     */
    @Override
    public void setValueAt(Object value, int row, int column) {
        
    }
    
    @Override
    public int getRowCount() {
        return dataList.size();
    }
    
    @Override
    public int getColumnCount() {
        return columnNames.length;
    }
    
    public void cargarDatos(){
        
        // Each load opens its own EntityManager and closes it in finally.
        EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
        
        try {
            em.clear();
            
            // dataList is replaced before the query runs, so a failed load leaves an empty table
            // instead of the previous rows.
            dataList = new ArrayList<>();
            
            Query qr = em.createQuery("SELECT a FROM AsignacionPrecios a " +
                "WHERE TYPE(a.idproducto) = :type ORDER BY a.idproducto.descripcion, a.idproducto.idproducto");

            // TYPE() restricts the assignments to products whose concrete type is Articulos,
            // leaving out other product subtypes.
            qr.setParameter("type", Articulos.class);

            List<AsignacionPrecios> asignacionlist = qr.getResultList();

            // 0 marks that no product has been seen yet, so the first assignment opens the first
            // row whenever its product id is not 0.
            int idproducto=0;

            // This initial list is never added to dataList; the loop replaces it before the first
            // price is stored whenever the first id is not 0.
            ListaPrecios precios = new ListaPrecios();

            // Assignments merge into one row only while consecutive results share a product id,
            // which the ordering by description and then id ensures. For example, ids 7, 7, 9 give two rows
            // holding two prices and one price.
            for(AsignacionPrecios asignacion : asignacionlist){
                if(idproducto!=asignacion.getProducto().getIdproducto()) {
                    precios = new ListaPrecios();
                    precios.setProducto(asignacion.getProducto());
                    dataList.add(precios);
                }
                // Each price value is computed with the system-wide price decimals and rounding
                // setting, and is stored together with its price list and default flag.
                precios.addPrecio(asignacion.getPrecio(), 
                    asignacion.getValorPrecio(Sistema.getInstance().getDecimalesPre(), 
                    Sistema.getInstance().getRedondeoPrecio()), asignacion.isPredeterminado());
                // Remembering the id lets the next iteration tell whether it continues the same
                // article.
                idproducto = asignacion.getProducto().getIdproducto();
            }
            
        } catch (Exception ex) {
            Logger.getLogger(ExpArticulosTM.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            em.close();
        }
        
    }
    
}
