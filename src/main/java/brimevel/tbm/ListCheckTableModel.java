/*
 * Shows the rows of a JPQL query with a check box beside each, for choosing several items as
 * report parameters. Subclasses pass the entity class and query, may put named values into
 * parametros before cargarDatos, and supply the row text through getTexto. The checks list runs
 * parallel to dataList, one flag per row at the same index, and each load rebuilds it all
 * unchecked. getTextoList and getIdList walk both lists together and return an empty string when
 * nothing is checked.
 */
package brimevel.tbm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceUnitUtil;
import javax.persistence.Query;

import nescer.system.DataBaseManager;
import nescer.table.mod.ListTableModel;

/**
 * A list to pick rows from by checking them (the report parameters): cargarDatos loads the rows
 * of the query, and the checked ones are given back as comma-separated texts or ids.
 */
public abstract class ListCheckTableModel extends ListTableModel {

    private final String query;
    /**
     * Named query parameters bound on every cargarDatos call; a name absent from the query makes
     * the load fail and be logged.
     */
    protected final Map<String, Object> parametros = new HashMap<>();
    /**
     * One flag per row of dataList, index for index; replaced, never resized, when data is
     * reloaded.
     */
    private List<Boolean> checks = new ArrayList<>();

    protected ListCheckTableModel(Class clase, DataBaseManager dbm, String query) {
        setVarList(clase, dbm);
        this.query = query;
        // The blank first header is the check-box column; its Boolean class below makes the table
        // render it as a check box.
        columnNames = new String[]{"", "Descripción"};
        columnTitles = columnNames;
    }

    /**
     * The text the row shows.
     */
    protected abstract String getTexto(Object fila);

    @Override
    public Class getColumnClass(int column) {
        return column == 0 ? Boolean.class : String.class;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        // Only the check column can be edited, so setValueAt never needs to handle the text
        // column.
        return column == 0;
    }

    @Override
    public Object getValueAt(int row, int column) {
        return column == 0 ? checks.get(row) : getTexto(dataList.get(row));
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        if (column == 0) {
            checks.set(row, (Boolean) value);
            fireTableCellUpdated(row, column);
        }
    }

    @Override
    public void cargarDatos() {
        EntityManager em = getDataBaseManager().getEntityManagerFactory().createEntityManager();
        try {
            Query qr = em.createQuery(query);
            for (Map.Entry<String, Object> parametro : parametros.entrySet()) {
                qr.setParameter(parametro.getKey(), parametro.getValue());
            }
            dataList = qr.getResultList();
            // Rebuilt all false after each load so its size matches the new rows and earlier
            // selections cannot leak onto different rows.
            checks = new ArrayList<>();
            for (Object fila : dataList) {
                checks.add(Boolean.FALSE);
            }
            fireTableDataChanged();
        } catch (Exception ex) {
            // On failure neither dataList nor checks is replaced, so the table keeps the rows and
            // selections it had.
            Logger.getLogger(ListCheckTableModel.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            em.close();
        }
    }

    /**
     * The texts of the checked rows, "A, B".
     */
    protected String getTextoList() {
        StringJoiner lista = new StringJoiner(", ");
        for (int i = 0; i < dataList.size(); i++) {
            // Unboxes the row's flag; the lists must have equal size, which cargarDatos ensures.
            if (checks.get(i)) {
                lista.add(getTexto(dataList.get(i)));
            }
        }
        return lista.toString();
    }

    /**
     * The ids of the checked rows, "1,5".
     */
    protected String getIdList() {
        PersistenceUnitUtil util = getDataBaseManager().getEntityManagerFactory().getPersistenceUnitUtil();
        StringJoiner lista = new StringJoiner(",");
        for (int i = 0; i < dataList.size(); i++) {
            if (checks.get(i)) {
                // getIdentifier reads the entity's primary key from the mapping, so this works for
                // any entity class without a getter.
                lista.add(String.valueOf(util.getIdentifier(dataList.get(i))));
            }
        }
        return lista.toString();
    }
}
