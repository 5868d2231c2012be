/*
 * Embeddable three-part key for an account movement, so one cash operation can hold several lines
 * for the same account, told apart by orden. equals and hashCode both use all three parts, because
 * the persistence context relies on them to identify an entity.
 */
package brimevel.epk;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite key of a supplier account movement: the cash operation id, the account id and the
 * line's position.
 */
@Embeddable
public class MovCuentaPPK implements Serializable {

    private Integer idoperacion;
    private Integer idcuenta;
    @Basic(optional = false)
    @Column(name = "orden", nullable = false)
    private Short orden;

    public MovCuentaPPK() {
        // orden starts at 0 so hashCode can unbox it on a fresh key.
        orden = 0;
    }

    /**
     * Sets all three parts at once. A key built with the no-argument constructor instead starts
     * with both ids null and orden 0.
     */
    public MovCuentaPPK(Integer idoperacion, Integer idcuenta, short orden) {
        this.idoperacion = idoperacion;
        this.idcuenta = idcuenta;
        this.orden = orden;
    }

    public Integer getIdoperacion() {
        return idoperacion;
    }

    public void setIdoperacion(Integer id) {
        this.idoperacion = id;
    }

    public Integer getIdcuenta() {
        return idcuenta;
    }

    public void setIdcuenta(Integer id) {
        this.idcuenta = id;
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
        // Folds orden, then idoperacion, then idcuenta. For example, orden 1, idoperacion 10 and
        // idcuenta 4 give 32, then 32*31+10=1002, then 1002*31+4=31066.
        result = prime * result + orden;
        result = prime * result + ((idoperacion == null) ? 0 : idoperacion.hashCode());
        result = prime * result + ((idcuenta == null) ? 0 : idcuenta.hashCode());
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
        MovCuentaPPK other = (MovCuentaPPK) obj;
        if (!Objects.equals(this.idoperacion, other.idoperacion)) {
            return false;
        }
        // The same operation and position under a different account make a different key.
        if (!Objects.equals(this.idcuenta, other.idcuenta)) {
            return false;
        }

        return Objects.equals(this.orden, other.orden);
    }

    @Override
    public String toString() {
        return "MovCuentaPPK{" + "idoperacion=" + idoperacion + ", idcuenta=" + idcuenta + ", orden=" + orden + '}';
    }
}
