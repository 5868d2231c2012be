/*
 * Checks the price-list report models against rows that each test creates through Filas.crear, on
 * the database that PruebaBD.iniciar prepares. PreciosTM gives one row per enabled product, with a
 * column for each enabled price list. PreciosDescripcionTM gives one row per product and enabled
 * price pair. Both are read only after cargarDatos, and rows are found by their Codigo value, so
 * data from other tests does not matter. The precio helper loads a fresh PreciosTM on every call,
 * so each assertion sees the database as it is at that moment.
 */
package brimevel.rpt;

import static brimevel.rpt.Filas.crear;
import static brimevel.rpt.Filas.filas;
import static brimevel.rpt.Filas.valor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import brimevel.PruebaBD;
import brimevel.SBSesion;
import brimevel.prd.ent.Articulos;
import brimevel.prd.ent.AsignacionPrecios;
import brimevel.prd.ent.Familias;
import brimevel.prd.ent.Marcas;
import brimevel.prd.ent.Precios;
import brimevel.prd.ent.Unidades;

/**
 * Price lists: only enabled prices of enabled products.
 */
public class PreciosRptTest {

    /**
     * Runs once before any test, so the database and session exist before the first entity is
     * created.
     */
    @BeforeClass
    public static void iniciar() throws Exception {
        PruebaBD.iniciar();
    }

    @Test
    public void preciosHabilitados() {
        Unidades unidad = crear(new Unidades(), "descripcion", "Unidad Precios Rpt", "unidades", 1.0, "decimales", 2);
        Familias familia = crear(new Familias(), "descripcion", "Granos Rpt");
        Marcas marca = crear(new Marcas(), "descripcion", "Marca Rpt");
        Precios detalle = crear(new Precios(), "descripcion", "Detalle Rpt", "estado", 1);
        Precios mayoreo = crear(new Precios(), "descripcion", "Mayoreo Rpt", "estado", 1);
        // A disabled price list (estado 0): the report must give it no column, although arroz has
        // a value for it.
        Precios viejo = crear(new Precios(), "descripcion", "Viejo Rpt", "estado", 0);
        Articulos arroz = crear(new Articulos(), "codigo", "PRPT-1", "descripcion", "Arroz Rpt", "costo", 5.0, "idunidad", unidad,
                "idfamilia", familia, "idmarca", marca, "estado", 1);
        // A disabled product: its detail price of 20.0 must produce no row in either model.
        Articulos frijol = crear(new Articulos(), "codigo", "PRPT-2", "descripcion", "Frijol Rpt", "costo", 5.0, "idunidad", unidad,
                "estado", 0);
        crear(new AsignacionPrecios(), "idproducto", arroz, "idprecio", detalle, "valor", 12.5, "preo", true);
        // The stored 11.004 is expected back as 11.0, that is, rounded to two places. The 12.0 is
        // the minimum quantity that the description report shows for this pair.
        crear(new AsignacionPrecios(), "idproducto", arroz, "idprecio", mayoreo, "valor", 11.004, "cantidadmin", 12.0);
        crear(new AsignacionPrecios(), "idproducto", arroz, "idprecio", viejo, "valor", 9.0);
        crear(new AsignacionPrecios(), "idproducto", frijol, "idprecio", detalle, "valor", 20.0);

        PreciosTM precios = new PreciosTM();
        precios.cargarDatos();
        List<Integer> filas = filas(precios, "Codigo", "PRPT-1");
        assertEquals(1, filas.size());
        int r = filas.get(0);
        // Correlativo is the one-based row number, so row index r reads r + 1.
        assertEquals(r + 1, valor(precios, r, "Correlativo"));
        assertEquals("Granos Rpt", valor(precios, r, "Familia"));
        assertEquals("Marca Rpt", valor(precios, r, "Marca"));
        assertEquals(12.5, valor(precios, r, "Detalle Rpt"));
        assertEquals(11.0, valor(precios, r, "Mayoreo Rpt"));
        // Headers are the descriptions of the enabled price lists, so scanning every header proves
        // the disabled list was left out.
        for (int c = 0; c < precios.getColumnCount(); c++) {
            assertTrue(!"Viejo Rpt".equals(precios.getColumnName(c)));
        }
        assertTrue(filas(precios, "Codigo", "PRPT-2").isEmpty());

        PreciosDescripcionTM descripcion = new PreciosDescripcionTM();
        descripcion.cargarDatos();
        filas = filas(descripcion, "Codigo", "PRPT-1");
        // Two rows, Detalle and Mayoreo; the Viejo assignment is dropped along with its disabled
        // list.
        assertEquals(2, filas.size());
        for (int f : filas) {
            if ("Mayoreo Rpt".equals(valor(descripcion, f, "Nombre Precio"))) {
                assertEquals(11.0, valor(descripcion, f, "Precio"));
                assertEquals(12.0, valor(descripcion, f, "Cantidad Minima"));
            } else {
                assertEquals("Detalle Rpt", valor(descripcion, f, "Nombre Precio"));
                assertEquals(12.5, valor(descripcion, f, "Precio"));
            }
        }
        assertTrue(filas(descripcion, "Codigo", "PRPT-2").isEmpty());
    }

    /**
     * Builds and loads a new PreciosTM on each call, then reads the named price column from the
     * product's first row; get(0) throws if the product has no row.
     */
    private static Object precio(Articulos articulo, String precio) {
        PreciosTM precios = new PreciosTM();
        precios.cargarDatos();
        return valor(precios, filas(precios, "Codigo", articulo.getCodigo()).get(0), precio);
    }

    @Test
    public void unPrecioCambiadoPorOtraTerminalSeVeAlCargar() throws Exception {
        Unidades unidad = crear(new Unidades(), "descripcion", "Unidad Terminal Rpt", "unidades", 1.0, "decimales", 2);
        Precios lista = crear(new Precios(), "descripcion", "Lista Terminal Rpt", "estado", 1);
        Articulos azucar = crear(new Articulos(), "codigo", "PRPT-3", "descripcion", "Azucar Rpt", "costo", 5.0, "idunidad", unidad,
                "estado", 1);
        AsignacionPrecios asignacion = crear(new AsignacionPrecios(), "idproducto", azucar, "idprecio", lista, "valor", 10.0);
        assertEquals(10.0, precio(azucar, "Lista Terminal Rpt"));
        // The raw SQL update goes around JPA, so the second load must read the database rather
        // than a cached entity, or it would still return 10.0.
        PruebaBD.sql("UPDATE asignacionprecios SET valor = ? WHERE idasignacion = ?", 14.0, asignacion.getIdasignacion());
        assertEquals(14.0, precio(azucar, "Lista Terminal Rpt"));
    }

    @Test
    public void redondeoConPasoDecimal() throws Exception {
        Unidades unidad = crear(new Unidades(), "descripcion", "Unidad Redondeo Rpt", "unidades", 1.0, "decimales", 2);
        Precios lista = crear(new Precios(), "descripcion", "Lista Redondeo Rpt", "estado", 1);
        Precios oferta = crear(new Precios(), "descripcion", "Oferta Redondeo Rpt", "estado", 1);
        Articulos sal = crear(new Articulos(), "codigo", "PRPT-4", "descripcion", "Sal Rpt", "costo", 5.0, "idunidad", unidad,
                "estado", 1);
        // With a rounding step of 0.05: 12.349 / 0.05 = 246.98, which rounds to 247 and gives
        // 12.35; 38.125 / 0.05 = 762.5, which rounds up to 763 and gives 38.15.
        crear(new AsignacionPrecios(), "idproducto", sal, "idprecio", lista, "valor", 12.349);
        crear(new AsignacionPrecios(), "idproducto", sal, "idprecio", oferta, "valor", 38.125);
        File config = new File("config.properties");
        File redondeo = new File("redondeo.properties");
        // Writes a copy of config.properties with the rounding step appended, so every other
        // setting stays as the tests expect.
        Files.write(redondeo.toPath(), (new String(Files.readAllBytes(config.toPath())) + "sistema.redondeo=0.05\n").getBytes());
        SBSesion.getInstance().getConfiguracion().load(redondeo);
        try {
            assertEquals(12.35, precio(sal, "Lista Redondeo Rpt"));
            assertEquals(38.15, precio(sal, "Oferta Redondeo Rpt"));
        } finally {
            // Reloads the plain configuration even when an assertion fails, so later tests do not
            // see the 0.05 step.
            SBSesion.getInstance().getConfiguracion().load(config);
        }
    }
}
