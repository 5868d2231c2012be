/*
 * Checks the two client report models against three clients stored here: one enabled with a route,
 * credit days and a vendor assignment, one enabled with nothing attached, and one disabled but
 * assigned. Other tests share the database, so rows are looked up by this test's codes through the
 * Filas helpers rather than by position. ClientesTM gives each client's data and route, and
 * ClientesVendedorTM pairs each client with a vendor or a placeholder.
 */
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
import brimevel.cli.ent.Clientes;
import brimevel.cli.ent.Localidades;
import brimevel.ent.AsignacionClientes;
import brimevel.stm.ent.Vendedores;

/**
 * Client lists: enabled clients only, with their route and their assigned vendor.
 */
public class ClientesRptTest {

    @BeforeClass
    public static void iniciar() throws Exception {
        PruebaBD.iniciar();
    }

    @Test
    public void clientesHabilitadosYSuVendedor() {
        // This route's description is what the Localidad column has to show for CRPT-1.
        Localidades ruta = crear(new Localidades(), "codigo", "RC-RPT", "descripcion", "Ruta Sur Rpt");
        Clientes asignado = crear(new Clientes(), "codigo", "CRPT-1", "nit", "777-1", "nombre", "Cliente Asignado Rpt",
                "empresa", "Contacto Rpt", "direccion", "Zona 1", "idlocalidad", ruta, "diascredito", 30, "estado", 1);
        crear(new Clientes(), "codigo", "CRPT-2", "nit", "777-2", "nombre", "Cliente Libre Rpt", "estado", 1);
        // Estado 0 marks this client as disabled; it still gets a vendor assignment below, so its
        // absence from ClientesVendedorTM can only come from the estado.
        Clientes inactivo = crear(new Clientes(), "codigo", "CRPT-3", "nit", "777-3", "nombre", "Cliente Inactivo Rpt", "estado", 0);
        Vendedores vendedor = crear(new Vendedores(), "nombre", "Vendedor Clientes Rpt");
        crear(new AsignacionClientes(), "idcliente", asignado, "idvendedor", vendedor);
        crear(new AsignacionClientes(), "idcliente", inactivo, "idvendedor", vendedor);

        ClientesTM clientes = new ClientesTM();
        // A new model has no rows until cargarDatos runs.
        assertEquals(0, clientes.getRowCount());
        clientes.cargarDatos();
        List<Integer> filas = filas(clientes, "Codigo", "CRPT-1");
        assertEquals(1, filas.size());
        int r = filas.get(0);
        assertEquals("Cliente Asignado Rpt", valor(clientes, r, "Nombre"));
        assertEquals("Contacto Rpt", valor(clientes, r, "Contacto"));
        assertEquals("Ruta Sur Rpt", valor(clientes, r, "Localidad"));
        // Compared with Integer 30, so the credit days come back as an int, not a double.
        assertEquals(30, valor(clientes, r, "Dias Credito"));
        // CRPT-2 has no route, so its Localidad cell is null rather than empty text.
        assertEquals(null, valor(clientes, filas(clientes, "Codigo", "CRPT-2").get(0), "Localidad"));
        assertTrue(filas(clientes, "Codigo", "CRPT-3").isEmpty());

        ClientesVendedorTM vendedores = new ClientesVendedorTM();
        assertEquals(0, vendedores.getRowCount());
        vendedores.cargarDatos();
        filas = filas(vendedores, "Codigo", "CRPT-1");
        assertEquals(1, filas.size());
        // The vendor comes from the AsignacionClientes row, and the address from the client
        // itself.
        assertEquals("Vendedor Clientes Rpt", valor(vendedores, filas.get(0), "Vendedor"));
        assertEquals("Zona 1", valor(vendedores, filas.get(0), "Direccion"));
        // a client with no assignment still has its row
        filas = filas(vendedores, "Codigo", "CRPT-2");
        assertEquals(1, filas.size());
        // No assignment gives the text NINGUNO instead of null or a missing row.
        assertEquals("NINGUNO", valor(vendedores, filas.get(0), "Vendedor"));
        assertTrue(filas(vendedores, "Codigo", "CRPT-3").isEmpty());
    }
}
