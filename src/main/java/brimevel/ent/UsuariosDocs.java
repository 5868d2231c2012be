/*
 * Links one user to one document as a row of usuariosdocs, keyed by an embedded composite key
 * whose two parts are copied from the two many-to-one relations through @MapsId. Equality and
 * hashing depend only on that key, and toString shows the linked document's description.
 */
package brimevel.ent;

import java.io.Serializable;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MapsId;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

import brimevel.epk.UsuariosDocsPK;
import brimevel.stm.ent.Documentos;
import brimevel.stm.ent.Usuarios;

@Entity
@Table(name = "usuariosdocs")
@XmlRootElement
@NamedQueries({
// Sorts by user first and then by the document's descripcion, so each user's documents come out
// together in order of description.
@NamedQuery(name = "UsuariosDocs.findAll", query = "SELECT d FROM UsuariosDocs d ORDER BY d.idusuario, d.iddocumento.descripcion")})
public class UsuariosDocs implements Serializable {

    private static final long serialVersionUID = 1L;
    @EmbeddedId
    protected UsuariosDocsPK idasignacionpk;
    // @MapsId makes the key attribute iddocumento and this relation share the iddocumento column;
    // the user relation below does the same with idusuario.
    @ManyToOne
    @MapsId("iddocumento")
    @JoinColumn(name = "iddocumento")
    private Documentos iddocumento;
    @ManyToOne
    @MapsId("idusuario")
    @JoinColumn(name = "idusuario")
    private Usuarios idusuario;

    public UsuariosDocs() {
        // An empty key here keeps getIdasignacionpk from returning null on a fresh instance.
        idasignacionpk = new UsuariosDocsPK();
    }

    public UsuariosDocs(Integer idusuario, Integer iddocumento) {

        // Only the key is built; both relations stay null until their setters run.
        idasignacionpk = new UsuariosDocsPK(idusuario, iddocumento);
    }

    public UsuariosDocsPK getIdasignacionpk() {
        return idasignacionpk;
    }

    public void setIdasignacionpk(UsuariosDocsPK idasignacionpk) {
        this.idasignacionpk = idasignacionpk;
    }

    public Documentos getDocumento() {
        return iddocumento;
    }

    public void setDocumento(Documentos documento) {
        this.iddocumento = documento;
    }

    public Usuarios getUsuario() {
        return idusuario;
    }

    public void setUsuario(Usuarios usuario) {
        this.idusuario = usuario;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (idasignacionpk != null ? idasignacionpk.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof UsuariosDocs)) {
            return false;
        }
        UsuariosDocs other = (UsuariosDocs) object;
        // Two null keys count as equal; otherwise the result is whatever the key's own equals
        // returns.
        if ((this.idasignacionpk == null && other.idasignacionpk != null) || (this.idasignacionpk != null && !this.idasignacionpk.equals(other.idasignacionpk))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Gives an empty string when no document is linked, so display code never receives null.
        return iddocumento != null ? iddocumento.getDescripcion() : "";
    }
}
