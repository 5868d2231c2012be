/*
 * Stand-in for the nescer framework (not served by any registry), written from this project's
 * calls alone.
 */
package nescer.table.mod;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.table.AbstractTableModel;

import nescer.system.DataBaseManager;

/**
 * A list of objects shown in a table, mostly read only (search lists): dataList holds the objects
 * themselves, date is the start of a search window that the subclasses keep between loads.
 */
public abstract class ListTableModel extends AbstractTableModel {

    protected List dataList = new ArrayList();
    protected String[] columnNames = new String[0];
    protected String[] columnTitles = new String[0];
    protected Date date;
    private boolean readOnly;
    private Class modelClass;
    private DataBaseManager dataBaseManager;

    public void setVarList(Class modelClass, DataBaseManager dataBaseManager) {
        this.modelClass = modelClass;
        this.dataBaseManager = dataBaseManager;
    }

    public DataBaseManager getDataBaseManager() {
        return dataBaseManager;
    }

    public Class getModelClass() {
        return modelClass;
    }

    public String getModelName() {
        return modelClass.getSimpleName();
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    @Override
    public int getRowCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public String getColumnName(int column) {
        return columnTitles[column];
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return !readOnly;
    }

    public Object getRow(int row) {
        return dataList.get(row);
    }

    public void addRow(Object object) {
        dataList.add(object);
        fireTableRowsInserted(dataList.size() - 1, dataList.size() - 1);
    }

    public void clearData() {
        dataList = new ArrayList();
        fireTableDataChanged();
    }

    /**
     * Loads every stored object of the model class.
     */
    public void cargarDatos() {
        EntityManager em = dataBaseManager.getEntityManagerFactory().createEntityManager();
        try {
            String entidad = em.getMetamodel().entity(modelClass).getName();
            dataList = em.createQuery("SELECT e FROM " + entidad + " e", modelClass).getResultList();
            fireTableDataChanged();
        } finally {
            em.close();
        }
    }
}
