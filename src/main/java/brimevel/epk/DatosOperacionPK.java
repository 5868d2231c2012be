/*
 * Embeddable composite key that pairs an operation id with a datum id. JPA relies on its equals
 * and hashCode, so both are built from the same two fields and both handle null.
 */
package brimevel.epk;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Embeddable;

/**
 * Composite key of an operation datum: the operation id plus the datum (DatosVarios) id, so an
 * operation holds at most one value per datum.
 */
@Embeddable
public class DatosOperacionPK implements Serializable {

    private Integer idoperacion;
    private Integer iddato;

    public DatosOperacionPK() {
    }

    public Integer getIdoperacion() {
        return idoperacion;
    }

    public void setIdoperacion(Integer id) {
        this.idoperacion = id;
    }

    public Integer getIddato() {
        return iddato;
    }

    public void setIddato(Integer iddato) {
        this.iddato = iddato;
    }

    @Override
    public int hashCode() {
        // A standard 31-multiplier fold over iddato, then idoperacion, where a null field
        // contributes 0. For example, iddato 3 and idoperacion 7 give 31+3=34, then 34*31+7=1061.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((iddato == null) ? 0 : iddato.hashCode());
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
        // Uses getClass rather than instanceof, so a subclass instance never equals a plain key,
        // which keeps equals symmetric.
        if (getClass() != obj.getClass()) {
            return false;
        }
        DatosOperacionPK other = (DatosOperacionPK) obj;
        if (!Objects.equals(this.idoperacion, other.idoperacion)) {
            return false;
        }

        return Objects.equals(this.iddato, other.iddato);
    }

    @Override
    public String toString() {
        return "DatosOperacionPK{" + "idoperacion=" + idoperacion + ", iddato=" + iddato + '}';
    }
}
