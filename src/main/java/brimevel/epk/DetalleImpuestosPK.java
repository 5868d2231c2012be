/*
 * Embeddable two-part key of idoperacion and a non-null short orden; equals and hashCode compare
 * both parts by value, so keys built separately from the same numbers match.
 */
package brimevel.epk;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class DetalleImpuestosPK implements Serializable {

    private Integer idoperacion;
    @Basic(optional = false)
    @Column(name = "orden", nullable = false)
    private Short orden;

    public DetalleImpuestosPK() {
        // orden starts at 0 since hashCode unboxes it, and setOrden takes a primitive so it cannot
        // be set to null.
        orden = 0;
    }

    public DetalleImpuestosPK(Integer idoperacion, short orden) {
        this.idoperacion = idoperacion;
        this.orden = orden;
    }

    public Integer getIdoperacion() {   
        return idoperacion;
    }

    public void setIdoperacion(Integer id) {
        this.idoperacion = id;
    }

    public Short getOrden() {
        return orden;
    }

    public void setOrden(short orden) {
        this.orden = orden;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Example: idoperacion 7 and orden 1 give 31+1=32, then 31*32+7=999.
        result = prime * result + orden;
        result = prime * result + ((idoperacion == null) ? 0 : idoperacion.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        DetalleImpuestosPK other = (DetalleImpuestosPK) obj;
        // Objects.equals keeps this null-safe, so two keys with null idoperacion and equal orden
        // are equal.
        if (!Objects.equals(this.idoperacion, other.idoperacion)) {    
            return false;
        }
        return Objects.equals(this.orden, other.orden);
    }

    @Override
    public String toString() {
        return "DetalleImpuestosPK{" + "idoperacion=" + idoperacion + ", orden=" + orden + '}';
    }
}
