/*
 * Checks the sales report models against seven sales that iniciar writes into a warehouse of its
 * own, spread over March and April and over the operated, annulled and pending states. Each report
 * is loaded with cargarDatos and then filtered by that warehouse or by this test's client, so rows
 * from other tests are ignored. VentasTM lists sales of a document type by date; VentasVendedorTM
 * adds seller and route data. ResumenVentasTM groups sales of one state by day, operated by
 * default, and VentasEsperaTM lists pending sales. The numeros helper turns the found rows into
 * sale numbers, so order and membership are checked in one assertion.
 */
package brimevel.rpt;

import static brimevel.rpt.Filas.crear;
import static brimevel.rpt.Filas.fecha;
import static brimevel.rpt.Filas.filas;
import static brimevel.rpt.Filas.valor;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.table.TableModel;

import org.junit.BeforeClass;
import org.junit.Test;

import brimevel.PruebaBD;
import brimevel.alm.ent.Almacenes;
import brimevel.alm.enu.TipoEstadoOpe;
import brimevel.alm.enu.TipoOperacion;
import brimevel.cli.ent.Clientes;
import brimevel.cli.ent.Localidades;
import brimevel.cli.ent.Ventas;
import brimevel.stm.ent.Documentos;
import brimevel.stm.ent.Vendedores;
import brimevel.stm.enu.TipoDocumento;

/**
 * Sales reports over this test's sales of March 2032 in its own warehouse.
 */
public class VentasRptTest {

    /**
     * Shared by iniciar and venta; it must be created before the first venta call, because every
     * sale stores it.
     */
    private static Almacenes almacen;

    @BeforeClass
    public static void iniciar() throws Exception {
        PruebaBD.iniciar();
        almacen = crear(new Almacenes(), "descripcion", "Almacen Ventas Rpt", "tipo", 1, "estado", 1);
        Localidades ruta = crear(new Localidades(), "codigo", "R-RPT", "descripcion", "Ruta Norte Rpt");
        Clientes cliente = crear(new Clientes(), "codigo", "VRPT-1", "nit", "555-1", "nombre", "Cliente Ventas Rpt",
                "idlocalidad", ruta, "estado", 1);
        Vendedores vendedor = crear(new Vendedores(), "nombre", "Vendedor Rpt");
        Documentos factura = crear(new Documentos(), "descripcion", "Factura Rpt", "serie", "A", "tipo", TipoDocumento.VENTA.getValue());
        Documentos cuenta = crear(new Documentos(), "descripcion", "Cuenta Rpt", "serie", "C", "tipo", TipoDocumento.VENTA_CUENTA.getValue());
        // The reports are expected to list these sales by creation time, not by number. 106 (12
        // March, 11:00) comes before 105 (15 March), so March gives 101, 102, 103, 106, 105.
        venta(factura, 101, "2032-03-10 09:00", TipoEstadoOpe.OPERADO, 100.0, cliente, vendedor);
        venta(factura, 102, "2032-03-10 10:00", TipoEstadoOpe.OPERADO, 50.0, cliente, vendedor);
        // An annulled account sale with no seller: VentasTM with VENTA still lists it, but
        // VentasVendedorTM does not.
        venta(cuenta, 103, "2032-03-12 09:00", TipoEstadoOpe.ANULADO, 70.0, cliente, null);
        venta(factura, 106, "2032-03-12 11:00", TipoEstadoOpe.OPERADO, 25.0, cliente, null);
        venta(factura, 105, "2032-03-15 09:00", TipoEstadoOpe.PENDIENTE, 20.0, cliente, null);
        // 104 and 107 fall in April, so only the April queries see them.
        venta(factura, 104, "2032-04-05 09:00", TipoEstadoOpe.OPERADO, 30.0, cliente, vendedor);
        venta(factura, 107, "2032-04-06 09:00", TipoEstadoOpe.ANULADO, 40.0, cliente, null);
    }

    /**
     * Saves one outgoing sale in the shared warehouse. fecha gets only the date part of fechacr
     * (its first ten characters), while fechacr keeps the time; the seller may be null.
     */
    private static void venta(Documentos documento, long numero, String fechacr, TipoEstadoOpe estado, double monto,
            Clientes cliente, Vendedores vendedor) {
        crear(new Ventas(), "idalmacen", almacen, "iddocumento", documento, "numero", numero,
                "fecha", fecha(fechacr.substring(0, 10)), "fechacr", fecha(fechacr), "estado", estado.getValue(),
                "tipo", TipoOperacion.SALIDA.getValue(), "idcliente", cliente, "idvendedor", vendedor, "monto", monto, "montos", 0.0);
    }

    /**
     * Collects the Numero column of the given rows in their order; the values are Long, so the
     * expected lists use 101L and so on.
     */
    private static List<Object> numeros(TableModel modelo, List<Integer> filas) {
        List<Object> numeros = new ArrayList<>();
        for (int r : filas) {
            numeros.add(valor(modelo, r, "Numero"));
        }
        return numeros;
    }

    @Test
    public void ventasPorDocumentoYFecha() {
        VentasTM ventas = new VentasTM();
        // no rows before the first load
        assertEquals(0, ventas.getRowCount());
        // VENTA takes account sales too; 104 falls after the range
        ventas.cargarDatos(TipoDocumento.VENTA, fecha("2032-03-01"), fecha("2032-03-31"));
        List<Integer> filas = filas(ventas, "Almacen", "Almacen Ventas Rpt");
        assertEquals(Arrays.asList(101L, 102L, 103L, 106L, 105L), numeros(ventas, filas));
        int r = filas.get(0);
        assertEquals("Factura Rpt", valor(ventas, r, "Documento"));
        assertEquals("555-1", valor(ventas, r, "NIT"));
        // the tests' configuration is FEL: these sales carry no authorization
        assertEquals(null, valor(ventas, r, "Serie FEL"));
        assertEquals(100.0, valor(ventas, r, "Monto"));
        assertEquals("OPERADO", valor(ventas, r, "Estado"));
        // an annulled or pending sale shows no amount
        assertEquals(0.0, valor(ventas, filas.get(2), "Monto"));
        assertEquals(0.0, valor(ventas, filas.get(4), "Monto"));

        // by creation time, whole days: 10:30 still takes the sale of 09:00
        ventas.cargarDatos(fecha("2032-03-10 10:30"), fecha("2032-03-10"));
        assertEquals(Arrays.asList(101L, 102L), numeros(ventas, filas(ventas, "Almacen", "Almacen Ventas Rpt")));

        VentasVendedorTM vendedor = new VentasVendedorTM();
        assertEquals(0, vendedor.getRowCount());
        // here VENTA takes credit sales but not account sales
        vendedor.cargarDatos(TipoDocumento.VENTA, fecha("2032-03-01"), fecha("2032-03-31"));
        filas = filas(vendedor, "Cliente", "Cliente Ventas Rpt");
        // 103 is absent because it is an account sale; index 2 is 106, which has no seller, and
        // index 3 is 105.
        assertEquals(Arrays.asList(101L, 102L, 106L, 105L), numeros(vendedor, filas));
        r = filas.get(0);
        assertEquals("Vendedor Rpt", valor(vendedor, r, "Vendedor"));
        assertEquals("R-RPT", valor(vendedor, r, "Codigo Ruta"));
        assertEquals("Ruta Norte Rpt", valor(vendedor, r, "Nombre Ruta"));
        assertEquals("A", valor(vendedor, r, "Serie"));
        // Unlike VentasTM, this model reads the operated state as OPERADA.
        assertEquals("OPERADA", valor(vendedor, r, "Estado"));
        assertEquals(null, valor(vendedor, filas.get(2), "Vendedor"));
        assertEquals(0.0, valor(vendedor, filas.get(3), "Monto"));
        assertEquals("ANULADA", valor(vendedor, filas.get(3), "Estado"));
    }

    @Test
    public void resumenYEnEspera() {
        ResumenVentasTM resumen = new ResumenVentasTM();
        assertEquals(0, resumen.getRowCount());
        // only operated invoices: the annulled account sale and the pending one are left out
        resumen.cargarDatos(fecha("2032-03-01"), fecha("2032-03-31"));
        List<Integer> filas = filas(resumen, "Almacen", "Almacen Ventas Rpt");
        assertEquals(2, filas.size());
        // 10 March sums 101 and 102: 2 sales, 100.0 + 50.0 = 150.0. 12 March keeps only 106
        // (25.0), because 103 is annulled.
        assertEquals(fecha("2032-03-10"), valor(resumen, filas.get(0), "Fecha"));
        assertEquals(2L, valor(resumen, filas.get(0), "No. Ventas"));
        assertEquals(150.0, valor(resumen, filas.get(0), "Monto"));
        assertEquals(fecha("2032-03-12"), valor(resumen, filas.get(1), "Fecha"));
        assertEquals(1L, valor(resumen, filas.get(1), "No. Ventas"));
        assertEquals(25.0, valor(resumen, filas.get(1), "Monto"));

        // in the state given: April holds one operated and one annulled invoice
        resumen = new ResumenVentasTM(TipoEstadoOpe.ANULADO);
        // Only 107 (40.0 on 6 April) matches; 104, on 5 April, is operated and left out.
        resumen.cargarDatos(fecha("2032-04-01"), fecha("2032-04-30"));
        filas = filas(resumen, "Almacen", "Almacen Ventas Rpt");
        assertEquals(1, filas.size());
        assertEquals(fecha("2032-04-06"), valor(resumen, filas.get(0), "Fecha"));
        assertEquals(40.0, valor(resumen, filas.get(0), "Monto"));

        VentasEsperaTM espera = new VentasEsperaTM();
        espera.cargarDatos();
        // In this model the Almacen column holds the warehouse entity itself, so the match is
        // against almacen, not its description.
        filas = filas(espera, "Almacen", almacen);
        assertEquals(1, filas.size());
        int r = filas.get(0);
        // 105 is the only pending sale in the warehouse. getObject returns the sale entity behind
        // a row, and the Cliente column holds the client entity.
        assertEquals(105L, (long) espera.getObject(r).getNumero());
        assertEquals("Cliente Ventas Rpt", ((Clientes) valor(espera, r, "Cliente")).getNombre());
        assertEquals(20.0, valor(espera, r, "Monto"));
        assertEquals(null, valor(espera, r, "Caja"));
    }
}
