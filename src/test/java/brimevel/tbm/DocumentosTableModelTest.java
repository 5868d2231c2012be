/*
 * Runs DocumentosTableModel against the test database. Each test adds new Documentos rows, saves
 * them, reloads them with cargarDatos, edits through the model and saves again, then reads the
 * rows back with a fresh EntityManager. The row and column helpers find cells by document id and
 * by field name, so the tests don't depend on row order or column layout. They do need the ids
 * that the first Save assigns to the added objects.
 */
package brimevel.tbm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.persistence.EntityManager;

import org.junit.BeforeClass;
import org.junit.Test;

import nescer.table.enu.DataState;

import brimevel.PruebaBD;
import brimevel.com.DBM;
import brimevel.stm.ent.Documentos;
import brimevel.stm.enu.TipoDTE;
import brimevel.stm.enu.TipoDocumento;

public class DocumentosTableModelTest {

    @BeforeClass
    public static void iniciar() throws Exception {
        PruebaBD.iniciar();
    }

    private static Documentos documento(String descripcion, TipoDocumento tipo) {
        Documentos documento = new Documentos();
        documento.setDescripcion(descripcion);
        documento.setTipo(tipo);
        return documento;
    }

    /**
     * Returns the index of the column whose field is campo; an unknown field throws
     * IllegalArgumentException naming it.
     */
    private static int columna(DocumentosTableModel modelo, String campo) {
        for (int c = 0; c < modelo.getColumnCount(); c++) {
            if (modelo.getColumnField(c).equals(campo)) {
                return c;
            }
        }
        throw new IllegalArgumentException(campo);
    }

    /**
     * Matches rows by id rather than by object, since after cargarDatos the rows need not be the
     * same objects. The document's id must already be set by a Save, or no row matches and this
     * throws.
     */
    private static int fila(DocumentosTableModel modelo, Documentos documento) {
        for (int f = 0; f < modelo.getRowCount(); f++) {
            if (((Documentos) modelo.getRow(f)).getIddocumento().equals(documento.getIddocumento())) {
                return f;
            }
        }
        throw new IllegalArgumentException(documento.getDescripcion());
    }

    @Test
    public void elTipoDTEFijaTipoYDescripcionSalvoVentaCuentaYNDI() {
        Documentos cuenta = documento("TBM Cuenta", TipoDocumento.VENTA_CUENTA);
        Documentos ndi = documento("TBM NDI", TipoDocumento.VENTA_NDI);
        Documentos ingreso = documento("TBM Ingreso", TipoDocumento.INGRESO);
        DocumentosTableModel modelo = new DocumentosTableModel();
        modelo.addRow(cuenta, DataState.NEW);
        modelo.addRow(ndi, DataState.NEW);
        modelo.addRow(ingreso, DataState.NEW);
        modelo.Save();

        modelo.cargarDatos();
        int dte = columna(modelo, "tipodte");
        int tipo = columna(modelo, "tipo");
        // FCAM on the VENTA_CUENTA row and FACT on the VENTA_NDI row keep their tipo and only
        // reset the descripcion. FCAM on the INGRESO row turns its tipo into VENTA_CREDITO, as the
        // reads below check.
        modelo.setValueAt(TipoDTE.FCAM, fila(modelo, cuenta), dte);
        modelo.setValueAt(TipoDTE.FACT, fila(modelo, ndi), dte);
        modelo.setValueAt(TipoDTE.FCAM, fila(modelo, ingreso), dte);
        // While tipodte is set, tipo is locked. Clearing tipodte unlocks it but, as asserted
        // below, leaves the tipo and descripcion that the earlier value set.
        assertFalse(modelo.isCellEditable(fila(modelo, ingreso), tipo));
        modelo.setValueAt(null, fila(modelo, ingreso), dte);
        assertTrue(modelo.isCellEditable(fila(modelo, ingreso), tipo));
        modelo.Save();

        // A new EntityManager starts with an empty persistence context, so these finds show what
        // Save stored rather than the objects the model holds.
        EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
        try {
            Documentos guardado = em.find(Documentos.class, cuenta.getIddocumento());
            assertEquals(TipoDocumento.VENTA_CUENTA, guardado.getTipo());
            assertEquals(TipoDTE.FCAM, guardado.getTipoDTE());
            assertEquals("Factura Cambiaria", guardado.getDescripcion());
            guardado = em.find(Documentos.class, ndi.getIddocumento());
            assertEquals(TipoDocumento.VENTA_NDI, guardado.getTipo());
            assertEquals("Factura", guardado.getDescripcion());
            guardado = em.find(Documentos.class, ingreso.getIddocumento());
            assertEquals(TipoDocumento.VENTA_CREDITO, guardado.getTipo());
            assertEquals("Factura Cambiaria", guardado.getDescripcion());
            assertNull(guardado.getTipoDTE());
        } finally {
            em.close();
        }
    }

    @Test
    public void unDocumentoQuitadoSeBorraAlGuardar() {
        Documentos quitado = documento("TBM Quitado", TipoDocumento.INGRESO);
        Documentos queda = documento("TBM Queda", TipoDocumento.INGRESO);
        DocumentosTableModel modelo = new DocumentosTableModel();
        modelo.addRow(quitado, DataState.NEW);
        modelo.addRow(queda, DataState.NEW);
        modelo.Save();

        modelo.cargarDatos();
        // The next Save must delete the removed row from the database and leave the other row
        // untouched.
        modelo.removeRow(fila(modelo, quitado));
        modelo.Save();

        EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
        try {
            assertNull(em.find(Documentos.class, quitado.getIddocumento()));
            assertEquals("TBM Queda", em.find(Documentos.class, queda.getIddocumento()).getDescripcion());
        } finally {
            em.close();
        }
    }
}
