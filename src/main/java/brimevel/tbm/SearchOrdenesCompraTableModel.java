/*
 * Lists OrdenesCompra records for one Documentos within a one-month window as a four-column table.
 * The constructor fixes the columns, setDocumento picks the document, and cargarDatos runs the
 * query and replaces the row list, which getValueAt then reads by row index. The window starts at
 * the inherited date, which is set to the system date on the first load if it is still unset.
 */
package brimevel.tbm;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import nescer.table.mod.ListTableModel;

import brimevel.Sistema;
import brimevel.com.DBM;
import brimevel.ent.OrdenesCompra;
import brimevel.stm.ent.Documentos;

public class SearchOrdenesCompraTableModel extends ListTableModel {
    
    Documentos documento;
    
    public SearchOrdenesCompraTableModel() {
        setVarList(OrdenesCompra.class, DBM.getDataBaseManager());
        columnNames = new String[]{"Fecha","Proveeedor","Documento","Numero"};
        columnTitles = columnNames;
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        // Date and Long column classes let the table sort and render fecha and numero by value;
        // the supplier and document columns are shown as text.
        switch(columnIndex){
            case 0:
                return Date.class;
            case 3:
                return Long.class;
            default:    
                return  String.class;
        }
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        OrdenesCompra ordencompra = (OrdenesCompra) dataList.get(rowIndex);
        switch(columnIndex){
            case 0:
                return ordencompra.getFecha();
            case 1:
                // Assumes every order has a proveedor and a documento, since the name and
                // description are read through them without a null check.
                return ordencompra.getProveedor().getNombre();
            case 2:
                return ordencompra.getDocumento().getDescripcion();
            case 3:
                return ordencompra.getNumero();
                
        }
        return null;
    }

    /**
     * An empty body, so values edited in the table are not stored back into the orders.
     */
    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        
    }

    @Override
    public String getModelName() {
        return "SearchOrdenesCompra";
    }
    
    /**
     * Call this before cargarDatos, because the field is bound unchanged as the query's documento
     * parameter.
     */
    public void setDocumento(Documentos documento){
        this.documento = documento;
    }

    @Override
    public void cargarDatos() {
        clearData();
        EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
        try {
            if(date == null){
                date = Sistema.getInstance().getDate();
            }
            Calendar fecha2 = new GregorianCalendar();
            fecha2.setTime(date);
            // The window ends one calendar month after the start, and BETWEEN includes both ends;
            // a start of 31 January gives an end on the last day of February, because the calendar
            // moves the day back to fit the shorter month.
            fecha2.add(Calendar.MONTH, 1);
            Query qr = em.createQuery("SELECT o FROM OrdenesCompra o WHERE o.fecha BETWEEN :fecha1 AND :fecha2 AND "
                                    + "o.iddocumento = :documento ORDER BY o.fecha, o.numero", OrdenesCompra.class);
            qr.setParameter("documento", documento);
            qr.setParameter("fecha1", date);
            qr.setParameter("fecha2", fecha2.getTime());
            dataList = qr.getResultList();
            fireTableDataChanged();
        } catch (Exception ex) {
            Logger.getLogger(SearchOrdenesCompraTableModel.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            em.close();
        }
    }

}
