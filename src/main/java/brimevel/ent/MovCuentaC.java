/*
 * JPA entity mapped to movcuentac and exposed to JAXB as a root element. Identity rests on
 * idmovcuenta alone, which has no generator, so callers must assign it before persisting. The
 * operation and the amount carry @NotNull messages that bean validation reports when it checks the
 * entity. The account link is optional on both its column and its relation. The accessors for the
 * two relations drop the id prefix of their fields.
 */
package brimevel.ent;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlRootElement;

import brimevel.alm.ent.OperacionesCaja;
import brimevel.cli.ent.CuentaClientes;

/**
 * One row of movcuentac: an amount of a cash operation applied to a client account. The account
 * may be null.
 */
@Entity
@Table(name = "movcuentac")
@XmlRootElement
@NamedQueries({
    // findAll returns every row, with no filter and no order.
    @NamedQuery(name = "MovCuentaC.findAll", query = "SELECT m FROM MovCuentaC m")})
public class MovCuentaC implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "idmovcuenta", nullable = false)
    private Integer idmovcuenta;
    @NotNull(message = "Se debe especificar una operación")
    @JoinColumn(name = "idoperacion", referencedColumnName = "idoperacion", nullable = false)
    @ManyToOne(optional = false)
    private OperacionesCaja idoperacion;
    // There is no optional=false here, unlike idoperacion, so a movement can be saved with a null
    // idcuenta column.
    @JoinColumn(name = "idcuenta", referencedColumnName = "idcuenta", nullable = true)
    @ManyToOne
    private CuentaClientes idcuenta;
    @NotNull(message = "Debe asignar un monto")
    @Basic(optional = false)
    @Column(name = "monto", nullable = false)
    private Double monto;

    public MovCuentaC() {
    }

    public MovCuentaC(Integer idmovcuenta) {
        this.idmovcuenta = idmovcuenta;
    }

    public Integer getIdmovcuenta() {
        return idmovcuenta;
    }

    public void setIdmovcuenta(Integer idmovcuenta) {
        this.idmovcuenta = idmovcuenta;
    }

    public OperacionesCaja getOperacion() {
        return idoperacion;
    }

    public void setOperacion(OperacionesCaja operacion) {
        this.idoperacion = operacion;
    }

    public CuentaClientes getCuenta() {
        return idcuenta;
    }

    public void setCuenta(CuentaClientes cuenta) {
        this.idcuenta = cuenta;
    }

    public Double getMonto() {
        return monto;
    }

    public void setMonto(Double monto) {
        this.monto = monto;
    }

    @Override
    public int hashCode() {
        // The hash is the id's hash, or 0 while the id is null, which matches equals so instances
        // behave consistently in hashed collections.
        int hash = 0;
        hash += (idmovcuenta != null ? idmovcuenta.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof MovCuentaC)) {
            return false;
        }
        MovCuentaC other = (MovCuentaC) object;
        // Compares ids only: two instances that both have a null id count as equal, and one with a
        // null id never equals one that has an id.
        if ((this.idmovcuenta == null && other.idmovcuenta != null) || (this.idmovcuenta != null && !this.idmovcuenta.equals(other.idmovcuenta))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return MovCuentaC.class.getSimpleName() + " id: " + idmovcuenta;
    }
}
