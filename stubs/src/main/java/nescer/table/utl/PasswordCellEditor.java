/*
 * Stand-in for the nescer framework (not served by any registry), written from this project's
 * calls alone.
 */
package nescer.table.utl;

import javax.swing.DefaultCellEditor;
import javax.swing.JPasswordField;

/**
 * Edits a cell in a password field, so the typed text is not shown.
 */
public class PasswordCellEditor extends DefaultCellEditor {

    public PasswordCellEditor() {
        super(new JPasswordField());
    }

    @Override
    public Object getCellEditorValue() {
        return new String(((JPasswordField) getComponent()).getPassword());
    }
}
