/*
 * Maps a row of the almacenes table. tipo and estado are kept as plain Integer codes written
 * through the enum setters, and identity rests on idalmacen alone.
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

import nescer.system.enu.TipoEstado;

import brimevel.alm.enu.TipoAlmacen;

/**
 * Warehouse or sales room. Queries filter it by estado (TipoEstado code) and tipo (TipoAlmacen
 * code).
 */
@Entity
@Table(name = "almacenes")
@XmlRootElement
@NamedQueries({
	// Applies no filter on estado or tipo.
	@NamedQuery(name = "Almacenes.findAll", query = "SELECT a FROM Almacenes a")})

public class Almacenes implements Serializable {

	private static final long serialVersionUID = 1L;
	@Id
	@Basic(optional = false)
	@Column(name = "idalmacen", nullable = false)
	private Integer idalmacen;

	@NotNull(message = "Debe especificar una descripción")
	@Basic(optional = false)
	@Column(name = "descripcion", nullable = false, length = 50)
	private String descripcion;

	// Holds TipoAlmacen.getValue(); this class has no getter for it.
	@NotNull(message = "Debe especificar un tipo")
	@Basic(optional = false)
	@Column(name = "tipo", nullable = false)
	private Integer tipo;

	@NotNull(message = "Se debe especificar un estado")
	@Basic(optional = false)
	@Column(name = "estado", nullable = false)
	private Integer estado;

	public Almacenes() {
	}

	public Integer getIdalmacen() {
		return idalmacen;
	}

	public void setIdalmacen(Integer idalmacen) {
		this.idalmacen = idalmacen;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	// The argument is dereferenced, so a null enum cannot be used to clear the code.
	public void setTipo(TipoAlmacen tipo) {
		this.tipo = tipo.getValue();
	}

	public void setEstado(TipoEstado estado) {
		this.estado = estado.getValue();
	}

	// Hash and equality use only idalmacen, so two warehouses without an id compare equal and hash
	// to 0, and the hash changes once an id is set.
	@Override
	public int hashCode() {
		int hash = 0;
		hash += (idalmacen != null ? idalmacen.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		if(!(object instanceof Almacenes)) {
			return false;
		}
		Almacenes other = (Almacenes) object;
		if((this.idalmacen == null && other.idalmacen != null) || (this.idalmacen != null && !this.idalmacen.equals(other.idalmacen))) {
			return false;
		}
		return true;
	}

	// Shown directly in tables and combos.
	@Override
	public String toString() {
		// Returns null while descripcion is unset.
		return descripcion;
	}
}
