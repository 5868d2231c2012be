/*
 * Maps a row of asignacioncajas that links a caja to its warehouse, an optional terminal and an
 * optional user name. The warehouse has a setter but no getter here, while caja, terminal and user
 * have both; hash and equality rest on idasignacion alone.
 */
package brimevel.alm.ent;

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

import brimevel.stm.ent.Terminales;

/**
 * Assigns a caja of a warehouse to a terminal and, optionally, to an operating-system user.
 */
@Entity
@Table(name = "asignacioncajas")
@XmlRootElement
@NamedQueries({
	// Loads every assignment, including those without a terminal or user.
	@NamedQuery(name = "AsignacionCajas.findAll", query = "SELECT a FROM AsignacionCajas a")})

public class AsignacionCajas implements Serializable {

	private static final long serialVersionUID = 1L;
	// No generation strategy is declared, so the id must be set through setIdasignacion before the
	// entity is persisted.
	@Id
	@Basic(optional = false)
	@Column(name = "idasignacion", nullable = false)
	private Integer idasignacion;

	// optional = false and nullable = false require the warehouse both in the mapping and in the
	// column, alongside the NotNull check.
	@NotNull(message = "Debe especificar un almacen")
	@JoinColumn(name = "idalmacen", referencedColumnName = "idalmacen", nullable = false)
	@ManyToOne(optional = false)
	private Almacenes idalmacen;

	@NotNull(message = "Debe especificar una caja")
	@JoinColumn(name = "idcaja", referencedColumnName = "idcaja", nullable = false)
	@ManyToOne(optional = false)
	private Cajas idcaja;

	// A caja may be assigned without a terminal, which the session then ignores.
	@JoinColumn(name = "idterminal", referencedColumnName = "idterminal", nullable = true)
	@ManyToOne(optional = true)
	private Terminales idterminal;

	// Up to 50 characters; null when the assignment names no user.
	@Basic(optional = true)
	@Column(name = "user", nullable = true, length = 50)
	private String user;

	public AsignacionCajas() {
	}

	public Integer getIdasignacion() {
		return idasignacion;
	}

	public void setIdasignacion(Integer idasignacion) {
		this.idasignacion = idasignacion;
	}

	public void setAlmacen(Almacenes almacen) {
		this.idalmacen = almacen;
	}

	public Cajas getCaja() {
		return idcaja;
	}

	public void setCaja(Cajas caja) {
		this.idcaja = caja;
	}

	public Terminales getTerminal() {
		return idterminal;
	}

	public void setTerminal(Terminales terminal) {
		this.idterminal = terminal;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	// Assignments without an id all hash to 0 and compare equal to each other.
	@Override
	public int hashCode() {
		int hash = 0;
		hash += (idasignacion != null ? idasignacion.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		if(!(object instanceof AsignacionCajas)) {
			return false;
		}
		AsignacionCajas other = (AsignacionCajas) object;
		if((this.idasignacion == null && other.idasignacion != null) || (this.idasignacion != null && !this.idasignacion.equals(other.idasignacion))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// Prints, for example, "AsignacionCajas id: 7"; a missing id prints "id: null".
		return AsignacionCajas.class.getSimpleName() + " id: " + idasignacion;
	}
}
