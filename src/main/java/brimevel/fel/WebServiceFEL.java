package brimevel.fel;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import brimevel.SBSesion;
import brimevel.stm.ent.Empresas;
import brimevel.stm.enu.TipoCertificador;
import brimevel.stm.fel.CertificacionFEL;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Base de los clientes de certificadores FEL: formatos de fecha de las respuestas y conversion de
 * documentos XML. Cada certificador firma, certifica y anula un DTE a su manera.
 */
public abstract class WebServiceFEL {

    /** fecha con zona horaria, p.ej. 2024-05-01T10:20:30-06:00 */
    protected final SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX");
    /** fecha con fraccion de segundos y zona horaria, p.ej. 2024-05-01T10:20:30.123-06:00 */
    protected final SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");
    /** fecha local sin zona horaria, p.ej. 2024-05-01T10:20:30 */
    protected final SimpleDateFormat format3 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

    /** si se guarda una copia de las solicitudes en archivos */
    private boolean fileReq = false;

    /**
     * Firma el DTE; comp indica si es una anulacion. Devuelve el XML firmado o null.
     */
    protected abstract String firmarDTE(Empresas empresa, String uuid, String xmldte, String comp);

    /**
     * Certifica el DTE firmado. Devuelve el XML certificado o null.
     */
    protected abstract Document certificarDTE(Empresas empresa, String uuid, String xmldte);

    /**
     * Anula el DTE firmado. Devuelve los datos de la certificacion de la anulacion o null.
     */
    protected abstract CertificacionFEL anularDTE(Empresas empresa, String uuid, String xmldte);

    protected abstract TipoCertificador getTipoCertificador();

    protected boolean isFileReq() {
        return fileReq;
    }

    /**
     * Convierte el texto a documento XML; null si no es un XML valido.
     */
    protected Document StringToDocument(String xml) {
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // el texto viene de la red: sin DOCTYPE ni entidades externas
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            return dbf.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
        } catch (ParserConfigurationException | SAXException | IOException ex) {
            Logger.getLogger(WebServiceFEL.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }

    /**
     * Convierte el documento XML a texto; null si no se puede.
     */
    protected String DocumentToString(Document documento) {
        try {
            StringWriter writer = new StringWriter();
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.transform(new DOMSource(documento), new StreamResult(writer));
            return writer.toString();
        } catch (TransformerException ex) {
            Logger.getLogger(WebServiceFEL.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }

    /**
     * Guarda el documento XML como nombre.xml en la carpeta del programa.
     */
    protected void DocumentToFile(Document documento, String nombre) {
        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.transform(new DOMSource(documento), new StreamResult(new File(SBSesion.ROOT_PATH + nombre + ".xml")));
        } catch (TransformerException ex) {
            Logger.getLogger(WebServiceFEL.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
