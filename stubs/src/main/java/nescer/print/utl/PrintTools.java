/*
 * Stand-in for the nescer framework (not served by any registry), written from this project's
 * calls alone.
 */
package nescer.print.utl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import nescer.print.bns.PrinterDoco;
import nescer.print.enu.TipoImpresion;

/**
 * Reads and writes the printer setups: the setup of a document named N lives in the file
 * N.properties of the setups folder (keys tipo, doco, impresora, inmediato).
 */
public class PrintTools {

    /**
     * The saved setup of the document, or null when it has none.
     */
    public static PrinterDoco getPrinterDoco(String path, String name) {
        File file = new File(path, name + ".properties");
        if (!file.exists()) {
            return null;
        }
        Properties propiedades = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            propiedades.load(in);
        } catch (IOException ex) {
            return null;
        }
        PrinterDoco printerdoco = new PrinterDoco();
        printerdoco.setTipo(TipoImpresion.valueOf(propiedades.getProperty("tipo", TipoImpresion.SISTEMA.name())));
        printerdoco.setDoco(propiedades.getProperty("doco"));
        printerdoco.setImpresora(propiedades.getProperty("impresora"));
        printerdoco.setInmediato(Boolean.parseBoolean(propiedades.getProperty("inmediato")));
        return printerdoco;
    }

    public static void savePrinterDoco(String path, String name, PrinterDoco printerdoco) throws IOException {
        Properties propiedades = new Properties();
        propiedades.setProperty("tipo", printerdoco.getTipo().name());
        propiedades.setProperty("doco", printerdoco.getDoco());
        propiedades.setProperty("impresora", printerdoco.getImpresora());
        propiedades.setProperty("inmediato", String.valueOf(printerdoco.isInmediato()));
        new File(path).mkdirs();
        try (OutputStream out = new FileOutputStream(new File(path, name + ".properties"))) {
            propiedades.store(out, name);
        }
    }

    /**
     * A new file in the printer's folder (the stand-in's printer), named by the moment of printing.
     */
    public static File getSalida(String impresora, String name, String extension) {
        File carpeta = new File(impresora);
        carpeta.mkdirs();
        return new File(carpeta, name + "-" + System.currentTimeMillis() + "." + extension);
    }
}
