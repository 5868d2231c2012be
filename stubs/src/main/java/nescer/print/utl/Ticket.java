/*
 * Stand-in for the nescer framework (not served by any registry), written from this project's
 * calls alone.
 */
package nescer.print.utl;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A text ticket made from a template with three parts, each starting with its own line:
 * #ENCABEZADO, #DETALLE and #PIE. In the header and footer $P{NAME} is replaced by the parameter
 * NAME, in the detail $F{name} by the field of the line; a name not given prints as empty.
 * printFooter ends the ticket and prints it to the printer's folder; the printer named "texto"
 * only keeps the text.
 */
public class Ticket {

    private static final String TEXTO = "texto";
    private final String impresora;
    private String encabezado = "";
    private String detalle = "";
    private String pie = "";
    private StringBuilder textDoc = new StringBuilder();

    public Ticket(String doco, String impresora) {
        this.impresora = impresora;
        try {
            String parte = null;
            StringBuilder sb = new StringBuilder();
            for (String linea : Files.readAllLines(Paths.get(doco), StandardCharsets.UTF_8)) {
                if (linea.startsWith("#ENCABEZADO") || linea.startsWith("#DETALLE") || linea.startsWith("#PIE")) {
                    guardarParte(parte, sb.toString());
                    parte = linea.trim();
                    sb = new StringBuilder();
                } else {
                    sb.append(linea).append('\n');
                }
            }
            guardarParte(parte, sb.toString());
        } catch (IOException ex) {
            Logger.getLogger(Ticket.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void guardarParte(String parte, String texto) {
        if ("#ENCABEZADO".equals(parte)) {
            encabezado = texto;
        } else if ("#DETALLE".equals(parte)) {
            detalle = texto;
        } else if ("#PIE".equals(parte)) {
            pie = texto;
        }
    }

    private static String llenar(String texto, String marca, Map<String, Object> valores) {
        for (Map.Entry<String, Object> entry : valores.entrySet()) {
            Object valor = entry.getValue();
            texto = texto.replace(marca + "{" + entry.getKey() + "}", valor == null ? "" : valor.toString());
        }
        return texto.replaceAll("\\$[FP]\\{[^}]*\\}", "");
    }

    public void printHeader(Map<String, Object> parametros) {
        textDoc.append(llenar(encabezado, "$P", parametros));
    }

    public void printDetail(Map<String, Object> fields) {
        textDoc.append(llenar(detalle, "$F", fields));
    }

    public void printFooter(Map<String, Object> parametros) {
        textDoc.append(llenar(pie, "$P", parametros));
        if (!TEXTO.equals(impresora)) {
            try {
                Files.write(PrintTools.getSalida(impresora, "ticket", "txt").toPath(), textDoc.toString().getBytes(StandardCharsets.UTF_8));
            } catch (IOException ex) {
                Logger.getLogger(Ticket.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    public String getTextDoc() {
        return textDoc.toString();
    }

    public void setTextDoc(String texto) {
        textDoc = new StringBuilder(texto);
    }
}
