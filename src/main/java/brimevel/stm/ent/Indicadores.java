/*
 * JPA entity for a row of indicadores: a description, a group label, and the integer codes of a
 * TipoIndicador and a TipoEstado. Only the id, description and group are exposed through
 * accessors. Equality and hashing use idindicador alone, and toString gives the description.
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
 * Indicator that can be attached to a sale or a purchase (TipoIndicador). Indicators are
 * grouped by the text in grupo, which also titles the indicator column.
 */
@Entity
@Table(name = "indicadores")

@XmlRootElement
@NamedQueries({ @NamedQuery(name = "Indicadores.findAll", query = "SELECT i FROM Indicadores i") })

public class Indicadores implements Serializable {

	private static final long serialVersionUID = 1L;
	// Assigned id; no generation strategy is declared, so it must be set before persisting.
	@Id
	@Basic(optional = false)
	@Column(name = "idindicador", nullable = false)
	private Integer idindicador;

	@NotNull(message = "Debe asignar una descripcion")
	@Basic(optional = false)
	@Column(name = "descripcion", nullable = false, length = 50)
	private String descripcion;

	@NotNull(message = "Debe asignar un grupo")
	@Basic(optional = false)
	@Column(name = "grupo", nullable = false, length = 50)
	private String grupo;

	// Code of a TipoIndicador; queried directly with TipoIndicador values.
	@NotNull(message = "Debe especificar un tipo")
	@Basic(optional = false)
	@Column(name = "tipo", nullable = false)
	private Integer tipo;

	// Code of a TipoEstado; queried directly with TipoEstado values.
	@NotNull(message = "Se debe especificar un estado")
	@Basic(optional = false)
	@Column(name = "estado", nullable = false)
	private Integer estado;

	public Indicadores() {
	}

	public Integer getIdindicador() {
		return idindicador;
	}

	public void setIdindicador(Integer idindicador) {
		this.idindicador = idindicador;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public String getGrupo() {
		return grupo;
	}

	@Override
	public int hashCode() {
		// Id-based hash: id 9 gives 9 and a null id gives 0, consistent with equals.
		int hash = 0;
		hash += (idindicador != null ? idindicador.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		if(!(object instanceof Indicadores)) {
			return false;
		}
		Indicadores other = (Indicadores) object;
		// Null ids on both sides compare equal; a null id against a set id does not.
		if((this.idindicador == null && other.idindicador != null) || (this.idindicador != null && !this.idindicador.equals(other.idindicador))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// Prints the description, which is null until one is loaded.
		return descripcion;
	}
}
