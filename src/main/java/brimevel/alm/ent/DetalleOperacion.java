package brimevel.alm.ent;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MapsId;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlRootElement;

import nescer.system.utl.NsrTools;

import brimevel.epk.DetalleOperacionPK;
import brimevel.prd.ent.Productos;

/**
 * One product line of a warehouse operation. A line moves stock either in (entrada) or out
 * (salida); the other side stays 0. JOINED inheritance keeps the fields of DetalleConciliacion in
 * its own table keyed by the same (idoperacion, orden).
 */
@Entity
@Table(name = "detalleoperacion")
@Inheritance(strategy = InheritanceType.JOINED)
@XmlRootElement
@NamedQueries({
	@NamedQuery(name = "DetalleOperacion.findAll", query = "SELECT d FROM DetalleOperacion d")})

public class DetalleOperacion implements Serializable {

	private static final long serialVersionUID = 1L;
	@EmbeddedId
	private DetalleOperacionPK iddetallepk;

	// With MapsId the idoperacion part of the key is taken from this relationship.
	@ManyToOne
	@MapsId("idoperacion")
	@JoinColumn(name = "idoperacion")
	private OperacionesAlmacen idoperacion;

	@NotNull(message = "Debe especificar un producto")
	@JoinColumn(name = "idproducto", referencedColumnName = "idproducto", nullable = false)
	@ManyToOne(optional = false)
	private Productos idproducto;

	@Basic(optional = false)
	@Column(name = "entrada", nullable = false)
	private Double entrada;

	@Basic(optional = false)
	@Column(name = "salida", nullable = false)
	private Double salida;

	@Basic(optional = false)
	@Column(name = "costo", nullable = false)
	private Double costo;

	@Basic(optional = false)
	@Column(name = "precio", nullable = false)
	private Double precio;

	@Basic(optional = false)
	@Column(name = "descuento", nullable = false)
	private Double descuento;

	@Basic(optional = true)
	@Column(name = "observaciones", nullable = true, length = 200)
	private String observaciones;

	// Expiry date of the lot the line moves, when the system tracks expiry dates.
	@Basic(optional = true)
	@Column(name = "fechaven", nullable = true)
	@Temporal(TemporalType.DATE)
	private Date fechaven;

	// Not persisted: the quantity still available to a line (-1.0 lifts the limit).
	@Transient
	private Double saldo;

	// Not persisted: an extra value carried by import previews.
	@Transient
	private Double valorTemp;

	public DetalleOperacion() {
		this.iddetallepk = new DetalleOperacionPK();
		this.entrada = 0.0;
		this.salida = 0.0;
		this.costo = 0.0;
		this.precio = 0.0;
		this.descuento = 0.0;
	}

	public Productos getProducto() {
		return idproducto;
	}

	public void setProducto(Productos producto) {
		this.idproducto = producto;
	}

	public Double getEntrada() {
		return entrada;
	}

	public void setEntrada(Double entrada) {
		this.entrada = entrada;
	}

	public Double getSalida() {
		return salida;
	}

	// Only one of entrada and salida is non-zero, so their sum is the quantity moved.
	public Double getCantidad() {
		return entrada + salida;
	}

	public Double getCosto() {
		return costo;
	}

	public void setCosto(Double costo) {
		this.costo = costo;
	}

	public Double getPrecio() {
		return precio;
	}

	// Rounds to the given decimals, usually Sistema's price decimals.
	public void setPrecio(Double precio, int decimales) {
		this.precio = NsrTools.getDoubleValue(precio.toString(), decimales);
	}

	public Double getDescuento() {
		return descuento;
	}

	public void setDescuento(Double descuento, int decimales) {
		this.descuento = NsrTools.getDoubleValue(descuento.toString(), decimales);
	}

	public String getObservaciones() {
		return observaciones;
	}

	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}

	public Double getSaldo() {
		return saldo;
	}

	public void setSaldo(Double saldo) {
		this.saldo = saldo;
	}

	public Double getValorTemp() {
		return valorTemp;
	}

	public void setValorTemp(Double valorTemp) {
		this.valorTemp = valorTemp;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		hash += (this.iddetallepk != null ? this.iddetallepk.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		if(!(object instanceof DetalleOperacion)) {
			return false;
		}
		DetalleOperacion other = (DetalleOperacion) object;
		if((this.iddetallepk == null && other.iddetallepk != null) || (this.iddetallepk != null && !this.iddetallepk.equals(other.iddetallepk))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return this.idproducto.getDescripcion();
	}
}
