/*
 * Sends DTE documents to a certification web service over HTTP: signing a document's XML,
 * certifying it and voiding it, plus private helpers that fetch an access token and look up a
 * customer by tax id. The three overridden operations read their endpoint from the session's FEL
 * URL settings, post a UTF-8 JSON body, read the whole reply into one string and branch on its
 * "resultado" field. "true" yields the result, "false" shows an error dialog, and any other value
 * is only logged. No checked exception leaves these methods; each is logged and the method returns
 * null, so callers must test for null. Date formats, XML conversion and the request-file switch
 * come from the WebServiceFEL superclass.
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

public class WebServiceIF extends WebServiceFEL {

    /**
     * Posts the credentials as JSON and builds a Token from the reply's "Token" and "expira_en"
     * fields, parsing the expiry with the inherited format1. A reply without "Token" is logged and
     * gives null, and so does any I/O, JSON or date-parse failure.
     */
    private Token getToken(String usuario, String password) {
        try {
            JsonObject jsonobject = new JsonObject();
            jsonobject.addProperty("UserName", usuario);
            jsonobject.addProperty("Password", password);
            URL url = new URL("https://felgttestaws.digifact.com.gt/felapi/api/login/get_token");
            HttpsURLConnection con = (HttpsURLConnection) url.openConnection();
            con.setRequestMethod("POST");
            con.setRequestProperty("Content-type", "application/json");
            con.setDoOutput(true);
            con.setDoInput(true);

            BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(con.getOutputStream()));
            bw.write(jsonobject.toString());

            // The body has to be written and the stream closed before getInputStream is called,
            // because that call reads the reply and the HTTP status.
            bw.flush();
            bw.close();

            // HttpURLConnection throws IOException here for an error status such as 401, so a
            // rejected login ends in the catch below rather than the "no Token" branch.
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(con.getInputStream(), "UTF-8"));
            String line;
            StringBuilder response = new StringBuilder();
            while ((line = in.readLine()) != null) {
                response.append(line);
            }
            in.close();
            JsonObject result = new JsonParser().parse(response.toString()).getAsJsonObject();
            if (result.get("Token") != null) {
                Token token = new Token();
                token.setToken(result.get("Token").getAsString());
                Date fecha = format1.parse(result.get("expira_en").getAsString());
                token.setFechaVen(fecha);
                return token;
            } else {
                Logger.getLogger(WebServiceIF.class.getName()).log(Level.SEVERE, "respuesta: {0}", response.toString());
            }
        } catch (MalformedURLException ex) {
            Logger.getLogger(WebServiceIF.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException | JsonSyntaxException | ParseException ex) {
            Logger.getLogger(WebServiceIF.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }

    /**
     * Asks the service for a customer's name and address by tax id, authorised with a bearer
     * token. It returns "nombre; direccion" when tipo_respuesta is "0". It returns the
     * tipo_respuesta code itself for any other value, and null when the reply lacks a
     * RetornaDatosClienteResponse element or the call fails.
     */
    private String getDatosCliente(String token, String nit) {
        try {
            String surl = "https://dev.api.ifacere-fel.com/fel-dte-services/api/retornarDatosCliente";
            URL url = new URL(surl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-type", "text/xml");
            conn.setRequestProperty("Authorization", "Bearer " + token);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            // Dashes are stripped before the id goes into the request XML, so "1234567-8" is sent
            // as "12345678".
            String clientexml = getClienteRequest(nit.replace("-", ""));

            try (OutputStreamWriter osw = new OutputStreamWriter(conn.getOutputStream(), "UTF-8")) {
                osw.write(clientexml);
                osw.flush();
            }
            InputStreamReader reader = new InputStreamReader(conn.getInputStream(), "UTF-8");
            StringBuilder buf = new StringBuilder();
            char[] cbuf = new char[2048];
            int num;
            // The reply is read in 2048-char chunks and only the num chars actually filled each
            // time are appended, so a short final read adds no stale characters.
            while (-1 != (num = reader.read(cbuf))) {
                buf.append(cbuf, 0, num);
            }
            reader.close();
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // the response comes from the network: no DOCTYPE, so no external entities
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Document doc = dbf.newDocumentBuilder().parse(new InputSource(new StringReader(buf.toString())));
            NodeList nodos = doc.getElementsByTagName("RetornaDatosClienteResponse");
            String data = null;
            if (nodos.getLength() > 0) {
                Element element = (Element) nodos.item(0);
                data = element.getElementsByTagName("tipo_respuesta").item(0).getTextContent();
                // Only "0" counts as found; in that case data is overwritten with the name and
                // address, and otherwise it keeps the code that is logged and returned.
                if ("0".equals(data)) {
                    data = element.getElementsByTagName("nombre").item(0).getTextContent();
                    data += "; " + element.getElementsByTagName("direccion").item(0).getTextContent();
                } else {
                    Logger.getLogger(WebServiceIF.class.getName()).log(Level.SEVERE, "tipo_respuesta: {0}", data);
                }
            }
            return data;
        } catch (MalformedURLException ex) {
            Logger.getLogger(WebServiceIF.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedEncodingException | ProtocolException | ParserConfigurationException | SAXException ex) {
            Logger.getLogger(WebServiceIF.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(WebServiceIF.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }

    /**
     * Sends the unsigned DTE XML for signing and returns the signed document as the "archivo"
     * string from the reply. On a "false" result it shows a modal dialog with the service's error
     * text and returns null. The comp argument goes through unchanged as the "es_anulacion" flag,
     * so the same call signs both issue and void documents.
     */
    @Override
    protected String firmarDTE(Empresas empresa, String uuid, String xmldte, String comp) {
        try {
            // The XML travels Base64-encoded from its UTF-8 bytes; for example "<a/>" becomes
            // "PGEvPg==".
            String xml64 = Base64.getEncoder().encodeToString(xmldte.getBytes("UTF-8"));
            // The endpoint comes from the session singleton rather than a constant, so it must be
            // set up in SBSesion before this runs.
            URL url = new URL(SBSesion.getInstance().getUrlsFEL().getUrlFirma());
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setDoOutput(true);
            JsonObject json = new JsonObject();
            // The company's token and user name serve as the signing key and alias in the body,
            // while certificarDTE and anularDTE send the user and API key as headers.
            json.addProperty("llave", empresa.getToken());
            json.addProperty("archivo", xml64);
            json.addProperty("codigo", uuid);
            json.addProperty("alias", empresa.getUsuario());
            json.addProperty("es_anulacion", comp);
            try (OutputStreamWriter osw = new OutputStreamWriter(conn.getOutputStream(), "UTF-8")) {
                osw.write(json.toString());
                osw.flush();
            }
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(conn.getInputStream(), "UTF-8"));
            String line;
            StringBuilder response = new StringBuilder();
            while ((line = in.readLine()) != null) {
                response.append(line);
            }
            in.close();
            JsonObject result = new JsonParser().parse(response.toString()).getAsJsonObject();
            String data = result.get("resultado").getAsString();
            if (data != null && data.equals("true")) {
                return result.get("archivo").getAsString();
            } else if (data != null && data.equals("false")) {
                String mensaje = "Error al firmar documento...";
                // The detailed error array is preferred over the single "descripcion"; when
                // neither is present the default text stays.
                if (result.get("descripcion_errores") != null) {
                    mensaje = result.get("descripcion_errores").getAsJsonArray().toString();
                } else if (result.get("descripcion") != null) {
                    mensaje = result.get("descripcion").getAsString();
                }
                if (mensaje != null) {
                    // This turns the array's JSON into rough lines.
                    // [{"mensaje_error":"X"},{"mensaje_error":"Y"}] first has "},{" replaced by a
                    // newline, then each "mensaje_error" by a newline and two spaces, so every
                    // message starts on its own indented line.
                    mensaje = mensaje.replace("},{", "\n");
                    mensaje = mensaje.replace("mensaje_error", "\n  ");
                }
                // With a null parent the dialog is centred on screen, and it blocks the caller
                // until the user closes it, before null is returned.
                JOptionPane.showMessageDialog(null, mensaje, "Error en Firma", JOptionPane.ERROR_MESSAGE);
            } else {
                Logger.getLogger(WebServiceIF.class.getName()).log(Level.SEVERE, "respuesta: {0}", response.toString());
            }
        } catch (MalformedURLException ex) {
            Logger.getLogger(WebServiceIF.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedEncodingException | ProtocolException ex) {
            Logger.getLogger(WebServiceIF.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(WebServiceIF.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }
    
    /**
     * Registers the DTE XML with the certifier under the given uuid as identifier. On success it
     * returns the certified XML as a DOM Document. The reply's "xml_certificado" is Base64 text
     * that is decoded to a UTF-8 string and parsed with the inherited StringToDocument.
     */
    @Override
    protected Document certificarDTE(Empresas empresa, String uuid, String xmldte) {
        try {
            URL url = new URL(SBSesion.getInstance().getUrlsFEL().getUrlRegistro());
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-type", "application/json");
            // Authentication is by request headers here: company user, API key and the caller's
            // uuid as identifier, which lets the service tell repeated submissions of the same
            // document apart.
            conn.setRequestProperty("usuario", empresa.getUsuario());
            conn.setRequestProperty("llave", empresa.getApiKey());
            conn.setRequestProperty("identificador", uuid);
            conn.setDoOutput(true);
            JsonObject json = new JsonObject();
            json.addProperty("nit_emisor", empresa.getNit());
            // The copy-email field is always sent empty, so no copy address is requested.
            json.addProperty("correo_copia", "");
            json.addProperty("xml_dte", xmldte);
            try (OutputStreamWriter osw = new OutputStreamWriter(conn.getOutputStream(), "UTF-8")) {
                osw.write(json.toString());
                osw.flush();
            }
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(conn.getInputStream(), "UTF-8"));
            String line;
            StringBuilder response = new StringBuilder();
            while ((line = in.readLine()) != null) {
                response.append(line);
            }
            in.close();
            JsonObject result = new JsonParser().parse(response.toString()).getAsJsonObject();
            String data = result.get("resultado").getAsString();
            if (data != null && data.equals("true")) {
                data = result.get("xml_certificado").getAsString();
                data = new String(Base64.getDecoder().decode(data), "UTF-8");
                return StringToDocument(data);
            } else if (data != null && data.equals("false")) {
                String mensaje = "Error al certificar documento...";
                if (result.get("descripcion_errores") != null) {
                    mensaje = result.get("descripcion_errores").getAsJsonArray().toString();
                } else if (result.get("descripcion") != null) {
                    mensaje = result.get("descripcion").getAsString();
                }
                if (mensaje != null) {
                    mensaje = mensaje.replace("},{", "\n");
                    mensaje = mensaje.replace("mensaje_error", "\n  ");
                }
                JOptionPane.showMessageDialog(null, mensaje, "Error en Certificación", JOptionPane.ERROR_MESSAGE);
            } else {
                Logger.getLogger(WebServiceIF.class.getName()).log(Level.SEVERE, "respuesta: {0}", response.toString());
            }
        } catch (MalformedURLException ex) {
            Logger.getLogger(WebServiceIF.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedEncodingException | ProtocolException ex) {
            Logger.getLogger(WebServiceIF.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(WebServiceIF.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }

    /**
     * Posts a void document with the same headers and body shape as certificarDTE but to the void
     * URL. On success it builds a CertificacionFEL holding the company's certifier, the
     * certification time and the uuid from the reply as authorisation. It returns null when the
     * reply is not "true", when the certified XML has no dte:Certificacion element, or when the
     * time cannot be parsed.
     */
    @Override
    protected CertificacionFEL anularDTE(Empresas empresa, String uuid, String xmldte) {
        try {
            URL url = new URL(SBSesion.getInstance().getUrlsFEL().getUrlAnulacion());
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-type", "application/json");
            conn.setRequestProperty("usuario", empresa.getUsuario());
            conn.setRequestProperty("llave", empresa.getApiKey());
            conn.setRequestProperty("identificador", uuid);
            conn.setDoOutput(true);
            JsonObject json = new JsonObject();
            json.addProperty("nit_emisor", empresa.getNit());
            json.addProperty("correo_copia", "");
            json.addProperty("xml_dte", xmldte);
            try (OutputStreamWriter osw = new OutputStreamWriter(conn.getOutputStream(), "UTF-8")) {
                osw.write(json.toString());
                osw.flush();
            }
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(conn.getInputStream(), "UTF-8"));
            String line;
            StringBuilder response = new StringBuilder();
            while ((line = in.readLine()) != null) {
                response.append(line);
            }
            in.close();
            // It starts as null so that the error branches and a success reply lacking
            // dte:Certificacion all reach the single return below with null.
            CertificacionFEL certificacion = null;
            JsonObject result = new JsonParser().parse(response.toString()).getAsJsonObject();
            String data = result.get("resultado").getAsString();
            if (data != null && data.equals("true")) {
                // The authorisation number is the reply's own "uuid" field, not the identifier
                // that was sent in the header.
                String uuidr = result.get("uuid").getAsString();
                data = result.get("xml_certificado").getAsString();
                data = new String(Base64.getDecoder().decode(data), "UTF-8");
                Document docdte = StringToDocument(data);
                NodeList nodos = docdte.getElementsByTagName("dte:Certificacion");
                if (nodos.getLength() > 0) {
                    Element element = (Element) nodos.item(0);
                    certificacion = new CertificacionFEL();
                    certificacion.setCertificador(empresa.getCertificador());
                    data = element.getElementsByTagName("dte:FechaHoraCertificacion").item(0).getTextContent();
                    Date fecha;
                    // The timestamp's form picks the parser, and the order matters. A value with
                    // fractional seconds contains "." and uses format2 even if it also ends in
                    // "-06:00". Only a value without "." but with that offset uses format1, and
                    // anything else uses format3. A mismatch throws ParseException, which is
                    // caught below.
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
            } else if (data != null && data.equals("false")) {
                String mensaje = "Error al anular documento...";
                if (result.get("descripcion_errores") != null) {
                    mensaje = result.get("descripcion_errores").getAsJsonArray().toString();
                } else if (result.get("descripcion") != null) {
                    mensaje = result.get("descripcion").getAsString();
                }
                if (mensaje != null) {
                    mensaje = mensaje.replace("},{", "\n");
                    mensaje = mensaje.replace("mensaje_error", "\n  ");
                }
                JOptionPane.showMessageDialog(null, mensaje, "Error en Anulación", JOptionPane.ERROR_MESSAGE);
            } else {
                Logger.getLogger(WebServiceIF.class.getName()).log(Level.SEVERE, "respuesta: {0}", response.toString());
            }
            return certificacion;
        } catch (MalformedURLException ex) {
            Logger.getLogger(WebServiceIF.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedEncodingException | ProtocolException | ParseException ex) {
            Logger.getLogger(WebServiceIF.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(WebServiceIF.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }

    /**
     * Builds a standalone XML document whose root RetornaDatosClienteRequest holds one nit child
     * with the given text, and returns it serialised by the inherited DocumentToString. When
     * isFileReq() is on it also saves the request under the name "cliente_request" through
     * DocumentToFile. A parser configuration failure is logged and gives null.
     */
    private String getClienteRequest(String nit) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            DOMImplementation implementation = builder.getDOMImplementation();
            Document documento = implementation.
                    createDocument(null, "RetornaDatosClienteRequest", null);
            documento.setXmlVersion("1.0");
            // Standalone is set so that the serialised declaration carries standalone="yes" and
            // the body needs no external definitions.
            documento.setXmlStandalone(true);
            Element element = documento.createElement("nit");
            Text txtnit = documento.createTextNode(nit);

            element.appendChild(txtnit);

            documento.getDocumentElement().appendChild(element);
            if (isFileReq()) {
                DocumentToFile(documento, "cliente_request");
            }
            return DocumentToString(documento);
        } catch (ParserConfigurationException ex) {
            Logger.getLogger(WebServiceIF.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }

    /**
     * Tells the shared FEL logic which certifier this subclass implements, so that selection and
     * stored certifications can be matched to this implementation.
     */
    @Override
    protected TipoCertificador getTipoCertificador() {
        return TipoCertificador.INFILE;
    }
}
