/*
 * Makes a user id and a document id one embeddable key whose equality and hash come from both
 * fields. Two instances holding the same pair compare equal and hash alike, so the persistence
 * context and hash-based collections treat them as one key. JPA needs the no-argument constructor
 * and setters to rebuild a key from a row.
 */
package brimevel.epk;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Embeddable;

/**
 * Composite key of a document assignment: the user id plus the document id.
 */
@Embeddable
public class UsuariosDocsPK implements Serializable {

    private Integer idusuario;
    private Integer iddocumento;

    /**
     * Required so JPA can create the key before it sets its fields.
     */
    public UsuariosDocsPK() {
    }

    public UsuariosDocsPK(Integer idusuario, Integer iddocumento) {
        this.idusuario = idusuario;
        this.iddocumento = iddocumento;
    }

    public Integer getIdusuario() {
        return idusuario;
    }

    /**
     * Both setters change the hash, so don't mutate a key that already sits in a HashMap or
     * HashSet.
     */
    public void setIdusuario(Integer id) {
        this.idusuario = id;
    }

    public Integer getIddocumento() {
        return iddocumento;
    }

    public void setIddocumento(Integer id) {
        this.iddocumento = id;
    }

    @Override
    public int hashCode() {
        // Worked example: idusuario 3 and iddocumento 5 give 31+3 = 34, then 31*34+5 = 1059; a
        // null id adds 0.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((idusuario == null) ? 0 : idusuario.hashCode());
        result = prime * result + ((iddocumento == null) ? 0 : iddocumento.hashCode());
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
        // Exact class match: a subclass of this key is never equal to it.
        if (getClass() != obj.getClass()) {
            return false;
        }
        UsuariosDocsPK other = (UsuariosDocsPK) obj;
        // Null on both sides counts as a match, so two keys with only null ids are equal.
        if (!Objects.equals(this.idusuario, other.idusuario)) {
            return false;
        }
        if (!Objects.equals(this.iddocumento, other.iddocumento)) {
            return false;
        }

        return true;
    }

    @Override
    public String toString() {
        return "UsuariosDocsPK{" + "idusuario=" + idusuario + ", iddocumento=" + iddocumento + '}';
    }
}
