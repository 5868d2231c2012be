/*
 * Boots the program in order: configuration into the SBSesion singleton, the database opened on
 * its own thread, this host's session data, then the main window on the Swing event thread.
 */
package brimevel;

import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import brimevel.frm.PrincipalForm;

/**
 * Starts the program: configuration, database, this PC's session, then the main window.
 */
public class Main {

    public static void main(String[] args) throws InterruptedException {
        SBSesion.getInstance().setConfiguracion();
        DBManagerThread dbmanager = new DBManagerThread();
        dbmanager.start();
        // join waits for the database thread to end, so isDone is read only after it has finished;
        // a failed open exits with status 1.
        dbmanager.join();
        if (!dbmanager.isDone()) {
            JOptionPane.showMessageDialog(null, "No se pudo abrir la base de datos.", "Aviso", JOptionPane.ERROR_MESSAGE);
            System.exit(1);
        }
        String nombrepc;
        try {
            nombrepc = InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException ex) {
            // An unresolvable host still reaches DatosSesion, with an empty name.
            nombrepc = "";
        }
        if (!SBSesion.getInstance().DatosSesion(nombrepc)) {
            System.exit(0);
        }
        SwingUtilities.invokeLater(() -> new PrincipalForm().setVisible(true));
    }
}
