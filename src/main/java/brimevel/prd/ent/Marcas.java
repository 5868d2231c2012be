/*
 * Maps a brand row made of an id and a required description, with equality and hashing decided by
 * the id alone and toString giving the description.
 */
package brimevel.prd.ent;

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
 * Product brand. toString gives the description, which is what combos and tables show.
 */
@Entity
@Table(name = "marcas")
@XmlRootElement
@NamedQueries({ @NamedQuery(name = "Marcas.findAll", query = "SELECT m FROM Marcas m") })

public class Marcas implements Serializable {

	private static final long serialVersionUID = 1L;
	// Nothing in this class generates the id; within the class, only setIdmarca assigns it.
	@Id
	@Basic(optional = false)
	@Column(name = "idmarca", nullable = false)
	private Integer idmarca;

	@NotNull(message = "Debe asignar una descripción")
	@Basic(optional = false)
	@Column(name = "descripcion", nullable = false)
	private String descripcion;

	public Marcas() {
	}

	public Integer getIdmarca() {
		return idmarca;
	}

	public void setIdmarca(Integer idmarca) {
		this.idmarca = idmarca;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	@Override
	public int hashCode() {
		// The hash is 0 with no id; otherwise it is the id's value, so id 12 hashes to 12.
		int hash = 0;
		hash += (idmarca != null ? idmarca.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		if(!(object instanceof Marcas)) {
			return false;
		}
		Marcas other = (Marcas) object;
		// Ids decide equality: a null id matches only another null id, and a set id must equal the
		// other's.
		if((this.idmarca == null && other.idmarca != null) || (this.idmarca != null && !this.idmarca.equals(other.idmarca))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// The description is returned as is; while it is unset, the result is null rather than a
		// placeholder.
		return descripcion;
	}
}
