/*
 * JPA entity for a row of terminales holding a terminal name and a database code, plus two
 * transient ints, idMin and idMax, that live only in memory and are lost when the entity is
 * reloaded. Equality and hashing depend only on idterminal, and toString returns the name.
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
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Workstation, registered by its PC name within one database (codigodb). The ID range the
 * terminal may assign (idMin to idMax) is computed for the session and not stored.
 */
@Entity
@Table(name = "terminales")

@XmlRootElement
@NamedQueries({ @NamedQuery(name = "Terminales.findAll", query = "SELECT t FROM Terminales t") })

public class Terminales implements Serializable {

	private static final long serialVersionUID = 1L;
	@Id
	@Basic(optional = false)
	@Column(name = "idterminal", nullable = false)
	private Integer idterminal;

	@NotNull(message = "Debe asignar un nombre")
	@Basic(optional = false)
	@Column(name = "nombre", nullable = false, length = 50)
	private String nombre;

	// Required; written through setCodigoDB.
	@NotNull(message = "Debe asignar un codigo de base de datos")
	@Basic(optional = false)
	@Column(name = "codigodb", nullable = false)
	private Integer codigodb;

	// @Transient keeps it out of the table; it reads 0 until setIdMin is called.
	@Transient
	private int idMin;

	// Also transient and 0 by default; these setters accept any values without checking that idMin
	// does not exceed idMax.
	@Transient
	private int idMax;

	public Terminales() {
	}

	public Integer getIdterminal() {
		return idterminal;
	}

	public void setIdterminal(Integer idterminal) {
		this.idterminal = idterminal;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public void setCodigoDB(Integer codigoDB) {
		this.codigodb = codigoDB;
	}

	public int getIdMin() {
		return idMin;
	}

	public void setIdMin(int idMin) {
		this.idMin = idMin;
	}

	public int getIdMax() {
		return idMax;
	}

	public void setIdMax(int idMax) {
		this.idMax = idMax;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		// Id 3 hashes to 3; a null id hashes to 0.
		hash += (idterminal != null ? idterminal.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		if(!(object instanceof Terminales)) {
			return false;
		}
		Terminales other = (Terminales) object;
		// Two unsaved terminals, both with null ids, compare equal.
		if((this.idterminal == null && other.idterminal != null) || (this.idterminal != null && !this.idterminal.equals(other.idterminal))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return nombre;
	}
}
