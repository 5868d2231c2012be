/*
 * Implements the signing, certification and voiding steps of WebServiceFEL by posting JSON over
 * HTTP to endpoints whose URLs come from the SBSesion singleton, sending the company's apiKey and
 * NIT from Empresas. It also has private helpers that fetch a login token and look up a customer's
 * name and address by NIT with an XML request. Each call opens a new connection, writes the body
 * as UTF-8 and reads the reply. That reply comes from the input stream on HTTP 200 and from the
 * error stream otherwise. The reply is then parsed with Gson or DOM. Failures are logged or shown
 * in a Swing error dialog and the method returns null. The inherited date formats format1 to
 * format3 and the XML helpers StringToDocument, DocumentToString, DocumentToFile and isFileReq are
 * shared with the base class.
 */
package brimevel.fel;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.text.ParseException;
import java.util.Base64;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.HttpsURLConnection;
import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import brimevel.SBSesion;
import brimevel.stm.ent.Empresas;
import brimevel.stm.enu.TipoCertificador;
import brimevel.stm.fel.CertificacionFEL;
import brimevel.stm.fel.Token;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Holds no fields of its own; every method builds its own connection and request, so calls do not
 * depend on each other's state.
 */
public class WebServiceTD extends WebServiceFEL {

    /**
     * Posts the user name and password as JSON and turns the reply's Token and expira_en fields
     * into a Token object; returns null when the reply has no Token field or any I/O, JSON or date
     * parsing error occurs.
     */
    private Token getToken(String usuario, String password) {
        try {
            JsonObject jsondte = new JsonObject();
            jsondte.addProperty("UserName", usuario);
            jsondte.addProperty("Password", password);
            
            // The endpoint is fixed here instead of being taken from the session URL set used by
            // the overridden methods.
            URL url = new URL("https://felgttestaws.digifact.com.gt/felapi/api/login/get_token");
            HttpsURLConnection con = (HttpsURLConnection) url.openConnection();
            con.setRequestMethod("POST");
            con.setRequestProperty("Content-type", "application/json");
            con.setDoOutput (true);
            con.setDoInput(true);

            // Closing the writer finishes the request body before getInputStream is called, which
            // is when the reply is read.
            BufferedWriter bw = new BufferedWriter(
                    new OutputStreamWriter(con.getOutputStream()));
            bw.write(jsondte.toString());
            bw.flush();
            bw.close();
            
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(con.getInputStream(), "UTF-8"));
            StringBuilder response = new StringBuilder();
            String line;
            while ((line = in.readLine()) != null) {
                response.append(line);
            }
            in.close();
            JsonObject result = new JsonParser().parse(response.toString()).getAsJsonObject();
            if(result.get("Token") != null) {
                Token token = new Token();
                token.setToken(result.get("Token").getAsString());
                // The expiry text must match the inherited format1 pattern; a mismatch raises
                // ParseException, which is caught below and makes the method return null.
                Date fecha = format1.parse(result.get("expira_en").getAsString());
                token.setFechaVen(fecha);
                return token;
            } else {
                // A reply without Token is logged whole so the server's message can be inspected;
                // the method then falls through to return null.
                Logger.getLogger(WebServiceTD.class.getName()).log(Level.SEVERE,
                        "respuesta: {0}", response.toString());
            }
        } catch (MalformedURLException ex) {
            Logger.getLogger(WebServiceTD.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException | JsonSyntaxException | ParseException ex) {
            Logger.getLogger(WebServiceTD.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }


    /**
     * Sends an XML customer query for the given NIT with a Bearer token and reads the XML reply.
     * Returns "nombre; direccion" when tipo_respuesta is "0". Returns the tipo_respuesta code
     * itself for any other value. Returns null when the reply has no RetornaDatosClienteResponse
     * element or any exception is caught.
     */
    private String getDatosCliente(String token, String nit) {
        try {
            String surl="https://dev.api.ifacere-fel.com/fel-dte-services/api/retornarDatosCliente";
            URL url = new URL(surl);
            HttpURLConnection conn= (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-type", "text/xml");
            conn.setRequestProperty("Authorization", "Bearer " + token);
            // activa envío o recepcion de datos
            conn.setDoOutput (true);
            conn.setDoInput(true);

            
            // Hyphens are stripped before the NIT goes into the request, so "1234567-8" is sent as
            // "12345678".
            String clientexml = this.getClienteRequest(nit.replace("-", ""));
            try (OutputStreamWriter osw = new OutputStreamWriter(conn.getOutputStream(), "UTF-8")) {
                osw.write(clientexml);
                osw.flush();
            }
            InputStreamReader reader = new InputStreamReader(conn.getInputStream(), "UTF-8");
            StringBuilder buf = new StringBuilder();
            char[] cbuf = new char[2048];
            int num;
            // Reads in 2048-character chunks until read returns -1, appending only the num
            // characters actually filled each time.
            while (-1 != (num = reader.read(cbuf))) {
                buf.append(cbuf, 0, num);
            }
            reader.close();
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            // no se permiten DOCTYPE ni entidades externas en la respuesta
            dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Document doc = dbFactory
                    .newDocumentBuilder()
                    .parse(new InputSource(new StringReader(buf.toString())));
            // Only the first RetornaDatosClienteResponse element is examined; any further matches
            // are ignored.
            NodeList nodos = doc.getElementsByTagName("RetornaDatosClienteResponse");
            String data = null;
            if (nodos.getLength() > 0) {
                Element element = (Element) nodos.item(0);
                // tipo_respuesta, and on success nombre and direccion, are taken as the first
                // match inside that element.
                data = element.getElementsByTagName("tipo_respuesta")
                        .item(0).getTextContent();
                if("0".equals(data)) {
                    data = element.getElementsByTagName("nombre").item(0).getTextContent();
                    // The name and address are joined with "; " into one string, e.g. "ANA LOPEZ;
                    // CIUDAD".
                    data += "; " + element.getElementsByTagName("direccion").item(0).getTextContent();
                    return data;
                } else {
                    Logger.getLogger(WebServiceTD.class.getName()).log(Level.SEVERE,
                            "tipo_respuesta: {0}", data);
                }
            } 
            // Reached when tipo_respuesta is not "0", in which case data still holds that code, or
            // when no response element was found, in which case data is still null.
            return data;
        } catch (MalformedURLException ex) {
            Logger.getLogger(WebServiceTD.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedEncodingException | ProtocolException | ParserConfigurationException | SAXException ex) {
            Logger.getLogger(WebServiceTD.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(WebServiceTD.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }
    
    /**
     * Base64-encodes the XML and posts it with the company NIT to the signing URL, returning the
     * reply's xmlSigned text. Returns null when xmlSigned is absent or an exception is caught. A
     * non-200 reply without xmlSigned shows an error dialog with the server's message or a default
     * text.
     */
    @Override
    protected String firmarDTE(Empresas empresa, String uuid, String xmldte, String comp) {
        try {
            boolean error = false;
            // The XML is sent as Base64 of its UTF-8 bytes, e.g. "<a/>" becomes "PGEvPg==".
            String xml64 = Base64.getEncoder().encodeToString(xmldte.getBytes("UTF-8"));
            URL url;
            // comp equal to "S" selects the alternate signing URL; any other value, including
            // null, uses the regular one.
            if ("S".equals(comp)) {
                url = new URL(SBSesion.getInstance().getUrlsFEL().getUrlFirmaAn());
            } else {
                url = new URL(SBSesion.getInstance().getUrlsFEL().getUrlFirma());
            }
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("apiKey", empresa.getApiKey());
            // The nit header is added only in the "S" mode; the regular signing request carries
            // the NIT only inside the JSON body.
            if ("S".equals(comp)) {
                conn.setRequestProperty("nit", empresa.getNit());
            }
            conn.setDoOutput(true);
            JsonObject jsondte = new JsonObject();
            JsonObject json = new JsonObject();
            json.addProperty("nit_transmitter", empresa.getNit());
            json.addProperty("xml_dte", xml64);
            jsondte.add("dte", json);
            
            try (OutputStreamWriter osw = new OutputStreamWriter(conn.getOutputStream(), "UTF-8")) {
                osw.write(jsondte.toString());
                osw.flush();
            }
            BufferedReader in;
            // On any status other than 200 the body comes from the error stream and error is set,
            // so a failed request can still yield a JSON message for the user.
            if(conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                error = true;
                in = new BufferedReader(new InputStreamReader(conn.getErrorStream(), "UTF-8"));
            } else {
                in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            }
            StringBuilder response = new StringBuilder();
            String line;
            while ((line = in.readLine()) != null) {
                response.append(line);
            }
            in.close();
            // getAsJsonObject throws IllegalStateException when the body is valid JSON but not an
            // object; that case is caught below and returns null.
            JsonObject result = new JsonParser().parse(response.toString()).getAsJsonObject();
            if(result.get("xmlSigned") != null) {
                // The signed value is returned exactly as received, with no Base64 decoding,
                // unlike certificarDTE and anularDTE.
                return result.get("xmlSigned").getAsString();
            } else {
                // The dialog is shown only for non-200 replies; a 200 reply lacking xmlSigned is
                // only logged.
                if(error) {
                    String mensaje = "Error al firmar documento...";
                    if(result.get("message") != null) {
                        mensaje = result.get("message").getAsString();
                    }
                    JOptionPane.showMessageDialog(null, mensaje, "Error en Firma", JOptionPane.ERROR_MESSAGE);
                } else {
                    Logger.getLogger(WebServiceIF.class.getName()).log(Level.SEVERE,
                            "respuesta: {0}", response.toString());
                }
            }
        } catch (MalformedURLException ex) {
            Logger.getLogger(WebServiceTD.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedEncodingException | ProtocolException | JsonSyntaxException | IllegalStateException ex) {
            Logger.getLogger(WebServiceTD.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(WebServiceTD.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }

    /**
     * Registers the XML under a serie and number derived from the UUID and returns the decoded
     * signed XML as a DOM Document. Returns null on a short UUID, a missing or unexpected status,
     * or any caught exception.
     */
    @Override
    protected Document certificarDTE(Empresas empresa, String uuid, String xmldte) {
        try {
            // The guard requires at least 18 characters, which keeps uuid.substring(0, 8) in range
            // for the serie.
            if(uuid == null || uuid.length() < 18)
                return null;
            // serie y número se derivan del UUID
            String serie = uuid.substring(0, 8).toUpperCase();
            // With dashes removed, characters 8 to 15 are read as hexadecimal; for
            // "1a2b3c4d-5e6f-7a8b-..." the serie is "1A2B3C4D" and snumero "5e6f7a8b" gives the
            // number 1584364171.
            String snumero = uuid.replace("-", "").substring(8, 16);
            // Eight hex digits are at most 0xFFFFFFFF, which always fits in a Long without
            // overflow.
            Long numero = Long.parseLong(snumero, 16);
            boolean error = false;
            URL url = new URL(SBSesion.getInstance().getUrlsFEL().getUrlRegistro());
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-type", "application/json");
            conn.setRequestProperty("apiKey", empresa.getApiKey());
            conn.setDoOutput(true);
            JsonObject jsondte = new JsonObject();
            JsonObject json = new JsonObject();
            json.addProperty("nit_transmitter", empresa.getNit());
            json.addProperty("serie", serie);
            json.addProperty("number", numero);
            // The XML goes into xml_dte as plain text here, not Base64 as in firmarDTE.
            json.addProperty("xml_dte", xmldte);
            jsondte.add("dte", json);
            
            try (OutputStreamWriter osw = new OutputStreamWriter(conn.getOutputStream(), "UTF-8")) {
                osw.write(jsondte.toString());
                osw.flush();
            }
            BufferedReader in;
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                error = true;
                in = new BufferedReader(new InputStreamReader(conn.getErrorStream(), "UTF-8"));
            } else {
                in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            }
            StringBuilder response = new StringBuilder();
            String line;
            while ((line = in.readLine()) != null) {
                response.append(line);
            }
            in.close();
            JsonObject result = new JsonParser().parse(response.toString()).getAsJsonObject();
            String data = null;
            if(result.get("status") != null)
                data = result.get("status").getAsString();
            // Both "ok" and "test" count as success; any other status value, or none, takes the
            // failure branch.
            if(data != null && (data.equals("ok") || data.equals("test"))) {
                data = result.get("xmlSigned").getAsString();
                // xmlSigned is Base64 of UTF-8 XML and is decoded before being parsed into a
                // Document.
                data = new String(Base64.getDecoder().decode(data), "UTF-8");
                return StringToDocument(data);
            } else {
                // The dialog appears only when there is no status and the HTTP code was not 200; a
                // reply carrying another status, even with an error code, is only logged.
                if(data == null && error) {
                    String mensaje = "Error al certificar documento...";
                    if(result.get("message") != null) {
                        mensaje = result.get("message").getAsString();
                    }
                    JOptionPane.showMessageDialog(null, mensaje, "Error en Certificación", JOptionPane.ERROR_MESSAGE);
                } else {
                    Logger.getLogger(WebServiceTD.class.getName()).log(Level.SEVERE,
                        "respuesta: {0}", response.toString());
                }
            }
        } catch (MalformedURLException ex) {
            Logger.getLogger(WebServiceTD.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedEncodingException | ProtocolException | JsonSyntaxException | IllegalStateException ex) {
            Logger.getLogger(WebServiceTD.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(WebServiceTD.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }

    /**
     * Posts the void request and, on status ok or test, builds a CertificacionFEL from the reply.
     * Its authorization is the returned uuid and its date is the certification timestamp in the
     * decoded signed XML. Returns null if that XML has no dte:Certificacion element, on failure,
     * or on any caught exception.
     */
    @Override
    protected CertificacionFEL anularDTE(Empresas empresa, String uuid, String xmldte) {
        try {
            boolean error = false;
            URL url = new URL(SBSesion.getInstance().getUrlsFEL().getUrlAnulacion());
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-type", "application/json");
            conn.setRequestProperty("apiKey", empresa.getApiKey());
            // Unlike certificarDTE, the void request always carries the nit header as well as the
            // apiKey.
            conn.setRequestProperty("nit", empresa.getNit());
            conn.setDoOutput(true);
            JsonObject jsondte = new JsonObject();
            JsonObject json = new JsonObject();
            json.addProperty("nit_transmitter", empresa.getNit());
            json.addProperty("xml_dte", xmldte);
            jsondte.add("dte", json);
            try (OutputStreamWriter osw = new OutputStreamWriter(conn.getOutputStream(), "UTF-8")) {
                osw.write(jsondte.toString());
                osw.flush();
            }
            BufferedReader in;
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                error = true;
                in = new BufferedReader(new InputStreamReader(conn.getErrorStream(), "UTF-8"));
            } else {
                in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            }
            StringBuilder response = new StringBuilder();
            String line;
            while ((line = in.readLine()) != null) {
                response.append(line);
            }
            in.close();
            CertificacionFEL certificacion = null;
            JsonObject result = new JsonParser().parse(response.toString()).getAsJsonObject();
            String data = null;
            if (result.get("status") != null) {
                data = result.get("status").getAsString();
            }
            if (data != null && (data.equals("ok") || data.equals("test"))) {
                // The authorization stored on the result is the uuid from the reply, not the uuid
                // argument.
                String uuidr = result.get("uuid").getAsString();
                data = result.get("xmlSigned").getAsString();
                data = new String(Base64.getDecoder().decode(data), "UTF-8");
                Document docdte = StringToDocument(data);
                // The lookup matches the literal tag name including the dte: prefix, so the signed
                // XML must use that prefix for a certification to be found.
                NodeList nodos = docdte.getElementsByTagName("dte:Certificacion");
                if (nodos.getLength() > 0) {
                    Element element = (Element) nodos.item(0);
                    certificacion = new CertificacionFEL();
                    certificacion.setCertificador(empresa.getCertificador());
                    data = element.getElementsByTagName("dte:FechaHoraCertificacion").item(0).getTextContent();
                    Date fecha;
                    // The date format is chosen from the text: a value with a dot, meaning
                    // fractional seconds, uses format2. A value without a dot that contains
                    // "-06:00" uses format1. Anything else uses format3. A mismatch raises
                    // ParseException, which is caught and returns null.
                    if (data.contains(".")) {
                        fecha = format2.parse(data);
                    } else if (data.contains("-06:00")) {
                        fecha = format1.parse(data);
                    } else {
                        fecha = format3.parse(data);
                    }
                    certificacion.setFecha(fecha);
                    certificacion.setAutorizacion(uuidr);
                }
                return certificacion;
            } else {
                if (data == null && error) {
                    String mensaje = "Error al anular documento...";
                    if (result.get("message") != null) {
                        mensaje = result.get("message").getAsString();
                    }
                    JOptionPane.showMessageDialog(null, mensaje, "Error en Anulación", JOptionPane.ERROR_MESSAGE);
                    // certificacion is still null here, so this path returns null just like the
                    // logged path after the catch blocks.
                    return certificacion;
                } else {
                    Logger.getLogger(WebServiceTD.class.getName()).log(Level.SEVERE,
                            "respuesta: {0}", response.toString());
                }
            }
        } catch (MalformedURLException ex) {
            Logger.getLogger(WebServiceTD.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedEncodingException | ProtocolException | ParseException | JsonSyntaxException | IllegalStateException ex) {
            Logger.getLogger(WebServiceTD.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(WebServiceTD.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }

    /**
     * Builds a standalone XML 1.0 document whose root RetornaDatosClienteRequest holds a single
     * nit element with the given text, and returns it serialized. Returns null if no
     * DocumentBuilder can be created.
     */
    private String getClienteRequest(String nit) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            DOMImplementation implementation = builder.getDOMImplementation();
            Document documento = implementation.createDocument(null, "RetornaDatosClienteRequest", null);
            documento.setXmlVersion("1.0");
            documento.setXmlStandalone(true);
            Element element = documento.createElement("nit");
            Text txtnit = documento.createTextNode(nit);
            element.appendChild(txtnit);
            documento.getDocumentElement().appendChild(element);
            // When isFileReq is true, a copy of the request is also written under the name
            // cliente_request before the string is returned.
            if(this.isFileReq())
                DocumentToFile(documento, "cliente_request");
            return DocumentToString(documento);
        } catch (ParserConfigurationException ex) {
            Logger.getLogger(WebServiceTD.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }

    /**
     * Reports the certifier type for this implementation; the value is a fixed constant and does
     * not depend on the company passed to the other methods.
     */
    @Override
    protected TipoCertificador getTipoCertificador() {
        return TipoCertificador.INFILE; 
    }

}
