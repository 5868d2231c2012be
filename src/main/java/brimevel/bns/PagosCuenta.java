/*
 * Holds one payment against an account. It links a cash operation and optionally a bank movement
 * with its own date, form of payment, state, amount, name and two free-text fields. Two getters
 * derive their values from the linked operation instead of stored fields.
 */
package brimevel.bns;

import java.util.Date;

import brimevel.alm.ent.OperacionesCaja;
import brimevel.ent.MovBanco;

public class PagosCuenta {
    /**
     * Starts null, but getFechaOperacion and getDocumento dereference it, so setOperacion must
     * come before them.
     */
    private OperacionesCaja operacion = null;
    private Date fecha;
    private String formapago = null;
    private String estado = null;
    /**
     * Defaults are 0.0 for the amount and an empty name; every other reference field starts null.
     */
    private Double monto = 0.0;
    private String nombre = "";
    private String dato1 = null;
    private String dato2 = null;
    private MovBanco movbanco = null;
    
    public PagosCuenta() {
    }

    public OperacionesCaja getOperacion() {
        return  operacion;
    }
    public void setOperacion(OperacionesCaja pago) {
        this.operacion = pago;
    }

    /**
     * Reads the linked operation's date, which is separate from this payment's own fecha field.
     */
    public Date getFechaOperacion(){
        return operacion.getFecha();
    }
    /**
     * Joins the document description and the operation number, for example "Recibo" and 15 give
     * "Recibo No. 15". A null number prints as "null". Returns an empty string when the operation
     * has no document.
     */
    public String getDocumento(){
        if(operacion.getDocumento() != null)
            return operacion.getDocumento().getDescripcion()+" No. "+operacion.getNumero();
        else
            return "";
    }
    
    public String getNombre() {
        return nombre;
    }
    public void setNombre(String nombre){
        this.nombre = nombre;
    }
 
    public Date getFecha() {
        return fecha;
    }
    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public Double getMonto() {
        return monto;
    }
    public void setMonto(Double monto) {
        this.monto = monto;
    }

    public String getFormaPago() {
        return formapago;
    }
    public void setFormaPago(String formapago) {
        this.formapago = formapago;
    }

    public String getDato1() {
        return dato1;
    }
    public void setDato1(String value) {
        this.dato1 = value;
    }
    public String getDato2() {
        return dato2;
    }
    public void setDato2(String value) {
        this.dato2 = value;
    }

    public MovBanco getMovBanco() {
        return movbanco;
    }
    public void setMovBanco(MovBanco movbanco) {
        this.movbanco = movbanco;
    }
    
    public String getEstado() {
        return estado;
    }
    public void setEstado(String estado) {
        this.estado = estado;
    }
}
