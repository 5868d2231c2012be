/*
 * Embeddable key for a dispatch line, built from the dispatch id and the line's position. equals
 * and hashCode use both parts, so each line of a dispatch is distinct.
 */
package brimevel.epk;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite key of a dispatch line: the owning dispatch id plus the line's position.
 */
@Embeddable
public class DetalleDespachoPK implements Serializable {

    private Integer iddespacho;
    @Basic(optional = false)
    @Column(name = "orden", nullable = false)
    private Short orden;

    public DetalleDespachoPK() {
        // orden starts at 0 so hashCode can unbox it on a fresh key.
        orden = 0;
    }

    /**
     * Convenience constructor that sets both parts at once; its short parameter keeps orden
     * non-null.
     */
    public DetalleDespachoPK(Integer iddespacho, short orden) {
        this.iddespacho = iddespacho;
        this.orden = orden;
    }

    public Integer getIddespacho() {
        return iddespacho;
    }

    public void setIddespacho(Integer id) {
        this.iddespacho = id;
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
        // For example, orden 1 and iddespacho 20 give 31+1=32, then 32*31+20=1012. A null dispatch
        // id adds 0.
        result = prime * result + orden;
        result = prime * result + ((iddespacho == null) ? 0 : iddespacho.hashCode());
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
        // An exact class match is required, so only DetalleDespachoPK instances can be equal,
        // never a key of another class with the same numbers.
        if (getClass() != obj.getClass()) {
            return false;
        }
        DetalleDespachoPK other = (DetalleDespachoPK) obj;
        if (!Objects.equals(this.iddespacho, other.iddespacho)) {
            return false;
        }

        return Objects.equals(this.orden, other.orden);
    }

    @Override
    public String toString() {
        return "DetalleDespachoPK{" + "iddespacho=" + iddespacho + ", orden=" + orden + '}';
    }
}
