package brimevel.rpt;

import static brimevel.rpt.Filas.crear;
import static brimevel.rpt.Filas.filas;
import static brimevel.rpt.Filas.valor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import brimevel.PruebaBD;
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
        Precios viejo = crear(new Precios(), "descripcion", "Viejo Rpt", "estado", 0);
        Articulos arroz = crear(new Articulos(), "codigo", "PRPT-1", "descripcion", "Arroz Rpt", "costo", 5.0, "idunidad", unidad,
                "idfamilia", familia, "idmarca", marca, "estado", 1);
        Articulos frijol = crear(new Articulos(), "codigo", "PRPT-2", "descripcion", "Frijol Rpt", "costo", 5.0, "idunidad", unidad,
                "estado", 0);
        crear(new AsignacionPrecios(), "idproducto", arroz, "idprecio", detalle, "valor", 12.5, "preo", true);
        crear(new AsignacionPrecios(), "idproducto", arroz, "idprecio", mayoreo, "valor", 11.004, "cantidadmin", 12.0);
        crear(new AsignacionPrecios(), "idproducto", arroz, "idprecio", viejo, "valor", 9.0);
        crear(new AsignacionPrecios(), "idproducto", frijol, "idprecio", detalle, "valor", 20.0);

        PreciosTM precios = new PreciosTM();
        precios.cargarDatos();
        List<Integer> filas = filas(precios, "Codigo", "PRPT-1");
        assertEquals(1, filas.size());
        int r = filas.get(0);
        assertEquals(r + 1, valor(precios, r, "Correlativo"));
        assertEquals("Granos Rpt", valor(precios, r, "Familia"));
        assertEquals("Marca Rpt", valor(precios, r, "Marca"));
        assertEquals(12.5, valor(precios, r, "Detalle Rpt"));
        assertEquals(11.0, valor(precios, r, "Mayoreo Rpt"));
        for (int c = 0; c < precios.getColumnCount(); c++) {
            assertTrue(!"Viejo Rpt".equals(precios.getColumnName(c)));
        }
        assertTrue(filas(precios, "Codigo", "PRPT-2").isEmpty());

        PreciosDescripcionTM descripcion = new PreciosDescripcionTM();
        descripcion.cargarDatos();
        filas = filas(descripcion, "Codigo", "PRPT-1");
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
}
