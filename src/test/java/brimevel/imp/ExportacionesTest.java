/*
 * Each test stores its rows through the program's JPA controllers, or through plain SQL where the
 * entities cannot set a field. It then loads an export table model and checks only the rows that
 * match its own codes or document name. Articles and derived products are checked for price
 * columns, rounding and keeping each product in its own row. Clients and suppliers are checked for
 * leaving disabled ones out. Sales are checked in two ways: the FEL listing gives one row per
 * authorized sale, and the range summary gives one row per document with service amounts
 * subtracted.
 */
package brimevel.imp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.table.TableModel;

import nescer.system.enu.TipoEstado;

import org.junit.BeforeClass;
import org.junit.Test;

import brimevel.PruebaBD;
import brimevel.alm.ent.Almacenes;
import brimevel.alm.enu.TipoEstadoOpe;
import brimevel.alm.enu.TipoOperacion;
import brimevel.cli.ent.Clientes;
import brimevel.cli.ent.Ventas;
import brimevel.cli.enu.TipoEstadoC;
import brimevel.com.DBM;
import brimevel.ent.Proveedores;
import brimevel.prd.ent.Articulos;
import brimevel.prd.ent.AsignacionPrecios;
import brimevel.prd.ent.Derivados;
import brimevel.prd.ent.Precios;
import brimevel.prd.ent.Productos;
import brimevel.stm.ent.Documentos;
import brimevel.stm.enu.TipoDocumento;

/**
 * The export models over rows stored here, each with one row that its query leaves out. Other
 * tests share the database, so only this test's rows are looked at.
 */
public class ExportacionesTest {

    @BeforeClass
    public static void iniciar() throws Exception {
        PruebaBD.iniciar();
    }

    /**
     * Entities are created in the order given, so any row that another refers to must come earlier
     * in the argument list.
     */
    private static void crear(Object... entidades) {
        for (Object entidad : entidades) {
            DBM.getDataBaseManager().getJpaController(entidad.getClass()).create(entidad);
        }
    }

    /**
     * The rows of the model whose column holds the value, each as its list of cells.
     */
    private static List<List<Object>> filas(TableModel modelo, int columna, String valor) {
        // Matching uses equals on the cell, so the value must match in type too; a String never
        // equals a Long cell.
        List<List<Object>> filas = new ArrayList<>();
        for (int r = 0; r < modelo.getRowCount(); r++) {
            if (valor.equals(modelo.getValueAt(r, columna))) {
                List<Object> fila = new ArrayList<>();
                for (int c = 0; c < modelo.getColumnCount(); c++) {
                    fila.add(modelo.getValueAt(r, c));
                }
                filas.add(fila);
            }
        }
        return filas;
    }

    /**
     * The generic return keeps the subclass type, so callers can go on to use setters such as
     * setArticulo.
     */
    private static <T extends Productos> T producto(T producto, String codigo) {
        producto.setCodigo(codigo);
        producto.setDescripcion("Producto " + codigo);
        producto.setCosto(4.0);
        producto.setEstado(TipoEstado.HABILITADO);
        return producto;
    }

    private static AsignacionPrecios asignacion(Productos producto, Precios precio, double valor, boolean pred) {
        AsignacionPrecios asignacion = new AsignacionPrecios();
        asignacion.setProducto(producto);
        asignacion.setPrecio(precio);
        asignacion.setValor(valor);
        asignacion.setPredeterminado(pred);
        return asignacion;
    }

    @Test
    public void articulosYDerivados() {
        // "000..." sorts first, so these are the price columns' headers
        Precios detalle = new Precios();
        detalle.setDescripcion("000 Exp Detalle");
        detalle.setEstado(TipoEstado.HABILITADO);
        Precios mayoreo = new Precios();
        mayoreo.setDescripcion("000 Exp Mayoreo");
        mayoreo.setEstado(TipoEstado.HABILITADO);
        Articulos articulo = producto(new Articulos(), "EXP-A1");
        Articulos sinprecio = producto(new Articulos(), "EXP-A2");
        Derivados derivado = producto(new Derivados(), "EXP-D1");
        derivado.setArticulo(articulo);
        // Prices and products come before the assignments that refer to them, and the article
        // comes before its derivado.
        crear(detalle, mayoreo, articulo, sinprecio, derivado, asignacion(articulo, detalle, 10.0, true),
                asignacion(articulo, mayoreo, 8.456, false), asignacion(derivado, detalle, 5.0, true));
        // two articles with the same description, their prices stored interleaved
        Articulos gemelo1 = producto(new Articulos(), "EXP-A3");
        Articulos gemelo2 = producto(new Articulos(), "EXP-A4");
        gemelo2.setDescripcion(gemelo1.getDescripcion());
        // The two articles' assignments are stored alternately, which checks that each article
        // keeps its own prices in its own row even when the descriptions tie.
        crear(gemelo1, gemelo2, asignacion(gemelo1, detalle, 1.0, true), asignacion(gemelo2, detalle, 2.0, true),
                asignacion(gemelo1, mayoreo, 3.0, false), asignacion(gemelo2, mayoreo, 4.0, false));

        ExpArticulosTM articulos = new ExpArticulosTM();
        articulos.cargarDatos();
        // Columns 10 and 11 carry the prices, headed by description in sorted order.
        assertEquals("000 Exp Detalle", articulos.getColumnName(10));
        assertEquals("000 Exp Mayoreo", articulos.getColumnName(11));
        List<List<Object>> filas = filas(articulos, 0, "EXP-A1");
        assertEquals(1, filas.size());
        assertEquals(10.0, filas.get(0).get(10));
        // The stored 8.456 is expected as 8.46, rounded to two decimals.
        assertEquals(8.46, filas.get(0).get(11));
        assertEquals("NO", filas.get(0).get(8));
        // A2 has no price assignments and is left out; D1 is a derived product, which this model
        // does not list.
        assertTrue(filas(articulos, 0, "EXP-A2").isEmpty());
        assertTrue(filas(articulos, 0, "EXP-D1").isEmpty());
        // A3 yields one row despite the shared description, and A4's mayoreo cell holds its own
        // 4.0, not A3's 3.0.
        assertEquals(1, filas(articulos, 0, "EXP-A3").size());
        assertEquals(4.0, filas(articulos, 0, "EXP-A4").get(0).get(11));

        ExpDerivadosTM derivados = new ExpDerivadosTM();
        derivados.cargarDatos();
        // In this model, column 2 holds the derivado's code and column 0 its article's code.
        // Column 7 holds the detalle price 5.0, and column 8 is null because no mayoreo price was
        // assigned.
        filas = filas(derivados, 2, "EXP-D1");
        assertEquals(1, filas.size());
        assertEquals("EXP-A1", filas.get(0).get(0));
        assertEquals(5.0, filas.get(0).get(7));
        assertEquals(null, filas.get(0).get(8));
    }

    @Test
    public void clientesYProveedores() throws Exception {
        Clientes activo = new Clientes();
        activo.setCodigo("EXP-C1");
        activo.setNit("CF");
        activo.setNombre("Cliente Exp Activo");
        activo.setEstado(TipoEstadoC.HABILITADO);
        Clientes inactivo = new Clientes();
        inactivo.setCodigo("EXP-C2");
        inactivo.setNit("CF");
        inactivo.setNombre("Cliente Exp Inactivo");
        inactivo.setEstado(TipoEstadoC.HABILITADO);
        Proveedores proveedor = new Proveedores();
        proveedor.setCodigo("EXP-P1");
        proveedor.setNombre("Proveedor Exp Activo");
        proveedor.setEstado(TipoEstado.HABILITADO);
        Proveedores inhabilitado = new Proveedores();
        inhabilitado.setCodigo("EXP-P2");
        inhabilitado.setNombre("Proveedor Exp Inactivo");
        inhabilitado.setEstado(TipoEstado.DESHABILITADO);
        // Both clients are created enabled; the second is disabled afterwards.
        crear(activo, inactivo, proveedor, inhabilitado);
        // TipoEstadoC has no disabled state to set: the client is disabled in the table
        PruebaBD.sql("UPDATE clientes SET estado = 0 WHERE codigo = 'EXP-C2'");

        ExpClientesTM clientes = new ExpClientesTM();
        clientes.cargarDatos();
        assertEquals(1, filas(clientes, 0, "EXP-C1").size());
        // Column 2 of the client export holds the name.
        assertEquals("Cliente Exp Activo", filas(clientes, 0, "EXP-C1").get(0).get(2));
        assertTrue(filas(clientes, 0, "EXP-C2").isEmpty());

        ExpProveedoresTM proveedores = new ExpProveedoresTM();
        proveedores.cargarDatos();
        assertEquals(1, filas(proveedores, 0, "EXP-P1").size());
        assertTrue(filas(proveedores, 0, "EXP-P2").isEmpty());
    }

    @Test
    public void ventas() throws Exception {
        // The id from getIdClass is used in the SQL insert, so the row can then be found through
        // its JPA controller.
        Integer idalmacen = DBM.getDataBaseManager().getIdClass(Almacenes.class);
        // Almacenes has no setters for its required fields
        PruebaBD.sql("INSERT INTO almacenes (idalmacen, descripcion, tipo, estado) VALUES (" + idalmacen
                + ", 'Almacen Exp', 1, 1)");
        Almacenes almacen = (Almacenes) DBM.getDataBaseManager().getJpaController(Almacenes.class).find(idalmacen);
        Documentos factura = new Documentos();
        factura.setDescripcion("Factura Exp");
        factura.setTipo(TipoDocumento.VENTA);
        Clientes cliente = new Clientes();
        cliente.setNit("1234567-9");
        cliente.setNombre("Cliente Exp Ventas");
        cliente.setEstado(TipoEstadoC.HABILITADO);
        crear(factura, cliente);
        // GregorianCalendar months are zero-based; despues is the following day, which lies
        // outside the one-day range loaded below.
        Date dia = new GregorianCalendar(2031, 4, 10).getTime();
        Date despues = new GregorianCalendar(2031, 4, 11).getTime();
        // Sale 101 is operated with a service amount of 40, 102 is annulled, 103 is operated with
        // no authorization, and 104 falls on the next day.
        crear(venta(almacen, factura, cliente, dia, 101, 150.0, 40.0, TipoEstadoOpe.OPERADO, "1A2B3C4D-0000-00FF-0000-000000000001"),
                venta(almacen, factura, cliente, dia, 102, 50.0, 0.0, TipoEstadoOpe.ANULADO, "1A2B3C4D-0000-0100-0000-000000000002"),
                venta(almacen, factura, cliente, dia, 103, 20.0, 5.0, TipoEstadoOpe.OPERADO, null),
                venta(almacen, factura, cliente, despues, 104, 99.0, 0.0, TipoEstadoOpe.OPERADO, "1A2B3C4D-0000-0200-0000-000000000003"));
        // a sale must carry its service amount, which the exports subtract from monto
        Ventas sinmontos = venta(almacen, factura, cliente, dia, 105, 10.0, 0.0, TipoEstadoOpe.OPERADO, null);
        sinmontos.setMontoSer(null);
        // fail() throws an AssertionError, not a RuntimeException, so if the insert were accepted
        // the test would fail instead of the catch hiding it.
        try {
            crear(sinmontos);
            fail();
        } catch (RuntimeException ex) {
            // refused by the database
        }

        ExpVentasFELTM fel = new ExpVentasFELTM();
        fel.cargarDatos(dia, dia);
        List<List<Object>> filas = filas(fel, 3, "Factura Exp");
        // Only 101 and 102 appear: 103 has no authorization and 104 lies outside the range.
        assertEquals(2, filas.size());
        // The serie is the authorization's first group, and 255 is its third group, 00FF, read as
        // hexadecimal.
        assertEquals("1A2B3C4D", filas.get(0).get(4));
        assertEquals(255L, filas.get(0).get(5));
        // 110.0 is monto 150 minus the service amount 40, and column 7 shows that service amount
        // itself.
        assertEquals(110.0, filas.get(0).get(6));
        assertEquals(40.0, filas.get(0).get(7));
        assertEquals("OPERADA", filas.get(0).get(10));
        // The annulled sale shows 0.0 even though its monto is 50, and its state reads ANULADA.
        assertEquals(0.0, filas.get(1).get(6));
        assertEquals("ANULADA", filas.get(1).get(10));

        ExpVentasRangoTM rango = new ExpVentasRangoTM();
        rango.cargarDatos(dia, dia);
        filas = filas(rango, 3, "Factura Exp");
        // The range model gives one summary row for the document on that day.
        assertEquals(1, filas.size());
        // Columns 4 and 5 hold the first and last numbers of the day, 101 and 103.
        assertEquals(101L, filas.get(0).get(4));
        assertEquals(103L, filas.get(0).get(5));
        // 125.0 is (150 − 40) + (20 − 5), so the annulled 102 adds nothing; column 7 sums the
        // service amounts, 40 + 5 = 45.
        assertEquals(125.0, filas.get(0).get(6));
        assertEquals(45.0, filas.get(0).get(7));
        // The count "3", stored as a string, includes all three sales of the day, the annulled one
        // among them.
        assertEquals("3", filas.get(0).get(9));
        // Sale 104, on the next day, appears in no cell of the row.
        assertFalse(filas.get(0).contains(104L));
    }

    /**
     * Every sale built here is a SALIDA operation, with its creation time set to now.
     */
    private static Ventas venta(Almacenes almacen, Documentos documento, Clientes cliente, Date fecha, long numero,
            double monto, double montos, TipoEstadoOpe estado, String autorizacion) {
        Ventas venta = new Ventas();
        venta.setAlmacen(almacen);
        venta.setDocumento(documento);
        venta.setCliente(cliente);
        venta.setFecha(fecha);
        venta.setFechaCr(new Date());
        venta.setNumero(numero);
        venta.setMonto(monto);
        venta.setMontoSer(montos);
        venta.setEstado(estado);
        venta.setTipo(TipoOperacion.SALIDA);
        venta.setAutorizacion(autorizacion);
        return venta;
    }
}
