/*
 * Maps one row of movserie, which links a warehouse operation (OperacionesAlmacen) to a series
 * (Series). The embedded MovSeriePK is built from just those two ids, and @MapsId fills each part
 * from its linked entity, so a given series can appear once per operation. The class carries no
 * other data; hashing and equality use the key alone.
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

import brimevel.alm.ent.OperacionesAlmacen;
import brimevel.epk.MovSeriePK;
import brimevel.prd.ent.Series;

@Entity
@Table(name = "movserie")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "MovSerie.findAll", query = "SELECT m FROM MovSerie m")})
public class MovSerie implements Serializable {
    private static final long serialVersionUID = 1L;
    @EmbeddedId
    private MovSeriePK idmovseriepk;
    @ManyToOne
    @MapsId("idserie")
    @JoinColumn(name = "idserie")
    private Series idserie;
    @ManyToOne
    @MapsId("idoperacion")
    @JoinColumn(name = "idoperacion")
    private OperacionesAlmacen idoperacion;

    // The empty key gives @MapsId an object to fill on persist.
    public MovSerie() {
        idmovseriepk = new MovSeriePK();
    }

    // Takes the operation id first, then the series id, matching the MovSeriePK constructor.
    public MovSerie(Integer idoperacion, Integer idserie) {
        this.idmovseriepk = new MovSeriePK(idoperacion, idserie);
    }

    public MovSeriePK getIdmovserie() {
        return idmovseriepk;
    }

    public void setIdmovserie(MovSeriePK idmovserie) {
        this.idmovseriepk = idmovserie;
    }

    public Series getSerie() {
        return idserie;
    }

    public void setSerie(Series serie) {
        this.idserie = serie;
    }

    public OperacionesAlmacen getOperacion() {
        return idoperacion;
    }

    public void setOperacion(OperacionesAlmacen operacion) {
        this.idoperacion = operacion;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (idmovseriepk != null ? idmovseriepk.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof MovSerie)) {
            return false;
        }
        MovSerie other = (MovSerie) object;
        // Two links with null keys compare equal; otherwise MovSeriePK.equals decides.
        if ((this.idmovseriepk == null && other.idmovseriepk != null) || (this.idmovseriepk != null && !this.idmovseriepk.equals(other.idmovseriepk))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Needs both relations set, since it calls getFecha on the operation and getNumero on the
        // series. It yields the operation date, a colon, then the series number.
        return this.idoperacion.getFecha() + ": " + this.idserie.getNumero();
    }
    
}
