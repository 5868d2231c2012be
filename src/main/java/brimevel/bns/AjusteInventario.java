package brimevel.bns;

import java.util.Date;

import brimevel.prd.ent.Productos;

/**
 * One row of the inventory adjustment report: a product of a conciliation with its initial stock,
 * the purchases and sales counted since the previous conciliation, the resulting stock, the
 * counted quantity and the difference of the adjustment.
 */
public class AjusteInventario {
    private Date fecha;
    private Productos producto;
    private float saldoInicial;
    private float compras;
    private float ventas;
    private float saldoActual;
    private float ajuste;
    private float diferencia;

    public Date getFecha() {
        return fecha;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public Productos getProducto() {
        return producto;
    }

    public void setProducto(Productos producto) {
        this.producto = producto;
    }

    public Float getSaldoInicial() {
        return saldoInicial;
    }

    public void setSaldoInicial(float saldoInicial) {
        this.saldoInicial = saldoInicial;
    }

    public Float getCompras() {
        return compras;
    }

    public void setCompras(float compras) {
        this.compras = compras;
    }

    public Float getVentas() {
        return ventas;
    }

    public void setVentas(float ventas) {
        this.ventas = ventas;
    }

    public Float getSaldoActual() {
        return saldoActual;
    }

    public Float getAjuste() {
        return ajuste;
    }

    public void setAjuste(float ajuste) {
        this.ajuste = ajuste;
    }

    public Float getDiferencia() {
        return diferencia;
    }

    public void setDiferencia(float diferencia) {
        this.diferencia = diferencia;
    }

    /**
     * Saldo del inventario: el saldo inicial más las compras menos las ventas.
     */
    public void calcularSaldos() {
        saldoActual = saldoInicial + compras - ventas;
    }
}
