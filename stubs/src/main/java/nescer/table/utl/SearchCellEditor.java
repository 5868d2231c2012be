/*
 * Stand-in for the nescer framework (not served by any registry), written from this project's
 * calls alone.
 */
package nescer.table.utl;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractCellEditor;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.RowFilter;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import nescer.table.mod.DynamicTableModel;
import nescer.table.mod.ListTableModel;

/**
 * Edits a cell by searching a loaded model: the text typed in the cell filters the model's rows
 * on the given column (anywhere in the text when asterisco is on, else from its start) in a
 * dialog, and the object of the row double-clicked there becomes the cell's value.
 */
public class SearchCellEditor extends AbstractCellEditor implements TableCellEditor {

    private final TableModel model;
    private final int column;
    private final boolean asterisco;
    private final JTextField campo = new JTextField();
    private boolean center;
    private int ancho = 400;
    private int alto = 200;
    private Object valor;

    public SearchCellEditor(TableModel model, int column) {
        this(model, column, false);
    }

    public SearchCellEditor(TableModel model, int column, boolean asterisco) {
        this.model = model;
        this.column = column;
        this.asterisco = asterisco;
        campo.addActionListener(e -> buscar());
    }

    public void setCenter(boolean center) {
        this.center = center;
    }

    public void setSize(int ancho, int alto) {
        this.ancho = ancho;
        this.alto = alto;
    }

    private Object getObject(int row) {
        if (model instanceof DynamicTableModel) {
            return ((DynamicTableModel) model).getRow(row);
        }
        return ((ListTableModel) model).getRow(row);
    }

    private void buscar() {
        String texto = campo.getText().trim().toLowerCase();
        JDialog dialogo = new JDialog((java.awt.Frame) null, true);
        JTable tabla = new JTable(model);
        TableRowSorter<TableModel> sorter = new TableRowSorter<>(model);
        sorter.setRowFilter(new RowFilter<TableModel, Integer>() {
            @Override
            public boolean include(Entry<? extends TableModel, ? extends Integer> entry) {
                String valor = String.valueOf(entry.getValue(column)).toLowerCase();
                return asterisco ? valor.contains(texto) : valor.startsWith(texto);
            }
        });
        tabla.setRowSorter(sorter);
        tabla.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2 && tabla.getSelectedRow() >= 0) {
                    valor = getObject(tabla.convertRowIndexToModel(tabla.getSelectedRow()));
                    dialogo.setVisible(false);
                }
            }
        });
        dialogo.getContentPane().add(new JScrollPane(tabla), BorderLayout.CENTER);
        dialogo.setSize(ancho, alto);
        dialogo.setLocationRelativeTo(center ? null : campo);
        dialogo.setVisible(true);
        dialogo.dispose();
        stopCellEditing();
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        valor = value;
        campo.setText(value == null ? "" : value.toString());
        return campo;
    }

    @Override
    public Object getCellEditorValue() {
        return valor;
    }
}
