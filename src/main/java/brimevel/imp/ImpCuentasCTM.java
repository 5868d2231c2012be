/*
 * Imports customer debit notes as NotasDebitoC rows from the first sheet of an Excel workbook
 * through jxl into a read-only table of 7 columns. Each sheet row after the header gives a note
 * with an amount, two dates and a new Clientes holding only code, NIT and name. One
 * SimpleDateFormat parses the dates while loading and formats them again when getValueAt shows
 * them.
 */
package brimevel.imp;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import jxl.Sheet;
import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.read.biff.BiffException;

import nescer.system.enu.TipoEstado;
import nescer.table.enu.DataState;
import nescer.table.mod.DynamicTableModel;

import brimevel.Sistema;
import brimevel.cli.ent.Clientes;
import brimevel.ent.NotasDebitoC;

public class ImpCuentasCTM extends DynamicTableModel {
    /**
     * The dd/MM/yyyy pattern is used both for parsing and for display. SimpleDateFormat is not
     * thread-safe, so loading and display must stay on one thread. It is lenient by default, so
     * day 31 in February rolls into March instead of failing.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

    public ImpCuentasCTM() {
        setVarList(NotasDebitoC.class, null, false);
        columnNames = new String[7];
        columnNames[0] = "No.";
        columnNames[1] = "Fecha";
        columnNames[2] = "Código";
        columnNames[3] = "NIT";
        columnNames[4] = "Nombre";
        columnNames[5] = "Monto";
        columnNames[6] = "FechaVen";
        columnTitles = columnNames;
        setReadOnly(true);
    }

    @Override
    public Class getColumnClass(int column) {
        return Object.class;
    }

    @Override
    public Object getValueAt(int rowIndex, int column) {
        NotasDebitoC nota = (NotasDebitoC) dataList.get(rowIndex).getObject();

        switch (column) {
            case 0:
                return rowIndex + 1;
            case 1:
                // cargarDatos always sets both dates, either from the sheet or from the date
                // Sistema reports.
                return sdf.format(nota.getFecha());
            case 2:
                // The customer is the object built from the sheet, so only code, NIT and name are
                // filled.
                return nota.getCliente().getCodigo();
            case 3:
                return nota.getCliente().getNit();
            case 4:
                return nota.getCliente().getNombre();
            case 5:
                return nota.getMonto();
            case 6:
                return sdf.format(nota.getFechaven());
            default:
                return null;
        }
    }

    /**
     * Sheet columns are 0 date, 1 customer code, 2 NIT, 3 name, 4 amount and 5 due date; the table
     * shows them in a different order. A date not matching dd/MM/yyyy or a non-numeric amount is
     * logged, stops the load and keeps the rows already added.
     */
    public void cargarDatos(File file) {
        Workbook libro;
        Sheet hoja;
        int filas;
        Date fecha;
        String cellvalue;
        Double valor;
        try {
            clearData();
            WorkbookSettings ws = new WorkbookSettings();
            ws.setEncoding("Cp1252");
            libro = Workbook.getWorkbook(file, ws);
            hoja = libro.getSheet(0);
            filas = hoja.getRows();
            for (int i = 1; i < filas; i++) {
                NotasDebitoC nota = new NotasDebitoC(); 
                Clientes cliente = new Clientes();
                cliente.setCodigo(hoja.getCell(1, i).getContents().trim());
                cliente.setNit(hoja.getCell(2, i).getContents().trim());
                cliente.setNombre(hoja.getCell(3, i).getContents().trim());
                nota.setCliente(cliente);
                // Every imported note starts as HABILITADO.
                nota.setEstado(TipoEstado.HABILITADO);

                // An empty amount gives 0, while text such as "1,250.00" fails parseDouble and
                // ends the load.
                valor = 0d;
                cellvalue = hoja.getCell(4, i).getContents().trim();
                if (!cellvalue.isEmpty())
                    valor = Double.parseDouble(cellvalue);
                nota.setMonto(valor);
                
                // An empty date cell uses the date Sistema reports.
                fecha = Sistema.getInstance().getDate();
                cellvalue = hoja.getCell(0, i).getContents().trim();
                // parse reads from the start of the text and ignores anything after a full date;
                // text that does not match from the start throws ParseException.
                if (!cellvalue.isEmpty())
                    fecha = sdf.parse(cellvalue);
                nota.setFecha(fecha);
                
                // due date defaults to the note date when the cell is empty
                cellvalue = hoja.getCell(5, i).getContents().trim();
                if (!cellvalue.isEmpty())
                    fecha = sdf.parse(cellvalue);
                nota.setFechaven(fecha);

                addRow(nota, DataState.NONE);
            }
            libro.close();
        } catch (IOException | BiffException | ParseException | NumberFormatException ex) {
            // Errors are only logged, and rows added before the failing one stay in the table.
            Logger.getLogger(ImpCuentasCTM.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
