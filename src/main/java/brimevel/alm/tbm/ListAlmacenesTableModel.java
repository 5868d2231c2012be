/*
 * Supplies a checkable list of enabled warehouses, optionally limited to one type, ordered by
 * descripcion. The base class holds the JPQL text and the parametros map that the constructors
 * fill; this class supplies each row's display text and exposes the base class's text and id lists
 * under warehouse names.
 */
package brimevel.alm.tbm;

import nescer.system.DataBaseManager;
import nescer.system.enu.TipoEstado;

import brimevel.alm.ent.Almacenes;
import brimevel.alm.enu.TipoAlmacen;
import brimevel.tbm.ListCheckTableModel;

/**
 * The enabled almacenes, or those of one type, to check the ones a report covers.
 */
public class ListAlmacenesTableModel extends ListCheckTableModel {

    public ListAlmacenesTableModel(DataBaseManager dbm) {
        super(Almacenes.class, dbm, "SELECT a FROM Almacenes a WHERE a.estado = :estado ORDER BY a.descripcion");
        // The :estado placeholder in the query above is bound from this map entry.
        parametros.put("estado", TipoEstado.HABILITADO.getValue());
    }

    public ListAlmacenesTableModel(DataBaseManager dbm, TipoAlmacen tipo) {
        // A null tipo throws NullPointerException at tipo.getValue below.
        super(Almacenes.class, dbm, "SELECT a FROM Almacenes a WHERE a.estado = :estado AND a.tipo = :tipo ORDER BY a.descripcion");
        parametros.put("estado", TipoEstado.HABILITADO.getValue());
        parametros.put("tipo", tipo.getValue());
    }

    @Override
    protected String getTexto(Object fila) {
        // The cast holds because Almacenes.class is the entity class passed to the base
        // constructor.
        return ((Almacenes) fila).getDescripcion();
    }

    public String getAlmacenesList() {
        return getTextoList();
    }

    /**
     * Delegates to the base class list built from the checked rows' ids.
     */
    public String getAlmacenesIdList() {
        return getIdList();
    }
}
