/*
 * JPA entity for a row of impuestos: an assigned integer id and a required name of at most 50
 * characters, with equality and hashing on the id alone and the name as its string form.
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
 * Tax that a product carries.
 */
@Entity
@Table(name = "impuestos")

@XmlRootElement
@NamedQueries({ @NamedQuery(name = "Impuestos.findAll", query = "SELECT i FROM Impuestos i") })

public class Impuestos implements Serializable {

	private static final long serialVersionUID = 1L;
	@Id
	@Basic(optional = false)
	@Column(name = "idimpuesto", nullable = false)
	private Integer idimpuesto;

	// A null name fails bean validation with the given message.
	@NotNull(message = "Debe asignar un nombre")
	@Basic(optional = false)
	@Column(name = "nombre", nullable = false, length = 50)
	private String nombre;

	public Impuestos() {
	}

	public Integer getIdimpuesto() {
		return idimpuesto;
	}

	public void setIdimpuesto(Integer idimpuesto) {
		this.idimpuesto = idimpuesto;
	}

	public String getNombre() {
		return nombre;
	}

	@Override
	public int hashCode() {
		// Id 4 hashes to 4; a null id hashes to 0.
		int hash = 0;
		hash += (idimpuesto != null ? idimpuesto.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		if(!(object instanceof Impuestos)) {
			return false;
		}
		Impuestos other = (Impuestos) object;
		// Two taxes with null ids compare equal; a null id never equals a set one.
		if((this.idimpuesto == null && other.idimpuesto != null) || (this.idimpuesto != null && !this.idimpuesto.equals(other.idimpuesto))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return nombre;
	}
}
