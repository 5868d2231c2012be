/*
 * Table model listing cash-register (Cajas) assignments under a parent Almacenes, showing
 * register, terminal and user. Column 0 holds a filter id kept on the list entry rather than on
 * the entity, which removeObject uses to find rows. getNewObject builds a new assignment for a
 * given warehouse from an existing row, and removeObject drops the first row matching a filter and
 * register.
 */
package brimevel.tbm;

import java.util.Objects;

import nescer.table.mod.DynamicTableModel;

import brimevel.alm.ent.Almacenes;
import brimevel.alm.ent.AsignacionCajas;
import brimevel.alm.ent.Cajas;
import brimevel.com.DBM;
import brimevel.stm.ent.Terminales;

public class AsignacionCajasTableModel extends DynamicTableModel{
    
    public AsignacionCajasTableModel(){
        setVarList(AsignacionCajas.class,DBM.getDataBaseManager(),true);
        // Column names are fixed; the model looks cells up by index, so the switch cases below
        // follow this order.
        columnNames = new String[4];
        columnNames[0] = "filtro";
        columnNames[1] = "Caja";
        columnNames[2] = "Terminal";
        columnNames[3] = "User";
        columnTitles = columnNames; 
        setIdKey("idasignacion");
    }
    
    @Override
    public Class getColumnClass(int column) { 
        return String.class;        
    }
    
    @Override
    public boolean isCellEditable(int row, int column) {          
        return true;
    }  
    
    @Override
    public Object getValueAt(int row, int column) {
        if(column==0){
            // The filter id belongs to the list entry, not to the AsignacionCajas entity.
            return dataList.get(row).getIdfiltro();
        }else{
            AsignacionCajas asignacion = (AsignacionCajas)dataList.get(row).getObject();
            switch(column){
                case 1:
                    if(asignacion.getCaja() != null)
                        return asignacion.getCaja().getDescripcion();
                    return null;
                case 2:
                    if(asignacion.getTerminal()!= null)
                        return asignacion.getTerminal().getNombre();
                    return null;
                case 3:
                    return asignacion.getUser();
                default:
                    return null;
            }        
        }
    }
    
    @Override
    public void setValueAt(Object value, int row, int column) {
        AsignacionCajas asignacion = (AsignacionCajas)dataList.get(row).getObject();
        switch (column) {
            case 0:
                // Setting the filter does not mark the row changed, since no entity field is
                // touched.
                dataList.get(row).setIdfiltro(value.toString());
                break;
            case 1:
                // The value must be a Cajas or null, otherwise the cast throws.
                asignacion.setCaja((Cajas)value);
                setUpdate(row);
                fireTableCellUpdated(row, column);
                break;
            case 2:
                asignacion.setTerminal((Terminales)value);
                setUpdate(row);
                fireTableCellUpdated(row, column);
                break;
            case 3:
                asignacion.setUser(value.toString());
                setUpdate(row);
                fireTableCellUpdated(row, column);
                break;
            default:
                break;
        }
    }
    
    public Object getNewObject(Object root, int row){
        AsignacionCajas asignacion = (AsignacionCajas)dataList.get(row).getObject();
        AsignacionCajas newasignacion = new AsignacionCajas();
        Almacenes almacen = (Almacenes)root;
        // Only the warehouse and register are set on the new assignment; terminal and user are
        // left unset.
        newasignacion.setAlmacen(almacen);
        newasignacion.setCaja(asignacion.getCaja());
        return newasignacion;
    }
    
    public void removeObject(String filter, Object object){
        AsignacionCajas asignacion = (AsignacionCajas)object;
        for(int index = 0; index< dataList.size();index++){
            // filter must be non-null because equals is called on it; Objects.equals on the
            // registers also matches two rows with no register.
            if(filter.equals(dataList.get(index).getIdfiltro())){
            AsignacionCajas objdelete = (AsignacionCajas)dataList.get(index).getObject();
                if(Objects.equals(objdelete.getCaja(), asignacion.getCaja())){
                    removeRow(index,objdelete.getIdasignacion());
                    // Stops after the first match, so duplicate rows under the same filter are
                    // removed one call at a time.
                    return;
                }
            }
        }
    }
}
