package brimevel.alm.ent;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlRootElement;

import brimevel.prd.ent.Productos;

/**
 * Stock of a product in a warehouse, with the expiry date of the lot when the system tracks them.
 * Reports also build unsaved instances as row holders, which use the transient values below.
 */
@Entity
@Table(name = "inventario")
@XmlRootElement
@NamedQueries({
	@NamedQuery(name = "Inventario.findAll", query = "SELECT i FROM Inventario i")})

public class Inventario implements Serializable {

	private static final long serialVersionUID = 1L;
	@Id
	@Basic(optional = false)
	@Column(name = "idinventario", nullable = false)
	private Integer idinventario;

	@NotNull(message = "Debe especificar un producto")
	@JoinColumn(name = "idproducto", referencedColumnName = "idproducto", nullable = false)
	@ManyToOne(optional = false)
	private Productos idproducto;

	@NotNull(message = "Debe especificar un almacen")
	@JoinColumn(name = "idalmacen", referencedColumnName = "idalmacen", nullable = false)
	@ManyToOne(optional = false)
	private Almacenes idalmacen;

	@NotNull(message = "Debe asignar una cantidad")
	@Basic(optional = false)
	@Column(name = "cantidad", nullable = false)
	private Double cantidad;

	@Basic(optional = true)
	@Column(name = "fechaven", nullable = true)
	@Temporal(TemporalType.DATE)
	private Date fechaven;

	// Not persisted: the quantity converted to the product's unit.
	@Transient
	private BigDecimal bigCantidad;

	// Not persisted: units left over after whole presentations.
	@Transient
	private Double resto;

	// Not persisted: cost of one unit.
	@Transient
	private Double costoU;

	// Not persisted: a price or cost a report attaches to the row.
	@Transient
	private Double costo;

	public Inventario() {
	}

	public Integer getIdinventario() {
		return idinventario;
	}

	public void setIdinventario(Integer idinventario) {
		this.idinventario = idinventario;
	}

	public Productos getProducto() {
		return idproducto;
	}

	public void setProducto(Productos producto) {
		this.idproducto = producto;
	}

	public Almacenes getAlmacen() {
		return idalmacen;
	}

	public void setAlmacen(Almacenes almacen) {
		this.idalmacen = almacen;
	}

	public Double getCantidad() {
		return cantidad;
	}

	public void setCantidad(Double cantidad) {
		this.cantidad = cantidad;
	}

	public Date getFechaVen() {
		return fechaven;
	}

	public void setFechaVen(Date fechaven) {
		this.fechaven = fechaven;
	}

	public BigDecimal getBigCantidad() {
		return bigCantidad;
	}

	public void setBigCantidad(BigDecimal bigCantidad) {
		this.bigCantidad = bigCantidad;
	}

	public Double getResto() {
		return resto;
	}

	public void setResto(Double resto) {
		this.resto = resto;
	}

	// The leftover units as a BigDecimal built from the printed value, or null while resto is unset.
	public BigDecimal getBigResto() {
		if(resto != null) {
			return new BigDecimal(resto.toString());
		} else {
			return null;
		}
	}

	public Double getCostoU() {
		return costoU;
	}

	public void setCostoU(Double costoU) {
		this.costoU = costoU;
	}

	public Double getCosto() {
		return costo;
	}

	public void setCosto(Double costo) {
		this.costo = costo;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		hash += (idinventario != null ? idinventario.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		if(!(object instanceof Inventario)) {
			return false;
		}
		Inventario other = (Inventario) object;
		if((this.idinventario == null && other.idinventario != null) || (this.idinventario != null && !this.idinventario.equals(other.idinventario))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return Inventario.class.getSimpleName() + " id: " + idinventario;
	}
}
