package brimevel.utl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.persistence.EntityManager;

import org.junit.BeforeClass;
import org.junit.Test;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import nescer.system.enu.TipoEstado;

import brimevel.PruebaBD;
import brimevel.alm.ent.Almacenes;
import brimevel.alm.ent.Inventario;
import brimevel.alm.enu.TipoAlmacen;
import brimevel.cli.ent.Clientes;
import brimevel.cli.enu.TipoEstadoC;
import brimevel.com.DBM;
import brimevel.prd.ent.Articulos;
import brimevel.prd.ent.AsignacionPrecios;
import brimevel.prd.ent.Precios;
import brimevel.stm.ent.TiposClientes;
import standin.sync.ServidorSync;

/**
 * Sincronizacion: las cuatro cadenas de WebServiceSB contra el servicio stand-in.
 */
public class WebServiceSBTest {

    @BeforeClass
    public static void iniciar() throws Exception {
        PruebaBD.iniciar();
        try {
            // A BindException means the port is already taken, and that is treated as the server
            // already running.
            ServidorSync.iniciar(8092);
        } catch (BindException ex) {
            // ya iniciado
        }
        PruebaBD.cerrarDialogos();
    }

    @Test
    public void enviaLosDatosYCortaEnElPrimerFallo() throws Exception {
        TiposClientes tipo = new TiposClientes();
        tipo.setIdtipoc(8401);
        tipo.setDescripcion("Sync mayorista");
        // The mayorista price depends on the new client type and the general one has no type,
        // which is what separates them on the first send.
        Precios mayorista = precio(8401, tipo);
        Precios general = precio(8402, null);
        Articulos articulo = new Articulos();
        articulo.setIdproducto(8401);
        articulo.setCodigo("SYNC-1");
        articulo.setDescripcion("Articulo sync");
        articulo.setCosto(5.0);
        articulo.setEstado(TipoEstado.HABILITADO);
        AsignacionPrecios asignacion = new AsignacionPrecios();
        asignacion.setIdasignacion(8401);
        asignacion.setProducto(articulo);
        asignacion.setPrecio(general);
        asignacion.setValor(12.5);
        Clientes cliente = new Clientes();
        cliente.setIdcliente(8401);
        cliente.setNit("8401");
        cliente.setNombre("Cliente sync");
        cliente.setTipo(tipo);
        cliente.setEstado(TipoEstadoC.HABILITADO);
        Almacenes almacen = new Almacenes();
        almacen.setIdalmacen(8401);
        almacen.setDescripcion("Bodega sync");
        almacen.setTipo(TipoAlmacen.SALA_DE_VENTAS);
        almacen.setEstado(TipoEstado.HABILITADO);
        Inventario inventario = new Inventario();
        inventario.setIdinventario(8401);
        inventario.setProducto(articulo);
        inventario.setAlmacen(almacen);
        inventario.setCantidad(7.0);
        PruebaBD.persistir(tipo, mayorista, general, articulo, asignacion, cliente, almacen, inventario);

        WebServiceSB sync = new WebServiceSB();
        // sin los tipos de clientes el servicio no toma el precio mayorista: la cadena para ahi y las
        // asignaciones no se envian, aunque la del precio general se podia tomar
        sync.sendProductos();
        assertEquals("SYNC-1", fila("productos", "idproducto", 8401).get("codigo").getAsString());
        assertNotNull(fila("precios", "idprecio", 8402));
        assertNull(fila("precios", "idprecio", 8401));
        assertNull(fila("asgprecios", "idasignacion", 8401));

        // Sending clientes first gives the server the client type, so the second sendProductos
        // gets past the mayorista price and on to the asignaciones, as the asserts below check.
        sync.sendClientes();
        sync.sendProductos();
        sync.sendDatos();
        sync.sendInventario();
        assertNotNull(fila("precios", "idprecio", 8401));
        assertEquals(12.5, fila("asgprecios", "idasignacion", 8401).get("valor").getAsDouble(), 0);
        assertEquals(8401, fila("clientes", "idcliente", 8401).get("idtipoc").getAsInt());
        assertEquals("Bodega sync", fila("almacenes", "idalmacen", 8401).get("descripcion").getAsString());
        assertEquals(7.0, fila("inventario", "idinventario", 8401).get("cantidad").getAsDouble(), 0);
        // Each list on the server must hold as many entries as the matching entity has in the
        // database, so the sends cover all rows and not just the fixture.
        assertEquals(cuenta("Productos"), leer("productos").size());
        assertEquals(cuenta("Terminales"), leer("terminales").size());
        assertEquals(cuenta("Clientes"), leer("clientes").size());
        assertEquals(cuenta("Inventario"), leer("inventario").size());
    }

    /**
     * Builds an enabled price; a null tipo makes it the general price with no client type.
     */
    private static Precios precio(int id, TiposClientes tipo) {
        Precios precio = new Precios();
        precio.setIdprecio(id);
        precio.setDescripcion("Precio sync " + id);
        precio.setTipoCliente(tipo);
        precio.setEstado(TipoEstado.HABILITADO);
        return precio;
    }

    /**
     * GETs the list for tipo and parses the UTF-8 body as a JSON array; a connection or read
     * failure surfaces as IOException.
     */
    private static JsonArray leer(String tipo) throws IOException {
        try (InputStream is = new URL("http://127.0.0.1:8092/sync/" + tipo).openStream()) {
            return JsonParser.parseString(new String(is.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonArray();
        }
    }

    /**
     * Scans the list for the entry whose clave field equals id as an int. It returns null when
     * none does, so assertNull can show a record was not sent.
     */
    private static JsonObject fila(String tipo, String clave, int id) throws IOException {
        for (JsonElement fila : leer(tipo)) {
            if (fila.getAsJsonObject().get(clave).getAsInt() == id) {
                return fila.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Counts the rows of a JPA entity with JPQL, where entidad is the entity name, for example
     * Productos; the Long count is narrowed to int.
     */
    private static int cuenta(String entidad) {
        EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
        try {
            return em.createQuery("SELECT COUNT(e) FROM " + entidad + " e", Long.class).getSingleResult().intValue();
        } finally {
            em.close();
        }
    }
}
