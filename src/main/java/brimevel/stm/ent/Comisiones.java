/*
 * Maps a commission scheme row: an id and a required description of up to 50 characters, with
 * equality and hashing by id alone.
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
 * Commission scheme; its values are in DetalleComision lines.
 */
@Entity
@Table(name = "comisiones")

@XmlRootElement
@NamedQueries({ @NamedQuery(name = "Comisiones.findAll", query = "SELECT c FROM Comisiones c") })

public class Comisiones implements Serializable {

	private static final long serialVersionUID = 1L;
	@Id
	@Basic(optional = false)
	@Column(name = "idcomision", nullable = false)
	private Integer idcomision;

	// The description has a getter but no setter in this class.
	@NotNull(message = "Debe asignar una descripcion")
	@Basic(optional = false)
	@Column(name = "descripcion", nullable = false, length = 50)
	private String descripcion;

	public Comisiones() {
	}

	public Integer getIdcomision() {
		return idcomision;
	}

	public void setIdcomision(Integer idcomision) {
		this.idcomision = idcomision;
	}

	public String getDescripcion() {
		return descripcion;
	}

	@Override
	public int hashCode() {
		// The hash is 0 with no id; otherwise it is the id's own value, so id 3 hashes to 3.
		int hash = 0;
		hash += (idcomision != null ? idcomision.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		if(!(object instanceof Comisiones)) {
			return false;
		}
		Comisiones other = (Comisiones) object;
		// Returns false only when exactly one id is null or both differ; two schemes without ids
		// compare equal.
		if((this.idcomision == null && other.idcomision != null) || (this.idcomision != null && !this.idcomision.equals(other.idcomision))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// Prints the class name and id rather than the description, for example "Comisiones id:
		// 3".
		return Comisiones.class.getSimpleName() + " id: " + idcomision;
	}
}
