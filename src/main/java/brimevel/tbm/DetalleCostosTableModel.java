/*
 * Adapts a list of Productos to a four-column Swing table of code, description, current cost and
 * new cost, where no cell can be edited. The constructor fills the fixed column names and then
 * calls clearData so the table starts empty. addRow appends one product at a time and reports only
 * that inserted row to listeners, while clearData swaps in a fresh list and refreshes the whole
 * table. getValueAt reads straight from each product's getters, so the table shows whatever the
 * objects hold when it renders.
 */
package brimevel.tbm;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import brimevel.prd.ent.Productos;

/////////////////////////////////////////////////////////////////////////////////////////

public class DetalleCostosTableModel extends AbstractTableModel {

    /**
     * Holds four entries, and getColumnCount returns its length, so a new column needs a slot here
     * and matching cases in getValueAt and getColumnClass.
     */
    protected String[] columnNames = new String[4];
    protected List<Productos> dataList;
    protected boolean readOnly;

    /////////////////////////////////////////////////////////////////////////////////////////

    public DetalleCostosTableModel() {
        columnNames[0] = "Código";
        columnNames[1] = "Descripción";
        columnNames[2] = "Costo Actual";
        columnNames[3] = "Nuevo Costo";
        clearData();
    }
//////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public String getColumnName(int column) {
        // A negative index gives an empty header, while an index of 4 or more still reaches the
        // array and throws ArrayIndexOutOfBoundsException.
        if (column >= 0) {
            return columnNames[column];
        } else {
            return "";
        }
    }
//////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public boolean isCellEditable(int row, int column) {
        return (false);
    }
    //////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public Class getColumnClass(int column) {
        switch (column) {
            // Declaring the two cost columns as Double lets JTable's default renderer format and
            // right-align them as numbers, while columns 0 and 1 fall through to String.
            case 2 :
            case 3 :
                return Double.class;
            default :
                return String.class;
        }//switch
    }
//////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public Object getValueAt(int row, int column) {
        Productos producto = dataList.get(row);
        switch (column) {
            case 0:
                return producto.getCodigo();
            case 1:
                return producto.getDescripcion();
            case 2:
                return producto.getCosto();
            case 3:
                return producto.getCostoTemp();
        }
        // Reached only for a column index outside 0 to 3.
        return (null);
    }

//////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void setValueAt(Object value, int row, int column) {
    }
//////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public int getRowCount() {
        return (dataList.size());
    }
//////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public int getColumnCount() {
        return (columnNames.length);
    }

//////////////////////////////////////////////////////////////////////////////////////////

    public List<Productos> getDataList() {
        return (dataList);
    }
//////////////////////////////////////////////////////////////////////////////////////////

    public Productos getRow(int row) {
        return (dataList.get(row));
    }
//////////////////////////////////////////////////////////////////////////////////////////

    public void clearData() {

        readOnly = false;
        // A new list rather than clear(), so a list handed out earlier by getDataList keeps its
        // old rows and is no longer the one the table reads.
        dataList = new ArrayList<>();
        fireTableDataChanged();

    }

//////////////////////////////////////////////////////////////////////////////////////////

    public void addRow(Productos producto) {

        // The size before adding is the new row's index: with 3 rows the product lands at index 3,
        // and only row 3 is reported as inserted.
        int row=dataList.size();
        dataList.add(producto);
        fireTableRowsInserted(row, row);

    }
/////////////////////////////////////////////////////////////////////////////////////////

    public boolean isReadOnly() {
        return (readOnly);
    }
////////////////////////////////////////////////////////////////////////////////////////

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

////////////////////////////////////////////////////////////////////////////////////////

    public Class getModelClass() {
        return (Productos.class);
    }

}
