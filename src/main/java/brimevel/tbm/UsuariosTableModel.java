/*
 * Shows user records in an editable five-column table built on DynamicTableModel, which is given
 * the Usuarios entity class, the DBM database manager and "idusuario" as the id key. Each row
 * wraps a Usuarios object reached through dataList. getValueAt reads that object's fields.
 * setValueAt writes them, calls setUpdate on the row and fires a cell update so the view repaints.
 */
package brimevel.tbm;

import nescer.system.enu.TipoEstado;
import nescer.system.utl.GenCod;
import nescer.table.mod.DynamicTableModel;

import brimevel.com.DBM;
import brimevel.stm.ent.GrupoUsuarios;
import brimevel.stm.ent.Usuarios;

public class UsuariosTableModel extends DynamicTableModel {

    public UsuariosTableModel() {
        super();
        setVarList(Usuarios.class, DBM.getDataBaseManager(), false);
        columnNames=new String[5];        
        columnNames[0] = "Nombre";
        columnNames[1] = "Usuario";
        columnNames[2] = "Clave";
        columnNames[3] = "Grupo";
        columnNames[4] = "Estado";
        // Titles share the same array as the names, so changing one entry changes both.
        columnTitles=columnNames;
        this.setIdKey("idusuario");
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        // Only the state column is typed as TipoEstado. The group column is a String because
        // getValueAt returns the group's description, not the group itself.
        switch (columnIndex) {
            case 4:
                return TipoEstado.class;
            default:
                return String.class;
        }
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        Usuarios usuario = (Usuarios) dataList.get(rowIndex).getObject();
        switch (columnIndex) {
            case 0:
                return usuario.getNombre();
            case 1:
                return usuario.getUsuario();
            case 2:
                return usuario.getClave();
            case 3:
                // A user with no group shows an empty cell instead of failing.
                return (usuario.getGrupo() != null) ? usuario.getGrupo().getDescripcion() : null;
            case 4:
                return usuario.getEstado();
            default:
                return null;
        }
    }

    @Override
    public void setValueAt(Object newValue, int rowIndex, int columnIndex) {
        Usuarios usuario = (Usuarios) dataList.get(rowIndex).getObject();
        switch (columnIndex) {
            case 0:
                usuario.setNombre(newValue.toString());
                setUpdate(rowIndex);
                fireTableCellUpdated(rowIndex, columnIndex);
                break;
            case 1:
                usuario.setUsuario(newValue.toString());
                setUpdate(rowIndex);
                fireTableCellUpdated(rowIndex, columnIndex);
                break;
            case 2:
                // The stored value is the result of GenCod.Code, not the typed text, and
                // getValueAt returns that stored value, which is kept when confirmed unchanged.
                if (!newValue.toString().equals(usuario.getClave()))
                    usuario.setClave(GenCod.Code(newValue.toString(), false));
                setUpdate(rowIndex);
                fireTableCellUpdated(rowIndex, columnIndex);
                break;
            case 3:
                usuario.setGrupo((GrupoUsuarios) newValue);
                setUpdate(rowIndex);
                fireTableCellUpdated(rowIndex, columnIndex);
                break;
            case 4:
                usuario.setEstado((TipoEstado) newValue);
                setUpdate(rowIndex);
                fireTableCellUpdated(rowIndex, columnIndex);
                break;
            default:
                break;
        }
    }   
}
