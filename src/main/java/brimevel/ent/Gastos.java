/*
 * An expense that holds only its Integer idgasto key. Equality and hashing depend on that key
 * alone, so two expenses with a null key compare equal, and a null key never equals a set one.
 */
package brimevel.ent;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Expense. Cash operations record their expense lines as MovGasto rows pointing here.
 */
@Entity
@Table(name = "gastos")
@XmlRootElement
@NamedQueries({
	@NamedQuery(name = "Gastos.findAll", query = "SELECT g FROM Gastos g")})

public class Gastos implements Serializable {

	private static final long serialVersionUID = 1L;
	@Id
	@Basic(optional = false)
	@Column(name = "idgasto", nullable = false)
	private Integer idgasto;

	public Gastos() {
	}

	public Gastos(Integer idgasto) {
		this.idgasto = idgasto;
	}

	public Integer getIdgasto() {
		return idgasto;
	}

	public void setIdgasto(Integer idgasto) {
		this.idgasto = idgasto;
	}

	@Override
	public int hashCode() {
		// Gives 0 while the id is null, otherwise the id's hash.
		int hash = 0;
		hash += (idgasto != null ? idgasto.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		if(!(object instanceof Gastos)) {
			return false;
		}
		Gastos other = (Gastos) object;
		if((this.idgasto == null && other.idgasto != null) || (this.idgasto != null && !this.idgasto.equals(other.idgasto))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// Prints, for example, "Gastos id: 4".
		return Gastos.class.getSimpleName() + " id: " + idgasto;
	}
}
