/*
 * Checks the stock reports against movements stored here for two warehouses in May 2032. Setup
 * builds units, products, a price list, a supplier and a client, then dated purchases, sales and
 * stock counts through the helpers operacion and linea; these prepend the common field pairs and
 * hand everything to Filas.crear. It also stores Inventario rows directly, and those rows, not the
 * movements, feed InventarioTM and the ranged expiry report. The tests then trace each report's
 * figures back to these quantities: stock at a date, current inventory, expiry lots and count
 * adjustments.
 */
package brimevel.rpt;

import static brimevel.rpt.Filas.crear;
import static brimevel.rpt.Filas.fecha;
import static brimevel.rpt.Filas.filas;
import static brimevel.rpt.Filas.valor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import brimevel.PruebaBD;
import brimevel.alm.ent.Almacenes;
import brimevel.alm.ent.DetalleConciliacion;
import brimevel.alm.ent.DetalleOperacion;
import brimevel.alm.ent.Inventario;
import brimevel.alm.ent.OperacionesAlmacen;
import brimevel.alm.enu.TipoEstadoOpe;
import brimevel.alm.enu.TipoOperacion;
import brimevel.cli.ent.Clientes;
import brimevel.cli.ent.Ventas;
import brimevel.ent.Compras;
import brimevel.ent.Proveedores;
import brimevel.epk.DetalleOperacionPK;
import brimevel.prd.ent.Articulos;
import brimevel.prd.ent.AsignacionPrecios;
import brimevel.prd.ent.Precios;
import brimevel.prd.ent.Productos;
import brimevel.prd.ent.Servicios;
import brimevel.prd.ent.Unidades;

/**
 * Stock reports over this test's movements of May 2032 in its two warehouses. Aceite comes in
 * boxes of 12: 30 + 10 bought, 12 sold, 1 taken out by the first count, 6 sold later in bodega 1;
 * 100 bought in bodega 2. Vinagre, also in boxes, is sold without stock; Sal Fina has no unit.
 */
public class ExistenciasRptTest {

    /**
     * Set once by setup and read by every test; venta and conciliacion always use bodega1.
     */
    private static Almacenes bodega1;
    private static Almacenes bodega2;

    @BeforeClass
    public static void iniciar() throws Exception {
        PruebaBD.iniciar();
        bodega1 = crear(new Almacenes(), "descripcion", "Bodega 1 Rpt", "tipo", 1, "estado", 1);
        bodega2 = crear(new Almacenes(), "descripcion", "Bodega 2 Rpt", "tipo", 1, "estado", 1);
        // The box holds 12 units and shows 0 decimals, the plain unit 1 unit with 2 decimals; this
        // is why stock shows as "2" for the oil and "5.00" for the sugar.
        Unidades caja = crear(new Unidades(), "descripcion", "Caja Rpt", "unidades", 12.0, "decimales", 0);
        Unidades unidad = crear(new Unidades(), "descripcion", "Unidad Rpt", "unidades", 1.0, "decimales", 2);
        // Costs are per presentation: 24 for a box of 12 makes a loose unit cost 2.
        Articulos aceite = producto(new Articulos(), "SRPT-1", "Aceite Rpt", 24.0, caja, 1);
        Articulos azucar = producto(new Articulos(), "SRPT-2", "Azucar Rpt", 10.0, unidad, 1);
        // A service; the reports are expected to leave it out.
        Servicios flete = producto(new Servicios(), "SRPT-3", "Flete Rpt", 0.0, unidad, 1);
        // Estado 0 makes the product disabled; the reports are expected to leave it out as well.
        Articulos sal = producto(new Articulos(), "SRPT-4", "Sal Rpt", 1.0, unidad, 0);
        Articulos vinagre = producto(new Articulos(), "SRPT-5", "Vinagre Rpt", 24.0, caja, 1);
        // No unit at all: its stock is shown as plain units.
        Articulos salFina = producto(new Articulos(), "SRPT-6", "Sal Fina Rpt", 10.0, null, 1);
        Precios lista = crear(new Precios(), "descripcion", "Lista Existencias Rpt", "estado", 1);
        // Two prices for the oil in the same list; the reports show 30, so the assignment with
        // preo true is the one used.
        crear(new AsignacionPrecios(), "idproducto", aceite, "idprecio", lista, "valor", 30.0, "preo", true);
        crear(new AsignacionPrecios(), "idproducto", aceite, "idprecio", lista, "valor", 50.0, "preo", false);
        Proveedores proveedor = crear(new Proveedores(), "codigo", "SRPT-P", "nombre", "Proveedor Existencias Rpt", "estado", 1);
        Clientes cliente = crear(new Clientes(), "codigo", "SRPT-C", "nit", "CF", "nombre", "Cliente Existencias Rpt", "estado", 1);

        // Each line's entrada or salida is in single units, and fechaven is the lot's expiry, used
        // by the expiry reports.
        OperacionesAlmacen compra = compra(bodega1, proveedor, "2032-05-01 08:00");
        linea(new DetalleOperacion(), compra, 1, aceite, 30, 0, "2032-08-01");
        linea(new DetalleOperacion(), compra, 2, azucar, 5, 0, "2032-07-01");
        linea(new DetalleOperacion(), compra, 3, flete, 3, 0, null);
        linea(new DetalleOperacion(), compra, 4, sal, 2, 0, null);
        linea(new DetalleOperacion(), compra, 5, salFina, 2.5, 0, null);
        // A sale with no stock behind it, so the vinagre ends at -30.
        linea(new DetalleOperacion(), venta(cliente, "2032-05-03 09:00"), 1, vinagre, 0, 30, null);
        // A second oil lot with a later expiry, which the rebuilt expiry report keeps apart from
        // the first.
        linea(new DetalleOperacion(), compra(bodega1, proveedor, "2032-05-02 08:00"), 1, aceite, 10, 0, "2032-09-01");
        linea(new DetalleOperacion(), venta(cliente, "2032-05-03 08:00"), 1, aceite, 0, 12, null);
        OperacionesAlmacen conteo = conciliacion("2032-05-04 18:00");
        // The first count takes 1 unit out; in AjustesTM it shows as a difference of -1 against 0
        // + 40 - 12 = 28.
        linea(new DetalleConciliacion(), conteo, 1, aceite, 0, 1, null, "inventario", 0.0);
        // Dated the 20th, this sale is after the existencias date of the 10th but inside the
        // ajustes range.
        linea(new DetalleOperacion(), venta(cliente, "2032-05-20 08:00"), 1, aceite, 0, 6, null);
        conteo = conciliacion("2032-05-25 18:00");
        // The second count moves nothing, so its difference is 0 against 28 - 1 - 6 = 21.
        linea(new DetalleConciliacion(), conteo, 1, aceite, 0, 0, null, "inventario", 27.0);
        // Bodega 2 has the same expiry as bodega 1's first lot, so the ranged expiry report shows
        // it only when filtering by warehouse works.
        linea(new DetalleOperacion(), compra(bodega2, proveedor, "2032-05-01 08:00"), 1, aceite, 100, 0, "2032-08-01");

        // 27 in bodega 1 is the stock before the sale of the 20th; InventarioTM and the ranged
        // expiry report are expected to show 27 while the movements net to 21, so they read these
        // rows.
        crear(new Inventario(), "idproducto", aceite, "idalmacen", bodega1, "cantidad", 27.0, "fechaven", fecha("2032-08-01"));
        crear(new Inventario(), "idproducto", azucar, "idalmacen", bodega1, "cantidad", 5.0, "fechaven", fecha("2032-07-01"));
        crear(new Inventario(), "idproducto", aceite, "idalmacen", bodega2, "cantidad", 100.0, "fechaven", fecha("2032-08-01"));
    }

    /**
     * Fills the common product fields and stores it, returning the same subclass so callers keep
     * Articulos or Servicios.
     */
    private static <T extends Productos> T producto(T producto, String codigo, String descripcion, double costo, Unidades unidad, int estado) {
        return crear(producto, "codigo", codigo, "descripcion", descripcion, "costo", costo, "idunidad", unidad, "estado", estado);
    }

    /**
     * Ten fixed slots hold five field pairs; the caller's pairs follow them, and since crear sets
     * fields in order a caller pair with the same name would win.
     */
    private static <T extends OperacionesAlmacen> T operacion(T operacion, Almacenes almacen, String fechacr, TipoOperacion tipo, Object... campos) {
        Object[] todos = new Object[campos.length + 10];
        // fecha gets only the first 10 characters, so it is midnight of the day, while fechacr
        // keeps the hour.
        System.arraycopy(new Object[]{"idalmacen", almacen, "fecha", fecha(fechacr.substring(0, 10)), "fechacr", fecha(fechacr),
            "estado", TipoEstadoOpe.OPERADO.getValue(), "tipo", tipo.getValue()}, 0, todos, 0, 10);
        System.arraycopy(campos, 0, todos, 10, campos.length);
        return crear(operacion, todos);
    }

    private static Compras compra(Almacenes almacen, Proveedores proveedor, String fechacr) {
        return operacion(new Compras(), almacen, fechacr, TipoOperacion.ENTRADA, "idproveedor", proveedor, "monto", 0.0);
    }

    private static Ventas venta(Clientes cliente, String fechacr) {
        // Sales are always in bodega1, and the amounts are 0 because the reports under test count
        // quantities.
        return operacion(new Ventas(), bodega1, fechacr, TipoOperacion.SALIDA, "idcliente", cliente, "monto", 0.0, "montos", 0.0);
    }

    private static OperacionesAlmacen conciliacion(String fechacr) {
        // A plain operation with no extra fields; its type CONCILIACION is what makes it a count.
        return operacion(new OperacionesAlmacen(), bodega1, fechacr, TipoOperacion.CONCILIACION);
    }

    /**
     * The concrete detail object chooses the entity stored, so counts pass a DetalleConciliacion
     * plus an "inventario" pair in campos.
     */
    private static void linea(DetalleOperacion linea, OperacionesAlmacen operacion, int orden, Productos producto,
            double entrada, double salida, String fechaven, Object... campos) {
        DetalleOperacionPK pk = new DetalleOperacionPK();
        // The line's order within its operation goes into the key as a short.
        pk.setOrden((short) orden);
        Object[] todos = new Object[campos.length + 12];
        System.arraycopy(new Object[]{"iddetallepk", pk, "idoperacion", operacion, "idproducto", producto, "entrada", entrada,
            "salida", salida, "fechaven", fechaven == null ? null : fecha(fechaven)}, 0, todos, 0, 12);
        System.arraycopy(campos, 0, todos, 12, campos.length);
        crear(linea, todos);
    }

    @Test
    public void existenciasAUnaFecha() {
        ExistenciasTM existencias = new ExistenciasTM();
        // the sale of the 20th falls after the date; services and disabled products have no row
        existencias.cargarDatos(bodega1, fecha("2032-05-10"));
        List<Integer> filas = filas(existencias, "Codigo", "SRPT-1");
        assertEquals(1, filas.size());
        int r = filas.get(0);
        // 27 units: 2 boxes and 3 units
        assertEquals(new BigDecimal("2"), valor(existencias, r, "Existencia"));
        assertEquals("Caja Rpt", valor(existencias, r, "Presentacion"));
        assertEquals(24.0, valor(existencias, r, "Costo U."));
        assertEquals(30.0, valor(existencias, r, "Precio U."));
        // The 3 loose units are costed at 24 / 12 = 2 each.
        assertEquals(2 * 24.0 + 3 * 2.0, valor(existencias, r, "Inversion Costo"));
        // 60 = 2 boxes at 30; the loose units add nothing to the investment at price.
        assertEquals(60.0, valor(existencias, r, "Inversion Precio"));
        // The sugar's plain unit shows two decimals: 5 becomes "5.00".
        assertEquals(new BigDecimal("5.00"), valor(existencias, filas(existencias, "Codigo", "SRPT-2").get(0), "Existencia"));
        assertTrue(filas(existencias, "Codigo", "SRPT-3").isEmpty());
        assertTrue(filas(existencias, "Codigo", "SRPT-4").isEmpty());
        // -30 units: -2 boxes and -6 units, the units at their unit cost
        r = filas(existencias, "Codigo", "SRPT-5").get(0);
        assertEquals(new BigDecimal("-2"), valor(existencias, r, "Existencia"));
        assertEquals(-2 * 24.0 - 6 * 2.0, valor(existencias, r, "Inversion Costo"));
        // no unit: plain units, the half counted once
        r = filas(existencias, "Codigo", "SRPT-6").get(0);
        assertEquals(new BigDecimal("2.50"), valor(existencias, r, "Existencia"));
        // 2.5 units at cost 10 give 25.
        assertEquals(25.0, valor(existencias, r, "Inversion Costo"));

        // both warehouses: 127 units, 10 boxes and 7 units
        existencias.cargarDatos(fecha("2032-05-10"));
        r = filas(existencias, "Codigo", "SRPT-1").get(0);
        // 27 in bodega 1 plus 100 in bodega 2 give 127 units.
        assertEquals(new BigDecimal("10"), valor(existencias, r, "Existencia"));
        assertEquals(10 * 24.0 + 7 * 2.0, valor(existencias, r, "Inversion Costo"));

        // net of IVA: 24 / 1.12 = 21.43; 30 / 1.12 = 26.79, with the price decimals
        ExistenciasTM neto = new ExistenciasTM(true);
        // The true flag adds the net columns; the investment at cost then uses the net cost.
        neto.cargarDatos(bodega1, fecha("2032-05-10"));
        r = filas(neto, "Codigo", "SRPT-1").get(0);
        assertEquals(21.43, valor(neto, r, "Costo Neto"));
        assertEquals(26.79, valor(neto, r, "Precio Neto"));
        // 2 boxes at 21.43 gives 42.86: the 3 loose units add nothing in this mode, unlike the
        // gross 2 * 24 + 3 * 2.
        assertEquals(2 * 21.43, (Double) valor(neto, r, "Inversion Costo"), 1e-9);
    }

    @Test
    public void inventarioYVencimientos() {
        InventarioTM inventario = new InventarioTM();
        inventario.cargarDatos(bodega1);
        List<Integer> filas = filas(inventario, "Codigo", "SRPT-1");
        assertEquals(1, filas.size());
        // 27 stored units shown as 2 boxes; the investment 48 = 2 * 24 leaves out the 3 loose
        // units.
        assertEquals(new BigDecimal("2"), valor(inventario, filas.get(0), "Existencia"));
        assertEquals(48.0, valor(inventario, filas.get(0), "Inversion"));
        assertTrue(filas(inventario, "Codigo", "SRPT-3").isEmpty());
        assertTrue(filas(inventario, "Codigo", "SRPT-4").isEmpty());
        // null stands for every warehouse: 27 + 100 = 127 units, 10 whole boxes.
        inventario.cargarDatos(null);
        assertEquals(new BigDecimal("10"), valor(inventario, filas(inventario, "Codigo", "SRPT-1").get(0), "Existencia"));

        FechasVencimientoTM vencimientos = new FechasVencimientoTM();
        // the sugar's lot expires before the range; bodega 2's oil is another warehouse
        vencimientos.cargarDatos(bodega1, fecha("2032-07-15"), fecha("2032-12-31"));
        // Only the oil's 2032-08-01 lot of bodega 1 falls between 07-15 and 12-31.
        assertEquals(1, vencimientos.getRowCount());
        assertEquals("SRPT-1", valor(vencimientos, 0, "Codigo"));
        // The quantity is in single units as a Double, not in boxes.
        assertEquals(27.0, valor(vencimientos, 0, "Existencia"));
        assertEquals(fecha("2032-08-01"), valor(vencimientos, 0, "FechaVen"));
        // equal dates: every lot of the warehouse, by expiry
        vencimientos.cargarDatos(bodega1, fecha("2032-07-15"), fecha("2032-07-15"));
        assertEquals(2, vencimientos.getRowCount());
        // The sugar lot of 2032-07-01 comes first, although it expires before the date given.
        assertEquals("SRPT-2", valor(vencimientos, 0, "Codigo"));

        // rebuilt from the movements: the 19 units out come from the earliest lot first
        vencimientos.cargarDatos(bodega1);
        filas = filas(vencimientos, "Codigo", "SRPT-1");
        // Units out are 12 + 1 + 6 = 19: the 08-01 lot of 30 keeps 11, and the 09-01 lot of 10 is
        // untouched.
        assertEquals(2, filas.size());
        assertEquals(fecha("2032-08-01"), valor(vencimientos, filas.get(0), "FechaVen"));
        assertEquals(11.0, valor(vencimientos, filas.get(0), "Existencia"));
        assertEquals(fecha("2032-09-01"), valor(vencimientos, filas.get(1), "FechaVen"));
        assertEquals(10.0, valor(vencimientos, filas.get(1), "Existencia"));
        assertEquals(5.0, valor(vencimientos, filas(vencimientos, "Codigo", "SRPT-2").get(0), "Existencia"));
    }

    @Test
    public void ajustesPorConciliacion() {
        AjustesTM ajustes = new AjustesTM();
        ajustes.cargarDatos(bodega1, fecha("2032-05-01"), fecha("2032-05-31"));
        // One row for each count line of bodega 1 in the range.
        assertEquals(2, ajustes.getRowCount());
        // first count: purchases and sales from the start of the range, bodega 2's purchase left out
        assertEquals(fecha("2032-05-04"), valor(ajustes, 0, "Fecha"));
        assertEquals("SRPT-1", valor(ajustes, 0, "Codigo"));
        // Figures are Floats; before the first count nothing had moved, so the opening balance is
        // 0.
        assertEquals(0f, valor(ajustes, 0, "Saldo Inicial"));
        // 30 + 10 from the two purchases of bodega 1; bodega 2's 100 is left out.
        assertEquals(40f, valor(ajustes, 0, "Compras"));
        assertEquals(12f, valor(ajustes, 0, "Ventas"));
        assertEquals(28f, valor(ajustes, 0, "Saldo Inventario"));
        assertEquals(-1f, valor(ajustes, 0, "Diferencia"));
        // second count: only what moved after the first one
        assertEquals(fecha("2032-05-25"), valor(ajustes, 1, "Fecha"));
        assertEquals(0f, valor(ajustes, 1, "Compras"));
        assertEquals(6f, valor(ajustes, 1, "Ventas"));
        // 28 - 1 from the first count - 6 sold gives 21.
        assertEquals(21f, valor(ajustes, 1, "Saldo Inventario"));
        assertEquals(0f, valor(ajustes, 1, "Diferencia"));
    }
}
