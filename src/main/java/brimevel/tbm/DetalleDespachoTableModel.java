/*
 * Presents despatch line items as a Swing table whose column set depends on the system unit
 * setting, and lets the user enter an outgoing or returned quantity per row within that line's
 * remaining balance. getValueAt and getColumnClass resolve columns by their lower-cased header
 * text, but isCellEditable and setValueAt go by index, where index 2 is always Cantidad because
 * the first three headers never change. Rows are added, removed or cleared with matching table
 * events, and the getTotal methods sum the rows through BigDecimal to report aggregate quantity
 * and amount.
 */
package brimevel.tbm;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import brimevel.Sistema;
import brimevel.ent.DetalleDespacho;
import brimevel.prd.enu.TipoUnidades;

/////////////////////////////////////////////////////////////////////////////////////////
public class DetalleDespachoTableModel extends AbstractTableModel {

    protected String[] columnNames;
    /**
     * Lower-cased headers of the numeric columns; getColumnClass matches against these, so they
     * must follow any change to the header text built in the constructor.
     */
    protected String[] tipodouble;
    protected List<DetalleDespacho> detalleList;
    protected boolean readOnly;
    protected int maxrows;
    protected boolean agrupar;
    /////////////////////////////////////////////////////////////////////////////////////////

    public DetalleDespachoTableModel() {

        String cols;
        String umedida = null;

        tipodouble=new String[]{"cant.total","cant.egresada","cantidad","saldo","monto"};

        // With no unit system umedida stays null, and string concatenation turns it into the text
        // null, which the replace below removes together with its comma.
        if (Sistema.getInstance().getTipoUnidades() != TipoUnidades.NINGUNA) {
            umedida = "UMedida";
        }
        cols = "Cant.Total,Cant.Egresada,Cantidad,"
                + "Saldo,Código,Descripción," + umedida + ",Monto";
        // For example "...,Descripción,null,Monto" becomes "...,Descripción,Monto", giving seven
        // columns instead of eight.
        cols = cols.replace("null,", "");
        columnNames = cols.split(",");
        // clearData runs only after columnNames is set; its data-changed event fires before any
        // listener is attached.
        clearData();
        maxrows=0;
    }
//////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public String getColumnName(int column) {
        // A negative index gives an empty header, while an index past the last column throws
        // ArrayIndexOutOfBoundsException.
        if (column >= 0) {
            return columnNames[column];
        } else {
            return "";
        }
    }
    

//////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public boolean isCellEditable(int row, int column) {

        // Only the quantity column accepts input, and only while readOnly is false; setValueAt
        // relies on that column being index 2.
        return (!readOnly && column == 2);
    }
   //////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public Class getColumnClass(int column) {
        
        // Lower-casing maps for example "Cant.Total" to "cant.total", one of the tipodouble
        // entries, so that column is typed as Double.
        String colname=getColumnName(column).toLowerCase();
        
        if (Arrays.asList(tipodouble).contains(colname)){
            return Double.class;
        }
        return String.class;
        
    }
/////////////////////////////////////////////////////////////////////////////////////////
 @Override
    public Object getValueAt(int row, int column) {
        DetalleDespacho detalle = detalleList.get(row);

        String colname=getColumnName(column).toLowerCase();
        
        switch (colname) {
            case "cant.total":
                return (detalle.getTotalDebe());
            case "cant.egresada":
                return (detalle.getTotalHaber());
            case "cantidad":
                // A negative debe marks a returned quantity and is shown as it is; otherwise the
                // outgoing haber is shown, which matches how setValueAt stores the two cases.
                if(detalle.getDebe()<0){
                    return (detalle.getDebe());
                } else {
                    return (detalle.getHaber());
                }

            case "saldo":
                return (detalle.getSaldo());
            case "código":
                return (detalle.getProducto().getCodigo());
            case "descripción":
                return (detalle.getProducto().getDescripcion());
            case "umedida":
                // The line's own unit comes first, then the product's unit, and when both are
                // missing the cell is null.
                if (detalle.getUnidad() != null) {
                    return (detalle.getUnidad().getDescripcion());
                } else {
                    if (detalle.getProducto().getUnidad() != null) {
                        return (detalle.getProducto().getUnidad().getDescripcion());
                    } else {
                        return (null);
                    }
                }
            case "monto":
                return (detalle.getMonto());
        }
        return (null);
    }
//////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void setValueAt(Object value, int row, int column) {
        DetalleDespacho detalle = detalleList.get(row);
        switch (column) {
            case 2:
                // Text that is not a number throws NumberFormatException here.
                double cantidad = Double.parseDouble(value.toString());
                // A negative entry goes to debe and may not take the balance below zero: with
                // totalDebe 10 and totalHaber 4, -3 gives 10-4-3=3 and is accepted.
                if ((cantidad<0)&&(detalle.getTotalDebe() - detalle.getTotalHaber() + cantidad >= 0)) {
                    detalle.setDebe(cantidad);
                    detalle.setHaber(0.0);
                    fireTableRowsUpdated(row, row);                
                } else {
                    // A non-negative entry goes to haber: with the same totals 5 leaves 1 and is
                    // stored, but 7 would leave -1 and is dropped with no event fired.
                    if ((cantidad>=0)&&(detalle.getTotalDebe() - detalle.getTotalHaber()-cantidad >= 0)) {
                        detalle.setHaber(cantidad);
                        detalle.setDebe(0.0);
                        fireTableRowsUpdated(row, row);
                    }
                }
                break;
        }
    }
    public Double getTotalCantidad() {
        // The sum is built in BigDecimal from each Double's string form, so 0.1 plus 0.2 totals
        // 0.3 instead of the binary 0.30000000000000004; an empty list gives 0.0.
        BigDecimal bigtotal=new BigDecimal("0.00").setScale(2, RoundingMode.HALF_EVEN);
        for (int i=0;i<detalleList.size();i++) {
            DetalleDespacho detalle = detalleList.get(i);
            // This adds each line's accumulated totalHaber, not the haber entered in this table.
            Double cantidad = detalle.getTotalHaber();
            BigDecimal bigmonto = new BigDecimal(cantidad.toString());     
            bigtotal = bigtotal.add(bigmonto);            
        }
        return (bigtotal.doubleValue());
    }
    public Double getTotalMonto() {
        BigDecimal bigtotal=new BigDecimal("0.00").setScale(2, RoundingMode.HALF_EVEN);
        for (int i=0;i<detalleList.size();i++) {
            DetalleDespacho detalle = detalleList.get(i);
            Double monto = detalle.getMonto();
            BigDecimal bigmonto = new BigDecimal(monto.toString());     
            bigtotal = bigtotal.add(bigmonto);            
        }
        return (bigtotal.doubleValue());
    }
      public Double getTotalMontoDev() {
        BigDecimal bigtotal=new BigDecimal("0.00").setScale(2, RoundingMode.HALF_EVEN);
        for (int index=0;index<detalleList.size();index++) {
            // Only rows with a negative debe, which setValueAt stores for returned quantities, are
            // counted, and their monto is negated before it is added.
            if(detalleList.get(index).getDebe()<0) {
            Double monto = detalleList.get(index).getMonto()*(-1);
            BigDecimal bigmonto = new BigDecimal(monto.toString());     
            bigtotal = bigtotal.add(bigmonto);            
            }
        }
        return (bigtotal.doubleValue());
    }
//////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public int getRowCount() {
        return (detalleList.size());
    }
//////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public int getColumnCount() {
        return (columnNames.length);
    }
//////////////////////////////////////////////////////////////////////////////////////////

    public DetalleDespacho getRow(int row) {
        return (detalleList.get(row));
    }
//////////////////////////////////////////////////////////////////////////////////////////

    public void clearData() {

        readOnly = false;
        // A new list rather than clear(), so a list returned earlier by getDetalleList keeps its
        // old rows.
        detalleList = new ArrayList<>();
        fireTableDataChanged();

    }
//////////////////////////////////////////////////////////////////////////////////////////

    public void removeRow(int row) {
        // Later rows shift down by one, which matches the single deletion event fired for this
        // index.
        detalleList.remove(row);
        fireTableRowsDeleted(row, row);

    }
//////////////////////////////////////////////////////////////////////////////////////////

    public void addRow(DetalleDespacho detalle) {
        int row=detalleList.size();
        // The size taken before adding is the new row's index, so only that one row is reported as
        // inserted.
        detalleList.add(detalle);
        fireTableRowsInserted(row, row);

    }
//////////////////////////////////////////////////////////////////////////////////////////

    public boolean isReadOnly() {
        return (readOnly);
    }
//////////////////////////////////////////////////////////////////////////////////////////

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }
//////////////////////////////////////////////////////////////////////////////////////////

    public boolean isAgrupar() {
        return (agrupar);
    }
//////////////////////////////////////////////////////////////////////////////////////////

    public void setAgrupar(boolean agrupar) {
        this.agrupar = agrupar;
    }
//////////////////////////////////////////////////////////////////////////////////////////

    public List<DetalleDespacho> getDetalleList() {
        // This is the live list, so changes made through it fire no table events.
        return detalleList;
    }
//////////////////////////////////////////////////////////////////////////////////////////

    public Class getModelClass() {
        return (DetalleDespacho.class);
    }
//////////////////////////////////////////////////////////////////////////////////////////

    public int getMaxRows() {
        return maxrows;
    }

    public void setMaxRows(int maxrows) {
        this.maxrows = maxrows;
    }
//////////////////////////////////////////////////////////////////////////////////////////

    public void sumCantidad(Double value, int row) {
        // The value is added to the current haber and sent through setValueAt, so the balance
        // check still applies: haber 2 plus 3 is stored as 5 only if totalDebe-totalHaber-5 >= 0,
        // and a negative sum takes the debe path.
        value = value + getRow(row).getHaber();
        setValueAt(value, row, 2);

    }
//////////////////////////////////////////////////////////////////////////////////////////
}
