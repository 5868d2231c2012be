/*
 * Read-only table used for quotations by default, or for service orders when built with another
 * entity class. `cargarDatos` lists the rows of one document (set through `setDocumento`) dated
 * within a month from the model's date, newest first. For quotations, an optional state filter
 * applies; without it, annulled ones are hidden. Service orders are listed regardless of state.
 * Rows are read through the `Cotizaciones` getters, and the OPERADO label in the state column
 * depends on the chosen class.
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
import brimevel.cli.ent.Cotizaciones;
import brimevel.com.DBM;
import brimevel.ent.OrdenesServicio;
import brimevel.stm.ent.Documentos;

public class SearchCotizacionesTableModel extends ListTableModel{
    private Documentos documento;
    private TipoEstadoOpe estado;

    public SearchCotizacionesTableModel() {
        this(Cotizaciones.class, null);
    }
    
    public SearchCotizacionesTableModel(TipoEstadoOpe estado){
        this(Cotizaciones.class, estado);
    }    
    
    public SearchCotizacionesTableModel(Class dclass){
        this(dclass, null);
    }
    
    /**
     * `dclass` is the model class; `getValueAt` and `cargarDatos` compare it with
     * `Cotizaciones.class` to pick labels and query.
     */
    public SearchCotizacionesTableModel(Class dclass, TipoEstadoOpe estado){
        setVarList(dclass, DBM.getDataBaseManager());

        columnNames = new String[6];
        columnNames[0] = "Fecha";
        columnNames[1] = "Cliente";
        columnNames[2] = "Documento";
        columnNames[3] = "Numero";
        columnNames[4] = "Monto";
        columnNames[5] = "Estado";
        
        columnTitles = columnNames;
        this.estado = estado;
        setReadOnly(true);
    }    

    @Override
    public Class getColumnClass(int column) {
        if(column == 4) return Double.class;
        else return String.class;
    }

    @Override
    public Object getValueAt(int row, int column) {
        Cotizaciones cotizacion = (Cotizaciones)dataList.get(row);

        switch(column){
            case 0:
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
                return sdf.format(cotizacion.getFecha());
            case 1:
                // A quotation without a client shows an empty cell.
                if(cotizacion.getCliente() != null)
                    return cotizacion.getCliente().toString();
                return null;
            case 2:
               return cotizacion.getDocumento().getDescripcion();
            case 3:
                // The number is returned as text to match the `String` class of that column.
                return String.valueOf(cotizacion.getNumero());
            case 4:
               return cotizacion.getMonto();
            case 5:
                // OPERADO reads "FACTURADO" for quotations and "CONCLUIDA" for the other class;
                // other states use their own text.
                if(getModelClass().equals(Cotizaciones.class)){
                    if(cotizacion.getEstado() == TipoEstadoOpe.OPERADO) return "FACTURADO";
                }else{
                    if(cotizacion.getEstado() == TipoEstadoOpe.OPERADO) return "CONCLUIDA";
                }
               return cotizacion.getEstado().toString();
            default:
               return null;
        }
    }
    
    @Override
    public String getModelName(){
        return "SearchCotizaciones";
    }

    public void setDocumento(Documentos documento) {
        this.documento = documento;
    }

    @Override
    public void cargarDatos() {
        if(date == null) date = Sistema.getInstance().getDate();
        Calendar fecha2 = new GregorianCalendar();
        fecha2.setTime(date);
        // The window runs from `date` to one month later, inclusive; for example, 1 Mar to 1 Apr.
        fecha2.add(Calendar.MONTH, 1);
        
        EntityManager em = getDataBaseManager().getEntityManagerFactory().createEntityManager();
                
        try{            
            Query qr;
            
            if(getModelClass().equals(Cotizaciones.class)){
                if(estado == null){
                    qr = em.createQuery("SELECT c FROM Cotizaciones c WHERE c.fecha BETWEEN :fecha1 AND :fecha2 AND c.iddocumento = :documento AND c.estado != :estado ORDER BY c.fecha desc, c.numero desc", Cotizaciones.class);
                    qr.setParameter("estado", TipoEstadoOpe.ANULADO.getValue());
                }else{
                    qr = em.createQuery("SELECT c FROM Cotizaciones c WHERE c.fecha BETWEEN :fecha1 AND :fecha2 AND c.iddocumento = :documento AND c.estado = :estado ORDER BY c.fecha desc, c.numero desc", Cotizaciones.class);
                    qr.setParameter("estado", estado.getValue());
                }
            }else{
                // The service order query has no state condition, so `estado` is ignored and no
                // state parameter is bound.
                qr = em.createQuery("SELECT o FROM OrdenesServicio o WHERE o.fecha BETWEEN :fecha1 AND :fecha2 AND o.iddocumento = :documento ORDER BY o.fecha desc, o.numero desc", OrdenesServicio.class);
            }     
            qr.setParameter("documento", documento);
            qr.setParameter("fecha1", date);
            qr.setParameter("fecha2", fecha2.getTime());
            // The list is replaced without `clearData`, so a failed query keeps the previous rows.
            dataList = qr.getResultList();
            
            fireTableDataChanged();
        }catch(Exception ex){
            Logger.getLogger(SearchCotizacionesTableModel.class.getName()).log(Level.SEVERE, null, ex);
        }finally{
            em.close();
        } 
    }
}
