/*
 * Maps a price list row with a required description and state and an optional link to a client
 * type. The state is kept as an integer code, and its accessors convert it to and from TipoEstado.
 * Equality and hashing use only idprecio.
 */
package brimevel.prd.ent;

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

import nescer.system.enu.TipoEstado;

import brimevel.stm.ent.TiposClientes;

/**
 * A named price list (for example "Mayoreo"). A null client type means the price applies to any
 * client.
 */
@Entity
@Table(name = "precios")
@XmlRootElement
@NamedQueries({ @NamedQuery(name = "Precios.findAll", query = "SELECT p FROM Precios p") })

public class Precios implements Serializable {

	private static final long serialVersionUID = 1L;
	@Id
	@Basic(optional = false)
	@Column(name = "idprecio", nullable = false)
	private Integer idprecio;

	@NotNull(message = "Debe asignar una descripción")
	@Basic(optional = false)
	@Column(name = "descripcion", nullable = false)
	private String descripcion;

	// optional=true together with a nullable column lets a price list exist without a client type.
	@JoinColumn(name = "idtipoc", referencedColumnName = "idtipoc", nullable = true)
	@ManyToOne(optional = true)
	private TiposClientes idtipoc;

	// Holds the integer code of a TipoEstado, not the enum itself; getEstado and setEstado convert
	// it.
	@NotNull(message = "Se debe especificar un estado")
	@Basic(optional = false)
	@Column(name = "estado", nullable = false)
	private Integer estado;

	public Precios() {
	}

	public Integer getIdprecio() {
		return idprecio;
	}

	public void setIdprecio(Integer idprecio) {
		this.idprecio = idprecio;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public TiposClientes getTipoCliente() {
		return idtipoc;
	}

	public void setTipoCliente(TiposClientes tipocliente) {
		this.idtipoc = tipocliente;
	}

	public TipoEstado getEstado() {
		// A null code yields null instead of being passed to TipoEstado.getEnum.
		if( estado != null ) {
			return TipoEstado.getEnum( estado );
		} else {
			return null;
		}
	}

	public void setEstado(TipoEstado estado) {
		// The argument must not be null, because getValue is called on it, so this setter can
		// replace the state but cannot clear it.
		this.estado = estado.getValue();
	}

	@Override
	public int hashCode() {
		int hash = 0;
		// Hash is the id value itself, or 0 when there is no id; id 4 hashes to 4.
		hash += (idprecio != null ? idprecio.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		if(!(object instanceof Precios)) {
			return false;
		}
		Precios other = (Precios) object;
		// Equal only when both ids are null or both match; another field such as the description
		// plays no part.
		if((this.idprecio == null && other.idprecio != null) || (this.idprecio != null && !this.idprecio.equals(other.idprecio))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// Returns the description so the list appears by name; the result is null while no
		// description is set.
		return descripcion;
	}
}
