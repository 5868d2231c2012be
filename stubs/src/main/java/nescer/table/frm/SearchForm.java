/*
 * Stand-in for the nescer framework (not served by any registry), written from this project's
 * calls alone.
 */
package nescer.table.frm;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * A modal dialog that shows a table model, so the user can check or edit its rows; Aceptar
 * closes it and the caller reads the choice from the model.
 */
public class SearchForm extends JDialog {

    private final JTable table;

    public SearchForm(TableModel model) {
        super((java.awt.Frame) null, true);
        setTitle("Seleccione");
        table = new JTable(model);
        getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
        JButton aceptar = new JButton("Aceptar");
        aceptar.addActionListener(e -> {
            if (table.isEditing()) {
                table.getCellEditor().stopCellEditing();
            }
            setVisible(false);
        });
        getContentPane().add(aceptar, BorderLayout.SOUTH);
        pack();
    }
}
