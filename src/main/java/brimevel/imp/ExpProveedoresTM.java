/*
 * Lists enabled suppliers for export as a read-only table of six text columns. cargarDatos fetches
 * the suppliers whose estado equals the value of TipoEstado.HABILITADO, ordered by name, and
 * getValueAt maps each column to one supplier field. dataList exists only after cargarDatos, so
 * that method must run before the table reads rows.
 */
package brimevel.imp;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.table.AbstractTableModel;

import nescer.system.enu.TipoEstado;

import brimevel.com.DBM;
import brimevel.ent.Proveedores;

public class ExpProveedoresTM extends AbstractTableModel {
    
    protected String[] columnNames;
    List<Proveedores> dataList;
    
    public ExpProveedoresTM() {
        
        // The header order codigo, nit, nombre, direccion, telefono, contacto matches the cases in
        // getValueAt.
        columnNames = new String[6];
        
        columnNames[0] = "codigo";
        columnNames[1] = "nit";
        columnNames[2] = "nombre";
        columnNames[3] = "direccion";
        columnNames[4] = "telefono";
        columnNames[5] = "contacto";
        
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
        
        // Every column is reported as String.
        return String.class;
        
    }
    
    @Override
    public Object getValueAt(int row, int column) {
        
        Proveedores proveedor = dataList.get(row);
        
        switch(column){
            case 0:
                return proveedor.getCodigo();
            case 1:
                return proveedor.getNit();
            case 2:
                return proveedor.getNombre();
            case 3:
                return proveedor.getDireccion();
            case 4:
                return proveedor.getTelefono();
            case 5:
                return proveedor.getContacto();
            // Any index beyond the six columns gives an empty cell.
            default:
                return null;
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
            
            // Emptied before the query so a failure leaves no rows; a successful query replaces it
            // with the result list.
            dataList = new ArrayList<>();
            
            Query qr = em.createQuery("SELECT p FROM Proveedores p "
                    + "WHERE p.estado = :estado ORDER BY p.nombre");
            qr.setParameter("estado", TipoEstado.HABILITADO.getValue());
            dataList = qr.getResultList();
            
        } catch (Exception ex) {
            Logger.getLogger(ExpProveedoresTM.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            em.close();
        }
        
    }
    
}
