/*
 * Holds the columns every product kind shares; subclass entities add their own tables and reach
 * these fields through the inherited accessors. Code, description, cost and state are required by
 * Bean Validation and by their columns, each with its own message. Unit, family, brand, category
 * and tax are optional many-to-one links. The state travels as an integer code that getEstado and
 * setEstado convert through TipoEstado. Identity in equals and hashCode depends only on
 * idproducto, which every subclass also uses as its key.
 */
package brimevel.prd.ent;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlRootElement;

import nescer.system.enu.TipoEstado;

import brimevel.stm.ent.Impuestos;

/**
 * Base product. JOINED inheritance keeps the fields of Articulos, Derivados, Servicios and Combos
 * in their own tables keyed by idproducto. Family, brand, category and tax live here because they
 * are read through plain Productos references (stock and price reports).
 */
@Entity
@Table(name = "productos")
@Inheritance(strategy = InheritanceType.JOINED)

@XmlRootElement
@NamedQueries({ @NamedQuery(name = "Productos.findAll", query = "SELECT p FROM Productos p") })

public class Productos implements Serializable {

	private static final long serialVersionUID = 1L;
	// This key is shared with the subclass tables: Derivados, Servicios and Combos each join on it
	// through their own key column.
	@Id
	@Basic(optional = false)
	@Column(name = "idproducto", nullable = false)
	private Integer idproducto;

	// Code and description are required both by validation and by the column, while codbar and
	// detalle may stay null.
	@NotNull(message = "Debe asignar un código")
	@Basic(optional = false)
	@Column(name = "codigo", nullable = false)
	private String codigo;

	// The barcode is optional; its accessors are getCodBar and setCodBar, not the column name.
	@Column(name = "codbar", nullable = true)
	private String codbar;

	@NotNull(message = "Debe asignar una descripción")
	@Basic(optional = false)
	@Column(name = "descripcion", nullable = false)
	private String descripcion;

	@Column(name = "detalle", nullable = true)
	private String detalle;

	@JoinColumn(name = "idunidad", referencedColumnName = "idunidad", nullable = true)
	@ManyToOne(optional = true)
	private Unidades idunidad;

	// Required stored cost; validation rejects a null with the given message.
	@NotNull(message = "Debe asignar un costo")
	@Basic(optional = false)
	@Column(name = "costo", nullable = false)
	private Double costo;

	// Units per pack. Null when the product is not sold in packs.
	@Column(name = "packs", nullable = true)
	private Double packs;

	// Family, brand, category and tax are each optional, with nullable columns, so any of them may
	// be null on a product.
	@JoinColumn(name = "idfamilia", referencedColumnName = "idfamilia", nullable = true)
	@ManyToOne(optional = true)
	private Familias idfamilia;

	@JoinColumn(name = "idmarca", referencedColumnName = "idmarca", nullable = true)
	@ManyToOne(optional = true)
	private Marcas idmarca;

	@JoinColumn(name = "idcategoria", referencedColumnName = "idcategoria", nullable = true)
	@ManyToOne(optional = true)
	private Categorias idcategoria;

	@JoinColumn(name = "idimpuesto", referencedColumnName = "idimpuesto", nullable = true)
	@ManyToOne(optional = true)
	private Impuestos idimpuesto;

	// Integer code of a TipoEstado; the accessors below convert it.
	@NotNull( message = "Se debe especificar un estado" )
	@Basic( optional = false )
	@Column( name = "estado", nullable = false )
	private Integer estado;

	// Working cost used by imports and cost assignment; never stored.
	@Transient
	private Double costoTemp;

	public Productos() {
	}

	public Integer getIdproducto() {
		return idproducto;
	}

	public void setIdproducto(Integer idproducto) {
		this.idproducto = idproducto;
	}

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getCodBar() {
		return codbar;
	}

	public void setCodBar(String codbar) {
		this.codbar = codbar;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public String getDetalle() {
		return detalle;
	}

	public void setDetalle(String detalle) {
		this.detalle = detalle;
	}

	public Unidades getUnidad() {
		return idunidad;
	}

	public void setUnidad(Unidades unidad) {
		this.idunidad = unidad;
	}

	public Double getCosto() {
		return costo;
	}

	public void setCosto(Double costo) {
		this.costo = costo;
	}

	public Double getPacks() {
		return packs;
	}

	public void setPacks(Double packs) {
		this.packs = packs;
	}

	public Familias getFamilia() {
		return idfamilia;
	}

	public void setFamilia(Familias familia) {
		this.idfamilia = familia;
	}

	public Marcas getMarca() {
		return idmarca;
	}

	public void setMarca(Marcas marca) {
		this.idmarca = marca;
	}

	public Categorias getCategoria() {
		return idcategoria;
	}

	public void setCategoria(Categorias categoria) {
		this.idcategoria = categoria;
	}

	public Impuestos getImpuesto() {
		return idimpuesto;
	}

	public void setImpuesto(Impuestos impuesto) {
		this.idimpuesto = impuesto;
	}

	public TipoEstado getEstado() {
		// An unset code returns null instead of being looked up.
		if( estado != null ) {
			return TipoEstado.getEnum( estado );
		} else {
			return null;
		}
	}

	public void setEstado(TipoEstado estado) {
		// A null argument throws, since getValue is called on it, so the state can be replaced but
		// not cleared here.
		this.estado = estado.getValue();
	}

	public Double getCostoTemp() {
		return costoTemp;
	}

	public void setCostoTemp(Double costoTemp) {
		this.costoTemp = costoTemp;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		// The hash is the id's own value, or 0 with no id, so id 42 hashes to 42 whatever the
		// subclass.
		hash += (idproducto != null ? idproducto.hashCode() : 0);
		return hash;
	}

	// Any subtype passes the instanceof check, so an Articulos and a Derivados with the same
	// idproducto compare equal; ids are unique across the hierarchy.
	@Override
	public boolean equals(Object object) {
		if(!(object instanceof Productos)) {
			return false;
		}
		Productos other = (Productos) object;
		// Two products that both lack an id compare equal; otherwise the ids must match.
		if((this.idproducto == null && other.idproducto != null) || (this.idproducto != null && !this.idproducto.equals(other.idproducto))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// Shows the description; the result is null while it is unset.
		return descripcion;
	}
}
