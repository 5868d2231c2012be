/*
 * Read-only table of inventory counts for one document, covering one month from the model's date
 * and ordered newest first. `setDocumento` must be called before `cargarDatos`, because the
 * document is bound as a query parameter. The optional state given at construction narrows the
 * query to that state; without one, every state except ANULADO is listed.
 */
package brimevel.tbm;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import nescer.table.mod.ListTableModel;

import brimevel.Sistema;
import brimevel.alm.enu.TipoEstadoOpe;
import brimevel.com.DBM;
import brimevel.ent.ConteoInventario;
import brimevel.stm.ent.Documentos;

public class SearchConteosTableModel extends ListTableModel{
    private Documentos documento;
    /**
     * Null means "every state but ANULADO"; otherwise only counts in this state are loaded.
     */
    private TipoEstadoOpe estado;

    public SearchConteosTableModel() {
        this(null);
    }
    
    public SearchConteosTableModel(TipoEstadoOpe estado){
        setVarList(ConteoInventario.class, DBM.getDataBaseManager());

        columnNames = new String[4];
        columnNames[0] = "Fecha";
        columnNames[1] = "Documento";
        columnNames[2] = "Numero";
        columnNames[3] = "Estado";
        
        columnTitles = columnNames;
        this.estado = estado;
        setReadOnly(true);
    }    

    @Override
    public Class getColumnClass(int column) {
        // Column 2 (Numero) is `Long`; the others, including the formatted date, are text.
        if(column == 2) return Long.class;
        else return String.class;
    }

    @Override
    public Object getValueAt(int row, int column) {
        ConteoInventario conteo = (ConteoInventario)dataList.get(row);

        switch(column){
            case 0:
                // The formatted month abbreviation follows the default locale.
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
                return sdf.format(conteo.getFecha());
            case 1:
               return conteo.getDocumento().getDescripcion();
            case 2:
                return conteo.getNumero();
            case 3:
               return conteo.getEstado().toString();
            default:
               return null;
        }
    }
    
    @Override
    public String getModelName(){
        return "SearchConteo";
    }

    public void setDocumento(Documentos documento) {
        this.documento = documento;
    }

    @Override
    public void cargarDatos() {
        // A null date is replaced by the system date and kept, so later loads reuse it.
        if(date == null) date = Sistema.getInstance().getDate();
        Calendar fecha2 = new GregorianCalendar();
        fecha2.setTime(date);
        // The window runs from `date` to one month later, both inclusive with BETWEEN; for
        // example, 15 Jan gives 15 Jan to 15 Feb.
        fecha2.add(Calendar.MONTH, 1);
        
        EntityManager em = getDataBaseManager().getEntityManagerFactory().createEntityManager();
                
        try{            
            Query qr;
            
            if(estado == null){
                qr = em.createQuery("SELECT c FROM ConteoInventario c WHERE c.fecha BETWEEN :fecha1 AND :fecha2 AND c.iddocumento = :documento AND c.estado != :estado ORDER BY c.fecha desc, c.numero desc", ConteoInventario.class);
                qr.setParameter("estado", TipoEstadoOpe.ANULADO.getValue());
            }else{
                qr = em.createQuery("SELECT c FROM ConteoInventario c WHERE c.fecha BETWEEN :fecha1 AND :fecha2 AND c.iddocumento = :documento AND c.estado = :estado ORDER BY c.fecha desc, c.numero desc", ConteoInventario.class);
                qr.setParameter("estado", estado.getValue());
            }
            qr.setParameter("documento", documento);
            qr.setParameter("fecha1", date);
            qr.setParameter("fecha2", fecha2.getTime());
            // The list is replaced outright without `clearData`, so if the query fails the
            // previous rows remain.
            dataList = qr.getResultList();
            
            fireTableDataChanged();
        }catch(Exception ex){
            Logger.getLogger(SearchConteosTableModel.class.getName()).log(Level.SEVERE, null, ex);
        }finally{
            em.close();
        } 
    }
}
