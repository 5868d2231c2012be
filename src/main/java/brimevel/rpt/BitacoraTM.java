/*
 * Read-only Swing table of log (Bitacora) entries whose date lies in a given inclusive range,
 * showing date, formatted time, user name, terminal name and description. cargarDatos swaps in the
 * query's result list; until it is called the table is empty.
 */
package brimevel.rpt;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.table.AbstractTableModel;

import brimevel.com.DBM;
import brimevel.stm.ent.Bitacora;

public class BitacoraTM extends AbstractTableModel {
    protected String[] columnNames;
    /**
     * Replaced wholesale by cargarDatos; if the query fails, the previous list stays in place.
     */
    List<Bitacora> dataList;
    /**
     * "HH" is the 24-hour clock, so an afternoon time such as 14:05:00 is not shown as 02:05:00.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    
    public BitacoraTM(){
        columnNames = new String[5];
        columnNames[0]="Fecha";
        columnNames[1]="Hora";
        columnNames[2]="Usuario";
        columnNames[3]="Terminal";
        columnNames[4]="Descripcion";
        dataList =new ArrayList<>();
    }
    
    @Override
    public String getColumnName(int column) {
        return column >= 0 ? columnNames[column] : "";
    }
    
    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    @Override
    public Class getColumnClass(int column) {
        // Only column 0 is typed Date; the time is returned as a zero-padded "HH:mm:ss" string, so
        // text order matches time order when sorting.
        switch(column){
            case 0: return Date.class;
            default: return String.class;
        }
    }

    @Override
    public Object getValueAt(int row, int column) {
        Bitacora bitacora=dataList.get(row);
        switch(column){
            case 0: return bitacora.getFecha();
            case 1: return timeFormat.format(bitacora.getHora());
            // An entry without a user or terminal shows an empty cell instead of throwing.
            case 2: return bitacora.getUsuario()!=null?bitacora.getUsuario().getNombre():null;
            case 3: return bitacora.getTerminal()!=null?bitacora.getTerminal().getNombre():null;
            case 4: return bitacora.getDescripcion();
            default: return null;
        }
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        
    }

    @Override
    public int getRowCount() {
        return dataList.size();
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }
    
    public void cargarDatos(Date fecha1, Date fecha2){
        EntityManager em= DBM.getEntityManagerFactory().createEntityManager();
        try{
            em.clear();
            // Ordering by date, time and then id keeps entries logged in the same second in a
            // stable order.
            Query qr=em.createQuery("SELECT b FROM Bitacora b WHERE b.fecha BETWEEN :fechaini AND :fechafin ORDER BY b.fecha, b.hora, b.idbitacora",Bitacora.class);
            qr.setParameter("fechaini", fecha1);
            qr.setParameter("fechafin", fecha2);
            // Assigned only when the query succeeds; an exception leaves the earlier rows shown.
            dataList=qr.getResultList();
        }catch(Exception ex){
            Logger.getLogger(BitacoraTM.class.getName()).log(Level.SEVERE, null, ex);
        }finally{
            em.close();
        }
    }
    
}
