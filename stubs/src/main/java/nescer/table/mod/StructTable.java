/*
 * Stand-in for the nescer framework (not served by any registry), written from this project's
 * calls alone.
 */
package nescer.table.mod;

import nescer.table.enu.DataState;

/**
 * One row of a DynamicTableModel: the object shown, its state against the database and, for
 * models with a filter column, the filter it belongs to.
 */
public class StructTable {

    private final Object object;
    private DataState state;
    private String idfiltro;

    public StructTable(Object object, DataState state) {
        this.object = object;
        this.state = state;
    }

    public Object getObject() {
        return object;
    }

    public DataState getState() {
        return state;
    }

    public void setState(DataState state) {
        this.state = state;
    }

    public String getIdfiltro() {
        return idfiltro;
    }

    public void setIdfiltro(String idfiltro) {
        this.idfiltro = idfiltro;
    }
}
