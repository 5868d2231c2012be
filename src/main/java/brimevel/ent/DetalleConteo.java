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

import brimevel.Sistema;
import brimevel.epk.DetalleConteoPK;
import brimevel.prd.ent.Derivados;
import brimevel.prd.ent.Productos;

/**
 * One line of an inventory count. Equality and hashing use only the embedded key, and sorting uses
 * only its orden, so two lines with the same key count as the same line whatever their product or
 * quantity.
 */
@Entity
@Table(name = "detalleconteo")
@XmlRootElement
@NamedQueries(
{
	@NamedQuery(name = "DetalleConteo.findAll", query = "SELECT d FROM DetalleConteo d")
})
public class DetalleConteo implements Serializable,Comparable<DetalleConteo>
{
	private static final long serialVersionUID = 1L;

	@EmbeddedId
    private DetalleConteoPK iddetallepk;
	
	@Basic(optional = false)
    @Column(name = "cantidad", nullable = false)
	private Double cantidad;
	
	@Basic(optional = false)
    @Column(name = "precio", nullable = false)
    private double precio;
	
	@Basic(optional = true)
	@Column(name = "observaciones",nullable = true, length = 200)
	private String observaciones;
	
	// With MapsId the idconteo part of the key is taken from this relationship, so
	// setConteoInventario determines that key column when the line is persisted.
	@ManyToOne
    @MapsId("idconteo")
    @JoinColumn(name = "idconteo")
	private ConteoInventario idconteo;
	
	@JoinColumn(name = "idproducto", referencedColumnName = "idproducto", nullable = false)
	@ManyToOne(optional = false)
	private Productos idproducto;
	
	@JoinColumn(name = "idderivado", referencedColumnName = "idderivado", nullable = true)
	@ManyToOne(optional = true)
	private Derivados idderivado;
	
	// Not stored; getMontoPrecio recomputes it from cantidad and precio on every call.
	@Transient
	private double monto;
	
	@Transient
	private boolean isdelete;


	/**
	 * Constructor.
	 */
	public DetalleConteo()
	{
		this.cantidad=0d;
		this.precio=0.0d;
		this.monto=0.0d;
		this.isdelete=false;
		this.iddetallepk=new DetalleConteoPK();
	}
	
	/**
	 * Constructor.
	 * 
	 * @param idconteo
	 * @param orden
	 */
	public DetalleConteo(Integer idconteo, Short orden) 
	{
		// This constructor leaves cantidad null, so call setCantidad before getCantidadBig,
		// getPacks or getMontoPrecio, which unbox it.
		this.isdelete=false;
		this.iddetallepk=new DetalleConteoPK(idconteo, orden);
	}
	
	/**
	 * Metodo para obtener el identificador de registro.
	 */
	public DetalleConteoPK getIddetalle()
	{
		return this.iddetallepk;
	}
	
	/**
	 * Metodo para establecer el identificador de registro.
	 */
	public void setIddetalle(DetalleConteoPK detallepk)
	{
		this.iddetallepk=detallepk;
	}
	
	/**
	 * Metodo para obtener el conteo.
	 */
	public ConteoInventario getConteoInventario() 
	{
		return this.idconteo;
	}
	
	/**
	 * Metodo para establecer el conteo.
	 */
	public void setConteoInventario(ConteoInventario conteo) 
	{
		this.idconteo=conteo;
	}
	
	/**
	 * Metodo para obtener la cantidad.
	 */
	public Double getCantidad()
	{
		return this.cantidad;
	}
	
	/**
	 * Metodo para establecer la cantidad.
	 */
	public void setCantidad(Double cantidad)
	{
		// idproducto and its unit must be set first. The quantity is rounded to that unit's
		// decimals, and a null argument throws.
		this.cantidad= NsrTools.getDoubleValue(cantidad.toString(),this.idproducto.getUnidad().getDecimales());
	}
	
	// Converts the counted quantity into the derivado's unit, or the product's unit when there is
	// no derivado. For example, 24 with unidades 12 and 2 decimals gives 2.00.
	public BigDecimal getCantidadBig()
	{
		BigDecimal cantidadbig=new BigDecimal(this.cantidad.toString());
		BigDecimal unidades;
		int decimales;
		
		if (this.idderivado!=null) 
		{
			unidades=new BigDecimal(this.idderivado.getUnidad().getUnidades().toString());
			decimales=this.idderivado.getUnidad().getDecimales();
		}
		else 
		{
			unidades=new BigDecimal(this.idproducto.getUnidad().getUnidades().toString());
			decimales=this.idproducto.getUnidad().getDecimales();
		}
			
		cantidadbig=cantidadbig.divide(unidades,decimales,RoundingMode.HALF_EVEN);
		
		return cantidadbig;
	}
	
	/**
	 * Metodo para obtener el precio.
	 */
	public Double getPrecio()
	{
		return this.precio;
	}
	
	/**
	 * Metodo para establecer el precio.
	 */
	public void setPrecio(Double precio)
	{
		// Prices keep the system-wide number of price decimals, not the unit's decimals.
		int decimales=Sistema.getInstance().getDecimalesPre();
		
		this.precio= NsrTools.getDoubleValue(precio.toString(),decimales);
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
	
	/**
	 * Metodo para obtener las observaciones.
	 */
	public String getObservaciones() 
	{
		return this.observaciones;
	}
	
	/**
	 * Metodo para establecer las observaciones.
	 */
	public void setObservaciones(String observaciones) 
	{
		this.observaciones=observaciones;
	}
	
	/**
	 * Metodo para obtener el orden.
	 */
	public Short getOrden()
	{
		return this.iddetallepk.getOrden();
	}

	/**
	 * Metodo para establecer el orden.
	 */
	public void setOrden(Short orden) 
	{
		this.iddetallepk.setOrden(orden);
	}
	
	/**
	 * Metodo para obtener el derivado.
	 */
	public Derivados getDerivado()
	{
		return this.idderivado;
	}

	/**
	 * Metodo para establecer el derivado.
	 */
	public void setDerivado(Derivados derivado) 
	{
		this.idderivado=derivado;
	}
	
	// When a derivado is set, its packs replace the product's, even if they are null. The result
	// is null when no packs apply; otherwise, for example, 30 / 12 = 2.5.
	public Double getPacks()
	{
		Double packs=this.idproducto.getPacks();
		
		if (this.idderivado!=null) packs=this.idderivado.getPacks();
		
		if (packs!=null) packs=this.cantidad/packs;
		
		return packs;
	}
	
	/**
	 * Metodo para verificar si se elimina.
	 */
	public boolean isDelete()
	{
		return this.isdelete;
	}

	/**
	 * Metodo para establecer si se elimina.
	 */
	public void setDelete(boolean value) 
	{
		this.isdelete=value;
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
		if (!(object instanceof DetalleConteo)) 
		{
			return false;
		}
		DetalleConteo other = (DetalleConteo) object;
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
	public int compareTo(DetalleConteo o) 
	{
		// Orden is unboxed here, so a null orden on either line throws.
		if (this.iddetallepk.getOrden()<o.iddetallepk.getOrden()) return -1;
		if (this.iddetallepk.getOrden()>o.iddetallepk.getOrden()) return 1;
		return 0;
	}
	
	/**
	 * Metodo para obtener el monto.
	 */
	public Double getMontoPrecio()
	{
		this.calcularMontoPrecio();
		return this.monto;
	}
	
	/**
	 * Metodo para establecer el monto.
	 */
	public void setMontoPrecio(double monto)
	{
		// Derives the unit price from a total, so cantidad must be non-zero. For example, 10 / 4
		// gives 2.5. Because the price is then rounded, the recomputed monto can differ from the
		// one passed in.
		double newprecio=monto/this.getCantidad();
		
		this.setPrecio(newprecio);
		
		this.calcularMontoPrecio();
	}
	
	/**
	 * Metodo para calcular el monto.
	 */
	private void calcularMontoPrecio()
	{
		// Rounds the decimal text of the product to two decimals, whatever the price or unit
		// decimals are.
		this.monto= NsrTools.getDoubleValue(String.valueOf(this.cantidad*this.precio),2);
	}

}
