/*
 * Shows bank cheque movements (MovBanco) or payment documents in a seven-column table. The class
 * passed to the constructor decides which one, and it also picks the query in cargarDatos and the
 * field that getMonto adds up. cargarDatos fills the rows from a JPA query for one account, state
 * and date range. getValueAt and setValueAt read and write the entity behind each row, and
 * setValueAt flags the row as updated. Save then writes every flagged row back through the JPA
 * controller that matches its entity.
 */
package brimevel.tbm;

import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import nescer.table.enu.DataState;
import nescer.table.mod.DynamicTableModel;
import nescer.table.mod.StructTable;

import brimevel.com.DBM;
import brimevel.ent.Bancos;
import brimevel.ent.ChequesC;
import brimevel.ent.DocumentosPago;
import brimevel.ent.MovBanco;
import brimevel.enu.TipoEstadoDoc;
import brimevel.enu.TipoMovBanco;

public class DocsBancoTableModel extends DynamicTableModel{
    /**
     * Entity class chosen at construction; cargarDatos and getMonto branch on it, and any class
     * other than MovBanco.class takes the payment-document path in both.
     */
    Class dClass;

    public DocsBancoTableModel(Class dclass) {
        super.setVarList(dclass, DBM.getDataBaseManager(), false);
        columnNames = new String[7];
        columnNames[0] = "Fecha";
        columnNames[1] = "Tipo";
        // Only the heading of column 2 changes: getValueAt fills it with the movement name for
        // MovBanco rows and with the entity description for cheque rows.
        if(dclass.equals(MovBanco.class)) columnNames[2] = "Nombre";
        else columnNames[2] = "Entidad";
        columnNames[3] = "Numero";
        columnNames[4] = "Descripción";
        columnNames[5] = "Monto";
        columnNames[6] = "Estado";
        columnTitles = columnNames;
        dClass = dclass;
        setReadOnly(true);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        // Only date (0) and state (6) report as editable, and these are the only two columns that
        // setValueAt handles.
        return (column == 0 || column == 6);
    }

    @Override
    public Class getColumnClass(int column) {
        switch(column){
            case 0: return Date.class;
            case 3: return Long.class;
            case 5: return Double.class;
            default: return String.class;
        }
    }

    @Override
    public Object getValueAt(int row, int column) {
        MovBanco movbanco = null;
        ChequesC chequec = null;
        // A row holding a MovBanco fills movbanco; any other row is cast to ChequesC, so one of
        // the two locals is set and the switch below uses its getters.
        if(dataList.get(row).getObject() instanceof MovBanco) movbanco = (MovBanco)dataList.get(row).getObject();
        else chequec = (ChequesC)dataList.get(row).getObject();
        switch(column){
            case 0: if(movbanco != null) return movbanco.getFecha();
                else if(chequec != null) return chequec.getFecha();
                break;
            case 1: if(movbanco != null) {
                        // A movement linked to a payment document shows as CHEQUE whatever its own
                        // tipo; only unlinked movements show their tipo text.
                        if(movbanco.getDocPago() != null)
                            return "CHEQUE";
                        return movbanco.getTipo().toString();
                    }
                else if(chequec != null) return "CHEQUE";
                break;
            case 2: if(movbanco != null) return movbanco.getNombre();
                else if(chequec != null) return chequec.getEntidad().getDescripcion();
                break;
            case 3: if(movbanco != null) return movbanco.getNumero();
                else if(chequec != null) return chequec.getNumero();
                break;
            case 4: if(movbanco != null) return movbanco.getDescripcion();
                else if(chequec != null) return chequec.getObservaciones();
                break;
            // Movements report getEgreso(), the same field that getMontoMovBanco adds up, so this
            // column and getMonto agree.
            case 5: if(movbanco != null) return movbanco.getEgreso();
                else if(chequec != null) return chequec.getMonto();
                break;
            case 6: if(movbanco != null) return movbanco.getEstado().toString();
                else if(chequec != null) return chequec.getEstado().toString();
                break;
            default: return null;
        }
        return null;
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        MovBanco movbanco = null;
        ChequesC chequec = null;
        if(dataList.get(row).getObject() instanceof MovBanco) movbanco = (MovBanco)dataList.get(row).getObject();
        else chequec = (ChequesC)dataList.get(row).getObject();
        // Column 0 takes a Date and column 6 a TipoEstadoDoc. setUpdate flags the row so that Save
        // writes it, and edits to any other column are ignored.
        if(column == 0){            
            if(movbanco != null) movbanco.setFecha((Date)value);
            else if(chequec != null) chequec.setFecha((Date)value);
            setUpdate(row);
            fireTableCellUpdated(row, column);
        }else if(column == 6){
            if(movbanco != null) movbanco.setEstado((TipoEstadoDoc)value);
            else if(chequec != null) chequec.setEstado((TipoEstadoDoc)value);
            setUpdate(row);
            fireTableCellUpdated(row, column);
        }
    }

    @Override
    public void Save() {
        // Only rows flagged UPDATE are written, and rows in any other state are skipped. MovBanco
        // rows go through the MovBanco controller and all other rows through the DocumentosPago
        // controller.
        for(StructTable data: dataList)
            if(data.getState() == DataState.UPDATE)
                if(data.getObject() instanceof MovBanco)
                    DBM.getDataBaseManager().getJpaController(MovBanco.class).edit(data.getObject());
                else DBM.getDataBaseManager().getJpaController(DocumentosPago.class).edit(data.getObject());
    }

    @Override
    public boolean DataValidate() {
        return true;
    }

    /**
     * Sums all loaded rows, using the same class test as cargarDatos to pick egreso or monto. For
     * example, two movements with egreso 50 and 30 give 80.
     */
    public double getMonto(){
        if(dClass.equals(MovBanco.class))
            return getMontoMovBanco();
        else return getMontoChequeC();
    }

    private double getMontoMovBanco(){
        double monto = 0;
        List<MovBanco> movbancolist = getDataList();
        for(MovBanco movbanco : movbancolist){
            monto += movbanco.getEgreso();
        }
        return monto;
    }

    private double getMontoChequeC(){
        double monto = 0;
        List<ChequesC> chequeclist = getDataList();
        for(ChequesC chequec : chequeclist){
            monto += chequec.getMonto();
        }
        return monto;
    }
    
    public void cargarDatos(Bancos cuenta, TipoEstadoDoc estado, Date fechaini, Date fechafin) {
        EntityManager em = getDataBaseManager().getEntityManagerFactory().createEntityManager();        
        try{
            Query qr;
            if(dClass.equals(MovBanco.class)){
                // When both dates are equal and the state is EN_COBRO, the date filter is dropped,
                // so every cheque movement of the account in that state is loaded whatever its
                // date. Otherwise BETWEEN keeps both end dates.
                if(fechaini.equals(fechafin) && estado == TipoEstadoDoc.EN_COBRO){
                    qr = em.createQuery("SELECT m FROM MovBanco m WHERE m.tipo = :tipo AND m.idcuenta = :cuenta AND m.estado = :estado"
                                    , MovBanco.class);
                }else{
                    qr = em.createQuery("SELECT m FROM MovBanco m WHERE m.tipo = :tipo AND m.idcuenta = :cuenta AND m.estado = :estado"
                                + " AND m.fecha BETWEEN :fecha1 AND :fecha2", MovBanco.class);
                    qr.setParameter("fecha1", fechaini);
                    qr.setParameter("fecha2", fechafin);
                }
                // Only movements of tipo CHEQUE are listed; the enum is bound as its stored value,
                // as estado is below.
                qr.setParameter("tipo", TipoMovBanco.CHEQUE.getValue());                
            }else{
                // Returns the payment documents linked to the account's movements, one per
                // document because of GROUP BY, and keeps only those whose summed ingreso minus
                // egreso is positive. Movements of 100 in and 40 out give 60 and the document
                // stays; 100 in and 100 out give 0 and it is dropped.
                if(fechaini.equals(fechafin) && estado == TipoEstadoDoc.EN_COBRO)
                    qr = em.createQuery("SELECT m.iddocpago FROM MovBanco m WHERE m.iddocpago IS NOT NULL AND m.idcuenta = :cuenta AND m.iddocpago.estado = :estado"
                                    + " GROUP BY m.iddocpago HAVING SUM(m.ingreso - m.egreso) > 0", DocumentosPago.class);
                else{
                    qr = em.createQuery("SELECT m.iddocpago FROM MovBanco m WHERE m.iddocpago IS NOT NULL AND m.idcuenta = :cuenta AND m.iddocpago.estado = :estado"
                                + " AND m.fecha BETWEEN :fecha1 AND :fecha2 GROUP BY m.iddocpago HAVING SUM(m.ingreso - m.egreso) > 0", DocumentosPago.class);
                    qr.setParameter("fecha1", fechaini);
                    qr.setParameter("fecha2", fechafin);
                }
            }        
            // cuenta and estado are used by all four queries, so they are bound once after the
            // branches.
            qr.setParameter("cuenta", cuenta);
            qr.setParameter("estado", estado.getValue());
            super.cargarDatos(qr.getResultList());
        }catch(Exception ex){
            // Any failure, such as a null start date or a null state, is logged, and
            // super.cargarDatos is then not reached. The EntityManager is closed either way.
            Logger.getLogger(DocsBancoTableModel.class.getName()).log(Level.SEVERE, null, ex);
        }finally{
           em.close();
        }
    }
}
