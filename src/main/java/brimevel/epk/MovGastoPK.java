/*
 * Embeddable key for an expense movement: the cash operation id plus a short position, so one
 * operation can hold several expense lines. equals and hashCode use both parts.
 */
package brimevel.epk;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite key of an expense movement: the cash operation id plus the line's position.
 */
@Embeddable
public class MovGastoPK implements Serializable {

    private Integer idoperacion;
    @Basic(optional = false)
    @Column(name = "orden", nullable = false)
    private Short orden;

    public MovGastoPK() {
        // orden starts at 0 so hashCode can unbox it on a fresh key.
        orden = 0;
    }

    /**
     * Builds a full key; positions passed as a short fit between -32768 and 32767.
     */
    public MovGastoPK(Integer idoperacion, short orden) {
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
        // For example, orden 2 and idoperacion 8 give 31+2=33, then 33*31+8=1031. While
        // idoperacion is null, only orden affects the hash.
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
        // The getClass comparison keeps a MovGastoPK from equaling a key of another class that
        // holds the same operation and position.
        if (getClass() != obj.getClass()) {
            return false;
        }
        MovGastoPK other = (MovGastoPK) obj;
        if (!Objects.equals(this.idoperacion, other.idoperacion)) {
            return false;
        }

        return Objects.equals(this.orden, other.orden);
    }

    @Override
    public String toString() {
        // Shows both parts, for example MovGastoPK{idoperacion=8, orden=2}.
        return "MovGastoPK{" + "idoperacion=" + idoperacion + ", orden=" + orden + '}';
    }
}
