/*
 * Maps a unit of measure row with a required description, unit count and decimal count, and an
 * optional symbol. Every field has a plain getter and setter with no conversion. Equality and
 * hashing use only idunidad, and toString returns the description.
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
 * Unit of measure or presentation. unidades is how many base units it holds (for example 12 for a
 * dozen) and decimales is the number of decimals its quantities keep.
 */
@Entity
@Table(name = "unidades")
@XmlRootElement
@NamedQueries({ @NamedQuery(name = "Unidades.findAll", query = "SELECT u FROM Unidades u") })

public class Unidades implements Serializable {

	private static final long serialVersionUID = 1L;
	// Nothing in this class generates the id; within the class, only setIdunidad assigns it.
	@Id
	@Basic(optional = false)
	@Column(name = "idunidad", nullable = false)
	private Integer idunidad;

	@NotNull(message = "Debe asignar una descripción")
	@Basic(optional = false)
	@Column(name = "descripcion", nullable = false)
	private String descripcion;

	// The symbol is optional, since its column allows null.
	@Column(name = "simbolo", nullable = true)
	private String simbolo;

	// Required; as a Double it can hold whole counts like 12 as well as fractional ones such as
	// 0.5.
	@NotNull(message = "Debe asignar las unidades")
	@Basic(optional = false)
	@Column(name = "unidades", nullable = false)
	private Double unidades;

	// Required decimal count: with 2, a quantity in this unit keeps two decimals, as in 1.25; with
	// 0 it keeps whole numbers.
	@NotNull(message = "Debe asignar los decimales")
	@Basic(optional = false)
	@Column(name = "decimales", nullable = false)
	private Integer decimales;

	public Unidades() {
	}

	public Integer getIdunidad() {
		return idunidad;
	}

	public void setIdunidad(Integer idunidad) {
		this.idunidad = idunidad;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public String getSimbolo() {
		return simbolo;
	}

	public void setSimbolo(String simbolo) {
		this.simbolo = simbolo;
	}

	public Double getUnidades() {
		return unidades;
	}

	public void setUnidades(Double unidades) {
		this.unidades = unidades;
	}

	public Integer getDecimales() {
		return decimales;
	}

	public void setDecimales(Integer decimales) {
		this.decimales = decimales;
	}

	@Override
	public int hashCode() {
		// The hash is 0 with no id; otherwise it is the id's value, so id 3 hashes to 3.
		int hash = 0;
		hash += (idunidad != null ? idunidad.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		if(!(object instanceof Unidades)) {
			return false;
		}
		Unidades other = (Unidades) object;
		// Ids alone decide equality: null matches only null, and set ids must be equal.
		if((this.idunidad == null && other.idunidad != null) || (this.idunidad != null && !this.idunidad.equals(other.idunidad))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// Returns the description directly, so the result is null while it is unset.
		return descripcion;
	}
}
