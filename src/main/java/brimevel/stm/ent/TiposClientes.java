/*
 * JPA entity for a row of tiposclientes: an assigned id and a required description of up to 50
 * characters, readable and writable through accessors, with equals and hashCode based on idtipoc
 * alone.
 */
package brimevel.stm.ent;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Client type; prices can be assigned per client type.
 */
@Entity
@Table(name = "tiposclientes")

@XmlRootElement
@NamedQueries({ @NamedQuery(name = "TiposClientes.findAll", query = "SELECT t FROM TiposClientes t") })

public class TiposClientes implements Serializable {

	private static final long serialVersionUID = 1L;
	// No generation strategy is declared, so the id must be set before persisting.
	@Id
	@Basic(optional = false)
	@Column(name = "idtipoc", nullable = false)
	private Integer idtipoc;

	@NotNull(message = "Debe asignar una descripcion")
	@Basic(optional = false)
	@Column(name = "descripcion", nullable = false, length = 50)
	private String descripcion;

	public TiposClientes() {
	}

	public Integer getIdtipoc() {
		return idtipoc;
	}

	public void setIdtipoc(Integer idtipoc) {
		this.idtipoc = idtipoc;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	@Override
	public int hashCode() {
		// The hash is the id's value, or 0 when the id is null.
		int hash = 0;
		hash += (idtipoc != null ? idtipoc.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		if(!(object instanceof TiposClientes)) {
			return false;
		}
		TiposClientes other = (TiposClientes) object;
		// Equal when both ids are null or both hold the same value, e.g. 1 and 1.
		if((this.idtipoc == null && other.idtipoc != null) || (this.idtipoc != null && !this.idtipoc.equals(other.idtipoc))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// Prints e.g. "TiposClientes id: 1" rather than the description.
		return TiposClientes.class.getSimpleName() + " id: " + idtipoc;
	}
}
