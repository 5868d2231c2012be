package brimevel.ent;

import java.io.Serializable;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MapsId;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

import brimevel.cli.ent.Ventas;
import brimevel.epk.DetalleEntregaPK;

/**
 * Links one Entregas to one Ventas. Equality and hashing use only the embedded key, and sorting
 * uses only its orden.
 */
@Entity
@Table(name = "detallentrega")
@XmlRootElement
@NamedQueries(
{
	@NamedQuery(name = "DetalleEntrega.findAll", query = "SELECT d FROM DetalleEntrega d")
})
public class DetalleEntrega implements Serializable,Comparable<DetalleEntrega>
{
	private static final long serialVersionUID = 1L;
	
	@EmbeddedId
    private DetalleEntregaPK iddetallepk;
    
    // MapsId takes the identrega part of the key from this relationship, so setEntrega determines
    // that column when the line is persisted.
    @ManyToOne
    @MapsId("identrega")
    @JoinColumn(name = "identrega")
	private Entregas identrega;
    
    @JoinColumn(name = "idventa", referencedColumnName = "idventa", nullable = false)
	@ManyToOne(optional = false)
	protected Ventas idventa;
	
	
	/**
	 * Constructor.
	 */
	public DetalleEntrega() 
	{
		this.iddetallepk=new DetalleEntregaPK();
	}

	/**
	 * Constructor.
	 * 
	 * @param identrega
	 * @param orden
	 */
	public DetalleEntrega(Integer identrega, Short orden) 
	{
		this.iddetallepk=new DetalleEntregaPK(identrega, orden);
	}
	
	/**
	 * Metodo para obtener el identificador del registro.
	 */ 
	public DetalleEntregaPK getIddetalle()
	{
		return this.iddetallepk;
	}
	
	/**
	 * Metodo para establecer el identificador del registro.
	 */ 
	public void setIddetalle(DetalleEntregaPK iddetalle)
	{
		this.iddetallepk=iddetalle;
	}
	
	/**
	 * Metodo para obtener la entrega.
	 */
	public Entregas getEntrega() 
	{
		return this.identrega;
	}
	
	/**
	 * Metodo para establecer la entrega.
	 */
	public void setEntrega(Entregas entrega) 
	{
		this.identrega=entrega;
	}
	
	/**
	 * Metodo para obtener la venta.
	 */
	public Ventas getVenta()
	{
		return this.idventa;
	}
	
	/**
	 * Metodo para establecer la venta.
	 */
	public void setVenta(Ventas venta)
	{
		this.idventa=venta;
	}
	
	/**
	 * Metodo para obtener el orden de la entrega.
	 */ 
	public Short getOrden()
	{
		return this.iddetallepk.getOrden();
	}
	
	/**
	 * Metodo para establecer el orden de la entrega.
	 */ 
	public void setOrden(Short orden) 
	{
		this.iddetallepk.setOrden(orden);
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
		if (!(object instanceof DetalleEntrega)) 
		{
			return false;
		}
		DetalleEntrega other = (DetalleEntrega) object;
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
		// Throws when no venta has been set.
		return this.idventa.toString();
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	@Override
	public int compareTo(DetalleEntrega o) 
	{
		// Lines with equal orden compare as 0 even when equals, which checks the whole key, says
		// they differ.
		if (this.iddetallepk.getOrden()<o.iddetallepk.getOrden()) return -1;
		if (this.iddetallepk.getOrden()>o.iddetallepk.getOrden()) return 1;
		return 0;
	}
}
