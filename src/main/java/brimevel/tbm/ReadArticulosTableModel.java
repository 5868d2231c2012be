/*
 * A read-only table of articles, code and description, for picking one. cargarDatos runs a single
 * query for articles whose estado equals the enabled code, ordered by description, and replaces
 * the row list. The columns are read by position, so columnNames and the switch in getValueAt must
 * keep the same order.
 */
package brimevel.tbm;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import nescer.system.enu.TipoEstado;
import nescer.table.mod.ListTableModel;

import brimevel.com.DBM;
import brimevel.prd.ent.Articulos;

/**
 * Read-only list of the enabled Articulos, code and description, to pick one from.
 */
public class ReadArticulosTableModel extends ListTableModel {

    public ReadArticulosTableModel() {
        setVarList(Articulos.class, DBM.getDataBaseManager());
        columnNames = new String[]{"Código", "Descripción"};
        columnTitles = columnNames;
        // Marks the model read-only so no cell can be edited from the table.
        setReadOnly(true);
    }

    @Override
    public Class getColumnClass(int column) {
        return String.class;
    }

    @Override
    public Object getValueAt(int row, int column) {
        Articulos articulo = (Articulos) dataList.get(row);
        // Column 0 is the code and 1 the description, matching columnNames; any other index yields
        // null.
        switch (column) {
            case 0:
                return articulo.getCodigo();
            case 1:
                return articulo.getDescripcion();
            default:
                return null;
        }
    }

    @Override
    public void cargarDatos() {
        EntityManager em = getDataBaseManager().getEntityManagerFactory().createEntityManager();
        try {
            Query qr = em.createQuery("SELECT a FROM Articulos a WHERE a.estado = :estado ORDER BY a.descripcion", Articulos.class);
            // estado is stored as the enabled constant's integer code, so the code is bound rather
            // than the constant itself.
            qr.setParameter("estado", TipoEstado.HABILITADO.getValue());
            dataList = qr.getResultList();
            fireTableDataChanged();
        } catch (Exception ex) {
            Logger.getLogger(ReadArticulosTableModel.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            em.close();
        }
    }
}
