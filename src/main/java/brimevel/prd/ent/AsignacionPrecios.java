package brimevel.prd.ent;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;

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

/**
 * The value of one price list (Precios) for one product. preo marks the product's default price;
 * descuento is a percentage; cantidadmin is the minimum quantity the price applies from; idunidad
 * is the presentation the price is for, when prices carry their own unit.
 */
@Entity
@Table(name = "asignacionprecios")
@XmlRootElement
@NamedQueries({ @NamedQuery(name = "AsignacionPrecios.findAll", query = "SELECT a FROM AsignacionPrecios a") })

public class AsignacionPrecios implements Serializable {

	private static final long serialVersionUID = 1L;
	private static final BigDecimal CIEN = new BigDecimal(100);

	@Id
	@Basic(optional = false)
	@Column(name = "idasignacion", nullable = false)
	private Integer idasignacion;

	@NotNull(message = "Debe especificar un producto")
	@JoinColumn(name = "idproducto", referencedColumnName = "idproducto", nullable = false)
	@ManyToOne(optional = false)
	private Productos idproducto;

	@NotNull(message = "Debe especificar un precio")
	@JoinColumn(name = "idprecio", referencedColumnName = "idprecio", nullable = false)
	@ManyToOne(optional = false)
	private Precios idprecio;

	@NotNull(message = "Debe asignar un valor")
	@Basic(optional = false)
	@Column(name = "valor", nullable = false)
	private Double valor;

	// Default (predeterminado) price of the product.
	@Basic(optional = false)
	@Column(name = "preo", nullable = false)
	private boolean preo;

	@Column(name = "descuento", nullable = true)
	private Double descuento;

	@Column(name = "cantidadmin", nullable = true)
	private Double cantidadmin;

	@JoinColumn(name = "idunidad", referencedColumnName = "idunidad", nullable = true)
	@ManyToOne(optional = true)
	private Unidades idunidad;

	public AsignacionPrecios() {
	}

	public Integer getIdasignacion() {
		return idasignacion;
	}

	public void setIdasignacion(Integer idasignacion) {
		this.idasignacion = idasignacion;
	}

	public Productos getProducto() {
		return idproducto;
	}

	public void setProducto(Productos producto) {
		this.idproducto = producto;
	}

	public Precios getPrecio() {
		return idprecio;
	}

	public void setPrecio(Precios precio) {
		this.idprecio = precio;
	}

	public Double getValor() {
		return valor;
	}

	public void setValor(Double valor) {
		this.valor = valor;
	}

	public boolean isPredeterminado() {
		return preo;
	}

	public void setPredeterminado(boolean predeterminado) {
		this.preo = predeterminado;
	}

	public Double getDescuento() {
		return descuento;
	}

	public void setDescuento(Double descuento) {
		this.descuento = descuento;
	}

	public Double getCantidadMin() {
		return cantidadmin;
	}

	public void setCantidadMin(Double cantidadmin) {
		this.cantidadmin = cantidadmin;
	}

	public Unidades getUnidad() {
		return idunidad;
	}

	public void setUnidad(Unidades unidad) {
		this.idunidad = unidad;
	}

	/**
	 * The stored valor rounded for display. redondeo is the step prices are rounded to (for
	 * example 0.05); 0 or less means no step. The result keeps the given decimals. Null when there
	 * is no valor.
	 */
	public Double getValorPrecio(int decimales, double redondeo) {
		if( valor == null ) {
			return null;
		}
		return redondear(new BigDecimal(valor.toString()), decimales, redondeo);
	}

	/**
	 * The valor less the descuento percentage, rounded as getValorPrecio. For example 50 with a
	 * 10% descuento gives 45.
	 */
	public Double getValorFinal(int decimales, double redondeo) {
		if( valor == null ) {
			return null;
		}
		BigDecimal precio = new BigDecimal(valor.toString());
		if( descuento != null ) {
			BigDecimal factor = BigDecimal.ONE.subtract(new BigDecimal(descuento.toString()).divide(CIEN));
			precio = precio.multiply(factor);
		}
		return redondear(precio, decimales, redondeo);
	}

	private static Double redondear(BigDecimal precio, int decimales, double redondeo) {
		if( redondeo > 0 ) {
			BigDecimal paso = BigDecimal.valueOf(redondeo);
			precio = precio.divide(paso, 0, RoundingMode.HALF_UP).multiply(paso);
		}
		return precio.setScale(decimales, RoundingMode.HALF_EVEN).doubleValue();
	}

	@Override
	public int hashCode() {
		int hash = 0;
		hash += (idasignacion != null ? idasignacion.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		if(!(object instanceof AsignacionPrecios)) {
			return false;
		}
		AsignacionPrecios other = (AsignacionPrecios) object;
		if((this.idasignacion == null && other.idasignacion != null) || (this.idasignacion != null && !this.idasignacion.equals(other.idasignacion))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return AsignacionPrecios.class.getSimpleName() + " id: " + idasignacion;
	}
}
