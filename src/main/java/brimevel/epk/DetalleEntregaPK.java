/*
 * Embeddable key for a delivery line, made of the delivery id and the line's position. The
 * position is a short, whose range caps positions at 32767. equals and hashCode cover both parts.
 */
package brimevel.epk;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite key of a delivery line: the owning delivery id plus the line's position.
 */
@Embeddable
public class DetalleEntregaPK implements Serializable {

    private Integer identrega;
    @Basic(optional = false)
    @Column(name = "orden", nullable = false)
    private Short orden;

    public DetalleEntregaPK() {
        // orden starts at 0 so hashCode can unbox it on a fresh key.
        orden = 0;
    }

    /**
     * Builds a complete key in one step. A null identrega is accepted and counts as a value of its
     * own in equals.
     */
    public DetalleEntregaPK(Integer identrega, short orden) {
        this.identrega = identrega;
        this.orden = orden;
    }

    public Integer getIdentrega() {
        return identrega;
    }

    public void setIdentrega(Integer id) {
        this.identrega = id;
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
        // For example, orden 3 and identrega 12 give 31+3=34, then 34*31+12=1066.
        result = prime * result + orden;
        result = prime * result + ((identrega == null) ? 0 : identrega.hashCode());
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
        DetalleEntregaPK other = (DetalleEntregaPK) obj;
        // Ids are compared first, so keys for different deliveries differ whatever their
        // positions.
        if (!Objects.equals(this.identrega, other.identrega)) {
            return false;
        }

        return Objects.equals(this.orden, other.orden);
    }

    @Override
    public String toString() {
        return "DetalleEntregaPK{" + "identrega=" + identrega + ", orden=" + orden + '}';
    }
}
