/*
 * Persists one line of a dispatch, keyed by the dispatch id plus an order number, with a debit
 * quantity (debe), a credit quantity (haber) and a unit price. The quantity setters round to the
 * decimals of the optional line unit, or of the product's unit when it is null, so idproducto and
 * any idunidad must be set before setDebe or setHaber. Callers fill the transient running totals,
 * which getSaldo combines with this line's own movement. updateToView divides the quantities by
 * the unit factor and updateToSave multiplies them back, so the two must alternate.
 */
package brimevel.ent;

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
import javax.xml.bind.annotation.XmlRootElement;

import nescer.system.utl.NsrTools;

import brimevel.epk.DetalleDespachoPK;
import brimevel.prd.ent.Productos;
import brimevel.prd.ent.Unidades;

@Entity
@Table(name = "detalledespacho")
@XmlRootElement
@NamedQueries(
{
	@NamedQuery(name = "DetalleDespacho.findAll", query = "SELECT d FROM DetalleDespacho d")
})
public class DetalleDespacho implements Serializable, Comparable<DetalleDespacho>
{
	private static final long serialVersionUID = 1L;


	// Composite key; equals, hashCode and compareTo read only this key, so two lines with the same
	// dispatch and order are equal whatever their product or quantities.
	@EmbeddedId
    private DetalleDespachoPK iddetallepk;
	
	@Basic(optional = false)
    @Column(name = "debe", nullable = false)
    private double debe;
	
	@Basic(optional = false)
    @Column(name = "haber", nullable = false)
    private double haber;
	
	@Basic(optional = false)
    @Column(name = "precio", nullable = false)
    private double precio;
	
	// @MapsId makes this relation supply the iddespacho part of the embedded key, so the join
	// column is also part of the primary key.
	@ManyToOne
    @MapsId("iddespacho")
    @JoinColumn(name = "iddespacho")
	private Despachos iddespacho;
	
	@JoinColumn(name = "idproducto", referencedColumnName = "idproducto", nullable = false)
	@ManyToOne(optional = false)
	protected Productos idproducto;
	
	// Optional unit; when non-null it replaces the product's unit both for rounding decimals and
	// for the conversion factor in updateToView and updateToSave.
	@JoinColumn(name = "idunidad", referencedColumnName = "idunidad", nullable = true)
	@ManyToOne(optional = true)
	protected Unidades idunidad;
	
	// The running totals are not stored; they feed getSaldo and are scaled along with the stored
	// quantities.
	@Transient
	private double tdebe;
	
	@Transient
	private double thaber;
	
	/**
	 * Constructor.
	 */
	public DetalleDespacho()
	{
		this.debe=0.0d;
		this.haber=0.0d;
		this.tdebe=0.0d;
		this.thaber=0.0d;
		this.precio=0.0d;
		this.iddetallepk=new DetalleDespachoPK();
	}
	
	/**
	 * Constructor.
	 * 
	 * @param iddespacho
	 * @param orden
	 */
	public DetalleDespacho(Integer iddespacho, Short orden) {
		this.iddetallepk=new DetalleDespachoPK(iddespacho, orden);
	}

	/**
	 * Metodo para obtener el identificador de registro.
	 */
	public DetalleDespachoPK getIddetalle()
	{
		return this.iddetallepk;
	}
	
	/**
	 * Metodo para establecer el identificador de registro.
	 */
	public void setIddetalle(DetalleDespachoPK iddetalle)
	{
		this.iddetallepk=iddetalle;
	}
	
	/**
	 * Metodo para obtener el despacho.
	 */
	public Despachos getDespacho() 
	{
		return this.iddespacho;
	}
	
	/**
	 * Metodo para establecer el despacho.
	 */
	public void setDespacho(Despachos despacho) 
	{
		this.iddespacho=despacho;
	}
	
	/**
	 * Metodo para obtener el debito.
	 */
	public Double getDebe()
	{
		return this.debe;
	}
	
	/**
	 * Metodo para establecer el debito.
	 */
	public void setDebe(Double debe)
	{
		int decimales=this.idproducto.getUnidad().getDecimales();
				
		if (this.idunidad!=null) decimales=this.idunidad.getDecimales();
		
		this.debe=NsrTools.getDoubleValue(debe.toString(), decimales);
	}
	
	/**
	 * Metodo para obtener el haber.
	 */
	public Double getHaber()
	{
		return this.haber;
	}
	
	/**
	 * Metodo para establecer el haber.
	 */
	public void setHaber(Double haber)
	{
		int decimales=this.idproducto.getUnidad().getDecimales();
		
		if (this.idunidad!=null) decimales=this.idunidad.getDecimales();
		
		this.haber=NsrTools.getDoubleValue(haber.toString(), decimales);
	}
	
	/**
	 * Metodo para obtener el producto detalle.
	 */
	public Productos getProducto()
	{
		return this.idproducto;
	}
	
	/**
	 * Metodo para establecer el producto detalle.
	 */
	public void setProducto(Productos producto)
	{
		this.idproducto=producto;
	}
	
	public Double getPrecio()
	{
		return this.precio;
	}
	
	public void setPrecio(Double value)
	{
		this.precio=value;
	}
	
	/**
	 * Metodo para obtener el orden despacho.
	 */
	public Short getOrden()
	{
		return this.iddetallepk.getOrden();
	}
	
	/**
	 * Metodo para establecer el orden despacho.
	 */
	public void setOrden(Short orden) 
	{
		this.iddetallepk.setOrden(orden);
	}
	
	/**
	 * Metodo para establecer el debito total.
	 */
	public void setTotalDebe(double value) 
	{
		this.tdebe=value;
	}
	
	/**
	 * Metodo para obtener el debito total.
	 */
	public double getTotalDebe() 
	{
		return this.tdebe;
	}
	
	/**
	 * Metodo para obtener el haber total.
	 */
	public double getTotalHaber() 
	{
		return this.thaber;
	}
	
	/**
	 * Metodo para establecer el haber total.
	 */
	public void setTotalHaber(double value) 
	{
		this.thaber=value;
	}
	
	/**
	 * Metodo para obtener el monto total.
	 */
	public double getMonto()
	{
		// A negative debe marks a debit movement and gives a negative amount: debe -3 at precio 5
		// returns -15; otherwise the amount comes from haber, so haber 4 at precio 5 returns 20.
		if (this.debe<0.0) return this.debe*this.precio;
		
		return this.haber*this.precio;
	}
	
	/**
	 * Metodo para obtener el saldo actual.
	 */
	public double getSaldo()
	{
		// Balance after this line: with tdebe 100 and thaber 40, a debe of -5 gives 100-40-5 = 55,
		// while a non-negative debe subtracts haber instead, so haber 10 gives 50.
		if (this.debe<0) return this.tdebe-this.thaber+this.debe;
		
		return this.tdebe-this.thaber-this.haber;
	}
	
	/**
	 * Metodo para obtener la unidad de producto.
	 */
	public Unidades getUnidad()
	{
		return this.idunidad;
	}
	
	/**
	 * Metodo para establecer la unidad de producto.
	 * 
	 * @param unidad
	 */
	public void setUnidad(Unidades unidad)
	{
		this.idunidad=unidad;
	}
	
	public void updateToView()
	{
		// Converts all four quantities to the view unit; a second call divides again, so each call
		// must be followed by updateToSave before persisting.
		this.debe=this.getCantidadD(this.debe);
		this.haber=this.getCantidadD(this.haber);
		this.tdebe=this.getCantidadD(this.tdebe);
		this.thaber=this.getCantidadD(this.thaber);
	}
	
	public void updateToSave()
	{
		// Reverses updateToView by multiplying, but rounding in the division can make the round
		// trip drift: 10 with a factor of 12 and 2 decimals shows 0.83 and saves back as 9.96.
		this.debe=this.getCantidadM(this.debe);
		this.haber=this.getCantidadM(this.haber);
		this.tdebe=this.getCantidadM(this.tdebe);
		this.thaber=this.getCantidadM(this.thaber);
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() 
	{
		int hash = 0;
		hash += (this.iddetallepk != null ? this.iddetallepk.hashCode() : 0);
		return hash;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object object)
	{
		if (!(object instanceof DetalleDespacho)) 
		{
			return false;
		}
		DetalleDespacho other = (DetalleDespacho) object;
		if ((this.iddetallepk == null && other.iddetallepk != null) ||(this.iddetallepk != null && !this.iddetallepk.equals(other.iddetallepk))) 
		{
			return false;
		}
		return true;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() 
	{
		return this.idproducto.getDescripcion();
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	@Override
	public int compareTo(DetalleDespacho o)
	{
		// Orders lines by the key's order number; both Short values are unboxed, so a null orden
		// throws NullPointerException.
		if (this.iddetallepk.getOrden()<o.iddetallepk.getOrden()) return -1;
		if (this.iddetallepk.getOrden()>o.iddetallepk.getOrden()) return 1;
		return 0;
	}
	
	
	/**
	 * Metodo para calcular la cantidad.
	 */
	private Double getCantidadD(Double cantidad) 
	{
		BigDecimal unidades;
		int decimales;
		
		// Takes the conversion factor and decimals from the line unit when present, else from the
		// product's unit, the same rule the quantity setters use.
		if (this.idunidad!=null) 
		{
			unidades=new BigDecimal(this.idunidad.getUnidades().toString());
			decimales=this.idunidad.getDecimales();
		}
		else
		{
			unidades=new BigDecimal(this.idproducto.getUnidad().getUnidades().toString());
			decimales=this.getProducto().getUnidad().getDecimales();
		}
		
		// A factor of 1 or less returns the quantity unchanged, without rounding.
		if (unidades.doubleValue()>1d) 
		{
			BigDecimal bigcantidad=new BigDecimal(cantidad.toString());
			// Divides at a fixed scale of decimales with HALF_EVEN rounding: 30 with a factor of
			// 12 and 2 decimals gives 2.50, and 10 gives 0.83.
			bigcantidad=bigcantidad.divide(unidades,decimales,RoundingMode.HALF_EVEN);
			
			if (bigcantidad.scale()>decimales) bigcantidad=bigcantidad.setScale(decimales,RoundingMode.HALF_EVEN);
			
			return bigcantidad.doubleValue();
		}
		
		return cantidad;
	}

	/**
	 * metodo para calcular la cantidad.
	 */
	private Double getCantidadM(Double cantidad)
	{
		BigDecimal unidades;
		int decimales;
		
		if (this.idunidad!=null) 
		{
			unidades=new BigDecimal(this.idunidad.getUnidades().toString());
			decimales=this.idunidad.getDecimales();
		}
		else
		{
			unidades=new BigDecimal(this.idproducto.getUnidad().getUnidades().toString());
			decimales=this.getProducto().getUnidad().getDecimales();
		}
		
		if (unidades.doubleValue()>1d) 
		{
			BigDecimal bigcantidad=new BigDecimal(cantidad.toString());
			// The product's scale is the sum of the operand scales, so 2.345 times 12 has scale 3
			// and is rounded to 28.14 when the unit allows 2 decimals, while 30.0 is kept as is.
			bigcantidad=bigcantidad.multiply(unidades);
			
			if (bigcantidad.scale()>decimales) bigcantidad=bigcantidad.setScale(decimales,RoundingMode.HALF_EVEN);
			
			return bigcantidad.doubleValue();
		}
		
		return cantidad;
	}


}
