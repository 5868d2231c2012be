/*
 * Backs a four-row, two-column change-password form for one Usuarios entity, with labels in column
 * 0 and editable values in column 1. The base model maps each data cell to a key, and getValueAt
 * and setValueAt switch on that key. The username is read from and written to the entity, while
 * the three password entries live in fields of this model. Save checks those fields, stores the
 * new password on the entity through the JPA controller, then blanks them.
 */
package brimevel.spm;

import javax.swing.JOptionPane;

import nescer.system.utl.GenCod;
import nescer.table.spn.SpanModel;
import nescer.table.utl.PassworCelldRenderer;
import nescer.table.utl.PasswordCellEditor;
import nescer.table.utl.SpanCellEditor;
import nescer.table.utl.SpanCellRenderer;

import brimevel.com.DBM;
import brimevel.stm.ent.Usuarios;

public class UsuarioSpanModel extends SpanModel {
    /**
     * Entity being edited; only its username and stored password are read or changed here.
     */
    private final Usuarios usuario;
    private String claveactual;
    private String confirclave;
    private String nuevaclave;
    
    public UsuarioSpanModel(Usuarios usuario){
        super(new String[]{"Col1","Col2"},Usuarios.class);
        // Each row pairs a label at column 0 with a data key at column 1, and the key strings must
        // match the case labels in getValueAt and setValueAt.
        this.addToLabelMap(0, 0, " Usuario:");
        this.addToDataMap(0, 1, "usuario");
        this.addToLabelMap(1, 0, " Clave Actual:");
        this.addToDataMap(1, 1, "claveactual");
        this.addToLabelMap(2, 0, " Nueva Clave:");
        this.addToDataMap(2, 1, "nuevaclave");
        this.addToLabelMap(3, 0, " Confirmar Clave:");
        this.addToDataMap(3, 1, "confirclave");
        this.usuario = usuario;
        setCellEditor();
        setCellRenderer();
        // Sets the three password fields to empty strings, so Save can call trim on them without a
        // null check even before any cell is edited.
        this.clearData();
    }   
    @Override
    public int getRowCount() {
        // Fixed at four to match the four label/data rows registered in the constructor.
        return 4;
    }

    @Override
    public Object getValueAt(int row, int column) {
        if(isLabelCell(row, column))
            return getLabelMap(row, column);
        else{
            // Keys not handled by the switch below are passed to the base model.
            String dato = getDataMap(row, column);
            if(dato == null)
                return null;
            switch(dato){
                    case "usuario":
                        return usuario.getUsuario();
                    case "claveactual":
                        return claveactual;
                    case "nuevaclave":
                        return nuevaclave;
                    case "confirclave":
                        return confirclave; 
                    default:
                        return super.getValueAt(row, column);
            }
        }
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        String dato = getDataMap(row, column);
        if(dato != null){
            switch(dato){
                    case "usuario":
                        // A null value throws here, since toString is called on it without a
                        // check; the same holds for the three password cases.
                        usuario.setUsuario(value.toString());
                        fireTableRowsUpdated(row, row);
                        break;
                    case "claveactual":
                        claveactual = value.toString();
                        fireTableRowsUpdated(row, row);
                        break;
                    case "nuevaclave":
                        nuevaclave = value.toString();
                        fireTableRowsUpdated(row, row);
                        break;
                    case "confirclave":
                        confirclave = value.toString();
                        fireTableRowsUpdated(row, row);
                        break;
                    default:
                        super.setValueAt(value, row, column);
            }
            // Fires a cell event for every mapped cell, including those already reported by the
            // row event above.
            fireTableCellUpdated(row, column);
        }
    }
    
    @Override
    public void clearData() {
        super.clearData();
        claveactual = "";
        confirclave = "";
        // Runs after super.clearData so these fields end up as empty strings whatever the base
        // class resets.
        nuevaclave = "";
    }
    
    public void setCellEditor() {
        cellEditor = new SpanCellEditor();
        // Rows 1 to 3 of column 1 hold the password entries, so they get password editors, while
        // row 0, the username, keeps the default.
        cellEditor.setEditor(1, 1, new PasswordCellEditor());
        cellEditor.setEditor(2, 1, new PasswordCellEditor());
        cellEditor.setEditor(3, 1, new PasswordCellEditor());
    }
    
     @Override
    public void setCellRenderer() {
        cellRenderer = new SpanCellRenderer();
        cellRenderer.setRenderer(1, 1, new PassworCelldRenderer());
        cellRenderer.setRenderer(2, 1, new PassworCelldRenderer());
        cellRenderer.setRenderer(3, 1, new PassworCelldRenderer());
    }
    
    /**
     * Checks run in order: all three fields filled after trimming, then the current entry equal to
     * GenCod.Deco of the stored password, then the new and confirmation entries equal. The first
     * failed check shows its error dialog and leaves the fields as typed. The comparisons are
     * exact, so " abc" does not match "abc".
     */
    public void Save(){
        if(!claveactual.trim().isEmpty() && !nuevaclave.trim().isEmpty() && !confirclave.trim().isEmpty()){
            if(claveactual.equals(GenCod.Deco(usuario.getClave(),false))){
                if(nuevaclave.equals(confirclave)){
                    usuario.setClave(GenCod.Code(nuevaclave,false));
                    // The entity is saved only after its password is replaced with the GenCod.Code
                    // form of the new entry, and the fields are cleared only once edit returns
                    // without throwing.
                    DBM.getDataBaseManager().getJpaController(Usuarios.class).edit(usuario);
                    clearData();
                }else{
                    JOptionPane.showMessageDialog(null, "Nueva clave y confirmar clave son diferentes.", "Editar Usuario",JOptionPane.ERROR_MESSAGE);
                }
            }else{
                JOptionPane.showMessageDialog(null, "Clave de usuario actual no válida", "Editar Usuario",JOptionPane.ERROR_MESSAGE);
            }            
        }else{
            JOptionPane.showMessageDialog(null, "Debe llenar los campos requeridos.", "Editar Usuario",JOptionPane.ERROR_MESSAGE);
        }
    }
    
    
}
