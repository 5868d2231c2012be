/*
 * Stand-in for the nescer framework (not served by any registry), written from this project's
 * calls alone.
 */
package nescer.table.frm;

import javax.swing.JInternalFrame;

/**
 * A form of the main window's desktop. The toolbar of the main window calls these on the selected
 * form; evento receives the other toolbar keys (F5, IMPRIMIR, CONFIGURAR, cargar, ...).
 */
public abstract class InternalForm extends JInternalFrame {

    public abstract void nuevo();

    public abstract void guardar();

    public abstract void eliminar();

    public abstract void cancelar();

    public abstract void evento(String key);
}
