/*
 * Edits plain Documentos records in a table. cargarDatos loads them, setValueAt keeps the document
 * type and description in step with the chosen DTE type, and Save deletes, creates and updates
 * them. Once a DTE type is set, isCellEditable locks the tipo column, so after that tipo only
 * changes through the DTE column.
 */
package brimevel.tbm;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import nescer.table.enu.DataState;
import nescer.table.mod.DynamicTableModel;
import nescer.table.mod.StructTable;

import brimevel.com.DBM;
import brimevel.stm.ctr.DocumentosJpaController;
import brimevel.stm.ent.Documentos;
import brimevel.stm.enu.TipoDTE;
import brimevel.stm.enu.TipoDocumento;

public class DocumentosTableModel extends DynamicTableModel{

    public DocumentosTableModel() {
        super(Documentos.class, DBM.getDataBaseManager());
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        String Colfield = getColumnField(column);
        Documentos Documento = (Documentos)dataList.get(row).getObject();        
        //Si el documento ya tiene tipo DTE no se permite cambiar el tipo.
        if(Documento.getTipoDTE() == null || (!"tipo".equals(Colfield))) return true;
        return false;
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        Documentos documento = (Documentos)dataList.get(row).getObject();
        String Colfield = getColumnField(column);
        boolean esfactcuenta = false;
        // Choosing a DTE type also rewrites tipo and descripcion, so the whole row is refreshed.
        // Clearing it with null changes only the DTE field and leaves tipo and descripcion as they
        // were.
        if("tipodte".equals(Colfield)){
            if(value == null){
                documento.setTipoDTE(null);
                setUpdate(row);
                fireTableCellUpdated(row, column);
            }else{
                TipoDTE tipodte = (TipoDTE)value;
                documento.setTipoDTE(tipodte);
                // tipo follows the DTE's own document type, except for two pairs that keep their
                // current tipo: VENTA_CUENTA with FCAM, and VENTA_NDI with FACT. For example,
                // VENTA_NDI with any DTE other than FACT takes that DTE's type.
                if(documento.getTipo() == TipoDocumento.VENTA_CUENTA && tipodte == TipoDTE.FCAM)
                    esfactcuenta = true;
                if(!esfactcuenta && !(documento.getTipo() == TipoDocumento.VENTA_NDI && tipodte == TipoDTE.FACT))
                    documento.setTipo(tipodte.getTipoDocumento());
                documento.setDescripcion(tipodte.getDescripcion());
                setUpdate(row);
                fireTableRowsUpdated(row, row);
            }
        }
        else super.setValueAt(value, row, column);    
    }            

    @Override
    public void cargarDatos() {
        EntityManager em = getDataBaseManager().getEntityManagerFactory().createEntityManager();
        try{
            // TYPE(d) = Documentos leaves out rows stored as subclasses of Documentos, so only
            // plain documents are listed, sorted by description.
            Query qr = em.createQuery("SELECT d FROM Documentos d Where TYPE(d) = :type ORDER BY d.descripcion",
                    Documentos.class);
            qr.setParameter("type", Documentos.class);
            super.cargarDatos(qr.getResultList());
        }catch(Exception ex){
            Logger.getLogger(DocumentosTableModel.class.getName()).log(Level.SEVERE, null, ex);
        }finally{
           em.close();
        }
    }

    @Override
    public void Save() {
        // A read-only model writes nothing at all.
        if(!isReadOnly()){
            DocumentosJpaController docjpa = new DocumentosJpaController(DBM.getEntityManagerFactory());
            //Primero se eliminan los registros.
            if(isDelete && listaEliminar.size() > 0){
                for(int i = 0; i < listaEliminar.size(); i++){
                    docjpa.destroy(listaEliminar.get(i));
                }
            }
            //Luego se registran los datos nuevos y se actualizan los modificados.
            for(int i = 0; i < dataList.size(); i++){
                Documentos documento = (Documentos)dataList.get(i).getObject();
                if(dataList.get(i).getState() == DataState.NEW){
                    // New rows get their key from DBM.getInstance().getIdDocumento() just before
                    // create; rows that are neither NEW nor UPDATE are skipped.
                    documento.setIddocumento(DBM.getInstance().getIdDocumento());
                    docjpa.create(documento);
                }else if(dataList.get(i).getState() == DataState.UPDATE)
                    docjpa.edit(documento);
            }
        }        
    }
}
