/*
 * Maps the categorias table to an entity with an id and a required description. Identity rests
 * only on the id: equals and hashCode ignore the description, so two instances with the same id
 * are the same category even when their text differs.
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
 * Product category. toString gives the description, which is what combos and tables show.
 */
@Entity
@Table(name = "categorias")
@XmlRootElement
@NamedQueries({ @NamedQuery(name = "Categorias.findAll", query = "SELECT c FROM Categorias c") })

public class Categorias implements Serializable {

	private static final long serialVersionUID = 1L;
	// No generator is declared, so the id must be set before the entity is persisted.
	@Id
	@Basic(optional = false)
	@Column(name = "idcategoria", nullable = false)
	private Integer idcategoria;

	// Bean Validation rejects a null description with this message before it reaches the not-null
	// column.
	@NotNull(message = "Debe asignar una descripción")
	@Basic(optional = false)
	@Column(name = "descripcion", nullable = false)
	private String descripcion;

	public Categorias() {
	}

	public Integer getIdcategoria() {
		return idcategoria;
	}

	public void setIdcategoria(Integer idcategoria) {
		this.idcategoria = idcategoria;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	@Override
	public int hashCode() {
		// Hashes only the id; an unsaved category with a null id hashes to 0.
		int hash = 0;
		hash += (idcategoria != null ? idcategoria.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// instanceof, rather than an exact class match, lets subclasses of the entity compare
		// equal when the ids match.
		if(!(object instanceof Categorias)) {
			return false;
		}
		Categorias other = (Categorias) object;
		// Two instances whose ids are both null count as equal.
		if((this.idcategoria == null && other.idcategoria != null) || (this.idcategoria != null && !this.idcategoria.equals(other.idcategoria))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// Returns null when no description has been set.
		return descripcion;
	}
}
