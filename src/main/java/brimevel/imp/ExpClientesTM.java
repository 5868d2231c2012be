/*
 * Lists enabled clients for export as a read-only table of six text columns. cargarDatos queries
 * the clients whose estado equals the value of TipoEstado.HABILITADO, ordered by name, and
 * getValueAt maps each column index to one client field. cargarDatos must run before the table
 * reads rows, since dataList is only set there.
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

import brimevel.cli.ent.Clientes;
import brimevel.com.DBM;

public class ExpClientesTM extends AbstractTableModel {
    
    protected String[] columnNames;
    List<Clientes> dataList;
    
    public ExpClientesTM() {
        
        // Entries are assigned out of index order, but the resulting order is codigo, nit, nombre,
        // direccion, telefono, empresa, which matches the cases in getValueAt.
        columnNames = new String[6];
        
        columnNames[0] = "codigo";
        columnNames[1] = "nit";
        columnNames[2] = "nombre";
        columnNames[5] = "empresa";
        columnNames[3] = "direccion";
        columnNames[4] = "telefono";
        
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
        
        // Every column, including the code, is reported as String.
        return String.class;
        
    }
    
    @Override
    public Object getValueAt(int row, int column) {
        
        Clientes cliente = dataList.get(row);
        
        switch(column){
            case 0:
                return cliente.getCodigo();
            case 1:
                return cliente.getNit();
            case 2:
                return cliente.getNombre();
            case 3:
                return cliente.getDireccion();
            case 4:
                return cliente.getTelefono();
            case 5:
                return cliente.getEmpresa();
            // Indexes outside 0 to 5 yield an empty cell.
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
            
            // Set to an empty list first so a failed query leaves no rows; on success the query
            // result replaces it.
            dataList = new ArrayList<>();
            
            Query qr = em.createQuery("SELECT c FROM Clientes c "
                    + "WHERE c.estado = :estado ORDER BY c.nombre");
            qr.setParameter("estado", TipoEstado.HABILITADO.getValue());
            dataList = qr.getResultList();
            
        } catch (Exception ex) {
            Logger.getLogger(ExpClientesTM.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            em.close();
        }
        
    }
    
}
