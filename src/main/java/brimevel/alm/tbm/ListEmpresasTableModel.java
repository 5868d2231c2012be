/*
 * Supplies a checkable list of enabled companies ordered by nombre, with each row shown by its
 * name.
 */
package brimevel.alm.tbm;

import nescer.system.DataBaseManager;
import nescer.system.enu.TipoEstado;

import brimevel.stm.ent.Empresas;
import brimevel.tbm.ListCheckTableModel;

/**
 * The enabled companies, to check the ones a report covers.
 */
public class ListEmpresasTableModel extends ListCheckTableModel {

    public ListEmpresasTableModel(DataBaseManager dbm) {
        super(Empresas.class, dbm, "SELECT e FROM Empresas e WHERE e.estado = :estado ORDER BY e.nombre");
        // Fills the :estado parameter of the query above with the enabled code.
        parametros.put("estado", TipoEstado.HABILITADO.getValue());
    }

    @Override
    protected String getTexto(Object fila) {
        // The cast relies on Empresas.class being passed to the base constructor.
        return ((Empresas) fila).getNombre();
    }

    public String getEmpresasList() {
        return getTextoList();
    }

    public String getEmpresasIdList() {
        return getIdList();
    }
}
