/*
 * Maps one row of movcuentap: a dated amount that ties a supplier account (CuentaProveedores) to a
 * cash operation (OperacionesCaja). Its identity is an embedded MovCuentaPPK made of the operation
 * id, the account id and an order number. @MapsId fills the first two parts from the linked
 * entities on persist, while the order is set directly on the key. Equality, hashing and toString
 * all go through that key.
 */
package brimevel.ent;

import java.io.Serializable;
import java.util.Date;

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
import javax.persistence.Temporal;
import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlRootElement;

import brimevel.alm.ent.OperacionesCaja;
import brimevel.epk.MovCuentaPPK;

@Entity
@Table(name = "movcuentap")
@XmlRootElement
@NamedQueries({
    // Sorting by m.idcuenta orders rows by the linked account, so the movements of one account
    // come out together.
    @NamedQuery(name = "MovCuentaP.findAll", query = "SELECT m FROM MovCuentaP m ORDER BY m.idcuenta")})
public class MovCuentaP implements Serializable {
    private static final long serialVersionUID = 1L;
    @EmbeddedId
    private MovCuentaPPK idmovcuentapk;
    @NotNull(message = "Se debe especificar una fecha")
    @Basic(optional = false)
    @Column(name = "fecha", nullable = false)
    @Temporal(javax.persistence.TemporalType.DATE)
    private Date fecha;
    // @MapsId("idcuenta") makes this relation supply the key's idcuenta part, so the key and this
    // reference always name the same account once persisted.
    @ManyToOne
    @MapsId("idcuenta")
    @JoinColumn(name = "idcuenta")
    private CuentaProveedores idcuenta;
    @ManyToOne
    @MapsId("idoperacion")
    @JoinColumn(name = "idoperacion")
    private OperacionesCaja idoperacion;
    @NotNull(message = "Debe asignar un monto")
    @Basic(optional = false)
    @Column(name = "monto", nullable = false)
    private Double monto;
    @NotNull(message = "Debe especificar ctype")
    @Basic(optional = false)
    @Column(name = "ctype", nullable = false, length = 50)
    private String ctype;

    // The key is created empty so that setOrden and @MapsId have an object to write into; without
    // it, getOrden and setOrden would throw NullPointerException.
    public MovCuentaP(){
        idmovcuentapk = new MovCuentaPPK();
    }
    // The arguments come operation first and account second, the order MovCuentaPPK expects.
    // Validation requires fecha, monto and ctype, and they stay null until set.
    public MovCuentaP(Integer idoperacion, Integer idcuenta, Short orden) {
        this.idmovcuentapk = new MovCuentaPPK(idoperacion, idcuenta, orden);
    }

    public MovCuentaPPK getIdmovcuenta() {
        return idmovcuentapk;
    }

    public void setIdmovcuenta(MovCuentaPPK idmovcuenta) {
        this.idmovcuentapk = idmovcuenta;
    }

    public Date getFecha() {
        return fecha;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public CuentaProveedores getCuenta() {
        return idcuenta;
    }

    public void setCuenta(CuentaProveedores cuenta) {
        this.idcuenta = cuenta;
    }

    public Double getMonto() {
        return monto;
    }

    public void setMonto(Double monto) {
        this.monto = monto;
    }

    public OperacionesCaja getOperacion() {
        return idoperacion;
    }

    public void setOperacion(OperacionesCaja operacion) {
        this.idoperacion = operacion;
    }

    // Reads the order straight from the key, so the key must be non-null, as both constructors
    // ensure.
    public Short getOrden(){
        return this.idmovcuentapk.getOrden();
    }

    public void setOrden(Short orden){
        this.idmovcuentapk.setOrden(orden);
    }

    public String getType() {
        return ctype;
    }

    public void setType(String type) {
        this.ctype = type;
    }
    
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (idmovcuentapk != null ? idmovcuentapk.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof MovCuentaP)) {
            return false;
        }
        MovCuentaP other = (MovCuentaP) object;
        // Two movements with null keys are equal. Otherwise MovCuentaPPK.equals decides, so two
        // objects with the same operation, account and order are one movement.
        if ((this.idmovcuentapk == null && other.idmovcuentapk != null) || (this.idmovcuentapk != null && !this.idmovcuentapk.equals(other.idmovcuentapk))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Delegates to the key, so the text shows only the identity, not the date or amount.
        return idmovcuentapk.toString();
    }
    
}
