/*
 * Stand-in for a server that can't be had here (see the class comment); run by standin.Servidores.
 */
package standin.fel;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Base64;
import java.util.Properties;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * STAND-IN: the FEL certifiers the program signs, certifies and annuls DTEs at (brimevel.fel.
 * WebServiceIF under /if/, brimevel.fel.WebServiceTD under /td/), which can't be had here. It
 * serves the URLs the registry stand-in hands out, in the JSON forms those clients send and read,
 * and checks the credentials against the registry's data file (standin/fel/registro.properties).
 * Signing adds a ds:Signature to the DTE; certifying and annulling need a signed DTE and add a
 * dte:Certificacion with a new authorization UUID and the date. Anything else is refused: /if/
 * answers resultado false with descripcion_errores, /td/ answers a 4xx status with a message.
 */
public class ServidorCertificador {

    private static final String DS = "http://www.w3.org/2000/09/xmldsig#";
    private static final String DTE = "http://www.sat.gob.gt/dte/fel/0.2.0";

    private final Properties datos;

    private ServidorCertificador(Properties datos) {
        this.datos = datos;
    }

    public static HttpServer iniciar(int puerto) throws IOException {
        ServidorCertificador certificador = new ServidorCertificador(ServidorRegistroFEL.leerDatos());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", puerto), 0);
        server.createContext("/if/", certificador::atenderIF);
        server.createContext("/td/", certificador::atenderTD);
        server.start();
        return server;
    }

    /** A refused request: the HTTP status and the message for the client. */
    private static class Rechazo extends Exception {

        private final int codigo;

        Rechazo(int codigo, String mensaje) {
            super(mensaje);
            this.codigo = codigo;
        }
    }

    /**
     * firma: {llave (token), archivo (Base64), codigo, alias (usuario), es_anulacion};
     * registro, anulacion: headers usuario, llave (apikey), identificador and
     * {nit_emisor, correo_copia, xml_dte (signed, Base64)}.
     */
    private void atenderIF(HttpExchange ex) throws IOException {
        JsonObject resp = new JsonObject();
        try {
            String ruta = ex.getRequestURI().getPath();
            JsonObject cuerpo = leerCuerpo(ex);
            if (ruta.equals("/if/firma")) {
                String[] emisor = null;
                for (String clave : datos.stringPropertyNames()) {
                    String[] campos = clave.endsWith(".INFILE") ? datos.getProperty(clave).split(";", -1) : null;
                    if (campos != null && campos[2].equals(texto(cuerpo, "alias")) && campos[3].equals(texto(cuerpo, "llave"))) {
                        emisor = campos;
                    }
                }
                if (emisor == null) {
                    throw new Rechazo(401, "Credenciales no validas");
                }
                resp.addProperty("resultado", true);
                resp.addProperty("descripcion", "Documento firmado");
                resp.addProperty("archivo", codificar(firmar(decodificar(texto(cuerpo, "archivo")), emisor[3])));
            } else if (ruta.equals("/if/registro") || ruta.equals("/if/anulacion")) {
                String[] emisor = ServidorRegistroFEL.getEmisor(datos, texto(cuerpo, "nit_emisor"), "INFILE");
                if (emisor == null || !emisor[2].equals(ex.getRequestHeaders().getFirst("usuario"))
                        || !emisor[4].equals(ex.getRequestHeaders().getFirst("llave"))) {
                    throw new Rechazo(401, "Credenciales no validas");
                }
                String uuid = UUID.randomUUID().toString().toUpperCase();
                String fecha = ahora();
                String xml = certificar(decodificar(texto(cuerpo, "xml_dte")), uuid, fecha);
                resp.addProperty("resultado", true);
                resp.addProperty("fecha", fecha);
                resp.addProperty("descripcion", ruta.equals("/if/registro") ? "Documento certificado" : "Documento anulado");
                resp.addProperty("uuid", uuid);
                resp.addProperty("serie", getSerie(uuid));
                resp.addProperty("numero", getNumero(uuid));
                resp.addProperty("xml_certificado", codificar(xml));
                resp.addProperty("cantidad_errores", 0);
            } else {
                throw new Rechazo(404, "No existe " + ruta);
            }
        } catch (Rechazo r) {
            resp = new JsonObject();
            JsonObject error = new JsonObject();
            error.addProperty("mensaje_error", r.getMessage());
            JsonArray errores = new JsonArray();
            errores.add(error);
            resp.addProperty("resultado", false);
            resp.addProperty("descripcion", r.getMessage());
            resp.addProperty("cantidad_errores", 1);
            resp.add("descripcion_errores", errores);
        }
        ServidorRegistroFEL.responder(ex, 200, resp.toString());
    }

    /**
     * Header apiKey (and nit for annulments), body {dte: {nit_transmitter, xml_dte, and for
     * registro serie and number}}. firma and firma-anulacion take the DTE in Base64 and answer
     * {xmlSigned}; registro and anulacion take the signed DTE as firma returned it and answer
     * {status, uuid, xmlSigned (certified, Base64)}.
     */
    private void atenderTD(HttpExchange ex) throws IOException {
        try {
            String ruta = ex.getRequestURI().getPath();
            JsonElement elemento = leerCuerpo(ex).get("dte");
            if (elemento == null || !elemento.isJsonObject()) {
                throw new Rechazo(400, "Falta dte");
            }
            JsonObject dte = elemento.getAsJsonObject();
            String nit = texto(dte, "nit_transmitter");
            String[] emisor = ServidorRegistroFEL.getEmisor(datos, nit, "TD");
            if (emisor == null || !emisor[4].equals(ex.getRequestHeaders().getFirst("apiKey"))) {
                throw new Rechazo(401, "apiKey no valida");
            }
            if ((ruta.equals("/td/firma-anulacion") || ruta.equals("/td/anulacion")) && !nit.equals(ex.getRequestHeaders().getFirst("nit"))) {
                throw new Rechazo(401, "nit no valido");
            }
            JsonObject resp = new JsonObject();
            String xml = decodificar(texto(dte, "xml_dte"));
            switch (ruta) {
                case "/td/firma":
                case "/td/firma-anulacion":
                    resp.addProperty("xmlSigned", codificar(firmar(xml, emisor[4])));
                    break;
                case "/td/registro":
                case "/td/anulacion":
                    String uuid = UUID.randomUUID().toString().toUpperCase();
                    if (ruta.equals("/td/registro")) {
                        // the authorization starts with the serie and the number the client sent
                        String numero;
                        try {
                            numero = String.format("%08X", Long.parseLong(texto(dte, "number")));
                        } catch (NumberFormatException e) {
                            throw new Rechazo(400, "number no valido");
                        }
                        uuid = texto(dte, "serie").toUpperCase() + "-" + numero.substring(0, 4) + "-" + numero.substring(4) + uuid.substring(18);
                    }
                    resp.addProperty("status", "ok");
                    resp.addProperty("uuid", uuid);
                    resp.addProperty("xmlSigned", codificar(certificar(xml, uuid, ahora())));
                    break;
                default:
                    throw new Rechazo(404, "No existe " + ruta);
            }
            ServidorRegistroFEL.responder(ex, 200, resp.toString());
        } catch (Rechazo r) {
            JsonObject resp = new JsonObject();
            resp.addProperty("message", r.getMessage());
            ServidorRegistroFEL.responder(ex, r.codigo, resp.toString());
        }
    }

    /**
     * Adds to the DTE a ds:Signature with the SHA-256 digest of the DTE as received and its
     * HMAC-SHA256 under the emisor's key.
     */
    private static String firmar(String xml, String llave) throws Rechazo {
        Document doc = leerXML(xml);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(xml.getBytes(StandardCharsets.UTF_8));
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(llave.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            // The ds:Signature built here holds only a DigestValue and a SignatureValue, the
            // latter an HMAC of the digest rather than of a canonicalized SignedInfo. A W3C XML
            // Signature must also carry a SignedInfo element that names the canonicalization and
            // signature methods and has a Reference for each signed part, so tools that validate
            // XML Signatures would not accept this one.
            Element firma = doc.createElementNS(DS, "ds:Signature");
            Element valor = doc.createElementNS(DS, "ds:DigestValue");
            valor.setTextContent(Base64.getEncoder().encodeToString(digest));
            firma.appendChild(valor);
            valor = doc.createElementNS(DS, "ds:SignatureValue");
            valor.setTextContent(Base64.getEncoder().encodeToString(mac.doFinal(digest)));
            firma.appendChild(valor);
            doc.getDocumentElement().appendChild(firma);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        return escribirXML(doc);
    }

    /**
     * Adds dte:Certificacion (authorization, serie, number, date) to the DTE or AnulacionDTE
     * element of a signed document.
     */
    private static String certificar(String xml, String uuid, String fecha) throws Rechazo {
        Document doc = leerXML(xml);
        if (doc.getElementsByTagNameNS(DS, "Signature").getLength() == 0) {
            throw new Rechazo(400, "El documento no esta firmado");
        }
        NodeList nodos = doc.getElementsByTagNameNS(DTE, "DTE");
        if (nodos.getLength() == 0) {
            nodos = doc.getElementsByTagNameNS(DTE, "AnulacionDTE");
        }
        Element destino = nodos.getLength() > 0 ? (Element) nodos.item(0) : doc.getDocumentElement();
        Element certificacion = doc.createElementNS(DTE, "dte:Certificacion");
        Element numero = doc.createElementNS(DTE, "dte:NumeroAutorizacion");
        numero.setAttribute("Serie", getSerie(uuid));
        numero.setAttribute("Numero", String.valueOf(getNumero(uuid)));
        numero.setTextContent(uuid);
        certificacion.appendChild(numero);
        Element fechacrt = doc.createElementNS(DTE, "dte:FechaHoraCertificacion");
        fechacrt.setTextContent(fecha);
        certificacion.appendChild(fechacrt);
        destino.appendChild(certificacion);
        return escribirXML(doc);
    }

    private static String getSerie(String uuid) {
        return uuid.substring(0, 8);
    }

    private static long getNumero(String uuid) {
        return Long.parseLong(uuid.replace("-", "").substring(8, 16), 16);
    }

    /** Guatemala time, e.g. 2024-05-01T10:20:30-06:00 */
    private static String ahora() {
        return OffsetDateTime.now(ZoneOffset.ofHours(-6)).truncatedTo(ChronoUnit.SECONDS).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
    }

    private static JsonObject leerCuerpo(HttpExchange ex) throws IOException, Rechazo {
        try {
            return JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (JsonParseException | IllegalStateException e) {
            throw new Rechazo(400, "JSON no valido");
        }
    }

    private static String texto(JsonObject json, String campo) throws Rechazo {
        JsonElement valor = json.get(campo);
        if (valor == null || valor.isJsonNull()) {
            throw new Rechazo(400, "Falta " + campo);
        }
        return valor.getAsString();
    }

    private static String codificar(String xml) {
        return Base64.getEncoder().encodeToString(xml.getBytes(StandardCharsets.UTF_8));
    }

    private static String decodificar(String base64) throws Rechazo {
        try {
            return new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new Rechazo(400, "El XML no viene en Base64");
        }
    }

    private static Document leerXML(String xml) throws Rechazo {
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setNamespaceAware(true);
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            DocumentBuilder builder = dbf.newDocumentBuilder();
            builder.setErrorHandler(null); // the error goes back to the client only
            return builder.parse(new InputSource(new StringReader(xml)));
        } catch (Exception e) {
            throw new Rechazo(400, "XML no valido: " + e.getMessage());
        }
    }

    private static String escribirXML(Document doc) {
        try {
            StringWriter writer = new StringWriter();
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(writer));
            return writer.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
