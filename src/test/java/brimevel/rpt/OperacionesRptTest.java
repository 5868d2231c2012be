/*
 * Checks the operation reports against rows of June 2032 that this test stores: two warehouses, a
 * user and a client from setup, then entries, a transfer pair, purchases, service orders and log
 * entries. The helper operacion prepends warehouse, document, number, dates, state OPERADO, type
 * and the shared user to the caller's field pairs, and linea adds one detail line with its cost.
 * Rows dated in July or in the other warehouse sit just outside each query, so every count also
 * shows that a filter works.
 */
package brimevel.rpt;

import static brimevel.rpt.Filas.crear;
import static brimevel.rpt.Filas.fecha;
import static brimevel.rpt.Filas.filas;
import static brimevel.rpt.Filas.valor;
import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import brimevel.PruebaBD;
import brimevel.alm.ent.Almacenes;
import brimevel.alm.ent.DetalleOperacion;
import brimevel.alm.ent.OperacionesAlmacen;
import brimevel.alm.ent.Traspasos;
import brimevel.alm.enu.TipoEstadoOpe;
import brimevel.alm.enu.TipoOperacion;
import brimevel.cli.ent.Clientes;
import brimevel.ent.Compras;
import brimevel.ent.OrdenesServicio;
import brimevel.ent.Proveedores;
import brimevel.epk.DetalleOperacionPK;
import brimevel.prd.ent.Articulos;
import brimevel.prd.ent.Unidades;
import brimevel.stm.ent.Bitacora;
import brimevel.stm.ent.Documentos;
import brimevel.stm.ent.GrupoUsuarios;
import brimevel.stm.ent.Terminales;
import brimevel.stm.ent.Usuarios;
import brimevel.stm.enu.TipoDocumento;

/**
 * Warehouse operations, purchases, service orders and the log, over this test's rows of June 2032.
 */
public class OperacionesRptTest {

    private static Almacenes origen;
    private static Almacenes destino;
    /**
     * Stamped on every operation by operacion, so the Usuario column of the reports shows its
     * name.
     */
    private static Usuarios usuario;
    /**
     * Client of every service order built by orden.
     */
    private static Clientes cliente;

    @BeforeClass
    public static void iniciar() throws Exception {
        PruebaBD.iniciar();
        origen = crear(new Almacenes(), "descripcion", "Origen Rpt", "tipo", 1, "estado", 1);
        destino = crear(new Almacenes(), "descripcion", "Destino Rpt", "tipo", 1, "estado", 1);
        GrupoUsuarios grupo = crear(new GrupoUsuarios(), "descripcion", "Grupo Rpt", "tipo", 1);
        usuario = crear(new Usuarios(), "nombre", "Usuario Rpt", "usuario", "urpt", "clave", "x", "idgrupo", grupo, "estado", 1);
        cliente = crear(new Clientes(), "codigo", "ORPT-C", "nit", "CF", "nombre", "Cliente Operaciones Rpt", "estado", 1);
    }

    private static <T extends OperacionesAlmacen> T operacion(T operacion, Almacenes almacen, Documentos documento, long numero,
            String fecha, TipoOperacion tipo, Object... campos) {
        // Sixteen slots hold the eight fixed pairs; fecha and fechacr are parsed from the same day
        // text, so both are midnight.
        Object[] todos = new Object[campos.length + 16];
        System.arraycopy(new Object[]{"idalmacen", almacen, "iddocumento", documento, "numero", numero, "fecha", fecha(fecha),
            "fechacr", fecha(fecha), "estado", TipoEstadoOpe.OPERADO.getValue(), "tipo", tipo.getValue(), "idusuario", usuario},
                0, todos, 0, 16);
        System.arraycopy(campos, 0, todos, 16, campos.length);
        return crear(operacion, todos);
    }

    private static void linea(OperacionesAlmacen operacion, int orden, Articulos producto, double costo, double entrada, double salida) {
        DetalleOperacionPK pk = new DetalleOperacionPK();
        pk.setOrden((short) orden);
        crear(new DetalleOperacion(), "iddetallepk", pk, "idoperacion", operacion, "idproducto", producto, "costo", costo,
                "entrada", entrada, "salida", salida);
    }

    @Test
    public void operacionesDeAlmacen() {
        // A box of 12 units: line amounts are cost times quantity in boxes.
        Unidades caja = crear(new Unidades(), "descripcion", "Caja Operaciones Rpt", "unidades", 12.0, "decimales", 0);
        Articulos producto = crear(new Articulos(), "codigo", "ORPT-1", "descripcion", "Producto Operaciones Rpt", "costo", 1.0,
                "idunidad", caja, "estado", 1);
        Documentos ingreso = crear(new Documentos(), "descripcion", "Ingreso Rpt", "tipo", TipoDocumento.INGRESO.getValue());
        Documentos traslado = crear(new Documentos(), "descripcion", "Traslado Rpt", "tipo", TipoDocumento.TRASPASO.getValue());
        OperacionesAlmacen entrada = operacion(new OperacionesAlmacen(), origen, ingreso, 1, "2032-06-05", TipoOperacion.ENTRADA);
        // 25 units are 2.08 boxes: 1.255 * 2.08 = 2.6104, counted as 2.61
        linea(entrada, 1, producto, 1.255, 25, 0);
        // 12 units are one box at 10, so entry 1 totals 2.61 + 10 = 12.61.
        linea(entrada, 2, producto, 10.0, 12, 0);
        // Dated July 1, this entry falls outside the June range.
        linea(operacion(new OperacionesAlmacen(), origen, ingreso, 2, "2032-07-01", TipoOperacion.ENTRADA), 1, producto, 3.0, 12, 0);
        // Same document and June date but in the other warehouse, so the origen query leaves it
        // out.
        linea(operacion(new OperacionesAlmacen(), destino, ingreso, 3, "2032-06-05", TipoOperacion.ENTRADA), 1, producto, 3.0, 12, 0);
        // 24 units out are 2 boxes at 5, giving a transfer amount of 10.0.
        linea(operacion(new Traspasos(), origen, traslado, 4, "2032-06-06", TipoOperacion.SALIDA, "idalmacendestino", destino),
                1, producto, 5.0, 0, 24);
        // The matching entry in destino, with origen as its other warehouse.
        linea(operacion(new Traspasos(), destino, traslado, 5, "2032-06-06", TipoOperacion.ENTRADA, "idalmacendestino", origen),
                1, producto, 5.0, 24, 0);

        OperacionesTM ingresos = new OperacionesTM(TipoDocumento.INGRESO);
        ingresos.cargarDatos(origen, fecha("2032-06-01"), fecha("2032-06-30"));
        assertEquals(1, ingresos.getRowCount());
        // Numero comes back as a Long.
        assertEquals(1L, valor(ingresos, 0, "Numero"));
        assertEquals("Ingreso Rpt", valor(ingresos, 0, "Documento"));
        assertEquals(12.61, valor(ingresos, 0, "Monto"));
        assertEquals("Usuario Rpt", valor(ingresos, 0, "Usuario"));
        // The state is shown by name, OPERADO.
        assertEquals("OPERADO", valor(ingresos, 0, "Estado"));

        // every warehouse's transfers, on their way out only
        OperacionesTM traspasos = new OperacionesTM(TipoDocumento.TRASPASO);
        // Without a warehouse the transfers of all warehouses are read, including other tests'
        // rows, hence the lookup by document description.
        traspasos.cargarDatos(fecha("2032-06-01"), fecha("2032-06-30"));
        List<Integer> filas = filas(traspasos, "Documento", "Traslado Rpt");
        assertEquals(1, filas.size());
        int r = filas.get(0);
        assertEquals(4L, valor(traspasos, r, "Numero"));
        assertEquals("Origen Rpt", valor(traspasos, r, "Origen"));
        assertEquals("Destino Rpt", valor(traspasos, r, "Destino"));
        // 24 units = 2 boxes at 5.0.
        assertEquals(10.0, valor(traspasos, r, "Monto"));
    }

    @Test
    public void comprasOrdenesYBitacora() {
        Proveedores proveedor = crear(new Proveedores(), "codigo", "ORPT-P", "nit", "888-1", "nombre", "Proveedor Rpt", "estado", 1);
        Documentos factura = crear(new Documentos(), "descripcion", "Factura Compra Rpt", "tipo", TipoDocumento.INGRESO.getValue());
        // Purchase 55 is in June with a series and a note; number 56 below is dated July and stays
        // out.
        operacion(new Compras(), origen, factura, 55, "2032-06-10", TipoOperacion.ENTRADA, "idproveedor", proveedor, "serie", "B",
                "monto", 80.0, "observaciones", "Compra de junio");
        operacion(new Compras(), origen, factura, 56, "2032-07-02", TipoOperacion.ENTRADA, "idproveedor", proveedor, "monto", 5.0);

        ComprasTM compras = new ComprasTM();
        compras.cargarDatos(fecha("2032-06-01"), fecha("2032-06-30"));
        List<Integer> filas = filas(compras, "Proveedor", "Proveedor Rpt");
        assertEquals(1, filas.size());
        int r = filas.get(0);
        assertEquals("Origen Rpt", valor(compras, r, "Almacen"));
        assertEquals("Factura Compra Rpt", valor(compras, r, "Documento"));
        assertEquals("B", valor(compras, r, "Serie"));
        // The purchase number, as a Long.
        assertEquals(55L, valor(compras, r, "Numero"));
        assertEquals("888-1", valor(compras, r, "NIT"));
        assertEquals(80.0, valor(compras, r, "Monto"));
        assertEquals("Compra de junio", valor(compras, r, "Observaciones"));

        Documentos orden = crear(new Documentos(), "descripcion", "Orden Rpt", "tipo", TipoDocumento.VENTA.getValue());
        // Orders 7 and 8 fall in June in different states; order 9, dated July, is left out.
        orden(orden, 7, "2032-06-12", TipoEstadoOpe.OPERADO);
        orden(orden, 8, "2032-06-13", TipoEstadoOpe.PENDIENTE);
        orden(orden, 9, "2032-07-01", TipoEstadoOpe.OPERADO);
        OrdenesServicioTM ordenes = new OrdenesServicioTM();
        ordenes.cargarDatos(fecha("2032-06-01"), fecha("2032-06-30"));
        filas = filas(ordenes, "Cliente", "Cliente Operaciones Rpt");
        assertEquals(2, filas.size());
        r = filas.get(0);
        // The document column joins the description and the number with " No. ".
        assertEquals("Orden Rpt No. 7", valor(ordenes, r, "Documento"));
        assertEquals(fecha("2032-06-15"), valor(ordenes, r, "Fecha Entrega"));
        assertEquals("Impresora", valor(ordenes, r, "Equipo"));
        // An OPERADO order shows as CONCLUIDA, while PENDIENTE keeps its name.
        assertEquals("CONCLUIDA", valor(ordenes, r, "Estado"));
        assertEquals("PENDIENTE", valor(ordenes, filas.get(1), "Estado"));

        Terminales terminal = crear(new Terminales(), "nombre", "Caja Rpt", "codigodb", 1);
        // fecha holds the day and hora the full time; the report's Hora comes from hora.
        crear(new Bitacora(), "fecha", fecha("2032-06-20"), "hora", fecha("2032-06-20 14:05"), "idusuario", usuario,
                "idterminal", terminal, "descripcion", "Anulo venta Rpt");
        // Dated the next day and without user or terminal, this entry is outside the June 20
        // query.
        crear(new Bitacora(), "fecha", fecha("2032-06-21"), "hora", fecha("2032-06-21 09:00"), "descripcion", "Otro dia Rpt");
        BitacoraTM bitacora = new BitacoraTM();
        // Equal start and end dates select that single day.
        bitacora.cargarDatos(fecha("2032-06-20"), fecha("2032-06-20"));
        assertEquals(1, bitacora.getRowCount());
        // a 24-hour clock
        assertEquals("14:05:00", valor(bitacora, 0, "Hora"));
        assertEquals("Usuario Rpt", valor(bitacora, 0, "Usuario"));
        assertEquals("Caja Rpt", valor(bitacora, 0, "Terminal"));
        assertEquals("Anulo venta Rpt", valor(bitacora, 0, "Descripcion"));
    }

    /**
     * Every order gets the same delivery date of June 15 and equipment Impresora, the values
     * checked in the report.
     */
    private static void orden(Documentos documento, long numero, String fecha, TipoEstadoOpe estado) {
        crear(new OrdenesServicio(), "fecha", fecha(fecha), "fechacr", fecha(fecha), "iddocumento", documento, "numero", numero,
                "idcliente", cliente, "monto", 0.0, "estado", estado.getValue(), "fechaentrega", fecha("2032-06-15"),
                "descripcion", "Revision", "equipo", "Impresora");
    }
}
