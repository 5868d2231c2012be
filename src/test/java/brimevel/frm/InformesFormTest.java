/*
 * Checks that the reports form lists the compiled reports in the reports folder, filters them by
 * the logged-in user's group permissions, and fills the chosen report from the shared database.
 * Setup compiles one report under two names and stores three log rows. It also stores a user whose
 * group may use only one of those names. The test then reads the embedded viewer's selector, sets
 * the date range and reads the filled page through the viewer's controller.
 */
package brimevel.frm;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.JComboBox;

import com.toedter.calendar.JDateChooser;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.util.JRSaver;
import net.sf.jasperreports.swing.JRViewerController;

import org.junit.BeforeClass;
import org.junit.Test;

import brimevel.PruebaBD;
import brimevel.SBSesion;
import brimevel.Sistema;
import brimevel.com.DBM;
import brimevel.stm.ent.Usuarios;

public class InformesFormTest {

    /**
     * The report counts bitacora rows whose fecha lies between the two date parameters and prints
     * that count in its single detail text field. A filled page therefore holds that one text
     * element.
     */
    private static final String REPORTE = "<jasperReport xmlns=\"http://jasperreports.sourceforge.net/jasperreports\" name=\"conteo\""
            + " pageWidth=\"200\" pageHeight=\"100\" columnWidth=\"200\" leftMargin=\"0\" rightMargin=\"0\" topMargin=\"0\" bottomMargin=\"0\">"
            + "<parameter name=\"FECHA_INI\" class=\"java.util.Date\"/><parameter name=\"FECHA_FIN\" class=\"java.util.Date\"/>"
            + "<queryString><![CDATA[SELECT COUNT(*) AS total FROM bitacora WHERE fecha BETWEEN $P{FECHA_INI} AND $P{FECHA_FIN}]]></queryString>"
            + "<field name=\"total\" class=\"java.lang.Long\"/>"
            + "<detail><band height=\"20\"><textField><reportElement x=\"0\" y=\"0\" width=\"200\" height=\"20\"/>"
            + "<textFieldExpression><![CDATA[$F{total}]]></textFieldExpression></textField></band></detail></jasperReport>";

    @BeforeClass
    public static void iniciar() throws Exception {
        PruebaBD.iniciar();
        // The folder is created first so the saves below can write into it.
        new File(Sistema.getInstance().getPathInformes()).mkdirs();
        // Both files are compiled from the same source; only "conteo" gets a permission, so
        // "oculto" shows that the filter works.
        for (String nombre : new String[]{"conteo", "oculto"}) {
            JRSaver.saveObject(JasperCompileManager.compileReport(new ByteArrayInputStream(REPORTE.getBytes(StandardCharsets.UTF_8))),
                    Sistema.getInstance().getPathInformes() + nombre + ".jasper");
        }
        // Two rows fall in one month and the third a month later, so a range that covers just the
        // first month counts 2.
        PruebaBD.sql("INSERT INTO bitacora (idbitacora, fecha, hora, descripcion) VALUES "
                + "(9201, '2002-02-02', '10:00', 'a'), (9202, '2002-02-03', '10:00', 'b'), (9203, '2002-03-03', '10:00', 'c')");
        // The group and user are inserted directly, with ids that keep them apart from other
        // tests' rows.
        PruebaBD.sql("INSERT INTO grupousuarios (idgrupo, descripcion, tipo) VALUES (9201, 'Informes', 2)");
        PruebaBD.sql("INSERT INTO usuarios (idusuario, nombre, usuario, clave, estado, idgrupo) VALUES (9201, 'Ana', 'ana', 'x', 1, 9201)");
        PruebaBD.sql("INSERT INTO permisos (idpermiso, permiso, tipo, idgrupo) VALUES (9201, 'conteo', 1, 9201)");
    }

    /**
     * Depth-first search that appends matches in component order. A matching component is added
     * but not searched further; any other container is descended into.
     */
    private static <T> List<T> buscar(Container contenedor, Class<T> clase, List<T> lista) {
        for (Component c : contenedor.getComponents()) {
            if (clase.isInstance(c)) {
                lista.add(clase.cast(c));
            } else if (c instanceof Container) {
                buscar((Container) c, clase, lista);
            }
        }
        return lista;
    }

    private static List<String> informes(InformesForm form) {
        // the report selector is the last combo of the viewer's toolbar (after the zoom)
        List<JComboBox> combos = buscar(form.getContentPane(), JComboBox.class, new ArrayList<>());
        JComboBox combo = combos.get(combos.size() - 1);
        List<String> lista = new ArrayList<>();
        for (int i = 0; i < combo.getItemCount(); i++) {
            lista.add(combo.getItemAt(i).toString());
        }
        return lista;
    }

    @Test
    public void listaPermitidosYLlenaElInforme() throws Exception {
        // With no user set, every report is listed; sorting removes any dependence on the order of
        // the folder listing.
        assertEquals(List.of("conteo", "oculto"), informes(new InformesForm()).stream().sorted().toList());

        EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
        SBSesion.getInstance().setUsuario(em.find(Usuarios.class, 9201));
        em.close();
        InformesForm form;
        // The finally block clears the user, so later tests see no logged-in user even if the
        // assertion fails.
        try {
            form = new InformesForm();
            assertEquals(List.of("conteo"), informes(form));
        } finally {
            SBSesion.getInstance().setUsuario(null);
        }

        List<JDateChooser> fechas = buscar(form.getContentPane(), JDateChooser.class, new ArrayList<>());
        // The first chooser is the start date and the second the end date; the range spans the
        // month that holds two log rows.
        fechas.get(0).setDate(new GregorianCalendar(2002, Calendar.FEBRUARY, 1).getTime());
        fechas.get(1).setDate(new GregorianCalendar(2002, Calendar.FEBRUARY, 28).getTime());
        // The "cargar" event fills the selected report, which is "conteo", the only one listed for
        // this user.
        form.evento("cargar");
        // The viewer keeps its controller in a field with no accessor, so reflection reads it to
        // reach the filled JasperPrint.
        Field contexto = form.viewer.getClass().getDeclaredField("viewerContext");
        contexto.setAccessible(true);
        JasperPrint print = ((JRViewerController) contexto.get(form.viewer)).getJasperPrint();
        // The single text element on the first page holds the count, 2.
        assertEquals("2", ((JRPrintText) print.getPages().get(0).getElements().get(0)).getFullText());
    }
}
