package brimevel.frm;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;

/**
 * A dialog to choose one of a list of objects; getObject gives the chosen one, or null when the
 * dialog was closed without choosing.
 */
public class ComboForm extends JDialog {

    private final JComboBox<Object> combo = new JComboBox<>();
    private Object object;

    public ComboForm(Frame parent, boolean modal, String titulo) {
        super(parent, titulo, modal);
        JButton aceptar = new JButton("Aceptar");
        aceptar.addActionListener(e -> {
            object = combo.getSelectedItem();
            setVisible(false);
        });
        getContentPane().add(combo, BorderLayout.CENTER);
        getContentPane().add(aceptar, BorderLayout.SOUTH);
    }

    public void setData(Object[] data) {
        combo.removeAllItems();
        for (Object dato : data) {
            combo.addItem(dato);
        }
        pack();
    }

    public Object getObject() {
        return object;
    }
}
