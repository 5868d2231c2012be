/*
 * Stand-in for the nescer framework (not served by any registry), written from this project's
 * calls alone.
 */
package nescer.table.mod;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Id;
import javax.swing.JOptionPane;
import javax.swing.table.AbstractTableModel;
import javax.validation.constraints.NotNull;

import nescer.system.DataBaseManager;
import nescer.system.JpaController;
import nescer.table.ant.DisplayName;
import nescer.table.enu.DataState;

/**
 * Editable table of entities. Each row keeps its object and its state (loaded, new or changed);
 * removed rows that were already stored leave their id in listaEliminar. Save writes the changes
 * through the DataBaseManager's JPA controller of the model class. Built with an entity class, its
 * columns are the entity's fields marked with DisplayName and its id key is the field marked Id.
 */
public class DynamicTableModel extends AbstractTableModel {

    protected List<StructTable> dataList = new ArrayList<>();
    protected String[] columnNames = new String[0];
    protected String[] columnTitles = new String[0];
    protected List listaEliminar = new ArrayList();
    protected boolean isDelete;
    protected boolean isData;
    private boolean readOnly;
    private boolean filtro;
    private boolean[] columnEdit;
    private Class modelClass;
    private DataBaseManager dataBaseManager;
    private String idKey;

    public DynamicTableModel() {
    }

    public DynamicTableModel(Class modelClass, DataBaseManager dataBaseManager) {
        setVarList(modelClass, dataBaseManager, false);
        List<String> names = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        List<Boolean> edits = new ArrayList<>();
        for (Field field : modelClass.getDeclaredFields()) {
            if (field.isAnnotationPresent(Id.class)) {
                idKey = field.getName();
            }
            DisplayName display = field.getAnnotation(DisplayName.class);
            if (display != null) {
                names.add(field.getName());
                titles.add(display.displayName());
                edits.add(display.edit());
            }
        }
        columnNames = names.toArray(new String[0]);
        columnTitles = titles.toArray(new String[0]);
        columnEdit = new boolean[edits.size()];
        for (int i = 0; i < columnEdit.length; i++) {
            columnEdit[i] = edits.get(i);
        }
    }

    /**
     * Sets the entity class and the DataBaseManager; filtro marks a model whose rows carry the
     * filter they belong to (StructTable.getIdfiltro).
     */
    public void setVarList(Class modelClass, DataBaseManager dataBaseManager, boolean filtro) {
        this.modelClass = modelClass;
        this.dataBaseManager = dataBaseManager;
        this.filtro = filtro;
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

    /**
     * The field that holds a row's id, read when a stored row is removed.
     */
    public void setIdKey(String idKey) {
        this.idKey = idKey;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    @Override
    public int getRowCount() {
        return dataList.size();
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public String getColumnName(int column) {
        return columnTitles[column];
    }

    /**
     * The field shown in the column.
     */
    public String getColumnField(int column) {
        return columnNames[column];
    }

    @Override
    public Class getColumnClass(int column) {
        if (modelClass != null && columnEdit != null) {
            Class tipo = Campos.tipo(modelClass, columnNames[column]);
            return tipo.isPrimitive() ? Object.class : tipo;
        }
        return Object.class;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return !readOnly && (columnEdit == null || columnEdit[column]);
    }

    @Override
    public Object getValueAt(int row, int column) {
        return Campos.get(dataList.get(row).getObject(), columnNames[column]);
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        Campos.set(dataList.get(row).getObject(), columnNames[column], value);
        setUpdate(row);
        fireTableCellUpdated(row, column);
    }

    /**
     * Marks a loaded row as changed; a new row stays new.
     */
    public void setUpdate(int row) {
        if (dataList.get(row).getState() == DataState.NONE) {
            dataList.get(row).setState(DataState.UPDATE);
        }
    }

    public Object getRow(int row) {
        return dataList.get(row).getObject();
    }

    /**
     * The objects of the rows, in order.
     */
    public List getDataList() {
        List list = new ArrayList();
        for (StructTable data : dataList) {
            list.add(data.getObject());
        }
        return list;
    }

    public void addRow(Object object, DataState state) {
        dataList.add(new StructTable(object, state));
        isData = true;
        fireTableRowsInserted(dataList.size() - 1, dataList.size() - 1);
    }

    public void removeRow(int row) {
        Object object = dataList.get(row).getObject();
        removeRow(row, idKey == null ? null : Campos.get(object, idKey));
    }

    /**
     * Takes the row out; when it was already stored, its id waits in listaEliminar for Save.
     */
    public void removeRow(int row, Object id) {
        StructTable data = dataList.remove(row);
        if (data.getState() != DataState.NEW && id != null) {
            listaEliminar.add(id);
            isDelete = true;
        }
        fireTableRowsDeleted(row, row);
    }

    public void clearData() {
        dataList.clear();
        listaEliminar.clear();
        isDelete = false;
        isData = false;
        fireTableDataChanged();
    }

    /**
     * Loads every stored object of the model class.
     */
    public void cargarDatos() {
        EntityManager em = dataBaseManager.getEntityManagerFactory().createEntityManager();
        try {
            String entidad = em.getMetamodel().entity(modelClass).getName();
            cargarDatos(em.createQuery("SELECT e FROM " + entidad + " e", modelClass).getResultList());
        } finally {
            em.close();
        }
    }

    public void cargarDatos(List list) {
        clearData();
        for (Object object : list) {
            dataList.add(new StructTable(object, DataState.NONE));
        }
        isData = !dataList.isEmpty();
        fireTableDataChanged();
    }

    /**
     * Checks the new and changed rows: every field marked NotNull must hold a value, otherwise its
     * message is shown and false returned.
     */
    public boolean DataValidate() {
        for (StructTable data : dataList) {
            if (data.getState() == DataState.NONE) {
                continue;
            }
            for (Class c = data.getObject().getClass(); c != null; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    NotNull notnull = field.getAnnotation(NotNull.class);
                    if (notnull != null && Campos.get(data.getObject(), field.getName()) == null) {
                        JOptionPane.showMessageDialog(null, notnull.message(), "Validación", JOptionPane.WARNING_MESSAGE);
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Destroys the removed rows, then creates the new ones and edits the changed ones; afterwards
     * every row counts as stored.
     */
    public void Save() {
        if (readOnly) {
            return;
        }
        JpaController controller = dataBaseManager.getJpaController(modelClass);
        if (isDelete) {
            for (Object id : listaEliminar) {
                controller.destroy(id);
            }
        }
        listaEliminar.clear();
        isDelete = false;
        for (StructTable data : dataList) {
            if (data.getState() == DataState.NEW) {
                controller.create(data.getObject());
            } else if (data.getState() == DataState.UPDATE) {
                controller.edit(data.getObject());
            }
            data.setState(DataState.NONE);
        }
    }
}
