/*
 * Embeddable key for a quote detail. It is compared and hashed on both of its parts, so the
 * persistence context can find a line by its quote and its position.
 */
package brimevel.epk;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite key of a quote detail: the owning quote id plus the line's position.
 */
@Embeddable
public class DetalleCotizacionPK implements Serializable {

    private Integer idcotizacion;
    @Basic(optional = false)
    @Column(name = "orden", nullable = false)
    private Short orden;

    public DetalleCotizacionPK() {
        // orden starts at 0 so hashCode can unbox it on a fresh key.
        orden = 0;
    }

    public Integer getIdcotizacion() {
        return idcotizacion;
    }

    public void setIdcotizacion(Integer id) {
        this.idcotizacion = id;
    }

    public Short getOrden() {
        return orden;
    }

    /**
     * Takes a primitive short, so orden can never be set to null through this setter and hashCode
     * stays safe.
     */
    public void setOrden(short orden) {
        this.orden = orden;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // orden enters first, then the quote id. For example, orden 2 and idcotizacion 5 give
        // 31+2=33, then 33*31+5=1028.
        result = prime * result + orden;
        result = prime * result + ((idcotizacion == null) ? 0 : idcotizacion.hashCode());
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
        DetalleCotizacionPK other = (DetalleCotizacionPK) obj;
        if (!Objects.equals(this.idcotizacion, other.idcotizacion)) {
            return false;
        }

        // Objects.equals compares the Short values, not their identity, so two keys with the same
        // position match.
        return Objects.equals(this.orden, other.orden);
    }

    @Override
    public String toString() {
        return "DetalleCotizacionPK{" + "idcotizacion=" + idcotizacion + ", orden=" + orden + '}';
    }
}
