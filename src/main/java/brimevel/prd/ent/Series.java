/*
 * Maps a serial number row, made of an id and the required number text, with equality and hashing
 * by id alone.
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
 * A serial number. Its movements through warehouse operations are kept in MovSerie.
 */
@Entity
@Table(name = "series")
@XmlRootElement
@NamedQueries({ @NamedQuery(name = "Series.findAll", query = "SELECT s FROM Series s") })

public class Series implements Serializable {

	private static final long serialVersionUID = 1L;
	@Id
	@Basic(optional = false)
	@Column(name = "idserie", nullable = false)
	private Integer idserie;

	// The number is kept as a String, so leading zeros and letters stay exactly as entered.
	@NotNull(message = "Debe asignar un número de serie")
	@Basic(optional = false)
	@Column(name = "numero", nullable = false)
	private String numero;

	public Series() {
	}

	public Integer getIdserie() {
		return idserie;
	}

	public void setIdserie(Integer idserie) {
		this.idserie = idserie;
	}

	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	@Override
	public int hashCode() {
		// The hash equals the id, or 0 with no id; id 15 hashes to 15.
		int hash = 0;
		hash += (idserie != null ? idserie.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		if(!(object instanceof Series)) {
			return false;
		}
		Series other = (Series) object;
		// Equal when both ids are null, or when both are set and match.
		if((this.idserie == null && other.idserie != null) || (this.idserie != null && !this.idserie.equals(other.idserie))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// This prints the class name and id rather than a description, so id 15 gives "Series id:
		// 15" and an entity without an id gives "Series id: null".
		return Series.class.getSimpleName() + " id: " + idserie;
	}
}
