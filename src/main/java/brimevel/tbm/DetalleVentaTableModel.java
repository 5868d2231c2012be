/*
 * A Swing table model over a list of sale lines, shown as quantity, code, description and price.
 * Each cell is resolved by matching the lower-cased column header, so a subclass can reorder or
 * drop headers in columnNames without touching getValueAt. The same header text also picks the
 * column class through tipodouble. clearData swaps in a new empty list, and addRow appends and
 * fires an insert event for the single new row.
 */
package brimevel.tbm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import brimevel.alm.ent.DetalleOperacion;

/////////////////////////////////////////////////////////////////////////////////////////
/**
 * Product lines of a sale (DetalleOperacion): quantity, code, description and price. Values are
 * chosen by the lower-cased header, so subclasses test the same names.
 */
public class DetalleVentaTableModel extends AbstractTableModel {

    protected String[] columnNames;
    /**
     * Lower-cased headers reported as Double columns; an entry must match a lower-cased
     * columnNames entry exactly, accent included, or that column falls back to String.
     */
    protected String[] tipodouble;
    protected List<DetalleOperacion> detalleList;
    protected boolean readOnly;
/////////////////////////////////////////////////////////////////////////////////////////

    public DetalleVentaTableModel() {
        columnNames = new String[]{"Cantidad", "Código", "Descripción", "Precio"};
        tipodouble = new String[]{"cantidad", "precio"};
        // Building the list here means getRowCount and getValueAt never meet a null list, even
        // before the first addRow.
        clearData();
    }
//////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public String getColumnName(int column) {
        return columnNames[column];
    }
//////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public Class getColumnClass(int column) {
        // Example: header "Precio" lower-cases to "precio", which is in tipodouble, so the column
        // is Double; "Código" is not, so it is String.
        if (Arrays.asList(tipodouble).contains(getColumnName(column).toLowerCase())) {
            return Double.class;
        }
        return String.class;
    }
//////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public Object getValueAt(int row, int column) {
        DetalleOperacion detalle = detalleList.get(row);
        // A header with no matching case falls through to null, so a renamed column shows empty
        // cells rather than failing.
        switch (getColumnName(column).toLowerCase()) {
            case "cantidad":
                return detalle.getCantidad();
            case "código":
                // A line with no product yields null here instead of throwing, and the description
                // case below does the same.
                return detalle.getProducto() != null ? detalle.getProducto().getCodigo() : null;
            case "descripción":
                return detalle.getProducto() != null ? detalle.getProducto().getDescripcion() : null;
            case "precio":
                return detalle.getPrecio();
        }
        return null;
    }
//////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public int getRowCount() {
        return detalleList.size();
    }
//////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }
//////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Starts an empty, editable list.
     */
    public void clearData() {
        readOnly = false;
        // A new list is assigned rather than cleared, so a list obtained earlier through
        // getDetalleList keeps its old rows.
        detalleList = new ArrayList<>();
        fireTableDataChanged();
    }
//////////////////////////////////////////////////////////////////////////////////////////

    public void addRow(DetalleOperacion detalle) {
        // The size before the add is the index the new line takes; with 3 lines it lands at row 3,
        // and exactly that row is reported.
        int row = detalleList.size();
        detalleList.add(detalle);
        fireTableRowsInserted(row, row);
    }
//////////////////////////////////////////////////////////////////////////////////////////

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }
//////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Live list; changes through it fire no table events.
     */
    public List<DetalleOperacion> getDetalleList() {
        return detalleList;
    }
}
