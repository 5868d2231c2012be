/*
 * Maps a product family row made of an id and a required description. equals and hashCode depend
 * on the id alone, and toString returns the description as stored.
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
 * Product family. toString gives the description, which is what combos and tables show.
 */
@Entity
@Table(name = "familias")
@XmlRootElement
@NamedQueries({ @NamedQuery(name = "Familias.findAll", query = "SELECT f FROM Familias f") })

public class Familias implements Serializable {

	private static final long serialVersionUID = 1L;
	// Nothing in this class generates the id; within the class, only setIdfamilia assigns it.
	@Id
	@Basic(optional = false)
	@Column(name = "idfamilia", nullable = false)
	private Integer idfamilia;

	@NotNull(message = "Debe asignar una descripción")
	@Basic(optional = false)
	@Column(name = "descripcion", nullable = false)
	private String descripcion;

	public Familias() {
	}

	public Integer getIdfamilia() {
		return idfamilia;
	}

	public void setIdfamilia(Integer idfamilia) {
		this.idfamilia = idfamilia;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	@Override
	public int hashCode() {
		// A null id hashes to 0; otherwise the result is the Integer hash, which is the value
		// itself, so id 7 gives 7.
		int hash = 0;
		hash += (idfamilia != null ? idfamilia.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		if(!(object instanceof Familias)) {
			return false;
		}
		Familias other = (Familias) object;
		// Returns false only when exactly one id is null or both are set and differ, so two
		// instances without ids count as equal; a null argument already failed the instanceof
		// check.
		if((this.idfamilia == null && other.idfamilia != null) || (this.idfamilia != null && !this.idfamilia.equals(other.idfamilia))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// Returns the description directly, so the result is null while no description is set.
		return descripcion;
	}
}
