/*
 * Embeddable two-part key of idconteo and a non-null short orden, with value-based equals and
 * hashCode so the persistence provider and hash collections treat keys with the same parts as one.
 */
package brimevel.epk;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class DetalleConteoPK implements Serializable {

    private Integer idconteo;
    @Basic(optional = false)
    @Column(name = "orden", nullable = false)
    private Short orden;

    public DetalleConteoPK() {
        // orden starts at 0 because hashCode unboxes it; the short setter cannot put null back.
        orden = 0;
    }

    public DetalleConteoPK(Integer idconteo, short orden) {
        this.idconteo = idconteo;
        this.orden = orden;
    }

    public Integer getIdconteo() {
        return idconteo;
    }

    public void setIdconteo(Integer id) {
        this.idconteo = id;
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
        // Example: idconteo 5 and orden 2 give 31*1+2=33, then 31*33+5=1028; a null idconteo adds
        // 0, giving 1023.
        result = prime * result + orden;
        result = prime * result + ((idconteo == null) ? 0 : idconteo.hashCode());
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
        // Comparing exact classes means a subclass instance is never equal to this one.
        if (getClass() != obj.getClass()) {
            return false;
        }
        DetalleConteoPK other = (DetalleConteoPK) obj;
        if (!Objects.equals(this.idconteo, other.idconteo)) {
            return false;
        }

        return Objects.equals(this.orden, other.orden);
    }

    @Override
    public String toString() {
        return "DetalleConteoPK{" + "idconteo=" + idconteo + ", orden=" + orden + '}';
    }
}
