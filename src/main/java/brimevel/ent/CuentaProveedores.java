/*
 * Base entity for supplier accounts payable: a due date, an amount, a supplier and a state code,
 * stored in the cuentaproveedores table. JOINED inheritance lets subclasses such as ComprasCredito
 * add their own table keyed by the same idcuenta. Those subclasses override getDescripcion, which
 * returns null here. Payments and balance are transient: they are never persisted and must be
 * filled by callers after loading.
 */
package brimevel.ent;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlRootElement;

import nescer.system.enu.TipoEstado;

@Entity
@Table(name = "cuentaproveedores")
@Inheritance(strategy = InheritanceType.JOINED)

@XmlRootElement
@NamedQueries({ @NamedQuery(name = "CuentaProveedores.findAll", query = "SELECT c FROM CuentaProveedores c") })

public class CuentaProveedores implements Serializable {

	private static final long serialVersionUID = 1L;
	// Assigned key with no generation strategy; subclasses pass it up through the one-argument
	// constructor.
	@Id
	@Basic(optional = false)
	@Column(name = "idcuenta", nullable = false)
	private Integer idcuenta;

	@NotNull(message = "Debe asignar una fecha")
	@Basic(optional = false)
	@Column(name = "fechaven", nullable = false)
	@Temporal(TemporalType.DATE)
	private Date fechaven;

	// Primitive double, so it defaults to 0.0 rather than null when not set.
	@NotNull(message = "Debe asignar un monto")
	@Basic(optional = false)
	@Column(name = "monto", nullable = false)
	private double monto;

	@NotNull(message = "Debe especificar un proveedor")
	@JoinColumn(name = "idproveedor", referencedColumnName = "idproveedor", nullable = false)
	@ManyToOne(optional = false)
	private Proveedores idproveedor;
	
	// Integer code behind the TipoEstado accessors; getEstado returns null until it is set.
	@NotNull( message = "Se debe especificar un estado" )
	@Basic( optional = false )
	@Column( name = "estado", nullable = false )
	private Integer estado;

	// Mapped to no column; these hold values computed elsewhere, and reads return null until the
	// setters run.
	@Transient
	private Double pagos;
	@Transient
	private Double saldo;

	public CuentaProveedores() {
	}

	public CuentaProveedores(Integer idcuenta) {
		this.idcuenta = idcuenta;
	}

	public Integer getIdcuenta() {
		return idcuenta;
	}

	public void setIdcuenta(Integer idcuenta) {
		this.idcuenta = idcuenta;
	}

	public Date getFechaven() {
		return fechaven;
	}

	public void setFechaven(Date fechaven) {
		this.fechaven = fechaven;
	}

	// Autoboxes the primitive amount, so this never returns null.
	public Double getMonto() {
		return monto;
	}

	public void setMonto(double monto) {
		this.monto = monto;
	}

	public Proveedores getProveedor() {
		return idproveedor;
	}

	public void setProveedor(Proveedores proveedor) {
		this.idproveedor = proveedor;
	}
	
	public TipoEstado getEstado() {
		if( estado != null ) {
			return TipoEstado.getEnum( estado );
		} else {
			return null;
		}
	}

	// Stores the enum's integer value; a null argument fails, because getValue is called on it
	// directly.
	public void setEstado(TipoEstado estado) {
		this.estado = estado.getValue();
	}

	// Default with no description; ComprasCredito overrides it with the description of its
	// purchase.
	public String getDescripcion() {
		return null;
	}
	
	public Double getPagos() {
		return pagos;
	}

	public void setPagos(double pagos) {
		this.pagos = pagos;
	}

	public Double getSaldo() {
		return saldo;
	}

	public void setSaldo(double saldo) {
		this.saldo = saldo;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		hash += (idcuenta != null ? idcuenta.hashCode() : 0);
		return hash;
	}

	// Identity is the key alone, shared across the inheritance tree, so a ComprasCredito and a
	// plain CuentaProveedores with the same idcuenta compare equal.
	@Override
	public boolean equals(Object object) {
		if(!(object instanceof CuentaProveedores)) {
			return false;
		}
		CuentaProveedores other = (CuentaProveedores) object;
		if((this.idcuenta == null && other.idcuenta != null) || (this.idcuenta != null && !this.idcuenta.equals(other.idcuenta))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// Uses the base class name even for subclasses, e.g. id 7 gives "CuentaProveedores id: 7";
		// ComprasCredito overrides this method.
		return CuentaProveedores.class.getSimpleName() + " id: " + idcuenta;
	}

	
}
