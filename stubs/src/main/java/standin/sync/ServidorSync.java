/*
 * Stand-in for a server that can't be had here (see the class comment); run by standin.Servidores.
 */
package standin.sync;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN: the sync web service that brimevel.utl.WebServiceData sends to, which can't be had
 * here. It keeps in memory, under /sync/{tipo}, the rows it receives, as a service with its own
 * tables would: each kind has its key members and the members that name a row of another kind.
 * <ul>
 * <li>POST with a JSON array of row objects: stores each row (a row with the same key replaces
 * the one held) and answers "ok"; the rows it can't take (no key, or naming a row it doesn't hold)
 * are left out and the answer lists them.</li>
 * <li>DELETE: empties the kind, and drops the rows of other kinds that named its rows.</li>
 * <li>GET: the rows held, as a JSON array.</li>
 * </ul>
 * An unknown kind, another method or a body that is not a JSON array get a message.
 */
public class ServidorSync {

    /** miembros que forman la clave de cada tipo */
    private static final Map<String, String[]> CLAVES = new LinkedHashMap<>();
    /** por tipo, los miembros que nombran una fila de otro tipo: miembro -> tipo */
    private static final Map<String, Map<String, String>> REFERENCIAS = new HashMap<>();

    static {
        tipo("familias", "idfamilia");
        tipo("marcas", "idmarca");
        tipo("categorias", "idcategoria");
        tipo("unidades", "idunidad");
        tipo("productos", "idproducto", "idunidad=unidades", "idfamilia=familias", "idmarca=marcas", "idcategoria=categorias");
        tipo("articulos", "idarticulo", "idarticulo=productos");
        tipo("derivados", "idderivado", "idderivado=productos", "idarticulo=articulos");
        tipo("servicios", "idservicio", "idservicio=productos");
        tipo("precios", "idprecio", "idtipoc=tiposclientes");
        tipo("asgprecios", "idasignacion", "idproducto=productos", "idprecio=precios", "idunidad=unidades");
        tipo("almacenes", "idalmacen");
        tipo("cajas", "idcaja");
        tipo("documentos", "iddocumento");
        tipo("grupos", "idgrupo");
        tipo("usuarios", "idusuario", "idgrupo=grupos");
        tipo("vendedores", "idvendedor");
        tipo("usuariosdocs", "idusuario,iddocumento", "idusuario=usuarios", "iddocumento=documentos");
        tipo("terminales", "idterminal");
        tipo("tiposclientes", "idtipoc");
        tipo("clientes", "idcliente", "idtipoc=tiposclientes");
        tipo("inventario", "idinventario", "idproducto=productos", "idalmacen=almacenes");
    }

    /** filas guardadas, por tipo y por clave */
    private final Map<String, Map<String, JsonObject>> datos = new HashMap<>();

    private ServidorSync() {
        CLAVES.keySet().forEach(tipo -> datos.put(tipo, new LinkedHashMap<>()));
    }

    public static HttpServer iniciar(int puerto) throws IOException {
        ServidorSync servicio = new ServidorSync();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", puerto), 0);
        server.createContext("/sync/", servicio::atender);
        server.start();
        return server;
    }

    private static void tipo(String tipo, String clave, String... referencias) {
        CLAVES.put(tipo, clave.split(","));
        Map<String, String> miembros = new HashMap<>();
        for (String referencia : referencias) {
            String[] partes = referencia.split("=");
            miembros.put(partes[0], partes[1]);
        }
        REFERENCIAS.put(tipo, miembros);
    }

    private synchronized void atender(HttpExchange exchange) throws IOException {
        String tipo = exchange.getRequestURI().getPath().substring("/sync/".length());
        String metodo = exchange.getRequestMethod();
        int estado = 200;
        String respuesta;
        if (!CLAVES.containsKey(tipo)) {
            estado = 404;
            respuesta = "Tipo desconocido: " + tipo;
        } else if (metodo.equals("GET")) {
            JsonArray filas = new JsonArray();
            datos.get(tipo).values().forEach(filas::add);
            respuesta = filas.toString();
        } else if (metodo.equals("DELETE")) {
            datos.get(tipo).clear();
            quitarHuerfanas();
            respuesta = "ok";
        } else if (metodo.equals("POST")) {
            respuesta = guardar(tipo, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            estado = respuesta.equals("ok") ? 200 : 400;
        } else {
            estado = 405;
            respuesta = "Metodo no admitido: " + metodo;
        }
        byte[] cuerpo = respuesta.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", metodo.equals("GET") && estado == 200
                ? "application/json; charset=UTF-8" : "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(estado, cuerpo.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(cuerpo);
        }
    }

    /**
     * Guarda las filas que puede tomar; "ok", o el mensaje con las que dejo fuera.
     */
    private String guardar(String tipo, String cuerpo) {
        JsonArray filas;
        try {
            filas = JsonParser.parseString(cuerpo).getAsJsonArray();
        } catch (RuntimeException ex) {
            return "Datos no validos para " + tipo + ": se espera un arreglo JSON";
        }
        List<String> rechazadas = new ArrayList<>();
        for (JsonElement elemento : filas) {
            String falta = elemento.isJsonObject() ? faltante(tipo, elemento.getAsJsonObject()) : "una fila no es un objeto";
            if (falta == null) {
                datos.get(tipo).put(clave(tipo, elemento.getAsJsonObject()), elemento.getAsJsonObject());
            } else {
                rechazadas.add(falta);
            }
        }
        return rechazadas.isEmpty() ? "ok" : "Filas no aceptadas en " + tipo + ": " + String.join("; ", rechazadas);
    }

    /**
     * Lo que impide tomar la fila (sin clave, o una referencia a una fila que no hay), o null.
     */
    private String faltante(String tipo, JsonObject fila) {
        for (String miembro : CLAVES.get(tipo)) {
            if (nulo(fila.get(miembro))) {
                return "fila sin " + miembro;
            }
        }
        for (Map.Entry<String, String> referencia : REFERENCIAS.get(tipo).entrySet()) {
            JsonElement valor = fila.get(referencia.getKey());
            if (!nulo(valor) && !datos.get(referencia.getValue()).containsKey(valor.toString())) {
                return clave(tipo, fila) + ": " + referencia.getKey() + " " + valor + " no existe en " + referencia.getValue();
            }
        }
        return null;
    }

    /**
     * Quita, hasta que no quede ninguna, las filas que nombran una fila que ya no se tiene.
     */
    private void quitarHuerfanas() {
        boolean quitadas = true;
        while (quitadas) {
            quitadas = false;
            for (Map.Entry<String, Map<String, JsonObject>> tipo : datos.entrySet()) {
                quitadas |= tipo.getValue().values().removeIf(fila -> faltante(tipo.getKey(), fila) != null);
            }
        }
    }

    private static String clave(String tipo, JsonObject fila) {
        List<String> valores = new ArrayList<>();
        for (String miembro : CLAVES.get(tipo)) {
            valores.add(fila.get(miembro).toString());
        }
        return String.join("/", valores);
    }

    private static boolean nulo(JsonElement valor) {
        return valor == null || valor.isJsonNull();
    }
}
