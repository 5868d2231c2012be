/*
 * Stand-in for the nescer framework (not served by any registry), written from this project's
 * calls alone.
 */
package nescer.table.spn;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.table.AbstractTableModel;

import nescer.table.mod.Campos;
import nescer.table.utl.SpanCellEditor;
import nescer.table.utl.SpanCellRenderer;

/**
 * A form laid out as a table: label cells hold fixed texts, data cells name the datum they show
 * (by default a field of the object the model holds), a cell may span several columns and some
 * data cells are display only. clearData starts a new object of the model's class.
 */
public class SpanModel extends AbstractTableModel {

    protected SpanCellEditor cellEditor;
    protected SpanCellRenderer cellRenderer;
    private final String[] columnNames;
    private final Class objectClass;
    private Object object;
    private boolean readOnly;
    private final Map<String, String> labelMap = new HashMap<>();
    private final Map<String, String> dataMap = new HashMap<>();
    private final Map<String, Integer> spanMap = new HashMap<>();
    private final Set<String> noEditableList = new HashSet<>();

    public SpanModel(String[] columnNames, Class objectClass) {
        this.columnNames = columnNames;
        this.objectClass = objectClass;
        setCellRenderer();
    }

    private static String celda(int row, int column) {
        return row + "," + column;
    }

    public void addToLabelMap(int row, int column, String label) {
        labelMap.put(celda(row, column), label);
    }

    public void addToDataMap(int row, int column, String dato) {
        dataMap.put(celda(row, column), dato);
    }

    /**
     * The cell covers span columns, itself included.
     */
    public void addToSpanMap(int row, int column, int span) {
        spanMap.put(celda(row, column), span);
    }

    public void addToNoEditableList(int row, int column) {
        noEditableList.add(celda(row, column));
    }

    public boolean isLabelCell(int row, int column) {
        return labelMap.containsKey(celda(row, column));
    }

    public String getLabelMap(int row, int column) {
        return labelMap.get(celda(row, column));
    }

    public String getDataMap(int row, int column) {
        return dataMap.get(celda(row, column));
    }

    /**
     * Columns the cell covers: 1 for a plain cell, 0 for a cell covered by a span on its left.
     */
    public int getSpan(int row, int column) {
        for (int c = column - 1; c >= 0; c--) {
            Integer span = spanMap.get(celda(row, c));
            if (span != null && c + span > column) {
                return 0;
            }
        }
        return spanMap.getOrDefault(celda(row, column), 1);
    }

    public void setCellRenderer() {
        cellRenderer = new SpanCellRenderer();
    }

    public Object getObject() {
        return object;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public String getModelName() {
        return objectClass.getSimpleName();
    }

    /**
     * Starts a new, empty object of the model's class.
     */
    public void clearData() {
        try {
            object = objectClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
        fireTableDataChanged();
    }

    @Override
    public int getRowCount() {
        int rows = 0;
        for (String key : labelMap.keySet()) {
            rows = Math.max(rows, Integer.parseInt(key.split(",")[0]) + 1);
        }
        for (String key : dataMap.keySet()) {
            rows = Math.max(rows, Integer.parseInt(key.split(",")[0]) + 1);
        }
        return rows;
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public String getColumnName(int column) {
        return columnNames[column];
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return !readOnly && getDataMap(row, column) != null && !noEditableList.contains(celda(row, column))
                && getSpan(row, column) > 0;
    }

    @Override
    public Object getValueAt(int row, int column) {
        if (isLabelCell(row, column)) {
            return getLabelMap(row, column);
        }
        String dato = getDataMap(row, column);
        return (dato == null || object == null) ? null : Campos.get(object, dato);
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        String dato = getDataMap(row, column);
        if (dato != null && object != null) {
            Campos.set(object, dato, value);
            fireTableCellUpdated(row, column);
        }
    }
}
