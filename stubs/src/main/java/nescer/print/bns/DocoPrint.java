/*
 * Stand-in for the nescer framework (not served by any registry), written from this project's
 * calls alone.
 */
package nescer.print.bns;

import java.awt.GridLayout;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.util.JRLoader;

import nescer.print.enu.TipoImpresion;
import nescer.print.utl.PrintTools;

/**
 * Sets up and prints the documents whose printer setups live in one folder. A SISTEMA document
 * fills its Jasper template (.jrxml or .jasper); printing writes the filled report as a PDF into
 * the printer's folder.
 */
public class DocoPrint {

    private final String path;

    public DocoPrint(String path) {
        this.path = path;
    }

    /**
     * A dialog to choose how the document prints, its template, its printer and whether it prints
     * at once; Guardar saves the setup.
     */
    public void setPrinter(String name) {
        PrinterDoco printerdoco = PrintTools.getPrinterDoco(path, name);
        if (printerdoco == null) {
            printerdoco = new PrinterDoco();
            printerdoco.setTipo(TipoImpresion.SISTEMA);
            printerdoco.setDoco("");
            printerdoco.setImpresora(new File(path, "impresora").getAbsolutePath());
        }
        JDialog dialogo = new JDialog((java.awt.Frame) null, "Impresora: " + name, true);
        JComboBox<TipoImpresion> tipo = new JComboBox<>(TipoImpresion.values());
        tipo.setSelectedItem(printerdoco.getTipo());
        JTextField doco = new JTextField(printerdoco.getDoco(), 30);
        JTextField impresora = new JTextField(printerdoco.getImpresora(), 30);
        JCheckBox inmediato = new JCheckBox("Inmediato", printerdoco.isInmediato());
        JButton guardar = new JButton("Guardar");
        final PrinterDoco setup = printerdoco;
        guardar.addActionListener(e -> {
            setup.setTipo((TipoImpresion) tipo.getSelectedItem());
            setup.setDoco(doco.getText().trim());
            setup.setImpresora(impresora.getText().trim());
            setup.setInmediato(inmediato.isSelected());
            try {
                PrintTools.savePrinterDoco(path, name, setup);
            } catch (IOException ex) {
                Logger.getLogger(DocoPrint.class.getName()).log(Level.SEVERE, null, ex);
            }
            dialogo.setVisible(false);
        });
        dialogo.getContentPane().setLayout(new GridLayout(0, 2, 4, 4));
        dialogo.add(new JLabel("Tipo"));
        dialogo.add(tipo);
        dialogo.add(new JLabel("Plantilla"));
        dialogo.add(doco);
        dialogo.add(new JLabel("Impresora"));
        dialogo.add(impresora);
        dialogo.add(inmediato);
        dialogo.add(guardar);
        dialogo.pack();
        dialogo.setLocationRelativeTo(null);
        dialogo.setVisible(true);
        dialogo.dispose();
    }

    /**
     * Fills the document's template with the data and parameters and prints it; a document with
     * no setup is not printed.
     */
    public void toPrint(String name, JRDataSource datos, Map<String, Object> parametros) {
        PrinterDoco printerdoco = PrintTools.getPrinterDoco(path, name);
        if (printerdoco == null) {
            return;
        }
        try {
            JasperReport reporte = printerdoco.getDoco().endsWith(".jrxml")
                    ? JasperCompileManager.compileReport(printerdoco.getDoco())
                    : (JasperReport) JRLoader.loadObjectFromFile(printerdoco.getDoco());
            JasperPrint print = JasperFillManager.fillReport(reporte, new HashMap<>(parametros), datos);
            JasperExportManager.exportReportToPdfFile(print, PrintTools.getSalida(printerdoco.getImpresora(), name, "pdf").getPath());
        } catch (JRException ex) {
            Logger.getLogger(DocoPrint.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
