/*
 * Quote line entity in table detallecotizacion with a product, an optional derivado, a quantity in
 * base units, a unit price and notes. getCantidadBig turns the base quantity into the unit of the
 * derivado, or of the product when there is none, for display. getMontoPrecio computes the rounded
 * line amount and caches it in the unsaved monto field.
 */
package brimevel.cli.ent;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MapsId;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlRootElement;

import nescer.system.utl.NsrTools;

import brimevel.epk.DetalleCotizacionPK;
import brimevel.prd.ent.Derivados;
import brimevel.prd.ent.Productos;

/**
 * One line of a quote. Equality and hashing use only the embedded key (idcotizacion, orden).
 */
@Entity
@Table(name = "detallecotizacion")
@XmlRootElement
@NamedQueries({
	@NamedQuery(name = "DetalleCotizacion.findAll", query = "SELECT d FROM DetalleCotizacion d")})

public class DetalleCotizacion implements Serializable {

	private static final long serialVersionUID = 1L;
	@EmbeddedId
	private DetalleCotizacionPK iddetallepk;

	// With MapsId the idcotizacion part of the key is taken from this relationship.
	@ManyToOne
	@MapsId("idcotizacion")
	@JoinColumn(name = "idcotizacion")
	private Cotizaciones idcotizacion;

	@NotNull(message = "Debe especificar un producto")
	@JoinColumn(name = "idproducto", referencedColumnName = "idproducto", nullable = false)
	@ManyToOne(optional = false)
	private Productos idproducto;

	// When set, getCantidadBig takes the unit and decimals from this derivado instead of the
	// product.
	@JoinColumn(name = "idderivado", referencedColumnName = "idderivado", nullable = true)
	@ManyToOne(optional = true)
	private Derivados idderivado;

	// Stored in the product's base units.
	@Basic(optional = false)
	@Column(name = "cantidad", nullable = false)
	private Double cantidad;

	// A primitive double, so the price is never null and starts at 0.
	@Basic(optional = false)
	@Column(name = "precio", nullable = false)
	private double precio;

	@Basic(optional = true)
	@Column(name = "observaciones", nullable = true, length = 200)
	private String observaciones;

	// Not persisted and written only by getMontoPrecio, so it is 0 until that method runs and then
	// holds the last amount it computed.
	@Transient
	private double monto;

	// Zeroing the numbers lets a new line be displayed before values are set, since getMontoPrecio
	// would otherwise unbox a null cantidad.
	public DetalleCotizacion() {
		this.cantidad = 0d;
		this.precio = 0.0d;
		this.monto = 0.0d;
		this.iddetallepk = new DetalleCotizacionPK();
	}

	public Productos getProducto() {
		return idproducto;
	}

	public Derivados getDerivado() {
		return idderivado;
	}

	// Converts the stored quantity into the derivado's unit, or the product's unit when there is
	// no derivado. For example, 24 with unidades 12 and 2 decimals gives 2.00.
	public BigDecimal getCantidadBig() {
		// Building from the Double's text keeps its printed decimal value, so 0.1 becomes exactly
		// 0.1 and not its binary approximation.
		BigDecimal cantidadbig = new BigDecimal(this.cantidad.toString());
		BigDecimal unidades;
		int decimales;

		if(this.idderivado != null) {
			unidades = new BigDecimal(this.idderivado.getUnidad().getUnidades().toString());
			decimales = this.idderivado.getUnidad().getDecimales();
		} else {
			// Without a derivado, the product and its unit must both be set.
			unidades = new BigDecimal(this.idproducto.getUnidad().getUnidades().toString());
			decimales = this.idproducto.getUnidad().getDecimales();
		}

		// HALF_EVEN sends ties to the even digit, so with 0 decimals 25/10 gives 2 and 35/10 gives
		// 4. A unidades of zero makes divide throw ArithmeticException.
		return cantidadbig.divide(unidades, decimales, RoundingMode.HALF_EVEN);
	}

	public Double getPrecio() {
		return precio;
	}

	public String getObservaciones() {
		return observaciones;
	}

	// cantidad times precio, rounded to two decimals.
	public Double getMontoPrecio() {
		// Each call overwrites monto. For example, cantidad 2 and precio 7.5 give 15.0.
		this.monto = NsrTools.getDoubleValue(String.valueOf(this.cantidad * this.precio), 2);
		return this.monto;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		hash += (this.iddetallepk != null ? this.iddetallepk.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		if(!(object instanceof DetalleCotizacion)) {
			return false;
		}
		DetalleCotizacion other = (DetalleCotizacion) object;
		if((this.iddetallepk == null && other.iddetallepk != null) || (this.iddetallepk != null && !this.iddetallepk.equals(other.iddetallepk))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// The product must be set, or this call fails.
		return this.idproducto.getDescripcion();
	}
}
