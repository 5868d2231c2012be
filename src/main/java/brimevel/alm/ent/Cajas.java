/*
 * Maps a row of the cajas table with a description and an Integer estado code. descripcion is
 * read-only here, estado has no accessor at all, and idcaja alone decides hash and equality.
 */
package brimevel.alm.ent;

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
 * Cash register. The session picks its cajas by descripcion and estado (TipoEstado code).
 */
@Entity
@Table(name = "cajas")
@XmlRootElement
@NamedQueries({
	// Loads every caja with no estado filter.
	@NamedQuery(name = "Cajas.findAll", query = "SELECT c FROM Cajas c")})

public class Cajas implements Serializable {

	private static final long serialVersionUID = 1L;
	@Id
	@Basic(optional = false)
	@Column(name = "idcaja", nullable = false)
	private Integer idcaja;

	@NotNull(message = "Debe especificar una descripción")
	@Basic(optional = false)
	@Column(name = "descripcion", nullable = false, length = 50)
	private String descripcion;

	// Has no setter in this class, so its value comes only from rows loaded from the database.
	@NotNull(message = "Se debe especificar un estado")
	@Basic(optional = false)
	@Column(name = "estado", nullable = false)
	private Integer estado;

	public Cajas() {
	}

	public Integer getIdcaja() {
		return idcaja;
	}

	public void setIdcaja(Integer idcaja) {
		this.idcaja = idcaja;
	}

	public String getDescripcion() {
		return descripcion;
	}

	// Cajas without an id hash to 0 and compare equal to each other.
	@Override
	public int hashCode() {
		int hash = 0;
		hash += (idcaja != null ? idcaja.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		if(!(object instanceof Cajas)) {
			return false;
		}
		Cajas other = (Cajas) object;
		if((this.idcaja == null && other.idcaja != null) || (this.idcaja != null && !this.idcaja.equals(other.idcaja))) {
			return false;
		}
		return true;
	}

	// Shown directly in combos and tables.
	@Override
	public String toString() {
		// Returns null while descripcion is unset.
		return descripcion;
	}
}
