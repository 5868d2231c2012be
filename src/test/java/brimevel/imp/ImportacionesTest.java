/*
 * Checks that the spreadsheet import models turn .xls rows into table rows. Each test writes a
 * workbook with the private helper, passes it to a model's cargarDatos, then reads cells back by
 * column index. Class setup opens the test database and stores one client type, which the client
 * import has to match by description. The assertions cover number parsing and rounding, the
 * "text,count" unit cell, defaults for empty cells, and a load that stops part way on a malformed
 * amount.
 */
package brimevel.imp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.text.SimpleDateFormat;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.Number;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.junit.BeforeClass;
import org.junit.Test;

import brimevel.PruebaBD;
import brimevel.Sistema;
import brimevel.com.DBM;
import brimevel.prd.ent.Unidades;
import brimevel.stm.ent.TiposClientes;

/**
 * The import models over .xls files written here with jxl: the first sheet, row 0 the header.
 */
public class ImportacionesTest {

    @BeforeClass
    public static void iniciar() throws Exception {
        PruebaBD.iniciar();
        TiposClientes tipo = new TiposClientes();
        tipo.setDescripcion("Mayorista Imp");
        // The client import is checked against this row: the sheet says "mayorista imp", and the
        // model is expected to return the stored "Mayorista Imp", so the match ignores case and
        // yields the stored description.
        DBM.getDataBaseManager().getJpaController(TiposClientes.class).create(tipo);
    }

    /**
     * Writes the rows to the first sheet of a new .xls: a String is a text cell, a Double a
     * number cell, null no cell.
     */
    private static File libro(String nombre, Object[]... filas) throws Exception {
        // The path is relative, so the workbook lands in the process's working directory under the
        // given name; each test passes its own name so the files stay apart.
        File file = new File(nombre + ".xls");
        WritableWorkbook libro = Workbook.createWorkbook(file);
        WritableSheet hoja = libro.createSheet("Hoja1", 0);
        // Array index f becomes the sheet row and c the column, so the first array passed is row
        // 0, the header the models skip.
        for (int f = 0; f < filas.length; f++) {
            for (int c = 0; c < filas[f].length; c++) {
                // Only Double becomes a number cell; every other non-null value is cast to String,
                // so an Integer or Boolean here would throw ClassCastException.
                if (filas[f][c] instanceof Double) {
                    hoja.addCell(new Number(c, f, (Double) filas[f][c]));
                } else if (filas[f][c] != null) {
                    hoja.addCell(new Label(c, f, (String) filas[f][c]));
                }
            }
        }
        // The cells reach the file only on write; close then releases it so the model can open the
        // same path.
        libro.write();
        libro.close();
        return file;
    }

    @Test
    public void articulos() throws Exception {
        ImpArticulosTM modelo = new ImpArticulosTM();
        modelo.cargarDatos(libro("articulos",
                new Object[] {"codigo", "codbar", "descripcion", "familia", "marca", "categoria", "clase", "detalle",
                    "serie", "costo", "precio", "descuento", "valor", "umedida", "paquetes", "existencia"},
                new Object[] {"IMP-A1", "7401", "Tornillo", "Ferreteria", "Acme", "Metal", "Fino", "3/8", "SI", 10.5,
                    15.456, 1.0, 2.0, "Caja,12", 6.0, 100.0},
                new Object[] {"IMP-A2", "", "Tuerca", "", "", "", "", "", "no", null, null, null, null, "Unidad", null,
                    null}));
        // Two data rows give two model rows: the header row is not counted.
        assertEquals(2, modelo.getRowCount());
        // Model columns sit one to the right of the sheet columns: familia is sheet column 3 and
        // model column 4, serie 8 becomes 9, umedida 13 becomes 14, existencia 15 becomes 16.
        assertEquals("Ferreteria", modelo.getValueAt(0, 4));
        // The text "SI" in the serie column is expected as Boolean true; "no" in the second row
        // gives false.
        assertEquals(true, modelo.getValueAt(0, 9));
        assertEquals(10.5, modelo.getValueAt(0, 10));
        // 15.456 comes back as 15.46, so the price is rounded to two decimals.
        assertEquals(15.46, modelo.getValueAt(0, 11));
        // "Caja,12" is expected to give a unit whose symbol is Caj and whose count is 12, the
        // number after the comma.
        Unidades caja = (Unidades) modelo.getValueAt(0, 14);
        assertEquals("Caj", caja.getSimbolo());
        assertEquals(12.0, caja.getUnidades(), 0);
        assertEquals(6.0, modelo.getValueAt(0, 15));
        assertEquals(100.0, modelo.getValueAt(0, 16));
        // empty cells: packs stay null, the other numbers are 0, a unit without ",n" has 1 unit
        assertEquals(false, modelo.getValueAt(1, 9));
        assertNull(modelo.getValueAt(1, 15));
        assertEquals(0.0, modelo.getValueAt(1, 16));
        assertEquals(1.0, ((Unidades) modelo.getValueAt(1, 14)).getUnidades(), 0);
        // "Unidad" with no comma is expected to give a unit with no symbol.
        assertNull(((Unidades) modelo.getValueAt(1, 14)).getSimbolo());

        // The price-list import keeps the same one-column shift: descripcion, sheet column 2, is
        // model column 3, and umedida, sheet column 12, is model column 13.
        ImpArticulosListTM lista = new ImpArticulosListTM();
        lista.cargarDatos(libro("lista",
                new Object[] {"codigo", "codbar", "descripcion", "familia", "marca", "categoria", "clase", "detalle",
                    "costo", "precio", "nomprecio", "cant.min", "umedida"},
                new Object[] {"IMP-L1", "7402", "Clavo", "Ferreteria", "Acme", "Metal", "", "", 2.0, 3.5, "Mayoreo",
                    12.0, "Kg,1"}));
        assertEquals(1, lista.getRowCount());
        assertEquals("Clavo", lista.getValueAt(0, 3));
        assertEquals(2.0, lista.getValueAt(0, 9));
        assertEquals(3.5, lista.getValueAt(0, 10));
        assertEquals("Mayoreo", lista.getValueAt(0, 11));
        assertEquals(12.0, lista.getValueAt(0, 12));
        assertEquals("Kg", ((Unidades) lista.getValueAt(0, 13)).getSimbolo());
    }

    @Test
    public void clientesYCuentas() throws Exception {
        // Rows one and two hold NITs the model is expected to keep and to replace, and row three
        // leaves every cell but the name empty.
        ImpClientesTM clientes = new ImpClientesTM();
        clientes.cargarDatos(libro("clientes",
                new Object[] {"codigo", "nit", "nombre", "empresa", "direccion", "telefono", "tipo"},
                new Object[] {"IMP-C1", "1234567-9", "Ana Lopez", "Lopez SA", "Zona 1", "5555", "mayorista imp"},
                new Object[] {"IMP-C2", "1234567-1", "Luis Paz", "", "", "", "Ningun tipo"},
                new Object[] {"", "", "Sin Nit", "", "", "", ""}));
        assertEquals(3, clientes.getRowCount());
        // 1234567-9 is kept as written, while 1234567-1 in the next row comes back as "CF".
        assertEquals("1234567-9", clientes.getValueAt(0, 2));
        assertEquals("Mayorista Imp", clientes.getValueAt(0, 7));
        assertEquals("CF", clientes.getValueAt(1, 2));
        // A type description that matches no stored type leaves the type null, and an empty
        // empresa (line below) is null too, not "".
        assertNull(clientes.getValueAt(1, 7));
        assertNull(clientes.getValueAt(1, 4));
        assertEquals("CF", clientes.getValueAt(2, 2));
        // An empty code is null, while an empty NIT becomes "CF".
        assertNull(clientes.getValueAt(2, 1));

        ImpCuentasCTM cuentas = new ImpCuentasCTM();
        cuentas.cargarDatos(libro("cuentas",
                new Object[] {"fecha", "codigo", "nit", "nombre", "monto", "fechaven"},
                new Object[] {"15/03/2024", "IMP-C1", "1234567-9", "Ana Lopez", 250.5, "15/04/2024"},
                new Object[] {"", "IMP-C2", "CF", "Luis Paz", 80.0, ""}));
        assertEquals(2, cuentas.getRowCount());
        // The date text is returned as it was written, dd/MM/yyyy, and the amount (model column 5)
        // as a Double.
        assertEquals("15/03/2024", cuentas.getValueAt(0, 1));
        assertEquals("IMP-C1", cuentas.getValueAt(0, 2));
        assertEquals(250.5, cuentas.getValueAt(0, 5));
        assertEquals("15/04/2024", cuentas.getValueAt(0, 6));
        // empty dates: the system date, for the due date too
        String hoy = new SimpleDateFormat("dd/MM/yyyy").format(Sistema.getInstance().getDate());
        // hoy is built from the program's system date, so this check holds on whatever day the
        // test runs.
        assertEquals(hoy, cuentas.getValueAt(1, 1));
        assertEquals(hoy, cuentas.getValueAt(1, 6));
        // an amount written with a thousands separator stops the load, which keeps the rows before it
        cuentas.cargarDatos(libro("cuentas2",
                new Object[] {"fecha", "codigo", "nit", "nombre", "monto", "fechaven"},
                new Object[] {"", "IMP-C1", "CF", "Ana Lopez", 80.0, ""},
                new Object[] {"", "IMP-C2", "CF", "Luis Paz", "1,250.00", ""}));
        // The second load replaces the two rows of the first load instead of appending to them:
        // only the first row of cuentas2 remains.
        assertEquals(1, cuentas.getRowCount());
    }
}
