/*
 * JPA entity for ordenesservicio that extends Cotizaciones. Its own three fields live in this
 * table, whose idorden column joins to the parent's idcotizacion. It adds a delivery date, a
 * description and the equipment, all nullable in their columns and free of bean validation
 * constraints. It defines no equals or hashCode of its own.
 */
package brimevel.ent;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;

import brimevel.cli.ent.Cotizaciones;

/**
 * Service order for a client's equipment, a kind of Cotizaciones (the search list of quotes shows
 * both); its ordenesservicio row shares the idcotizacion key. OPERADO means the order is
 * concluded.
 */
@Entity
@Table(name = "ordenesservicio")
@PrimaryKeyJoinColumn(name = "idorden", referencedColumnName = "idcotizacion")
@XmlRootElement
@NamedQueries({
	// Because the query names this subclass, findAll returns only service orders and never plain
	// quotes.
	@NamedQuery(name = "OrdenesServicio.findAll", query = "SELECT o FROM OrdenesServicio o")})

public class OrdenesServicio extends Cotizaciones implements Serializable {

	private static final long serialVersionUID = 1L;
	@Basic(optional = false)
	@Column(name = "fechaentrega", nullable = true)
	@Temporal(TemporalType.DATE)
	private Date fechaentrega;
	// The columns cap descripcion at 200 characters and equipo at 100. There is no @Size, so bean
	// validation does not check these lengths.
	@Basic(optional = false)
	@Column(name = "descripcion", nullable = true, length = 200)
	private String descripcion;
	@Basic(optional = false)
	@Column(name = "equipo", nullable = true, length = 100)
	private String equipo;

	public OrdenesServicio() {
	}

	public Date getFechaEntrega() {
		return fechaentrega;
	}

	public void setFechaEntrega(Date fechaentrega) {
		this.fechaentrega = fechaentrega;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public String getEquipo() {
		return equipo;
	}

	public void setEquipo(String equipo) {
		this.equipo = equipo;
	}
}
