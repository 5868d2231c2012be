/*
 * Maps one row of movgasto: a line of a cash operation (OperacionesCaja) that points to an expense
 * (Gastos) and carries a free description. The embedded MovGastoPK holds the operation id and an
 * order number. @MapsId fills the operation part from the linked operation, while the expense is
 * an ordinary required foreign key outside the key. Equality and hashing use only the key.
 */
package brimevel.ent;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MapsId;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlRootElement;

import brimevel.alm.ent.OperacionesCaja;
import brimevel.epk.MovGastoPK;

@Entity
@Table(name = "movgasto")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "MovGasto.findAll", query = "SELECT m FROM MovGasto m")})
public class MovGasto implements Serializable {
    private static final long serialVersionUID = 1L;
    @EmbeddedId
    private MovGastoPK idmovgastopk;
    // The expense is not part of the key, so a line can be pointed at another expense without
    // changing its identity.
    @NotNull(message = "Se debe especificar el gasto")
    @JoinColumn(name = "idgasto", referencedColumnName = "idgasto", nullable = false)
    @ManyToOne(optional = false)
    private Gastos idgasto;
    // @MapsId("idoperacion") copies the linked operation's id into the key on persist, so the
    // operation must be set before saving.
    @ManyToOne
    @MapsId("idoperacion")
    @JoinColumn(name = "idoperacion")
    private OperacionesCaja idoperacion;
    @Basic(optional = false)
    @Column(name = "descripcion", nullable = true, length = 150)
    private String descripcion;
    @NotNull(message = "Debe especificar ctype")
    @Basic(optional = false)
    @Column(name = "ctype", nullable = false, length = 50)
    private String ctype;

    // An empty key is created so that setOrden and @MapsId can write into it; otherwise getOrden
    // and setOrden would throw NullPointerException.
    public MovGasto() {
        idmovgastopk = new MovGastoPK();
    }

    public MovGasto(Integer idoperacion, Short orden) {
        this.idmovgastopk = new MovGastoPK(idoperacion, orden);
    }

    public MovGastoPK getIdmovgasto() {
        return idmovgastopk;
    }

    public void setIdmovgasto(MovGastoPK idmovgasto) {
        this.idmovgastopk = idmovgasto;
    }

    public OperacionesCaja getOperacion() {
        return idoperacion;
    }

    public void setOperacion(OperacionesCaja operacion) {
        this.idoperacion = operacion;
    }

    public Gastos getGasto() {
        return idgasto;
    }

    public void setGasto(Gastos idgasto) {
        this.idgasto = idgasto;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getType() {
        return ctype;
    }

    public void setType(String type) {
        this.ctype = type;
    }

    // The order lives in the key, and since the key is only operation plus order, lines of the
    // same operation differ by this value alone.
    public Short getOrden() {
        return this.idmovgastopk.getOrden();
    }

    public void setOrden(Short orden) {
        this.idmovgastopk.setOrden(orden);
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (idmovgastopk != null ? idmovgastopk.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof MovGasto)) {
            return false;
        }
        MovGasto other = (MovGasto) object;
        // Two lines with null keys compare equal; otherwise MovGastoPK.equals decides.
        if ((this.idmovgastopk == null && other.idmovgastopk != null) || (this.idmovgastopk != null && !this.idmovgastopk.equals(other.idmovgastopk))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns the description alone, so the result is null when no description has been set.
        return descripcion;
    }
}
