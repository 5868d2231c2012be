/*
 * Holds one price value for a Precios price type, plus a flag marking it as the default. Equality
 * and hashing use only the Precios reference, so two values for the same price type count as
 * equal.
 */
package brimevel.bns;

import brimevel.prd.ent.Precios;

public class Precio {
    private Precios precio;
    private double valor;
    private boolean pred;

    /**
     * Explicitly sets what Java's field defaults already give, so both constructors start with
     * value 0.0 and not default.
     */
    public Precio(){
        valor = 0.0;
        pred = false;
    }
    public Precio(Precios precio){
        this.precio = precio;
    }

    public Precios getPrecio() {
        return precio;
    }

    public void setPrecio(Precios precio) {
        this.precio = precio;
    }

    public double getValor() {
        return valor;
    }

    public void setValor(double valor) {
        this.valor = valor;
    }

    public boolean isPred() {
        return pred;
    }

    public void setPred(boolean pred) {
        this.pred = pred;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (precio != null ? precio.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Precio)) {
            return false;
        }
        Precio other = (Precio) object;
        // Two entries with null price types are equal; otherwise the Precios object's equals
        // decides.
        if ((this.precio == null && other.precio != null) || (this.precio != null && !this.precio.equals(other.precio))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns an empty string instead of failing when no price type is set.
        return precio != null ? precio.getDescripcion() : "";
    }

}
