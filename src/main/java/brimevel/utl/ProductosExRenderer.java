package brimevel.utl;

import java.awt.Color;
import java.awt.Component;
import java.math.BigDecimal;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import brimevel.tbm.SearchProductosTableModel;

/**
 * Pinta en rojo las filas sin existencia y alinea a la derecha los valores numericos.
 */
public class ProductosExRenderer extends DefaultTableCellRenderer {
    
    JLabel renderedLabel;
    SearchProductosTableModel model;
    
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

        // The table must use a SearchProductosTableModel or this cast fails.
        this.model = (SearchProductosTableModel) table.getModel();
        
        // The view row is converted to the model row because the table may be sorted or filtered.
        Double existencia = model.getExistencia(table.convertRowIndexToModel(row));
        
        // Numeric values to the right, everything else to the left
        if (value instanceof java.math.BigDecimal || value instanceof java.lang.Double) {
            this.setHorizontalAlignment(SwingConstants.RIGHT);
        } else {
            this.setHorizontalAlignment(SwingConstants.LEFT);
        }

        //Paint red color
        if (existencia != null && existencia <= 0) {
            this.setForeground(Color.RED);
        } else {
            this.setForeground(Color.BLACK);
        }
        
        return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    }
}
