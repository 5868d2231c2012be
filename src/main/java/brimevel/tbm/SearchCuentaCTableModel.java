/*
 * Read-only table with one of three row sets. With a client, it lists that client's account
 * entries whose amount is above zero, by due date. Without a client but with a document set
 * through `setDocumento`, it lists that document's enabled debit notes. Otherwise it lists all
 * enabled debit notes, by number. The client column exists only when no client was given, since
 * only then can rows belong to different clients.
 */
package brimevel.tbm;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import nescer.system.enu.TipoEstado;
import nescer.table.mod.ListTableModel;

import brimevel.cli.ent.Clientes;
import brimevel.cli.ent.CuentaClientes;
import brimevel.com.DBM;
import brimevel.ent.NotasDebitoC;
import brimevel.stm.ent.Documentos;

public class SearchCuentaCTableModel extends ListTableModel{
    Clientes cliente;
    Documentos documento;

    public SearchCuentaCTableModel() {
        this(null);
    }
        
    public SearchCuentaCTableModel(Clientes cliente){
        setVarList(CuentaClientes.class, DBM.getDataBaseManager());
        
        // With no fixed client, a fourth Cliente column is added, because rows can come from any
        // client.
        if(cliente == null){
            columnNames = new String[4];
            columnNames[3] = "Cliente";
        }else{
            columnNames = new String[3];
        }
        columnNames[0] = "Documento";
        columnNames[1] = "Monto";
        columnNames[2] = "Descripcion";
        
        this.cliente = cliente;
        this.documento = null;
        columnTitles = columnNames;
        setReadOnly(true);
    }

    @Override
    public Class getColumnClass(int column) {
        if(column == 1) return Double.class ;
        else return String.class;
    }

    @Override
    public Object getValueAt(int row, int column) {
        CuentaClientes cuentac = (CuentaClientes)dataList.get(row);

        switch(column){
            case 0:
               // The Documento column shows the entry's `toString` text.
               return cuentac.toString();
            case 1:
               return cuentac.getMonto();
            case 2:
               return cuentac.getDescripcion();
            case 3:
                // Used only by the four-column layout, which exists only when no client was given.
                return cuentac.getCliente().getNombre();
            default:
               return null;
        }
    }

    @Override
    public void cargarDatos() {       
        EntityManager em = getDataBaseManager().getEntityManagerFactory().createEntityManager();

        try{
            em.clear();
            
            Query qr;            
            // A client takes precedence: `documento` matters only when `cliente` is null.
            if(cliente != null){
                qr = em.createQuery("SELECT c FROM CuentaClientes c WHERE c.idcliente = :cliente AND c.monto > 0 ORDER BY c.fechaven", CuentaClientes.class);
                qr.setParameter("cliente", cliente);
            }else 
                if(documento != null){
                    qr = em.createQuery("SELECT n FROM NotasDebitoC n WHERE n.iddocumento = :documento AND n.estado = :estado ORDER BY n.numero", NotasDebitoC.class);
                    qr.setParameter("documento", documento);
                    qr.setParameter("estado", TipoEstado.HABILITADO.getValue());
                }else{
                    qr = em.createQuery("SELECT n FROM NotasDebitoC n WHERE n.estado = :estado ORDER BY n.numero", NotasDebitoC.class);
                    qr.setParameter("estado", TipoEstado.HABILITADO.getValue());
                }
                
            // Rows are cleared after the query is built but before it runs, so an error from
            // `getResultList` leaves an empty table.
            clearData();
            dataList = qr.getResultList();
            fireTableDataChanged();
        }catch(Exception ex){
            Logger.getLogger(SearchCuentaCTableModel.class.getName()).log(Level.SEVERE, null, ex);
        }finally{
            em.close();
        }
    }

    /**
     * Affects only models built without a client, and takes effect on the next `cargarDatos`.
     */
    public void setDocumento(Documentos documento) {
        this.documento = documento;
    }
}
