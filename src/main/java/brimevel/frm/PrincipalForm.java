/*
 * Builds the main frame: a menu bar generated from MenuList entries, a toolbar of action buttons,
 * and a desktop that hosts InternalForm windows. Menu items route through abrir, which opens a
 * form, starts a synchronization choice or exits. Toolbar buttons route through accion, which
 * forwards to whichever internal frame is selected. Closing the window and the exit entry both go
 * through salir, which removes the session before the JVM stops.
 */
package brimevel.frm;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JToolBar;

import nescer.system.bns.MenuData;
import nescer.system.frm.MenuForm;
import nescer.table.frm.InternalForm;

import brimevel.SBSesion;
import brimevel.bns.MenuList;
import brimevel.utl.WebServiceSB;

/**
 * The main window: the forms open on its desktop, the menu comes from MenuList and the toolbar
 * acts on the selected form.
 */
public class PrincipalForm extends JFrame {

    /**
     * All internal forms are added here; accion acts only on its selected frame.
     */
    private final JDesktopPane desktop = new JDesktopPane();

    public PrincipalForm() {
        setTitle("Sistema");
        // The default close is turned off so the window listener's salir runs and the session is
        // removed before exiting.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                salir();
            }
        });
        setJMenuBar(crearMenu());
        getContentPane().add(crearToolBar(), BorderLayout.NORTH);
        getContentPane().add(desktop, BorderLayout.CENTER);
        setSize(1024, 700);
        setLocationRelativeTo(null);
    }

    /**
     * A menu for each group; "sep" is a separator and the "mnu" entries are headings.
     */
    private JMenuBar crearMenu() {
        // Maps each group name to its menu so entries of one group land in the same menu even when
        // they are not adjacent; a menu joins the bar the first time its group appears.
        Map<String, JMenu> menus = new LinkedHashMap<>();
        JMenuBar barra = new JMenuBar();
        for (MenuData data : new MenuList().getDataList()) {
            JMenu menu = menus.get(data.getGrupo());
            if (menu == null) {
                menu = new JMenu(data.getGrupo());
                menus.put(data.getGrupo(), menu);
                barra.add(menu);
            }
            // The exact "sep" check comes before the "mnu" prefix check; any other id becomes a
            // clickable item.
            if (data.getId().equals("sep")) {
                menu.addSeparator();
            } else if (data.getId().startsWith("mnu")) {
                JMenuItem titulo = new JMenuItem(data.getTexto());
                titulo.setFont(titulo.getFont().deriveFont(Font.BOLD));
                // Headings are disabled so clicking them does nothing.
                titulo.setEnabled(false);
                menu.add(titulo);
            } else {
                JMenuItem item = new JMenuItem(data.getTexto());
                item.setName(data.getId());
                // Each item passes its own id to abrir; ids abrir does not list are ignored.
                item.addActionListener(e -> abrir(data.getId()));
                menu.add(item);
            }
        }
        return barra;
    }

    private JToolBar crearToolBar() {
        JToolBar toolbar = new JToolBar();
        agregarBoton(toolbar, "Nuevo", "nuevo");
        agregarBoton(toolbar, "Guardar", "guardar");
        agregarBoton(toolbar, "Eliminar", "eliminar");
        agregarBoton(toolbar, "Cancelar", "cancelar");
        // "F5", "IMPRIMIR", "CONFIGURAR" and "cargar" have no case in accion, so they reach the
        // form through evento with these exact strings.
        agregarBoton(toolbar, "Actualizar", "F5");
        agregarBoton(toolbar, "Imprimir", "IMPRIMIR");
        agregarBoton(toolbar, "Configurar", "CONFIGURAR");
        agregarBoton(toolbar, "Cargar", "cargar");
        return toolbar;
    }

    private void agregarBoton(JToolBar toolbar, String texto, String accion) {
        JButton boton = new JButton(texto);
        // Not focusable, so clicking a button leaves keyboard focus in the form being edited.
        boton.setFocusable(false);
        boton.addActionListener(e -> accion(accion));
        toolbar.add(boton);
    }

    /**
     * Runs a toolbar action on the selected form.
     */
    public void accion(String accion) {
        JInternalFrame frame = desktop.getSelectedFrame();
        // Also covers no selection: instanceof is false for null, so the action is dropped.
        if (!(frame instanceof InternalForm)) {
            return;
        }
        InternalForm form = (InternalForm) frame;
        switch (accion) {
            case "nuevo":
                form.nuevo();
                break;
            case "guardar":
                form.guardar();
                break;
            case "eliminar":
                form.eliminar();
                break;
            case "cancelar":
                form.cancelar();
                break;
            // Every other action string is handed to the form to interpret.
            default:
                form.evento(accion);
                break;
        }
    }

    /**
     * The entries whose screens are in this program; the others do nothing.
     */
    public void abrir(String id) {
        switch (id) {
            case "btnPedidos":
                mostrar(new PedidosForm());
                break;
            case "btnInformes":
                mostrar(new InformesForm());
                break;
            case "btnSincro":
                sincronizar();
                break;
            case "btnSalir":
                salir();
                break;
            default:
                break;
        }
    }

    private void mostrar(InternalForm form) {
        // The form must be on the desktop before it is shown and selected, or accion would not
        // find it as the selected frame.
        desktop.add(form);
        form.setVisible(true);
        try {
            // Selecting the new form makes the toolbar act on it right away; a veto leaves it
            // unselected without error.
            form.setSelected(true);
        } catch (java.beans.PropertyVetoException ex) {
            // the form stays unselected
        }
    }

    private void sincronizar() {
        // Each label maps to the number the switch below dispatches on.
        LinkedHashMap<String, Integer> opciones = new LinkedHashMap<>();
        opciones.put("Productos", 1);
        opciones.put("Datos", 2);
        opciones.put("Clientes", 3);
        opciones.put("Inventario", 4);
        MenuForm menuform = new MenuForm(this, true);
        menuform.setOpciones(opciones, 300);
        menuform.setLocationRelativeTo(this);
        menuform.setVisible(true);
        WebServiceSB webservice = new WebServiceSB();
        // Only 1 to 4 start a send; any other value does nothing.
        switch (menuform.getOpcion()) {
            case 1:
                webservice.sendProductos();
                break;
            case 2:
                webservice.sendDatos();
                break;
            case 3:
                webservice.sendClientes();
                break;
            case 4:
                webservice.sendInventario();
                break;
            default:
                break;
        }
        // Runs after any send, so the dialog is released whichever option was taken.
        menuform.dispose();
    }

    private void salir() {
        // The session is deleted first because System.exit ends the JVM and nothing runs after it.
        SBSesion.getInstance().deleteSesion();
        System.exit(0);
    }
}
