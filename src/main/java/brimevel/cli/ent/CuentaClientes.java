/*
 * Maps the base client account row: a due date, amount, client and state code, keyed by idcuenta.
 * JOINED inheritance lets subclasses add their own tables keyed by the same id, and they are
 * expected to override getDescripcion. Identity rests only on idcuenta, and toString always names
 * the base class, even for subclass instances.
 */
package brimevel.cli.ent;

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
import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlRootElement;

import nescer.system.enu.TipoEstado;

/**
 * Base client account. JOINED inheritance keeps subclass fields, such as those of NotasDebitoC, in
 * their own tables keyed by idcuenta.
 */
@Entity
@Table(name = "cuentaclientes")
@Inheritance(strategy = InheritanceType.JOINED)

@XmlRootElement
@NamedQueries({ @NamedQuery(name = "CuentaClientes.findAll", query = "SELECT c FROM CuentaClientes c") })

public class CuentaClientes implements Serializable {

	private static final long serialVersionUID = 1L;
	// There is no generation annotation, so the id comes from the caller or from the idcuenta
	// constructor.
	@Id
	@Basic(optional = false)
	@Column(name = "idcuenta", nullable = false)
	private Integer idcuenta;

	// Due date with only the calendar day kept, because of TemporalType.DATE.
	@NotNull(message = "Debe asignar una fecha")
	@Basic(optional = false)
	@Column(name = "fechaven", nullable = false)
	@Temporal(TemporalType.DATE)
	private Date fechaven;

	// As a primitive, monto defaults to 0.0, and getMonto returns it boxed as a Double.
	@NotNull(message = "Debe asignar un monto")
	@Basic(optional = false)
	@Column(name = "monto", nullable = false)
	private double monto;

	@NotNull(message = "Debe especificar un cliente")
	@JoinColumn(name = "idcliente", referencedColumnName = "idcliente", nullable = false)
	@ManyToOne(optional = false)
	private Clientes idcliente;

	// Holds a TipoEstado code set through setEstado; this class has no getter for it.
	@NotNull( message = "Se debe especificar un estado" )
	@Basic( optional = false )
	@Column( name = "estado", nullable = false )
	private Integer estado;

	public CuentaClientes() {
	}

	public CuentaClientes(Integer idcuenta) {
		// Builds an instance that carries only its id, with every other field left at its default.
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

	public Double getMonto() {
		return monto;
	}

	public void setMonto(double monto) {
		this.monto = monto;
	}

	public Clientes getCliente() {
		return idcliente;
	}

	public void setCliente(Clientes cliente) {
		this.idcliente = cliente;
	}

	public void setEstado(TipoEstado estado) {
		// A null argument throws NullPointerException here.
		this.estado = estado.getValue();
	}

	// The base account has no description. Subclasses override this to supply one.
	public String getDescripcion() {
		return null;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		// Uses only the id, so an unsaved account with a null id hashes to 0.
		hash += (idcuenta != null ? idcuenta.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// Subclass instances pass this check, so they compare by id alone.
		if(!(object instanceof CuentaClientes)) {
			return false;
		}
		CuentaClientes other = (CuentaClientes) object;
		// Two accounts whose ids are both null fall through to true and count as equal.
		if((this.idcuenta == null && other.idcuenta != null) || (this.idcuenta != null && !this.idcuenta.equals(other.idcuenta))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// The class name is hard-coded, so a subclass instance with id 3 also prints
		// "CuentaClientes id: 3".
		return CuentaClientes.class.getSimpleName() + " id: " + idcuenta;
	}
}
