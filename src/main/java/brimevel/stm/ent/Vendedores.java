/*
 * JPA entity for a row of vendedores: an assigned id and a required name of up to 100 characters,
 * with equals and hashCode based on idvendedor alone and toString printing the class name and id.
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
 * Salesperson; clients are assigned to salespeople.
 */
@Entity
@Table(name = "vendedores")

@XmlRootElement
@NamedQueries({ @NamedQuery(name = "Vendedores.findAll", query = "SELECT v FROM Vendedores v") })

public class Vendedores implements Serializable {

	private static final long serialVersionUID = 1L;
	// No generation strategy is declared, so callers assign the id.
	@Id
	@Basic(optional = false)
	@Column(name = "idvendedor", nullable = false)
	private Integer idvendedor;

	@NotNull(message = "Debe asignar un nombre")
	@Basic(optional = false)
	@Column(name = "nombre", nullable = false, length = 100)
	private String nombre;

	public Vendedores() {
	}

	public Integer getIdvendedor() {
		return idvendedor;
	}

	public void setIdvendedor(Integer idvendedor) {
		this.idvendedor = idvendedor;
	}

	public String getNombre() {
		return nombre;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		// Id 6 hashes to 6; a null id hashes to 0.
		hash += (idvendedor != null ? idvendedor.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		if(!(object instanceof Vendedores)) {
			return false;
		}
		Vendedores other = (Vendedores) object;
		// Two salespeople with null ids compare equal; a null id against a set one does not.
		if((this.idvendedor == null && other.idvendedor != null) || (this.idvendedor != null && !this.idvendedor.equals(other.idvendedor))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// Prints e.g. "Vendedores id: 6".
		return Vendedores.class.getSimpleName() + " id: " + idvendedor;
	}
}
