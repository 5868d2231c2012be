/*
 * JPA entity for a row of permisos, tying a required GrupoUsuarios, through the idgrupo join
 * column, to a permission kind code and a permission name of at most 100 characters. Only the id
 * is exposed by accessors; equality and hashing use idpermiso alone.
 */
package brimevel.stm.ent;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Permission of a user group over a named object of a kind (TipoPermiso), e.g. a report
 * named by its file name.
 */
@Entity
@Table(name = "permisos")

@XmlRootElement
@NamedQueries({ @NamedQuery(name = "Permisos.findAll", query = "SELECT p FROM Permisos p") })

public class Permisos implements Serializable {

	private static final long serialVersionUID = 1L;
	@Id
	@Basic(optional = false)
	@Column(name = "idpermiso", nullable = false)
	private Integer idpermiso;

	// @NotNull, optional=false and nullable=false together require every permission to belong to a
	// group, checked at validation, in the mapping and at the column.
	@NotNull(message = "Debe especificar un grupo")
	@JoinColumn(name = "idgrupo", referencedColumnName = "idgrupo", nullable = false)
	@ManyToOne(optional = false)
	private GrupoUsuarios idgrupo;

	// Code of a TipoPermiso; queried directly with TipoPermiso values.
	@NotNull(message = "Debe especificar un tipo")
	@Basic(optional = false)
	@Column(name = "tipo", nullable = false)
	private Integer tipo;

	// Limited to 100 characters, so longer object names do not fit.
	@NotNull(message = "Debe asignar un permiso")
	@Basic(optional = false)
	@Column(name = "permiso", nullable = false, length = 100)
	private String permiso;

	public Permisos() {
	}

	public Integer getIdpermiso() {
		return idpermiso;
	}

	public void setIdpermiso(Integer idpermiso) {
		this.idpermiso = idpermiso;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		// The hash equals the id's value, e.g. 15 for id 15, or 0 for a null id.
		hash += (idpermiso != null ? idpermiso.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		if(!(object instanceof Permisos)) {
			return false;
		}
		Permisos other = (Permisos) object;
		if((this.idpermiso == null && other.idpermiso != null) || (this.idpermiso != null && !this.idpermiso.equals(other.idpermiso))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// Prints e.g. "Permisos id: 15".
		return Permisos.class.getSimpleName() + " id: " + idpermiso;
	}
}
