/*
 * Stand-in for the nescer framework (not served by any registry), written from this project's
 * calls alone. The class name is spelled as the project's code spells it.
 */
package nescer.table.utl;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Draws a password cell as one '*' per character.
 */
public class PassworCelldRenderer extends DefaultTableCellRenderer {

    @Override
    protected void setValue(Object value) {
        setText(value == null ? "" : "*".repeat(value.toString().length()));
    }
}
