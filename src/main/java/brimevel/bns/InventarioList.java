/*
 * Pairs a product with a raw quantity and an optional expiry date, and reports the quantity
 * converted through the product's unit. Equality and hashing use only the product, so two entries
 * for the same product with different quantities or dates count as equal in sets and list lookups.
 */
package brimevel.bns;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;

import brimevel.prd.ent.Productos;

public class InventarioList {
    private Productos producto;
    private Double cantidad;
    private Date fechaven;

    /**
     * The product stays null here, so getBigCantidad returns zero until setProducto is called.
     */
    public InventarioList(){
        cantidad = 0.0;
    }
    public InventarioList(Productos producto,Double cantidad){
        this(producto,cantidad,null);
    }
    public InventarioList(Productos producto,Double cantidad,Date fechaven){
        this.producto = producto;
        this.cantidad = cantidad;
        this.fechaven = fechaven;
    }

    public Productos getProducto() {
        return producto;
    }
    public void setProducto(Productos producto) {
        this.producto = producto;
    }

    /**
     * Returns the converted amount, not the raw value given to setCantidad or the constructor.
     */
    public double getCantidad() {
        return getBigCantidad().doubleValue();
    }
    
    /**
     * Divides the raw quantity by the unit's unit count and truncates toward zero to the unit's
     * decimal places. For example, 25.0 over 12 units with 2 decimals gives 2.0833…, which
     * truncates to 2.08. Going through toString keeps the short decimal form of the double. A unit
     * count of zero makes BigDecimal.divide throw ArithmeticException.
     */
    public BigDecimal getBigCantidad(){
        BigDecimal bigcantidad = BigDecimal.ZERO;
        if(producto != null && cantidad != null){
            BigDecimal unidades = new BigDecimal(producto.getUnidad().getUnidades().toString());
            bigcantidad = new BigDecimal(cantidad.toString());
            bigcantidad = bigcantidad.divide(unidades,producto.getUnidad().getDecimales(),RoundingMode.DOWN);
        }
        return bigcantidad;
    }

    public void setCantidad(Double cantidad) {
        this.cantidad = cantidad;
    }

    public Date getFechaVen() {
        return fechaven;
    }

    public void setFechaVen(Date fecha) {
        this.fechaven = fecha;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (producto != null ? producto.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof InventarioList)) {
            return false;
        }
        InventarioList other = (InventarioList) object;
        // Two entries with null products are equal; otherwise the product's own equals decides.
        if ((this.producto == null && other.producto != null) || (this.producto != null && !this.producto.equals(other.producto))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return producto != null ? producto.getDescripcion() : "";
    }

}
