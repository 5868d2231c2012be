/*
 * JPA entity for a row of usuarios: display name, login name, stored password, a required group
 * and a state code. The group is a many-to-one GrupoUsuarios joined on idgrupo. The state is kept
 * as the integer code of a TipoEstado, converted back by getEstado and out by setEstado. Equality
 * and hashing depend only on idusuario.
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

import nescer.system.enu.TipoEstado;

/**
 * System user. The password is kept encoded (GenCod), and the group gives the user type.
 */
@Entity
@Table(name = "usuarios")

@XmlRootElement
@NamedQueries({ @NamedQuery(name = "Usuarios.findAll", query = "SELECT u FROM Usuarios u") })

public class Usuarios implements Serializable {

	private static final long serialVersionUID = 1L;
	@Id
	@Basic(optional = false)
	@Column(name = "idusuario", nullable = false)
	private Integer idusuario;

	@NotNull(message = "Debe asignar un nombre")
	@Basic(optional = false)
	@Column(name = "nombre", nullable = false, length = 100)
	private String nombre;

	// Login name, limited to 50 characters, apart from the 100-character display name.
	@NotNull(message = "Debe asignar un usuario")
	@Basic(optional = false)
	@Column(name = "usuario", nullable = false, length = 50)
	private String usuario;

	@NotNull(message = "Debe asignar una clave")
	@Basic(optional = false)
	@Column(name = "clave", nullable = false, length = 100)
	private String clave;

	// Required at three levels: @NotNull for validation, optional=false for the mapping and
	// nullable=false for the column.
	@NotNull(message = "Debe especificar un grupo")
	@JoinColumn(name = "idgrupo", referencedColumnName = "idgrupo", nullable = false)
	@ManyToOne(optional = false)
	private GrupoUsuarios idgrupo;

	@NotNull(message = "Se debe especificar un estado")
	@Basic(optional = false)
	@Column(name = "estado", nullable = false)
	private Integer estado;

	public Usuarios() {
	}

	public Integer getIdusuario() {
		return idusuario;
	}

	public void setIdusuario(Integer idusuario) {
		this.idusuario = idusuario;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getUsuario() {
		return usuario;
	}

	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}

	public String getClave() {
		return clave;
	}

	// Stores the value exactly as given, so the caller must pass the already encoded password.
	public void setClave(String clave) {
		this.clave = clave;
	}

	public GrupoUsuarios getGrupo() {
		return idgrupo;
	}

	public void setGrupo(GrupoUsuarios grupo) {
		this.idgrupo = grupo;
	}

	// Returns null when the column is unset; any other code is mapped by TipoEstado.getEnum.
	public TipoEstado getEstado() {
		if( estado != null ) {
			return TipoEstado.getEnum( estado );
		} else {
			return null;
		}
	}

	// Calls getValue on the argument, so a null state throws NullPointerException instead of
	// clearing the column.
	public void setEstado(TipoEstado estado) {
		this.estado = estado.getValue();
	}

	@Override
	public int hashCode() {
		int hash = 0;
		// Id 20 hashes to 20; a null id hashes to 0.
		hash += (idusuario != null ? idusuario.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		if(!(object instanceof Usuarios)) {
			return false;
		}
		Usuarios other = (Usuarios) object;
		// Users with null ids on both sides are equal; otherwise the ids must match.
		if((this.idusuario == null && other.idusuario != null) || (this.idusuario != null && !this.idusuario.equals(other.idusuario))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return Usuarios.class.getSimpleName() + " id: " + idusuario;
	}
}
