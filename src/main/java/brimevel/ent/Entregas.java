/*
 * A delivery that holds only its Integer identrega key. Equality and hashing use that key alone,
 * so two deliveries that have not yet been given an id (both null) compare equal, and a null key
 * never equals a set one.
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
 * Delivery. Its lines are DetalleEntrega rows, each linking one sale.
 */
@Entity
@Table(name = "entregas")
@XmlRootElement
@NamedQueries({
	@NamedQuery(name = "Entregas.findAll", query = "SELECT e FROM Entregas e")})

public class Entregas implements Serializable {

	private static final long serialVersionUID = 1L;
	@Id
	@Basic(optional = false)
	@Column(name = "identrega", nullable = false)
	private Integer identrega;

	public Entregas() {
	}

	public Entregas(Integer identrega) {
		this.identrega = identrega;
	}

	public Integer getIdentrega() {
		return identrega;
	}

	public void setIdentrega(Integer identrega) {
		this.identrega = identrega;
	}

	@Override
	public int hashCode() {
		// Gives 0 while the id is null, otherwise the id's hash, which is consistent with equals.
		int hash = 0;
		hash += (identrega != null ? identrega.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		if(!(object instanceof Entregas)) {
			return false;
		}
		Entregas other = (Entregas) object;
		if((this.identrega == null && other.identrega != null) || (this.identrega != null && !this.identrega.equals(other.identrega))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// Prints, for example, "Entregas id: 3".
		return Entregas.class.getSimpleName() + " id: " + identrega;
	}
}
