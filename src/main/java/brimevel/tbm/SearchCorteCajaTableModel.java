/*
 * Read-only table of cash-register operations in OPERADO state whose description starts with
 * "Corte de Caja", taken from one month starting at the model's date and ordered by date. Each row
 * shows the date, the register and the document with its number.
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
import brimevel.alm.ent.OperacionesCaja;
import brimevel.alm.enu.TipoEstadoOpe;
import brimevel.com.DBM;

public class SearchCorteCajaTableModel extends ListTableModel{

    public SearchCorteCajaTableModel() {
        setVarList(OperacionesCaja.class, DBM.getDataBaseManager());
        
        columnNames = new String[3];
        columnNames[0] = "Fecha";
        columnNames[1] = "Caja";
        columnNames[2] = "Documento";        
        
        columnTitles = columnNames;
        setReadOnly(true);
    }

    @Override
    public boolean isCellEditable(int row, int column){
        return false;
    }

    /**
     * Column 0 is `Date`, so the table renderer formats it; the register and document columns are
     * text.
     */
    @Override
    public Class getColumnClass(int column) {
        switch(column){
            case 0: return Date.class;
            case 3: return Double.class;    
            default: return String.class;
        }
    }

    @Override
    public Object getValueAt(int row, int column) {
        OperacionesCaja operacion = (OperacionesCaja)dataList.get(row);

        switch(column){
            case 0:
               return operacion.getFecha();
            case 1:
               return operacion.getCaja().getDescripcion();
            case 2:
               // Joins the document description with the number, for example "Corte No. 12".
               return operacion.getDocumento().getDescripcion() + " No. " +operacion.getNumero();
            default:
               return null;
        }
    }

    @Override
    public void cargarDatos() {
        // Clears rows before querying, so a failure leaves an empty table.
        clearData();
        EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
        
        try{
            // A null date defaults to the system date and stays set for later loads.
            if(date == null) date = Sistema.getInstance().getDate();
            Calendar fecha2 = new GregorianCalendar();
            fecha2.setTime(date);
            fecha2.add(Calendar.MONTH, 1);
            
            Query qr = em.createQuery("SELECT o FROM OperacionesCaja o WHERE o.estado = :estado AND o.fecha BETWEEN :fecha1 AND :fecha2 AND o.descripcion LIKE :descrip ORDER by o.fecha", OperacionesCaja.class);
            qr.setParameter("estado", TipoEstadoOpe.OPERADO.getValue());
            qr.setParameter("fecha1", date);
            qr.setParameter("fecha2", fecha2.getTime());
            // Trailing wildcard only: the description must begin with "Corte de Caja", matched as
            // stored.
            qr.setParameter("descrip", "Corte de Caja%");
            dataList = qr.getResultList();            
            
            fireTableDataChanged();
        }catch(Exception ex){
            Logger.getLogger(SearchCorteCajaTableModel.class.getName()).log(Level.SEVERE, null, ex);
        }finally{
            em.close();
        }
    }
}
