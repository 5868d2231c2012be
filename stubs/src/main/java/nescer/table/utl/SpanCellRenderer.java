/*
 * Stand-in for the nescer framework (not served by any registry), written from this project's
 * calls alone.
 */
package nescer.table.utl;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * The renderer of a SpanModel's table: each cell may have its own renderer; the others are drawn
 * as text in the given font size, label cells (text ending in ':') in bold on the label color.
 */
public class SpanCellRenderer extends DefaultTableCellRenderer {

    private final Map<String, TableCellRenderer> renderers = new HashMap<>();
    private final int fontSize;
    private final Color labelColor;

    public SpanCellRenderer() {
        this(12, null);
    }

    public SpanCellRenderer(int fontSize, Color labelColor) {
        this.fontSize = fontSize;
        this.labelColor = labelColor == null ? new Color(225, 230, 240) : labelColor;
    }

    public void setRenderer(int row, int column, TableCellRenderer renderer) {
        renderers.put(row + "," + column, renderer);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        TableCellRenderer renderer = renderers.get(row + "," + column);
        if (renderer != null) {
            return renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        }
        Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        boolean label = value instanceof String && ((String) value).endsWith(":");
        c.setFont(new Font(Font.SANS_SERIF, label ? Font.BOLD : Font.PLAIN, fontSize));
        if (!isSelected) {
            c.setBackground(label ? labelColor : Color.WHITE);
        }
        return c;
    }
}
