/*
 * Each public method names one data type: a send method hands enviar the URL path, the JSON key
 * list and a JPQL query, and a delete method calls llamar with DELETE and no body. enviar reads
 * every row in its own EntityManager, turns each into a JSON object and closes the EntityManager
 * before llamar opens the HTTP connection. Nothing is kept between calls, and llamar reads the
 * base URL from the configuration anew each time, so the methods can be called in any order and a
 * caller decides whether to delete before sending.
 */
package brimevel.utl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceException;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import brimevel.SBSesion;
import brimevel.com.DBM;

/**
 * Envia los datos de la base al servicio web de sincronizacion, cuya direccion base es la clave
 * sync.url de la configuracion. Cada tipo de datos va a sync.url/tipo: un POST con un arreglo JSON,
 * un objeto por fila con los nombres de las columnas (los estados y tipos como su codigo, las
 * relaciones como el id relacionado, las fechas como yyyy-MM-dd), o un DELETE que vacia el tipo.
 * Cada metodo devuelve "ok", "error" si no hubo respuesta, o el mensaje del servicio.
 */
public class WebServiceData {

    public String deleteProductos() {
        return llamar("DELETE", "productos", null);
    }

    public String sendFamilias() {
        return enviar("familias", "idfamilia,descripcion", "SELECT f.idfamilia, f.descripcion FROM Familias f");
    }

    public String sendMarcas() {
        return enviar("marcas", "idmarca,descripcion", "SELECT m.idmarca, m.descripcion FROM Marcas m");
    }

    public String sendCategorias() {
        return enviar("categorias", "idcategoria,descripcion", "SELECT c.idcategoria, c.descripcion FROM Categorias c");
    }

    public String sendUnidades() {
        return enviar("unidades", "idunidad,descripcion,simbolo,unidades,decimales",
                "SELECT u.idunidad, u.descripcion, u.simbolo, u.unidades, u.decimales FROM Unidades u");
    }

    public String sendProductos() {
        // The thirteen key names pair by position with the thirteen selected values; the LEFT
        // JOINs keep products lacking a unit, family, brand, category or tax, whose ids go out as
        // JSON null.
        return enviar("productos", "idproducto,codigo,codbar,descripcion,detalle,idunidad,costo,packs,idfamilia,idmarca,idcategoria,idimpuesto,estado",
                "SELECT p.idproducto, p.codigo, p.codbar, p.descripcion, p.detalle, u.idunidad, p.costo, p.packs, f.idfamilia, m.idmarca,"
                + " c.idcategoria, i.idimpuesto, p.estado FROM Productos p LEFT JOIN p.idunidad u LEFT JOIN p.idfamilia f"
                + " LEFT JOIN p.idmarca m LEFT JOIN p.idcategoria c LEFT JOIN p.idimpuesto i");
    }

    public String sendArticulos() {
        // An article's own id is its idproducto, which is sent under the key idarticulo.
        return enviar("articulos", "idarticulo,idclasificacion,serie",
                "SELECT a.idproducto, c.idclasificacion, a.serie FROM Articulos a LEFT JOIN a.idclasificacion c");
    }

    public String sendDerivados() {
        // Unlike the LEFT JOINs elsewhere, navigating the path d.idarticulo.idproducto is an inner
        // join, so a derived product without an article is not sent.
        return enviar("derivados", "idderivado,idarticulo,porcentaje", "SELECT d.idproducto, d.idarticulo.idproducto, d.porcentaje FROM Derivados d");
    }

    public String sendServicios() {
        // A single-column query yields bare values rather than arrays; enviar wraps them so this
        // one key still lines up.
        return enviar("servicios", "idservicio", "SELECT s.idproducto FROM Servicios s");
    }

    public String sendPrecios() {
        return enviar("precios", "idprecio,descripcion,idtipoc,estado",
                "SELECT p.idprecio, p.descripcion, t.idtipoc, p.estado FROM Precios p LEFT JOIN p.idtipoc t");
    }

    public String sendAsgPrecios() {
        return enviar("asgprecios", "idasignacion,idproducto,idprecio,valor,preo,descuento,cantidadmin,idunidad",
                "SELECT a.idasignacion, a.idproducto.idproducto, a.idprecio.idprecio, a.valor, a.preo, a.descuento, a.cantidadmin,"
                + " u.idunidad FROM AsignacionPrecios a LEFT JOIN a.idunidad u");
    }

    public String sendAlmacenes() {
        return enviar("almacenes", "idalmacen,descripcion,tipo,estado", "SELECT a.idalmacen, a.descripcion, a.tipo, a.estado FROM Almacenes a");
    }

    public String sendCajas() {
        return enviar("cajas", "idcaja,descripcion,estado", "SELECT c.idcaja, c.descripcion, c.estado FROM Cajas c");
    }

    public String sendDocumentos() {
        return enviar("documentos", "iddocumento,descripcion,serie,tipo,tipodte",
                "SELECT d.iddocumento, d.descripcion, d.serie, d.tipo, d.tipodte FROM Documentos d");
    }

    public String sendGrupos() {
        return enviar("grupos", "idgrupo,descripcion,tipo", "SELECT g.idgrupo, g.descripcion, g.tipo FROM GrupoUsuarios g");
    }

    public String sendUsuarios() {
        return enviar("usuarios", "idusuario,nombre,usuario,clave,idgrupo,estado",
                "SELECT u.idusuario, u.nombre, u.usuario, u.clave, u.idgrupo.idgrupo, u.estado FROM Usuarios u");
    }

    public String sendVendedores() {
        return enviar("vendedores", "idvendedor,nombre", "SELECT v.idvendedor, v.nombre FROM Vendedores v");
    }

    public String sendUsuariosDocs() {
        // Both ids come from the embedded composite key, since the pair itself identifies the
        // assignment.
        return enviar("usuariosdocs", "idusuario,iddocumento", "SELECT d.idasignacionpk.idusuario, d.idasignacionpk.iddocumento FROM UsuariosDocs d");
    }

    public String sendTerminales() {
        return enviar("terminales", "idterminal,nombre,codigodb", "SELECT t.idterminal, t.nombre, t.codigodb FROM Terminales t");
    }

    public String sendTiposClientes() {
        return enviar("tiposclientes", "idtipoc,descripcion", "SELECT t.idtipoc, t.descripcion FROM TiposClientes t");
    }

    public String deleteClientes() {
        return llamar("DELETE", "clientes", null);
    }

    public String sendClientes() {
        return enviar("clientes", "idcliente,codigo,nit,nombre,empresa,direccion,telefono,email,diascredito,idtipoc,idlocalidad,estado",
                "SELECT c.idcliente, c.codigo, c.nit, c.nombre, c.empresa, c.direccion, c.telefono, c.email, c.diascredito, t.idtipoc,"
                + " l.idlocalidad, c.estado FROM Clientes c LEFT JOIN c.idtipoc t LEFT JOIN c.idlocalidad l");
    }

    public String deleteInventario() {
        return llamar("DELETE", "inventario", null);
    }

    public String sendInventario() {
        // fechaven is a date, so enviar sends it as a yyyy-MM-dd string.
        return enviar("inventario", "idinventario,idproducto,idalmacen,cantidad,fechaven",
                "SELECT i.idinventario, i.idproducto.idproducto, i.idalmacen.idalmacen, i.cantidad, i.fechaven FROM Inventario i");
    }

    /**
     * Lee las filas de la consulta y las envia al tipo como arreglo JSON; nombres da, separados
     * por comas, el nombre de cada columna de la consulta en su orden.
     */
    private String enviar(String tipo, String nombres, String consulta) {
        // The number of names sets how many columns are read: more names than selected columns
        // throws ArrayIndexOutOfBoundsException, fewer silently drops the trailing columns.
        String[] campos = nombres.split(",");
        SimpleDateFormat formato = new SimpleDateFormat("yyyy-MM-dd");
        Gson gson = new Gson();
        JsonArray filas = new JsonArray();
        EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
        try {
            for (Object resultado : em.createQuery(consulta).getResultList()) {
                // Example: "SELECT s.idproducto" returns each id by itself, which becomes a
                // one-element array so index 0 matches the single key.
                Object[] valores = resultado instanceof Object[] ? (Object[]) resultado : new Object[]{resultado};
                JsonObject fila = new JsonObject();
                for (int i = 0; i < campos.length; i++) {
                    // Dates become text such as "2024-03-05" before Gson sees them; other values
                    // go to Gson as they are.
                    Object valor = valores[i] instanceof Date ? formato.format((Date) valores[i]) : valores[i];
                    // Gson turns a null value into JSON null, so the key is still present in the
                    // object.
                    fila.add(campos[i], gson.toJsonTree(valor));
                }
                filas.add(fila);
            }
        } catch (PersistenceException ex) {
            Logger.getLogger(WebServiceData.class.getName()).log(Level.SEVERE, null, ex);
            return "error";
        } finally {
            // Closed here, before the HTTP call, so no database resources stay open while waiting
            // on the network.
            em.close();
        }
        // An empty table still posts "[]".
        return llamar("POST", tipo, filas.toString());
    }

    /**
     * Hace la llamada al tipo del servicio con el cuerpo JSON dado (null si no lleva) y devuelve
     * el texto de la respuesta, o "error" si no la hubo.
     */
    private String llamar(String metodo, String tipo, String cuerpo) {
        try {
            // The path is the type appended to the configured base: for "productos" the URL is the
            // sync.url value followed by "/productos".
            URL url = new URL(SBSesion.getInstance().getConfiguracion().getProperty("sync.url") + "/" + tipo);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod(metodo);
            // Only calls with a body set the JSON content type and write it, so a DELETE goes out
            // with neither.
            if (cuerpo != null) {
                conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                // Output must be enabled before getOutputStream is called, or the connection
                // refuses to supply the stream.
                conn.setDoOutput(true);
                try (OutputStream os = conn.getOutputStream()) {
                    os.write(cuerpo.getBytes(StandardCharsets.UTF_8));
                }
            }
            String respuesta = "";
            // getResponseCode completes the request; status 400 or above reads the error stream
            // instead, which can be null, hence the check below.
            try (InputStream is = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream()) {
                if (is != null) {
                    respuesta = new String(is.readAllBytes(), StandardCharsets.UTF_8).trim();
                }
            }
            // A success status with an empty body is also reported as "error", so callers cannot
            // tell it from a failed call.
            return respuesta.isEmpty() ? "error" : respuesta;
        } catch (IOException ex) {
            Logger.getLogger(WebServiceData.class.getName()).log(Level.SEVERE, null, ex);
            return "error";
        }
    }
}
