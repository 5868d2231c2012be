/*
 * Gives a pair of Integer ids value semantics so it can serve as an embedded key. equals and
 * hashCode both read idoperacion and idserie, so two keys built separately with the same pair
 * match in hash collections and persistence lookups. JPA fills the fields through the no-argument
 * constructor and the setters, while the two-argument constructor builds a key directly.
 */
package brimevel.epk;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Embeddable;

/**
 * Composite key of a serial movement: the warehouse operation id plus the serie id.
 */
@Embeddable
public class MovSeriePK implements Serializable {

    private Integer idoperacion;
    private Integer idserie;

    /**
     * JPA instantiates embeddables through this constructor and then sets the fields.
     */
    public MovSeriePK() {
    }

    public MovSeriePK(Integer idoperacion, Integer idserie) {
        this.idoperacion = idoperacion;
        this.idserie = idserie;
    }

    public Integer getIdoperacion() {
        return idoperacion;
    }

    /**
     * Changing an id after the key is stored in a hash-based collection changes its hash and
     * strands it.
     */
    public void setIdoperacion(Integer id) {
        this.idoperacion = id;
    }

    public Integer getIdserie() {
        return idserie;
    }

    public void setIdserie(Integer id) {
        this.idserie = id;
    }

    @Override
    public int hashCode() {
        // Worked example: idoperacion 1 and idserie 2 give 31*1+1 = 32, then 31*32+2 = 994; both
        // null give 961.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((idoperacion == null) ? 0 : idoperacion.hashCode());
        result = prime * result + ((idserie == null) ? 0 : idserie.hashCode());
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
        // Comparing classes, not using instanceof, means a subclass instance never equals this
        // key.
        if (getClass() != obj.getClass()) {
            return false;
        }
        MovSeriePK other = (MovSeriePK) obj;
        // Objects.equals lets two null ids count as equal.
        if (!Objects.equals(this.idoperacion, other.idoperacion)) {
            return false;
        }
        if (!Objects.equals(this.idserie, other.idserie)) {
            return false;
        }

        return true;
    }

    @Override
    public String toString() {
        return "MovSeriePK{" + "idoperacion=" + idoperacion + ", idserie=" + idserie + '}';
    }
}
