/*
 * Holds one stock movement row for a product: date, warehouse, document, quantities in and out,
 * running balance, cost and money amount. Quantities are BigDecimal values rounded HALF_EVEN to
 * the decimal places that setProducto takes from the product's unit. setProducto must therefore
 * run before the quantity setters; otherwise decimales is still 0 and they round to whole numbers.
 * Rows chain by passing one row's saldo into the next row's calcularSaldo. calcularMonto prices
 * cantidad at costo.
 */
package brimevel.bns;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;

import brimevel.alm.ent.Almacenes;
import brimevel.prd.ent.Derivados;
import brimevel.prd.ent.Productos;

public class KardexProductos {
    private Date fecha;
    private Productos producto;
    private Almacenes almacen = null;
    private String umedida = null;
    private String documento = null;
    private Long numero;
    private String descripcion;
    private BigDecimal cantidad;
    private BigDecimal entrada;
    private BigDecimal salida;
    private BigDecimal saldo;
    private BigDecimal monto;
    private Double costo;
    /**
     * Number of decimal places allowed in quantities. It is 0 until setProducto sets it.
     */
    private int decimales;

    public KardexProductos(){
        umedida = null;
        almacen = null;
        decimales = 0;
        costo = 0.0;
        cantidad = BigDecimal.ZERO;
        entrada = BigDecimal.ZERO;
        salida = BigDecimal.ZERO;
        saldo = BigDecimal.ZERO;
        monto = BigDecimal.ZERO;
    }

    public Date getFecha() {
        return fecha;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public Productos getProducto(){
        return this.producto;
    }

    /**
     * Needs a non-null product, because it reads the unit at once. For a Derivados, the decimal
     * places of its articulo's unit replace those of the product's own unit.
     */
    public void setProducto(Productos producto){
        this.producto = producto;
        this.decimales = producto.getUnidad().getDecimales();
        if(producto instanceof Derivados)
            this.decimales = ((Derivados)producto).getArticulo().getUnidad().getDecimales();
    }

    public Almacenes getAlmacen() {
        return almacen;
    }

    public void setAlmacen(Almacenes almacen) {
        this.almacen = almacen;
    }

    public String getDocumento() {
        return documento;
    }

    public void setDocumento(String documento) {
        this.documento = documento;
    }

    public Long getNumero() {
        return numero;
    }

    public void setNumero(Long numero) {
        this.numero = numero;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }
    
    public BigDecimal getCantidad(){
        return cantidad;
    }
    /**
     * Rounds only when the value has more decimals than allowed. With decimales 2, 1.005 becomes
     * 1.00 (HALF_EVEN), while 3.5 keeps its scale of 1.
     */
    public void setCantidad(Double cantidad){
        this.cantidad = new BigDecimal(cantidad.toString());
        if(this.cantidad.scale() > this.decimales)
            this.cantidad = this.cantidad.setScale(decimales, RoundingMode.HALF_EVEN);
    }

    public BigDecimal getEntrada(){
        return entrada;
    }
    /**
     * Uses the same rounding rule as setCantidad, so entrada must also come after setProducto.
     */
    public void setEntrada(Double cantidad){
        this.entrada = new BigDecimal(cantidad.toString());
        if(this.entrada.scale() > this.decimales)
            this.entrada = this.entrada.setScale(decimales, RoundingMode.HALF_EVEN);
    }

    public BigDecimal getSalida(){
        return salida;
    }
    public void setSalida(Double cantidad){
        this.salida = new BigDecimal(cantidad.toString());
        if(this.salida.scale() > this.decimales)
            this.salida = this.salida.setScale(decimales, RoundingMode.HALF_EVEN);
    }

    public BigDecimal getSaldo(){
        return saldo;
    }
    /**
     * Stores the value as given, without the decimal rounding the other quantity setters apply.
     */
    public void setSaldo(Double saldo){
        this.saldo = new BigDecimal(saldo.toString());
    }

    public Double getCosto(){
        return costo;
    }
    public void setCosto(Double costo){
        this.costo = costo;
    }

    /**
     * Returns 0.0 until calcularMonto has run.
     */
    public Double getMonto(){
        return monto.doubleValue();
    }

    public String getUMedida(){
        return umedida;
    }
    public void setUMedida(String value){
        this.umedida = value;
    }

    /**
     * Multiplies costo by cantidad (not by entrada or salida) and rounds to 2 places HALF_EVEN.
     * For example, cost 3.25 times 4.5 gives 14.625, which becomes 14.62.
     */
    public void calcularMonto(){
        BigDecimal bigcosto = new BigDecimal(costo.toString());
        this.monto = bigcosto.multiply(this.cantidad).setScale(2, RoundingMode.HALF_EVEN);
    }
    /**
     * Takes the previous balance and adds entrada minus salida. For example, previous 10 plus 5
     * minus 2.5 gives 12.5. The result is rounded only when its scale exceeds decimales.
     */
    public void calcularSaldo(Double value){
        BigDecimal bigsaldo = new BigDecimal(value.toString());
        bigsaldo = bigsaldo.add(this.entrada).subtract(this.salida);
        this.saldo = bigsaldo;
        if(this.saldo.scale() > this.decimales)
            this.saldo = this.saldo.setScale(decimales, RoundingMode.HALF_EVEN);
    }

}
