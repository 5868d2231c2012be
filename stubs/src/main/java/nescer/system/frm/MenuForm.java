/*
 * Stand-in for the nescer framework (not served by any registry), written from this project's
 * calls alone.
 */
package nescer.system.frm;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;

/**
 * A dialog that offers a list of options as buttons. getOpcion gives the value of the chosen one
 * (0 when the dialog was cancelled or closed without a choice) and getTexto its text.
 */
public class MenuForm extends JDialog {

    private int opcion;
    private String texto;

    public MenuForm(Frame parent, boolean modal) {
        super(parent, modal);
        setTitle("Seleccione");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }

    /**
     * One button per entry, in the map's order: the key is shown, the value is returned.
     */
    public void setOpciones(Map<String, Integer> opciones, int ancho) {
        getContentPane().removeAll();
        getContentPane().setLayout(new GridLayout(0, 1, 4, 4));
        opcion = 0;
        texto = null;
        for (Map.Entry<String, Integer> entry : opciones.entrySet()) {
            JButton boton = new JButton(entry.getKey());
            boton.addActionListener(e -> {
                opcion = entry.getValue();
                texto = entry.getKey();
                setVisible(false);
            });
            getContentPane().add(boton);
        }
        JButton cancelar = new JButton("Cancelar");
        cancelar.addActionListener(e -> setVisible(false));
        getContentPane().add(cancelar);
        JComponent contenido = (JComponent) getContentPane();
        contenido.setPreferredSize(new Dimension(ancho, contenido.getPreferredSize().height));
        pack();
        setLocationRelativeTo(getOwner());
    }

    public int getOpcion() {
        return opcion;
    }

    public String getTexto() {
        return texto;
    }
}
