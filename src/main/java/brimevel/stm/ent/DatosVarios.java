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

import brimevel.stm.enu.TipoDatos;

/**
 * Extra datum captured with the operations of a group (TipoGrupo), shown in the order given
 * by orden. A CLIENTES datum holds a client id.
 */
@Entity
@Table(name = "datosvarios")

@XmlRootElement
@NamedQueries({ @NamedQuery(name = "DatosVarios.findAll", query = "SELECT d FROM DatosVarios d") })

public class DatosVarios implements Serializable {

	private static final long serialVersionUID = 1L;
	@Id
	@Basic(optional = false)
	@Column(name = "iddato", nullable = false)
	private Integer iddato;

	@NotNull(message = "Debe asignar una descripcion")
	@Basic(optional = false)
	@Column(name = "descripcion", nullable = false, length = 50)
	private String descripcion;

	// Stored as the code of a TipoDatos; a datum without a type holds plain text.
	@Basic(optional = true)
	@Column(name = "tipo", nullable = true)
	private Integer tipo;

	// Code of a TipoGrupo; queried directly with TipoGrupo values.
	@NotNull(message = "Debe especificar un grupo")
	@Basic(optional = false)
	@Column(name = "grupo", nullable = false)
	private Integer grupo;

	@NotNull(message = "Debe asignar un orden")
	@Basic(optional = false)
	@Column(name = "orden", nullable = false)
	private Integer orden;

	// Code of a TipoEstado; queried directly with TipoEstado values.
	@NotNull(message = "Se debe especificar un estado")
	@Basic(optional = false)
	@Column(name = "estado", nullable = false)
	private Integer estado;

	public DatosVarios() {
	}

	public Integer getIddato() {
		return iddato;
	}

	public void setIddato(Integer iddato) {
		this.iddato = iddato;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public TipoDatos getTipo() {
		if( tipo != null ) {
			return TipoDatos.getEnum( tipo );
		} else {
			return null;
		}
	}

	@Override
	public int hashCode() {
		int hash = 0;
		hash += (iddato != null ? iddato.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		if(!(object instanceof DatosVarios)) {
			return false;
		}
		DatosVarios other = (DatosVarios) object;
		if((this.iddato == null && other.iddato != null) || (this.iddato != null && !this.iddato.equals(other.iddato))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return DatosVarios.class.getSimpleName() + " id: " + iddato;
	}
}
