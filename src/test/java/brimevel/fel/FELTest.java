/*
 * Runs session start against the local FEL registry server, and the INFILE and TD clients against
 * the local certifier server. It uses three companies stored here: one without a certifier and one
 * for each certifier type. Each test first enables one certified company and disables the other,
 * then starts a session, so the session works with that company's certifier. Signing, certifying
 * and annulling are chained in that order, and each step's output feeds the next. The last calls
 * in each client test check failure cases, where the clients return null instead of throwing.
 */
package brimevel.fel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.net.BindException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import nescer.system.JpaController;
import nescer.system.enu.TipoEstado;

import brimevel.PruebaBD;
import brimevel.SBSesion;
import brimevel.com.DBM;
import brimevel.stm.ctr.CertificadoresJpaController;
import brimevel.stm.ent.Certificadores;
import brimevel.stm.ent.Empresas;
import brimevel.stm.enu.TipoCertificado;
import brimevel.stm.enu.TipoCertificador;
import brimevel.stm.fel.CertificacionFEL;
import brimevel.stm.fel.UrlsFEL;
import standin.fel.ServidorCertificador;
import standin.fel.ServidorRegistroFEL;

/**
 * FEL at session start (registry stand-in) and the certifier clients (certifier stand-in), with
 * the NITs of stubs/src/main/resources/standin/fel/registro.properties.
 */
public class FELTest {

    /**
     * A minimal DTE whose emitter NIT belongs to the INFILE company. Both client tests reuse it
     * and check that the accented emitter name comes back intact from certification.
     */
    private static final String DTE = "<dte:GTDocumento xmlns:dte=\"http://www.sat.gob.gt/dte/fel/0.2.0\"><dte:SAT>"
            + "<dte:DTE ID=\"DatosCertificados\"><dte:DatosEmision><dte:Emisor NITEmisor=\"7000002\" NombreEmisor=\"Compañía\"/></dte:DatosEmision>"
            + "</dte:DTE></dte:SAT></dte:GTDocumento>";
    /**
     * The annulment document is signed with the "S" flag before it goes to anularDTE, while the
     * DTE is signed with "N".
     */
    private static final String ANULACION = "<dte:GTAnulacionDocumento xmlns:dte=\"http://www.sat.gob.gt/dte/fel/0.2.0\">"
            + "<dte:SAT><dte:AnulacionDTE ID=\"DatosCertificados\"/></dte:SAT></dte:GTAnulacionDocumento>";

    private static Empresas empresaIF, empresaTD;

    @BeforeClass
    public static void iniciar() throws Exception {
        PruebaBD.iniciar();
        // Port 8091 matches fel.url in the configuration that PruebaBD writes, and 8093 matches
        // the registry URL that the session test expects.
        try {
            ServidorRegistroFEL.iniciar(8091);
            ServidorCertificador.iniciar(8093);
        } catch (BindException ex) {
            // ya iniciados
        }
        // Session start and the clients may open dialogs; closing them keeps the tests from
        // blocking.
        PruebaBD.cerrarDialogos();
        Empresas sincertificador = empresa(7101, "7000001", null);
        empresaIF = empresa(7102, "7000002", certificador(7901, TipoCertificador.INFILE));
        empresaTD = empresa(7103, "7000003", certificador(7902, TipoCertificador.TD));
        // The certifiers come first in the transaction because the companies refer to them.
        PruebaBD.persistir(empresaIF.getCertificador(), empresaTD.getCertificador(), sincertificador, empresaIF, empresaTD);
    }

    @Test
    public void sesionRegistraCertificadoresYCredenciales() {
        Empresas emp = sesion(empresaIF, empresaTD);
        CertificadoresJpaController certificadores = new CertificadoresJpaController(DBM.getEntityManagerFactory());
        // This class stores neither ids 801 and 802 nor these NITs, so they must come from the
        // registry during session start. The same holds for the credentials on the enabled
        // company.
        assertEquals("90000801", certificadores.findCertificadores(801).getNit());
        assertEquals("90000802", certificadores.findCertificadores(802).getNit());
        assertEquals("usuario71", emp.getUsuario());
        assertEquals("token71", emp.getToken());
        assertEquals("llave71", emp.getApiKey());
        assertEquals("http://127.0.0.1:8093/if/registro", SBSesion.getInstance().getUrlsFEL().getUrlRegistro());
        // las credenciales nuevas quedaron tomadas en el registro
        assertEquals(0, ToolsFEL.getStatusEmisor("7000002", "INFILE"));
    }

    @Test
    public void webServiceIF() {
        Empresas emp = sesion(empresaIF, empresaTD);
        WebServiceIF ws = new WebServiceIF();
        // The same UUID links the signing, certification and annulment calls below.
        String uuid = "6E1B2C3D-0000-0010-9A8B-112233445566";
        String firmado = ws.firmarDTE(emp, uuid, DTE, "N");
        Document doc = ws.certificarDTE(emp, uuid, firmado);
        assertEquals(1, doc.getElementsByTagName("dte:Certificacion").getLength());
        assertEquals("Compañía", ((Element) doc.getElementsByTagName("dte:Emisor").item(0)).getAttribute("NombreEmisor"));
        CertificacionFEL anulacion = ws.anularDTE(emp, uuid, ws.firmarDTE(emp, uuid, ANULACION, "S"));
        assertNotNull(anulacion.getFecha());
        // The authorization is expected as 36 characters, the length of a UUID in its text form.
        assertEquals(36, anulacion.getAutorizacion().length());
        // Only the in-memory company gets the wrong key, and the next certification then yields
        // null rather than an exception.
        emp.setApiKey("otra");
        assertNull(ws.certificarDTE(emp, uuid, firmado));
    }

    @Test
    public void webServiceTD() throws Exception {
        // The arguments are swapped from the INFILE test, so the TD company is the enabled one.
        Empresas emp = sesion(empresaTD, empresaIF);
        WebServiceTD ws = new WebServiceTD();
        String uuid = "ABCD1234-0000-00FF-9A8B-112233445566";
        String firmado = ws.firmarDTE(emp, uuid, DTE, "N");
        Document doc = ws.certificarDTE(emp, uuid, firmado);
        Element numero = (Element) doc.getElementsByTagName("dte:NumeroAutorizacion").item(0);
        // The expected serie equals the UUID's first group, and 255 equals its third group, 00FF,
        // read as hexadecimal.
        assertEquals("ABCD1234", numero.getAttribute("Serie"));
        assertEquals("255", numero.getAttribute("Numero"));
        assertEquals("Compañía", ((Element) doc.getElementsByTagName("dte:Emisor").item(0)).getAttribute("NombreEmisor"));
        CertificacionFEL anulacion = ws.anularDTE(emp, uuid, ws.firmarDTE(emp, uuid, ANULACION, "S"));
        assertNotNull(anulacion.getFecha());
        // The annulment's authorization must differ from the certified document's number.
        assertTrue(!anulacion.getAutorizacion().equals(numero.getTextContent()));
        // An unclosed root element makes signing return null.
        assertNull(ws.firmarDTE(emp, uuid, "<dte:GTDocumento>", "N"));
        // a path the certifier does not serve: its server answers an error page that is not JSON
        Field urlFirma = UrlsFEL.class.getDeclaredField("urlFirma");
        // Reflection sets the signing URL directly on the session's UrlsFEL object.
        urlFirma.setAccessible(true);
        urlFirma.set(SBSesion.getInstance().getUrlsFEL(), "http://127.0.0.1:8093/otra");
        assertNull(ws.firmarDTE(emp, uuid, DTE, "N"));
    }

    /**
     * Starts a session with only the given company's certificador enabled; returns that company
     * as stored.
     */
    private static Empresas sesion(Empresas activa, Empresas inactiva) {
        JpaController empresas = DBM.getDataBaseManager().getJpaController(Empresas.class);
        // The other company is disabled before the session starts, so its certifier is not picked
        // up.
        Empresas emp = (Empresas) empresas.find(inactiva.getIdempresa());
        emp.setEstado(TipoEstado.DESHABILITADO);
        empresas.edit(emp);
        emp = (Empresas) empresas.find(activa.getIdempresa());
        emp.setEstado(TipoEstado.HABILITADO);
        empresas.edit(emp);
        assertTrue(SBSesion.getInstance().DatosSesion("PC-FEL"));
        // The company is read again after the session starts, because the start stores credentials
        // on it that the earlier copy lacks.
        return (Empresas) empresas.find(activa.getIdempresa());
    }

    private static Certificadores certificador(int id, TipoCertificador tipo) {
        Certificadores certificador = new Certificadores();
        certificador.setIdcertificador(id);
        certificador.setNombre("FEL " + tipo);
        certificador.setTipo(tipo);
        // Each certifier gets no certificate type and the enabled state; only the id and certifier
        // type vary.
        certificador.setCertificado(TipoCertificado.NINGUNO);
        certificador.setEstado(TipoEstado.HABILITADO);
        return certificador;
    }

    private static Empresas empresa(int id, String nit, Certificadores certificador) {
        Empresas empresa = new Empresas();
        empresa.setIdempresa(id);
        empresa.setNit(nit);
        empresa.setNombre("Empresa FEL " + nit);
        empresa.setCertificador(certificador);
        // Companies are stored enabled; sesion later switches the states of the two certified
        // ones.
        empresa.setEstado(TipoEstado.HABILITADO);
        return empresa;
    }
}
