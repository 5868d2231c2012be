/*
 * Checks the orders board: which quotations get a panel, and printing through a system-printer
 * template and a POS text template. It also checks removing an order and a refresh that recovers
 * after a failed load. Setup stores one client, one document, one unit, an article and a service,
 * and four quotations in different states. The first test moves 9101 through its states. Printer
 * output goes to one folder per printer type, and each folder is emptied before configuring, so
 * file counts reflect one print.
 */
package brimevel.frm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.JTextArea;

import org.junit.BeforeClass;
import org.junit.Test;

import nescer.print.bns.PrinterDoco;
import nescer.print.enu.TipoImpresion;
import nescer.print.utl.PrintTools;

import brimevel.PruebaBD;
import brimevel.SBSesion;
import brimevel.alm.enu.TipoEstadoOpe;
import brimevel.cli.ent.Cotizaciones;
import brimevel.com.DBM;

public class PedidosFormTest {

    @BeforeClass
    public static void iniciar() throws Exception {
        PruebaBD.iniciar();
        // Ids in the 9100 range keep these rows apart from other tests' rows in the shared
        // database.
        PruebaBD.sql("INSERT INTO documentos (iddocumento, DTYPE, descripcion, tipo) VALUES (9101, 'Documentos', 'Pedido', 1)");
        PruebaBD.sql("INSERT INTO clientes (idcliente, nombre, nit, estado) VALUES (9101, 'Cliente Pedidos', 'CF', 1)");
        PruebaBD.sql("INSERT INTO unidades (idunidad, descripcion, unidades, decimales) VALUES (9101, 'UND', 1, 0)");
        PruebaBD.sql("INSERT INTO productos (idproducto, DTYPE, codigo, descripcion, costo, estado, idunidad) VALUES "
                + "(9101, 'Articulos', 'HAM', 'Hamburguesa', 10, 1, 9101), (9102, 'Servicios', 'ENV', 'Envio', 5, 1, 9101)");
        PruebaBD.sql("INSERT INTO articulos (idarticulo, serie) VALUES (9101, 0)");
        PruebaBD.sql("INSERT INTO servicios (idservicio) VALUES (9102)");
        // 9101 en solicitud, 9102 en proceso, 9103 pendiente, 9104 solo servicios y antes que todos: sin panel
        PruebaBD.sql("INSERT INTO cotizaciones (idcotizacion, DTYPE, estado, fecha, fechacr, monto, numero, observaciones, idcliente, iddocumento) VALUES "
                + "(9101, 'Cotizaciones', 3, '2001-01-01', NOW(), 20, 1, 'sin cebolla', 9101, 9101), "
                + "(9102, 'Cotizaciones', 4, '2001-01-02', NOW(), 10, 2, NULL, 9101, 9101), "
                + "(9103, 'Cotizaciones', 2, '2001-01-03', NOW(), 10, 3, NULL, 9101, 9101), "
                + "(9104, 'Cotizaciones', 3, '2000-12-31', NOW(), 5, 4, NULL, 9101, 9101)");
        PruebaBD.sql("INSERT INTO detallecotizacion (idcotizacion, orden, idproducto, cantidad, precio) VALUES "
                + "(9101, 1, 9101, 2, 10), (9102, 1, 9101, 1, 10), (9103, 1, 9101, 1, 10), (9104, 1, 9102, 1, 5)");
    }

    /**
     * The folder receives the printed output. It is created if absent and emptied, and the setting
     * is saved under the key pedidoDoc with the template's absolute path, resolved against the
     * working directory.
     */
    private static void configurar(TipoImpresion tipo, String plantilla, File impresora) throws Exception {
        impresora.mkdirs();
        for (File impreso : impresora.listFiles()) {
            impreso.delete();
        }
        PrinterDoco printerdoco = new PrinterDoco();
        printerdoco.setTipo(tipo);
        printerdoco.setDoco(new File("../../templates/" + plantilla).getAbsolutePath());
        printerdoco.setImpresora(impresora.getAbsolutePath());
        PrintTools.savePrinterDoco(SBSesion.getInstance().getPrinterDocoPath(), "pedidoDoc", printerdoco);
    }

    private static PedidosForm abrir() {
        PedidosForm form = new PedidosForm();
        // closing the form stops its timer; the test refreshes with F5
        form.dispose();
        form.evento("F5");
        return form;
    }

    /**
     * Collects the text of every visible text area, depth-first, one per order panel. Hidden areas
     * are skipped, so unused panels add nothing.
     */
    private static List<String> tablero(Container contenedor, List<String> textos) {
        for (Component c : contenedor.getComponents()) {
            if (c instanceof JTextArea && c.isVisible()) {
                textos.add(((JTextArea) c).getText());
            } else if (c instanceof Container) {
                tablero((Container) c, textos);
            }
        }
        return textos;
    }

    /**
     * A new EntityManager reads the stored state rather than an entity the form may hold.
     */
    private static TipoEstadoOpe estado(int id) {
        EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
        try {
            return em.find(Cotizaciones.class, id).getEstado();
        } finally {
            em.close();
        }
    }

    @Test
    public void muestraImprimeYQuitaPedidos() throws Exception {
        File sistema = new File("impresora-sistema");
        configurar(TipoImpresion.SISTEMA, "pedidoDoc.jrxml", sistema);
        PedidosForm form = abrir();
        // The panels are joined with "|" so one contains check can search across all of them.
        String texto = String.join("|", tablero(form.getContentPane(), new ArrayList<>()));
        // Panel (1) is order 9101, the earliest that gets a panel, and its observaciones appear in
        // upper case; panel (2) is 9102. The trailing space in "No. 1 " keeps it from matching
        // longer numbers.
        assertTrue(texto.contains("(1)\n") && texto.contains("No. 1 ") && texto.contains("SIN CEBOLLA"));
        assertTrue(texto.contains("(2)\n") && texto.contains("No. 2 "));
        // 9103 is pending and 9104 holds only a service, so neither appears, and neither does the
        // service's description.
        assertFalse(texto.contains("No. 3 ") || texto.contains("No. 4 ") || texto.contains("Envio"));

        // Printing through the system template leaves one PDF and moves 9101 from solicitud to en
        // proceso; eliminar then sets it to pendiente.
        form.evento("IMPRIMIR");
        assertEquals(1, sistema.listFiles((d, n) -> n.endsWith(".pdf")).length);
        assertEquals(TipoEstadoOpe.EN_PROCESO, estado(9101));
        form.eliminar();
        assertEquals(TipoEstadoOpe.PENDIENTE, estado(9101));

        File pos = new File("impresora-pos");
        configurar(TipoImpresion.POS, "pedidoDoc.txt", pos);
        form = abrir();
        // With 9101 now pending, only order 2 remains on the board.
        texto = String.join("|", tablero(form.getContentPane(), new ArrayList<>()));
        assertTrue(texto.contains("Pedido No. 2") && texto.contains("Hamburguesa") && !texto.contains("No. 1 "));
        form.evento("IMPRIMIR");
        File[] tickets = pos.listFiles((d, n) -> n.endsWith(".txt"));
        // The expected total of 10.0 is 9102's single article at price 10.
        assertEquals(1, tickets.length);
        String ticket = new String(java.nio.file.Files.readAllBytes(tickets[0].toPath()));
        // the ticket is given no observaciones: its marker prints as empty
        assertTrue(ticket.contains("Total: 10.0") && !ticket.contains("$F{"));
    }

    @Test
    public void unaRecargaFallidaNoDetieneElTablero() throws Exception {
        configurar(TipoImpresion.POS, "pedidoDoc.txt", new File("impresora-pos"));
        // Refresco no tiene unidad: el ticket del pedido 9105, el primero, no se arma y la recarga falla
        PruebaBD.sql("INSERT INTO productos (idproducto, DTYPE, codigo, descripcion, costo, estado) VALUES (9103, 'Articulos', 'REF', 'Refresco', 3, 1)");
        PruebaBD.sql("INSERT INTO articulos (idarticulo, serie) VALUES (9103, 0)");
        // 9105 is dated before every other order and is en proceso, so it is the first order the
        // board loads.
        PruebaBD.sql("INSERT INTO cotizaciones (idcotizacion, DTYPE, estado, fecha, fechacr, monto, numero, idcliente, iddocumento) VALUES "
                + "(9105, 'Cotizaciones', 4, '2000-01-01', NOW(), 3, 5, 9101, 9101)");
        PruebaBD.sql("INSERT INTO detallecotizacion (idcotizacion, orden, idproducto, cantidad, precio) VALUES (9105, 1, 9103, 1, 3)");
        PedidosForm form = abrir();
        // The load fails on 9105 and leaves the board empty rather than partly filled.
        assertTrue(tablero(form.getContentPane(), new ArrayList<>()).isEmpty());
        // Setting 9105 to pendiente takes it off the board, so the next F5 succeeds; a filled
        // board shows that the form still refreshes after the failure.
        PruebaBD.sql("UPDATE cotizaciones SET estado = 2 WHERE idcotizacion = 9105");
        form.evento("F5");
        assertFalse(tablero(form.getContentPane(), new ArrayList<>()).isEmpty());
    }
}
