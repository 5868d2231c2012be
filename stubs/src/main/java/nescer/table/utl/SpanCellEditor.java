/*
 * Stand-in for the nescer framework (not served by any registry), written from this project's
 * calls alone.
 */
package nescer.table.utl;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractCellEditor;
import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

/**
 * The editor of a SpanModel's table: each cell may have its own editor, the others edit as text.
 */
public class SpanCellEditor extends AbstractCellEditor implements TableCellEditor {

    private final Map<String, TableCellEditor> editores = new HashMap<>();
    private final TableCellEditor texto = new DefaultCellEditor(new JTextField());
    private TableCellEditor actual = texto;

    public void setEditor(int row, int column, TableCellEditor editor) {
        editores.put(row + "," + column, editor);
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        actual = editores.getOrDefault(row + "," + column, texto);
        return actual.getTableCellEditorComponent(table, value, isSelected, row, column);
    }

    @Override
    public Object getCellEditorValue() {
        return actual.getCellEditorValue();
    }

    @Override
    public boolean stopCellEditing() {
        return actual.stopCellEditing() && super.stopCellEditing();
    }

    @Override
    public void cancelCellEditing() {
        actual.cancelCellEditing();
        super.cancelCellEditing();
    }
}
