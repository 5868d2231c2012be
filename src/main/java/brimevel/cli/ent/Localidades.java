/*
 * Maps a locality row with an optional code and a required description of up to 50 characters.
 * Identity rests only on idlocalidad, and toString returns the description so that the object can
 * be shown directly.
 */
package brimevel.cli.ent;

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
 * Locality (sales route) of a client; reports show its codigo and descripcion as the route.
 */
@Entity
@Table(name = "localidades")
@XmlRootElement
@NamedQueries({
	// Returns every locality in no set order.
	@NamedQuery(name = "Localidades.findAll", query = "SELECT l FROM Localidades l")})

public class Localidades implements Serializable {

	private static final long serialVersionUID = 1L;
	// There is no generation annotation, so the caller must assign idlocalidad before persisting.
	@Id
	@Basic(optional = false)
	@Column(name = "idlocalidad", nullable = false)
	private Integer idlocalidad;

	@Basic(optional = true)
	@Column(name = "codigo", nullable = true, length = 20)
	private String codigo;

	// Bean Validation rejects a null description before the insert.
	@NotNull(message = "Debe especificar una descripción")
	@Basic(optional = false)
	@Column(name = "descripcion", nullable = false, length = 50)
	private String descripcion;

	public Localidades() {
	}

	public Integer getIdlocalidad() {
		return idlocalidad;
	}

	public void setIdlocalidad(Integer idlocalidad) {
		this.idlocalidad = idlocalidad;
	}

	public String getCodigo() {
		return codigo;
	}

	public String getDescripcion() {
		return descripcion;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		// Uses only the id, so an unsaved locality with a null id hashes to 0.
		hash += (idlocalidad != null ? idlocalidad.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// A null argument fails instanceof and returns false.
		if(!(object instanceof Localidades)) {
			return false;
		}
		Localidades other = (Localidades) object;
		// Two localities whose ids are both null count as equal.
		if((this.idlocalidad == null && other.idlocalidad != null) || (this.idlocalidad != null && !this.idlocalidad.equals(other.idlocalidad))) {
			return false;
		}
		return true;
	}

	// A table column shows the client's localidad object directly.
	@Override
	public String toString() {
		// Returns null while descripcion is unset.
		return descripcion;
	}
}
