/*
 * Supplies a checkable list of enabled cajas ordered by descripcion, with each row's text taken
 * from its description.
 */
package brimevel.alm.tbm;

import nescer.system.DataBaseManager;
import nescer.system.enu.TipoEstado;

import brimevel.alm.ent.Cajas;
import brimevel.tbm.ListCheckTableModel;

/**
 * The enabled cajas, to check the ones a report covers.
 */
public class ListCajasTableModel extends ListCheckTableModel {

    public ListCajasTableModel(DataBaseManager dbm) {
        super(Cajas.class, dbm, "SELECT c FROM Cajas c WHERE c.estado = :estado ORDER BY c.descripcion");
        // Fills the :estado parameter that the base query above uses.
        parametros.put("estado", TipoEstado.HABILITADO.getValue());
    }

    @Override
    protected String getTexto(Object fila) {
        // Rows are Cajas because that class is passed to the base constructor.
        return ((Cajas) fila).getDescripcion();
    }

    public String getCajasList() {
        return getTextoList();
    }

    public String getCajasIdList() {
        return getIdList();
    }
}
