/*
 * Lists the enabled clients for a read-only picker table. The constructor binds the model to
 * Clientes and fixes three string columns. cargarDatos replaces dataList with a fresh query result
 * ordered by name and notifies the table, and getValueAt reads each row's client back by column
 * index.
 */
package brimevel.cli.tbm;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import nescer.system.DataBaseManager;
import nescer.table.mod.ListTableModel;

import brimevel.cli.ent.Clientes;
import brimevel.cli.enu.TipoEstadoC;

/**
 * Read-only list of the enabled Clientes (code, name, NIT), ordered by name, to pick one from.
 */
public class SearchClientesTableModel extends ListTableModel {

    public SearchClientesTableModel(DataBaseManager dbm) {
        setVarList(Clientes.class, dbm);
        columnNames = new String[]{"Código", "Nombre", "NIT"};
        columnTitles = columnNames;
        setReadOnly(true);
    }

    @Override
    public Class getColumnClass(int column) {
        return String.class;
    }

    @Override
    public Object getValueAt(int row, int column) {
        // The cast assumes dataList holds only Clientes, which is what cargarDatos puts there.
        Clientes cliente = (Clientes) dataList.get(row);
        switch (column) {
            case 0:
                return cliente.getCodigo();
            case 1:
                return cliente.getNombre();
            case 2:
                return cliente.getNit();
            default:
                // Any column past the third shows as null.
                return null;
        }
    }

    @Override
    public void cargarDatos() {
        EntityManager em = getDataBaseManager().getEntityManagerFactory().createEntityManager();
        try {
            Query qr = em.createQuery("SELECT c FROM Clientes c WHERE c.estado = :estado ORDER BY c.nombre", Clientes.class);
            // The state is stored as an integer, so the query compares it with the enum's code and
            // only rows with code 1 are listed.
            qr.setParameter("estado", TipoEstadoC.HABILITADO.getValue());
            dataList = qr.getResultList();
            fireTableDataChanged();
        } catch (Exception ex) {
            Logger.getLogger(SearchClientesTableModel.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            em.close();
        }
    }
}
