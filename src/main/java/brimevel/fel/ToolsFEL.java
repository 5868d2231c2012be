package brimevel.fel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import brimevel.SBSesion;
import brimevel.stm.fel.CertificadorFEL;
import brimevel.stm.fel.DatosCertificacion;
import brimevel.stm.fel.UrlsFEL;

/**
 * Consultas al registro FEL, cuya direccion base es la clave fel.url del archivo de configuracion:
 * los certificadores que se ofrecen a un emisor, el estado del emisor con un certificador, sus
 * datos de certificacion y las urls de ese certificador. Los errores se registran en el log y se
 * devuelve un resultado vacio.
 */
public class ToolsFEL {

    private static final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();

    /**
     * Certificadores que el registro ofrece al NIT; lista vacia si no hay o si falla la consulta.
     */
    public static List<CertificadorFEL> getCertificadoresFEL(String nit) {
        JsonElement respuesta = consultar("certificadores", "nit=" + codificar(nit));
        if (respuesta != null) {
            return gson.fromJson(respuesta, new TypeToken<List<CertificadorFEL>>() {}.getType());
        }
        return new ArrayList<>();
    }

    /**
     * Id de la asignacion del emisor con el certificador cuando tiene datos de certificacion nuevos
     * que aun no se han tomado; 0 si no los tiene o si falla la consulta.
     */
    public static int getStatusEmisor(String nit, String tipo) {
        JsonElement respuesta = consultar("emisor", "nit=" + codificar(nit) + "&tipo=" + codificar(tipo));
        if (respuesta != null) {
            return respuesta.getAsJsonObject().get("idasignacion").getAsInt();
        }
        return 0;
    }

    /**
     * Usuario, token, llave y fecha de vencimiento del emisor con el certificador; null si no hay.
     */
    public static DatosCertificacion getDatosCertificacion(String nit, String tipo) {
        JsonElement respuesta = consultar("credenciales", "nit=" + codificar(nit) + "&tipo=" + codificar(tipo));
        return respuesta == null ? null : gson.fromJson(respuesta, DatosCertificacion.class);
    }

    /**
     * Informa al registro el nuevo estado de la asignacion (1 = datos de certificacion tomados).
     */
    public static void updateStatusEmisor(int id, int status) {
        try {
            JsonObject json = new JsonObject();
            json.addProperty("idasignacion", id);
            json.addProperty("status", status);
            HttpURLConnection conn = (HttpURLConnection) new URL(getUrl() + "/emisor/status").openConnection();
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setDoOutput(true);
            try (OutputStreamWriter osw = new OutputStreamWriter(conn.getOutputStream(), StandardCharsets.UTF_8)) {
                osw.write(json.toString());
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Logger.getLogger(ToolsFEL.class.getName()).log(Level.SEVERE, "respuesta: {0}", leer(conn.getErrorStream()));
            }
        } catch (IOException ex) {
            Logger.getLogger(ToolsFEL.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Urls de firma, firma de anulacion, registro y anulacion del certificador del emisor; null si
     * no hay.
     */
    public static UrlsFEL getUrlsFEL(String nit, String tipo) {
        JsonElement respuesta = consultar("urls", "nit=" + codificar(nit) + "&tipo=" + codificar(tipo));
        return respuesta == null ? null : gson.fromJson(respuesta, UrlsFEL.class);
    }

    private static String getUrl() {
        return SBSesion.getInstance().getConfiguracion().getProperty("fel.url");
    }

    private static String codificar(String valor) {
        return URLEncoder.encode(valor, StandardCharsets.UTF_8);
    }

    /**
     * GET al recurso del registro; devuelve el JSON de la respuesta, o null si no es 200 o falla.
     */
    private static JsonElement consultar(String recurso, String parametros) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(getUrl() + "/" + recurso + "?" + parametros).openConnection();
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                return JsonParser.parseString(leer(conn.getInputStream()));
            }
            Logger.getLogger(ToolsFEL.class.getName()).log(Level.WARNING, "{0}: {1}", new Object[]{recurso, leer(conn.getErrorStream())});
        } catch (IOException | JsonParseException ex) {
            Logger.getLogger(ToolsFEL.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }

    private static String leer(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream is = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            is.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }
}
