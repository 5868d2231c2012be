/*
 * Stand-in for a server that can't be had here (see the class comment); run by standin.Servidores.
 */
package standin.fel;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

/**
 * STAND-IN: the FEL registry the program asks at session start (brimevel.fel.ToolsFEL), which
 * can't be had here. It answers, under /fel, from the data file standin/fel/registro.properties
 * (on the classpath, from stubs/src/main/resources) and keeps the status updates it receives.
 * <ul>
 * <li>GET certificadores?nit= : [{idcertificador, nombre, nit}] offered to the NIT</li>
 * <li>GET emisor?nit=&tipo= : {idasignacion} while the credentials are not taken, else 0</li>
 * <li>GET credenciales?nit=&tipo= : {usuario, token, apiKey, fechaCrt}</li>
 * <li>POST emisor/status {idasignacion, status} : records the new status</li>
 * <li>GET urls?nit=&tipo= : {urlFirma, urlFirmaAn, urlRegistro, urlAnulacion}</li>
 * </ul>
 */
public class ServidorRegistroFEL {

    private static final Logger LOG = Logger.getLogger(ServidorRegistroFEL.class.getName());

    private final Properties datos;
    /** status de cada asignacion (idasignacion -> status), empieza con el del archivo */
    private final Map<Integer, Integer> status = new ConcurrentHashMap<>();

    private ServidorRegistroFEL(Properties datos) {
        this.datos = datos;
        for (String clave : datos.stringPropertyNames()) {
            String[] emisor = getEmisor(clave);
            if (emisor != null) {
                status.put(Integer.valueOf(emisor[0]), Integer.valueOf(emisor[1]));
            }
        }
    }

    public static HttpServer iniciar(int puerto) throws IOException {
        ServidorRegistroFEL registro = new ServidorRegistroFEL(leerDatos());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", puerto), 0);
        server.createContext("/fel", registro::atender);
        server.start();
        return server;
    }

    /**
     * Reads the data file shared with the certifier stand-in.
     */
    static Properties leerDatos() throws IOException {
        Properties datos = new Properties();
        try (InputStream in = ServidorRegistroFEL.class.getResourceAsStream("/standin/fel/registro.properties")) {
            if (in == null) {
                throw new IOException("standin/fel/registro.properties is not on the classpath");
            }
            datos.load(in);
        }
        return datos;
    }

    /**
     * Fields of emisor.&lt;nit&gt;.&lt;tipo&gt;: idasignacion, status, usuario, token, apikey,
     * fecha; null when the key is not one of them.
     */
    static String[] getEmisor(Properties datos, String nit, String tipo) {
        String valor = datos.getProperty("emisor." + nit + "." + tipo);
        return valor == null || tipo.equals("certificadores") ? null : valor.split(";", -1);
    }

    private String[] getEmisor(String clave) {
        String[] partes = clave.split("\\.");
        return partes.length == 3 && partes[0].equals("emisor") ? getEmisor(datos, partes[1], partes[2]) : null;
    }

    private void atender(HttpExchange ex) throws IOException {
        try {
            String ruta = ex.getRequestURI().getPath().substring("/fel".length());
            Map<String, String> param = getParametros(ex.getRequestURI().getRawQuery());
            String nit = param.getOrDefault("nit", "");
            String tipo = param.getOrDefault("tipo", "");
            String[] emisor = getEmisor(datos, nit, tipo);
            JsonObject json = new JsonObject();
            switch (ruta) {
                case "/certificadores":
                    JsonArray lista = new JsonArray();
                    for (String id : datos.getProperty("emisor." + nit + ".certificadores", "").split(",")) {
                        String certificador = datos.getProperty("certificador." + id.trim());
                        if (certificador != null) {
                            String[] campos = certificador.split(";", -1);
                            JsonObject item = new JsonObject();
                            item.addProperty("idcertificador", Integer.valueOf(id.trim()));
                            item.addProperty("nombre", campos[0]);
                            item.addProperty("nit", campos[1]);
                            lista.add(item);
                        }
                    }
                    responder(ex, 200, lista.toString());
                    return;
                case "/emisor":
                    if (emisor == null) {
                        break;
                    }
                    int id = Integer.parseInt(emisor[0]);
                    json.addProperty("idasignacion", status.get(id) == 0 ? id : 0);
                    responder(ex, 200, json.toString());
                    return;
                case "/credenciales":
                    if (emisor == null) {
                        break;
                    }
                    json.addProperty("usuario", emisor[2]);
                    json.addProperty("token", emisor[3]);
                    json.addProperty("apiKey", emisor[4]);
                    json.addProperty("fechaCrt", emisor[5]);
                    responder(ex, 200, json.toString());
                    return;
                case "/emisor/status":
                    JsonObject cuerpo = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                    int idasg = cuerpo.get("idasignacion").getAsInt();
                    if (status.replace(idasg, cuerpo.get("status").getAsInt()) == null) {
                        break;
                    }
                    LOG.info("asignacion " + idasg + " status " + status.get(idasg));
                    responder(ex, 200, "{}");
                    return;
                case "/urls":
                    String urls = datos.getProperty("urls." + tipo);
                    if (emisor == null || urls == null) {
                        break;
                    }
                    String[] campos = urls.split(";", -1);
                    json.addProperty("urlFirma", campos[0]);
                    json.addProperty("urlFirmaAn", campos[1]);
                    json.addProperty("urlRegistro", campos[2]);
                    json.addProperty("urlAnulacion", campos[3]);
                    responder(ex, 200, json.toString());
                    return;
                default:
            }
            json.addProperty("mensaje", "no encontrado: " + ruta + " " + nit + " " + tipo);
            responder(ex, 404, json.toString());
        } catch (RuntimeException e) {
            JsonObject json = new JsonObject();
            json.addProperty("mensaje", "solicitud no valida: " + e);
            responder(ex, 400, json.toString());
        }
    }

    private static Map<String, String> getParametros(String query) {
        Map<String, String> param = new HashMap<>();
        if (query != null) {
            for (String par : query.split("&")) {
                int i = par.indexOf('=');
                if (i > 0) {
                    param.put(URLDecoder.decode(par.substring(0, i), StandardCharsets.UTF_8),
                            URLDecoder.decode(par.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return param;
    }

    static void responder(HttpExchange ex, int codigo, String json) throws IOException {
        byte[] cuerpo = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(codigo, cuerpo.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(cuerpo);
        }
    }
}
