/*
 * Table model listing client assignments for a parent Vendedores, with the client's code, name and
 * locality shown in columns 1 to 3. Column 0 holds a filter id kept on the list entry, which
 * removeObject uses with the client to find the row to drop. Only the name column is editable, and
 * setting it replaces the whole client.
 */
package brimevel.tbm;

import java.util.Objects;

import nescer.table.mod.DynamicTableModel;

import brimevel.cli.ent.Clientes;
import brimevel.com.DBM;
import brimevel.ent.AsignacionClientes;
import brimevel.stm.ent.Vendedores;

public class AsignacionClientesTableModel extends DynamicTableModel{
    
    public AsignacionClientesTableModel(){
        setVarList(AsignacionClientes.class,DBM.getDataBaseManager(),true);
        columnNames = new String[4];
        columnNames[0] = "filtro";
        columnNames[1] = "Codigo";
        columnNames[2] = "Nombre";
        columnNames[3] = "Localidad";
        columnTitles = columnNames; 
        // Sets the id key name used by the base model for these rows.
        setIdKey("idasignacionpk");
    }
    
    @Override
    public Class getColumnClass(int column) { 
        return String.class;        
    }
    
    @Override
    public boolean isCellEditable(int row, int column) {          
        // Only the name column accepts edits; its editor must supply a Clientes value for
        // setValueAt.
        return column == 2;
    }  
    
    @Override
    public Object getValueAt(int row, int column) {
        if(column==0){
            return dataList.get(row).getIdfiltro();
        }else{
            AsignacionClientes asignacion = (AsignacionClientes)dataList.get(row).getObject();
            // With no client assigned, columns 1 to 3 all show null.
            if(asignacion.getCliente() != null){
                switch(column){
                    case 1:
                        return asignacion.getCliente().getCodigo();
                    case 2:
                        return asignacion.getCliente().getNombre();
                    case 3:
                        return asignacion.getCliente().getLocalidad();
                    default:
                        return null;
                }    
            }
            return null;
        }
    }
    
    @Override
    public void setValueAt(Object value, int row, int column) {
        AsignacionClientes asignacion = (AsignacionClientes)dataList.get(row).getObject();
        switch (column) {
            case 0:
                dataList.get(row).setIdfiltro(value.toString());
                break;
            case 2:
                // A non-Clientes value throws ClassCastException here.
                asignacion.setCliente((Clientes)value);
                setUpdate(row);
                // The whole row is refreshed because code and locality come from the same client
                // and change with it.
                fireTableRowsUpdated(row,row);
                break;
            default:
                break;
        }
    }
    
    public Object getNewObject(Object root, int row){
        AsignacionClientes asignacion = (AsignacionClientes)dataList.get(row).getObject();
        AsignacionClientes newasignacion = new AsignacionClientes();
        Vendedores vendedor = (Vendedores)root;
        newasignacion.setVendedor(vendedor);
        // Only the salesperson and client are set; the other fields of the new assignment are left
        // unset.
        newasignacion.setCliente(asignacion.getCliente());
        return newasignacion;
    }
    
    public void removeObject(String filter, Object object){
        AsignacionClientes asignacion = (AsignacionClientes)object;
        for(int index = 0; index< dataList.size();index++){
            // filter must be non-null; the first row with this filter and an equal client, nulls
            // included, is removed by its id.
            if(filter.equals(dataList.get(index).getIdfiltro())){
            AsignacionClientes objdelete = (AsignacionClientes)dataList.get(index).getObject();
                if(Objects.equals(objdelete.getCliente(), asignacion.getCliente())){
                    removeRow(index,objdelete.getIdasignacion());
                    return;
                }
            }
        }
    }
}
