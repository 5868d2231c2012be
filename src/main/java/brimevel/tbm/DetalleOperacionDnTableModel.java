/*
 * Adapts the sales-detail table model to operation lines. The quantity column can be edited while
 * not read-only, and the price column too once setEditPrecio(true) is called. Each line's saldo
 * caps its quantity edits, and price edits are passed on with the system's configured price
 * decimals. clearData turns price editing back off, getDetalleList hands back a new list after
 * setting every line's saldo to zero, and removeRows drops lines with no positive quantity.
 */
package brimevel.tbm;

import java.util.ArrayList;
import java.util.List;

import brimevel.Sistema;
import brimevel.alm.ent.DetalleOperacion;

/////////////////////////////////////////////////////////////////////////////////////////
public class DetalleOperacionDnTableModel extends DetalleVentaTableModel {
    
    private boolean flagp;
/////////////////////////////////////////////////////////////////////////////////////////
@Override
    public boolean isCellEditable(int row, int column) {
        String colname=getColumnName(column).toLowerCase();
        // Columns are matched by header name, so this holds wherever the superclass places
        // cantidad and precio.
        return (!readOnly && ("cantidad".equals(colname)||(flagp&&"precio".equals(colname))));
    }
///////////////////////////////////////////////////////////////////////////////////////////

    public DetalleOperacionDnTableModel() {
        super();
    }
//////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void setValueAt(Object value, int row, int column){
        DetalleOperacion detalle = detalleList.get(row);
        
        String colname=getColumnName(column).toLowerCase();
        
        if ((detalle.getProducto()!=null)&&("cantidad".equals(colname))){
            Double cantidad = Double.parseDouble(value.toString());
            
            // With saldo 4, an entry of 3 is stored and 5 is ignored; a saldo of exactly -1.0
            // lifts the cap. Edits on a line without a product are ignored.
            if ((cantidad <= detalle.getSaldo())||(detalle.getSaldo().equals(-1.0))) {
                detalle.setEntrada(cantidad);
                fireTableRowsUpdated(row, row);
            }
        } else if((detalle.getProducto()!=null)&&("precio".equals(colname))){
            detalle.setPrecio(Double.parseDouble(value.toString()),Sistema.getInstance().getDecimalesPre());
            fireTableRowsUpdated(row, row);
        }
    }
////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void clearData() {
        
        super.clearData();
        // This runs after the superclass reset, so every cleared table starts with price locked
        // until setEditPrecio(true) is called again.
        flagp=false;

    }
 //////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public List<DetalleOperacion> getDetalleList() {
        
        // A null list gives null rather than an empty list.
        if(detalleList==null){
            return null;
        }
        List<DetalleOperacion> detallelist=new ArrayList<>();
        
        for(DetalleOperacion detalle: detalleList) {
            
            // This changes the shared row objects, not copies: after the call, setValueAt accepts
            // a quantity on these rows only up to 0.
            detalle.setSaldo(0.0);
            detallelist.add(detalle);
        }
        
        return detallelist;
    }
    ///////////////////////////////////////////////////////////////////////////////////////
public void removeRows() {
    int index=0;
    // The index advances only when a row is kept, because removal shifts later rows down, so
    // quantities 0, 0, 5 leave just 5. Each removal is told to the table.
    while(index<detalleList.size()){
        if(detalleList.get(index).getCantidad()<=0){
            detalleList.remove(index);
            fireTableRowsDeleted(index, index);
        } else {
           index++; 
        }
    }
    
}
/**
 * Sets whether the precio column is editable; clearData sets it back to false.
 */
public void setEditPrecio(boolean flag) {
    this.flagp=flag;
}

}
