/*
 * Builds a read-only export table of derived products, each shown beside the code and description
 * of the article it derives from, with three price columns. The constructor names columns 7 to 9
 * after the first three price lists ordered by description, and getValueAt uses those header names
 * to fetch each price from the row's ListaPrecios. cargarDatos loads the price assignments of
 * Derivados products and folds consecutive ones for the same product into one row. It must run
 * before the model is asked for rows.
 */
package brimevel.imp;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.table.AbstractTableModel;

import brimevel.Sistema;
import brimevel.bns.ListaPrecios;
import brimevel.com.DBM;
import brimevel.prd.ent.AsignacionPrecios;
import brimevel.prd.ent.Derivados;
import brimevel.prd.ent.Precios;

public class ExpDerivadosTM extends AbstractTableModel {
    
    protected String[] columnNames;
    List<ListaPrecios> dataList;
    
    public ExpDerivadosTM() {
        
        EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
        
        try {
            
            Query qr = em.createQuery("SELECT p FROM Precios p ORDER BY p.descripcion", Precios.class);            
            List<Precios> precioslist = qr.getResultList();
            
            // Twelve columns, with the prices at 7 to 9 here rather than at 10 to 12 as in the
            // article export.
            columnNames = new String[12];
            columnNames[0] = "codigoraiz";
            columnNames[1] = "articuloraiz";
            columnNames[2] = "codigo";
            columnNames[3] = "codbar";
            columnNames[4] = "descripcion";
            columnNames[5] = "detalle";
            columnNames[6] = "costo";

            // Missing price lists fall back to fixed names; with no price lists at all, columns 7
            // to 9 are named precio1, precio2 and precio3.
            if(precioslist.size()>0){
                columnNames[7] = precioslist.get(0).getDescripcion();
            } else {
                columnNames[7] = "precio1";
            }
            
            if(precioslist.size()>1){
                columnNames[8] = precioslist.get(1).getDescripcion();
            } else {
                columnNames[8] = "precio2";
            }
            
            if(precioslist.size()>2){
                columnNames[9] = precioslist.get(2).getDescripcion();
            } else {
                columnNames[9] = "precio3";
            }
            
            columnNames[10] = "umedida";
            columnNames[11] = "existencia";
            
        } catch (Exception ex) {
            Logger.getLogger(ExpDerivadosTM.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            em.close();
        }
        
    }
    
    @Override
    public String getColumnName(int column) {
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
        
        // Columns 6 to 9 and 11 are reported as Double; column 11 holds the pack count that
        // getValueAt reads.
        switch (column) {
            case 6:
            case 7:
            case 8:
            case 9:
            case 11:
                return Double.class;
            default:
                return String.class;
        }
        
    }
    
    @Override
    public Object getValueAt(int row, int column) {
        
        ListaPrecios precios = dataList.get(row);
        // The cast relies on cargarDatos loading only assignments whose product type is Derivados.
        Derivados derivado = (Derivados) precios.getProducto();
        
        switch(column){
            case 0:
                // The root article is read without a null check, so every derived product needs
                // one.
                return derivado.getArticulo().getCodigo();
            case 1:
                return derivado.getArticulo().getDescripcion();
            case 2:
                return derivado.getCodigo();
            case 3:
                return derivado.getCodBar();
            case 4:
                return derivado.getDescripcion();
            case 5:
                return derivado.getDetalle();
            case 6:
                return derivado.getCosto();
                
            case 10:
                // Without a unit the cell is empty; otherwise the description and unit count are
                // joined as "D, U".
                if(derivado.getUnidad()!=null){
                    return derivado.getUnidad().getDescripcion()+", "+derivado.getUnidad().getUnidades();
                } else {
                    return null;
                }
            case 11:
                return derivado.getPacks();
                
            default:
                // Covers columns 7 to 9, where the header text is the key into this product's
                // price list.
                return precios.getPrecio(this.getColumnName(column));
        }
        
    }
    
    /**
     * Does nothing, because no cell is editable.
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
        
        EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
        
        try {
            em.clear();
            
            // Replaced before the query runs so a failure leaves the table empty.
            dataList = new ArrayList<>();
            
            Query qr = em.createQuery("SELECT a FROM AsignacionPrecios a " +
                "WHERE TYPE(a.idproducto) = :type ORDER BY a.idproducto.descripcion, a.idproducto.idproducto");

            // TYPE() keeps only assignments whose product is a Derivados.
            qr.setParameter("type", Derivados.class);

            List<AsignacionPrecios> asignacionlist = qr.getResultList();

            // 0 means no product has been seen yet, so the first assignment starts a row when its
            // id is not 0.
            int idproducto=0;

            // Never added to dataList; it only gives precios a value before the loop.
            ListaPrecios precios = new ListaPrecios();

            // Only consecutive assignments that share a product id merge into one row, which
            // the ordering by description and then id ensures.
            for(AsignacionPrecios asignacion : asignacionlist){
                if(idproducto!=asignacion.getProducto().getIdproducto()) {
                    precios = new ListaPrecios();
                    precios.setProducto(asignacion.getProducto());
                    dataList.add(precios);
                }
                // The value is rounded with the system's price decimals and rounding setting and
                // is stored with its price list and default flag.
                precios.addPrecio(asignacion.getPrecio(), 
                    asignacion.getValorPrecio(Sistema.getInstance().getDecimalesPre(), 
                    Sistema.getInstance().getRedondeoPrecio()), asignacion.isPredeterminado());
                idproducto = asignacion.getProducto().getIdproducto();
            }
            
        } catch (Exception ex) {
            Logger.getLogger(ExpDerivadosTM.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            em.close();
        }
        
    }
    
}
