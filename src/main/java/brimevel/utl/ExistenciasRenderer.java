package brimevel.utl;

import java.awt.Color;
import java.awt.Component;
import java.math.BigDecimal;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import brimevel.alm.ent.Inventario;
import brimevel.tbm.ExistenciasTableModel;

/**
 * Pinta en rojo las filas sin existencia y alinea a la derecha los valores numericos.
 */
public class ExistenciasRenderer extends DefaultTableCellRenderer {
    
    JLabel renderedLabel;
    ExistenciasTableModel model;
    
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

        // The table must use an ExistenciasTableModel or this cast fails.
        this.model = (ExistenciasTableModel) table.getModel();
        // The view row is converted to the model row because the table may be sorted or filtered.
        Inventario inventario = (Inventario) model.getRow(table.convertRowIndexToModel(row));
              
        // Numeric values to the right, everything else to the left
        if (value instanceof java.math.BigDecimal || value instanceof java.lang.Double) {
            this.setHorizontalAlignment(SwingConstants.RIGHT);
        } else {
            this.setHorizontalAlignment(SwingConstants.LEFT);
        }

        //Paint red color
        if (inventario != null && inventario.getCantidad() <= 0) {
            this.setForeground(Color.RED);
        } else {
            this.setForeground(Color.BLACK);
        }
        
        return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    }
}
