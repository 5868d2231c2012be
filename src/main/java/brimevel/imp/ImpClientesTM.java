/*
 * Imports customers from the first sheet of an Excel workbook through jxl into a read-only table
 * of 8 columns. cargarDatos opens an EntityManager and loads every customer type once, ordered by
 * description. It then builds a new Clientes for each sheet row after the header, matches the type
 * text against that list and turns blank optional fields into null. The EntityManager is closed in
 * finally on every path out of the try.
 */
package brimevel.imp;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import jxl.Sheet;
import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.read.biff.BiffException;

import nescer.system.utl.NsrTools;
import nescer.table.enu.DataState;
import nescer.table.mod.DynamicTableModel;

import brimevel.cli.ent.Clientes;
import brimevel.cli.enu.TipoEstadoC;
import brimevel.com.DBM;
import brimevel.stm.ent.TiposClientes;

public class ImpClientesTM extends DynamicTableModel {

    public ImpClientesTM() {
        setVarList(Clientes.class, null, false);
        columnNames = new String[8];
        columnNames[0] = "No.";
        columnNames[1] = "Código";
        columnNames[2] = "NIT";
        columnNames[3] = "Nombre";
        columnNames[4] = "Empresa";
        columnNames[5] = "Dirección";
        columnNames[6] = "Telefono";
        columnNames[7] = "Tipo";
        columnTitles = columnNames;
        setReadOnly(true);
    }

    @Override
    public Class getColumnClass(int column) {
        return Object.class;
    }

    @Override
    public Object getValueAt(int rowIndex, int column) {
        Clientes cliente = (Clientes) dataList.get(rowIndex).getObject();

        switch (column) {
            case 0:
                return rowIndex + 1;
            case 1:
                return cliente.getCodigo();
            case 2:
                return cliente.getNit();
            case 3:
                return cliente.getNombre();
            case 4:
                return cliente.getEmpresa();
            case 5:
                return cliente.getDireccion();
            case 6:
                return cliente.getTelefono();
            case 7:
                return cliente.getTipo() != null ? cliente.getTipo().getDescripcion() : null;
            default:
                return null;
        }
    }

    /**
     * Sheet columns are 0 code, 1 NIT, 2 name, 3 company, 4 address, 5 phone and 6 type
     * description. Errors are logged and end the load, and the rows added so far are kept.
     */
    public void cargarDatos(File file) {
        Workbook libro;
        Sheet hoja;
        int filas;
        // The EntityManager is created before the try, so if creating it fails, the exception
        // leaves the method before the table is cleared.
        EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
        Query qr;
        String cellvalue;
        List<TiposClientes> tiposlist;
        try {
            clearData();

            WorkbookSettings ws = new WorkbookSettings();
            ws.setEncoding("Cp1252");
            libro = Workbook.getWorkbook(file, ws);
            hoja = libro.getSheet(0);
            filas = hoja.getRows();
            // Types are queried once per file, not once per row.
            qr = em.createQuery("SELECT t FROM TiposClientes t ORDER BY t.descripcion", TiposClientes.class);
            tiposlist = qr.getResultList();
            for (int i = 1; i < filas; i++) {
                Clientes cliente = new Clientes();
                cliente.setCodigo(hoja.getCell(0, i).getContents().trim());
                cliente.setNit(hoja.getCell(1, i).getContents().trim());
                cliente.setNombre(hoja.getCell(2, i).getContents().trim());
                cliente.setEmpresa(hoja.getCell(3, i).getContents().trim());
                cliente.setDireccion(hoja.getCell(4, i).getContents().trim());
                cliente.setTelefono(hoja.getCell(5, i).getContents().trim());
                // Every imported customer starts enabled and with no credit days.
                cliente.setDiasCredito(null);
                cliente.setEstado(TipoEstadoC.HABILITADO);
                cellvalue = hoja.getCell(6, i).getContents().trim();
                // Matching ignores case, and the first match wins. An empty or unmatched cell
                // leaves the type as the new Clientes has it.
                if (!cellvalue.isEmpty())
                    for (int index = 0; index < tiposlist.size(); index++)
                        if (tiposlist.get(index).getDescripcion().equalsIgnoreCase(cellvalue)) {
                            cliente.setTipo(tiposlist.get(index));
                            // stop searching once the type is found
                            index = tiposlist.size();
                        }
                // A blank code, address, phone or company becomes null; the name is kept even when
                // it is empty.
                if (cliente.getCodigo().isEmpty())
                    cliente.setCodigo(null);
                // A blank NIT, or one that NsrTools.isValidNit rejects, is replaced by CF.
                if (cliente.getNit().isEmpty() || !NsrTools.isValidNit(cliente.getNit()))
                    cliente.setNit("CF");
                if (cliente.getDireccion().isEmpty())
                    cliente.setDireccion(null);
                if (cliente.getTelefono().isEmpty())
                    cliente.setTelefono(null);
                if (cliente.getEmpresa().isEmpty())
                    cliente.setEmpresa(null);
                
                addRow(cliente, DataState.NONE);
            }
            libro.close();
        } catch (IOException | BiffException ex) {
            Logger.getLogger(ImpClientesTM.class.getName()).log(Level.SEVERE, null, ex);
        } catch (Exception ex) {
            Logger.getLogger(ImpClientesTM.class.getName()).log(Level.SEVERE, null, ex);
        }
        finally {
            // This runs on success and after every caught error, so the EntityManager is released
            // on each call.
            em.close();
        }
    }    
}
