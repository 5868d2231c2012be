/*
 * Backs a two-row, eight-column span table for the observation, sale amount, total, state and
 * balance fields, each held in its own field rather than in a bound entity. The constructor lays
 * out the label, data and span cells, then clearData sets every value back to null. getValueAt and
 * setValueAt turn a cell into a data key through the data map and switch on that key. setValueAt
 * stores only observations and total, and storing total also overwrites saldo.
 */
package brimevel.spm;

import nescer.table.spn.SpanModel;
import nescer.table.utl.SpanCellEditor;

import brimevel.stm.ent.DatosVarios;

public class DatosDevolucionesSpanModel extends SpanModel {
    int rows;
    private Double total;
    private Double saldo;
    private Double montov;
    private String estado;
    private String observaciones;
    /**
     * Controls whether the total cell at (0,7) can be edited; clearData sets it back to false, so
     * it has to be enabled again after every reset.
     */
    private boolean totalEditable;
    
    public DatosDevolucionesSpanModel() {
        super(new String[] {"Col1", "Col2", "Col3", "Col4", "Col5", "Col6", "Col7", "Col8"}, DatosVarios.class);        
        addToLabelMap(0, 0, " Observaciones:");
        addToDataMap(0, 1, "observaciones");
        // Observations span columns 1 through 3, so the next label starts at column 4.
        addToSpanMap(0, 1, 3);
        addToLabelMap(0, 4, " Monto Venta:");
        addToDataMap(0, 5, "montov");
        addToLabelMap(0, 6, " TOTAL:");
        addToDataMap(0, 7, "total");
        
        addToLabelMap(1, 0, " Estado:");
        addToDataMap(1, 1, "estado");
        addToLabelMap(1, 2, "");
        // An empty label spanning columns 2 to 5 fills the gap between the state value and the
        // SALDO label.
        addToSpanMap(1, 2, 4);
        addToLabelMap(1, 6, " SALDO:");
        addToDataMap(1, 7, "saldo");
        
        
        cellEditor = new SpanCellEditor();
        rows = 2;
        // Runs last, once the maps exist, so the model starts with every value null and
        // totalEditable false.
        clearData();
    }
    
    @Override
    public boolean isCellEditable(int row, int column) {
        // Row 1 (state and balance) is never editable, and column 7 (the total) is editable only
        // while totalEditable is set; every other cell follows the superclass rules.
        if(isReadOnly()) return false;
        if(row == 1)
            return false;
        if(column == 7 && totalEditable == false) return false;
        return super.isCellEditable(row, column);
    }
    
    @Override
    public int getRowCount() {
        return rows;
    }
    
    @Override
    public Object getValueAt(int row, int column) {
        // Label cells return their text, data cells return the field for their key, and cells with
        // neither return null.
        if(isLabelCell(row, column))
            return getLabelMap(row, column);
        String dato = getDataMap(row, column);
        if(dato == null) return null;
        switch(dato) {
            case "estado":
                return estado;


            case "saldo":
                return saldo;

            case "montov":
                return montov;

            case "observaciones":
                return observaciones;

            case "total":
                return total;
        }
        return null;
    }
    
    @Override
    public void setValueAt(Object value, int row, int column) {
        String dato = getDataMap(row, column);
        if(dato != null) {
            switch(dato) {
                // value must not be null, because its text is taken with toString.
                case "observaciones":
                    observaciones = value.toString();
                    fireTableCellUpdated(row, column);
                    break;
                case "total":
                    // The text must parse as a double, e.g. "150.5" gives 150.5; any other text
                    // throws NumberFormatException. The new total is copied into saldo and the
                    // balance cell (1,7) is refreshed, so a balance set earlier through setSaldo
                    // is replaced.
                    total = Double.valueOf(value.toString());
                    saldo = this.total;
                    fireTableCellUpdated(1, 7);
                    fireTableCellUpdated(row, column);
                    break;
            }
            // Keys other than observaciones and total, such as montov and estado, store nothing
            // here, but an update event still fires for the cell.
            fireTableCellUpdated(row, column);
        }
    }
    
    @Override
    public void clearData() {
        super.clearData();
        // Reset together with the values, so a cleared model starts with the total cell locked.
        totalEditable = false;
        total = null;
        saldo = null;
        montov = null;
        estado = null;
        observaciones = null;
    }

    @Override
    public String getModelName() {
        return "DatosVariosODn";
    }

    public String getObservaciones() {
        return observaciones;
    }

    /**
     * Each programmatic setter fires an update only for the cell its key is mapped to, e.g. (0,1)
     * for observations.
     */
    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
        fireTableCellUpdated(0, 1);
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String value) {
        estado = value;
        fireTableCellUpdated(1, 1);
    }   

    public Double getSaldo() {
        return saldo;
    }

    public void setSaldo(Double value) {
        saldo = value;
        fireTableCellUpdated(1, 7);
    }

    public Double getMontoVenta() {
        return montov;
    }

    public void setMontoVenta(Double value) {
        montov = value;
        fireTableCellUpdated(0, 5);
    }
    
    public Double getTotal() {
        return total;
    }

    /**
     * Unlike editing the total cell, this leaves saldo unchanged.
     */
    public void setTotal(Double value) {
        total = value;
        fireTableCellUpdated(0, 7);        
    }
    
    public boolean isTotalEditable() {
        return totalEditable;
    }
    
    /**
     * Fires no table event; it only changes what isCellEditable reports for column 7.
     */
    public void setTotalEditable(boolean value) {
        totalEditable = value;
    }
}
