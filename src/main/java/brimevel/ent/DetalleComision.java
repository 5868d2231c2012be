/*
 * Persists one commission rule line belonging to a Comisiones record, with a required value and
 * optional targets: product, family and category. The DisplayName annotations attach a display
 * name and an edit flag to each field, and mark the key as not editable. Equality and hashing
 * depend only on the iddetalle the database generates.
 */
package brimevel.ent;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlRootElement;

import nescer.table.ant.DisplayName;

import brimevel.prd.ent.Categorias;
import brimevel.prd.ent.Familias;
import brimevel.prd.ent.Productos;
import brimevel.stm.ent.Comisiones;

@Entity
@Table (name = "detallecomision")

@XmlRootElement
@NamedQueries (
	{ @NamedQuery (name = "DetalleComision.findAll", query = "SELECT d FROM DetalleComision d ORDER BY d.iddetalle")}
)

public class DetalleComision implements Serializable {

	private static final long serialVersionUID = 1L;
	// Filled in by the database identity column, so it is null until the entity is persisted and
	// flushed.
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Basic( optional = false )
	@DisplayName( displayName = "id", edit = false )
	@Column( name = "iddetalle", nullable = false )
	private Integer iddetalle;

	@NotNull( message = "Debe especificar una Comision" )
	@JoinColumn( name = "idcomision", referencedColumnName = "idcomision" , nullable = false )
	@ManyToOne( optional = false )
	private Comisiones idcomision;
	// Product, family and category are each nullable, and nothing here requires any one of them to
	// be set.
	@DisplayName( displayName = "Producto", edit = true )
	@JoinColumn( name = "idproducto", referencedColumnName = "idproducto", nullable = true )
	@ManyToOne( optional = true )
	private Productos idproducto;
	@DisplayName( displayName = "Familia", edit = true )
	@JoinColumn( name = "idfamilia", referencedColumnName = "idfamilia", nullable = true )
	@ManyToOne( optional = true )
	private Familias idfamilia;
	@DisplayName( displayName = "Categoria", edit = true )
	@JoinColumn( name = "idcategoria", referencedColumnName = "idcategoria", nullable = true )
	@ManyToOne( optional = true )
	private Categorias idcategoria;

	// Required value; the boxed Double lets the validator detect a missing value.
	@NotNull( message = "Debe asignar un valor" )
	@Basic( optional = false )
	@DisplayName( displayName = "Valor Comision", edit = true )
	@Column( name = "valor", nullable = false )
	private Double valor;

	public Integer getIddetalle() {
		return iddetalle;
	}

	public void setIddetalle(Integer iddetalle) {
		this.iddetalle = iddetalle;
	}

	public Comisiones getComision() {
		return idcomision;
	}

	public void setComision(Comisiones comision) {
		this.idcomision = comision;
	}

	public Productos getProducto() {
		return idproducto;
	}

	public void setProducto(Productos producto) {
		this.idproducto = producto;
	}

	public Familias getFamilia() {
		return idfamilia;
	}

	public void setFamilia(Familias familia) {
		this.idfamilia = familia;
	}

	public Categorias getCategoria() {
		return idcategoria;
	}

	public void setCategoria(Categorias categoria) {
		this.idcategoria = categoria;
	}

	public Double getValor() {
		return valor;
	}

	public void setValor(Double valor) {
		this.valor = valor;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		hash += (iddetalle != null ? iddetalle.hashCode() : 0);
		return hash;
	}

	// Same key rule as the other entities in one expression: a null key matches only another null
	// key, otherwise the keys must be equal. For example, 4 and 4 match, but 4 and null do not.
	@Override
	public boolean equals(Object object) {
		if(!(object instanceof DetalleComision)) {
			return false;
		}
		DetalleComision other = (DetalleComision)object;
		return (this.iddetalle != null || other.iddetalle == null) && (this.iddetalle == null || this.iddetalle.equals( other.iddetalle ));
	}

	@Override
	public String toString() {
		// Returns null unless both the commission and the product are set, so a line that targets
		// only a family or a category has no text form.
		if( idcomision != null && idproducto != null ) {
			return idcomision.getDescripcion() + ", " + idproducto.getDescripcion();
		}else{
			return null;
		}
	}
}
