/*
 * Lists every seller ordered by name with a check box each; getVendedoresList returns the checked
 * names joined by ", ", or an empty string when none is checked.
 */
package brimevel.tbm;

import brimevel.com.DBM;
import brimevel.stm.ent.Vendedores;

/**
 * The sellers, to check the ones a report covers.
 */
public class ListVendedoresTableModel extends ListCheckTableModel {

    public ListVendedoresTableModel() {
        super(Vendedores.class, DBM.getDataBaseManager(), "SELECT v FROM Vendedores v ORDER BY v.nombre");
    }

    @Override
    protected String getTexto(Object fila) {
        return ((Vendedores) fila).getNombre();
    }

    public String getVendedoresList() {
        return getTextoList();
    }
}
