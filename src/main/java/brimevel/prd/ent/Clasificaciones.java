/*
 * Maps the clasificaciones table, which an article can optionally reference. Equality and hashing
 * use only idclasificacion, so a classification loaded twice, or edited in memory, still matches
 * itself by id. toString returns the bare description for display.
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
 * Product classification. toString gives the description, which is what combos and tables show.
 */
@Entity
@Table(name = "clasificaciones")
@XmlRootElement
@NamedQueries({ @NamedQuery(name = "Clasificaciones.findAll", query = "SELECT c FROM Clasificaciones c") })

public class Clasificaciones implements Serializable {

	private static final long serialVersionUID = 1L;
	// Nothing generates this value, so callers assign the id before saving.
	@Id
	@Basic(optional = false)
	@Column(name = "idclasificacion", nullable = false)
	private Integer idclasificacion;

	// Validation fails with this message when the description is null; an empty string passes this
	// check.
	@NotNull(message = "Debe asignar una descripción")
	@Basic(optional = false)
	@Column(name = "descripcion", nullable = false)
	private String descripcion;

	public Clasificaciones() {
	}

	public Integer getIdclasificacion() {
		return idclasificacion;
	}

	public void setIdclasificacion(Integer idclasificacion) {
		this.idclasificacion = idclasificacion;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		// Hash depends on the id alone; a new classification without an id hashes to 0.
		hash += (idclasificacion != null ? idclasificacion.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// Accepts subclass instances, so the entity and a subclass of it with the same id are
		// equal.
		if(!(object instanceof Clasificaciones)) {
			return false;
		}
		Clasificaciones other = (Clasificaciones) object;
		// When both ids are null the instances are treated as equal, since neither mismatch branch
		// fires.
		if((this.idclasificacion == null && other.idclasificacion != null) || (this.idclasificacion != null && !this.idclasificacion.equals(other.idclasificacion))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// Combos show this text, and it is null when descripcion is unset.
		return descripcion;
	}
}
