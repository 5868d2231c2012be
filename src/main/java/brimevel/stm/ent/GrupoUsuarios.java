/*
 * JPA entity for a row of grupousuarios, holding a description and a type code that getTipo turns
 * into a TipoUsuario; Usuarios and Permisos point to it through their idgrupo join column, and
 * equals and hashCode depend only on idgrupo.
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

import brimevel.stm.enu.TipoUsuario;

/**
 * User group. Its type decides what its users may do, and its permissions (Permisos) which
 * reports they see.
 */
@Entity
@Table(name = "grupousuarios")

@XmlRootElement
@NamedQueries({ @NamedQuery(name = "GrupoUsuarios.findAll", query = "SELECT g FROM GrupoUsuarios g") })

public class GrupoUsuarios implements Serializable {

	private static final long serialVersionUID = 1L;
	@Id
	@Basic(optional = false)
	@Column(name = "idgrupo", nullable = false)
	private Integer idgrupo;

	@NotNull(message = "Debe asignar una descripcion")
	@Basic(optional = false)
	@Column(name = "descripcion", nullable = false, length = 50)
	private String descripcion;

	// Kept as the integer code of a TipoUsuario rather than as the enum itself.
	@NotNull(message = "Debe especificar un tipo")
	@Basic(optional = false)
	@Column(name = "tipo", nullable = false)
	private Integer tipo;

	public GrupoUsuarios() {
	}

	public Integer getIdgrupo() {
		return idgrupo;
	}

	public void setIdgrupo(Integer idgrupo) {
		this.idgrupo = idgrupo;
	}

	public String getDescripcion() {
		return descripcion;
	}

	// Returns null when the column is unset; otherwise the code is mapped by TipoUsuario.getEnum.
	public TipoUsuario getTipo() {
		if( tipo != null ) {
			return TipoUsuario.getEnum( tipo );
		} else {
			return null;
		}
	}

	@Override
	public int hashCode() {
		int hash = 0;
		hash += (idgrupo != null ? idgrupo.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		if(!(object instanceof GrupoUsuarios)) {
			return false;
		}
		GrupoUsuarios other = (GrupoUsuarios) object;
		// Both ids null counts as equal; otherwise the ids must match, e.g. groups 2 and 2 are
		// equal.
		if((this.idgrupo == null && other.idgrupo != null) || (this.idgrupo != null && !this.idgrupo.equals(other.idgrupo))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// Returns the description, which is null until one is set or loaded.
		return descripcion;
	}
}
