/*
 * Links one client to one vendor. The link is kept as two required many-to-one joins and is keyed
 * by an Integer idasignacion column. Equality and hashing depend on that id alone, so the vendor
 * and client play no part in identity. The getters and setters use names other than the fields'
 * and read or write the same fields.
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

import brimevel.cli.ent.Clientes;
import brimevel.stm.ent.Vendedores;

/**
 * Assigns a client to a vendor.
 */
@Entity
@Table(name = "asignacionclientes")
@XmlRootElement
@NamedQueries({
	@NamedQuery(name = "AsignacionClientes.findAll", query = "SELECT a FROM AsignacionClientes a")})

public class AsignacionClientes implements Serializable {

	private static final long serialVersionUID = 1L;
	// The field keeps the name the table model gives as its id key (setIdKey("idasignacionpk")).
	@Id
	@Basic(optional = false)
	@Column(name = "idasignacion", nullable = false)
	private Integer idasignacionpk;
	// optional = false and @NotNull both require a vendor; the message is the one shown when bean
	// validation rejects a null.
	@NotNull(message = "Debe especificar un vendedor")
	@JoinColumn(name = "idvendedor", referencedColumnName = "idvendedor", nullable = false)
	@ManyToOne(optional = false)
	private Vendedores idvendedor;
	@NotNull(message = "Debe especificar un cliente")
	@JoinColumn(name = "idcliente", referencedColumnName = "idcliente", nullable = false)
	@ManyToOne(optional = false)
	private Clientes idcliente;

	public AsignacionClientes() {
	}

	// Sets only the id; the vendor and client stay null until they are set.
	public AsignacionClientes(Integer idasignacion) {
		this.idasignacionpk = idasignacion;
	}

	public Integer getIdasignacion() {
		return idasignacionpk;
	}

	public void setIdasignacion(Integer idasignacion) {
		this.idasignacionpk = idasignacion;
	}

	public Vendedores getVendedor() {
		return idvendedor;
	}

	public void setVendedor(Vendedores vendedor) {
		this.idvendedor = vendedor;
	}

	public Clientes getCliente() {
		return idcliente;
	}

	public void setCliente(Clientes cliente) {
		this.idcliente = cliente;
	}

	// Gives 0 while the id is null, otherwise the id's hash, which keeps it consistent with
	// equals.
	@Override
	public int hashCode() {
		int hash = 0;
		hash += (idasignacionpk != null ? idasignacionpk.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		if(!(object instanceof AsignacionClientes)) {
			return false;
		}
		AsignacionClientes other = (AsignacionClientes) object;
		// Two instances with a null id compare equal, and a null id never equals a set one. For
		// example, two instances both built with id 5 are equal even if they link different
		// vendors and clients.
		if((this.idasignacionpk == null && other.idasignacionpk != null) || (this.idasignacionpk != null && !this.idasignacionpk.equals(other.idasignacionpk))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// Prints, for example, "AsignacionClientes id: 5".
		return AsignacionClientes.class.getSimpleName() + " id: " + idasignacionpk;
	}
}
