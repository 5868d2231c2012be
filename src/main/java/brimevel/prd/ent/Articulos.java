/*
 * Adds article-specific columns to a product row: an optional classification, a serial-tracking
 * flag and an image. A value that is only held in memory is kept for search tables. Its id is the
 * inherited product id, because the articulos row is joined to productos on the same key.
 */
package brimevel.prd.ent;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Joined-inheritance subclass of Productos. Its articulos row shares the key of the parent
 * productos row through idarticulo.
 */
@Entity
@Table(name = "articulos")
@PrimaryKeyJoinColumn(name = "idarticulo", referencedColumnName = "idproducto")
@XmlRootElement
@NamedQueries({
	// Returns only rows that have an articulos row, because joined inheritance selects through
	// this subclass.
	@NamedQuery(name = "Articulos.findAll", query = "SELECT a FROM Articulos a")})

public class Articulos extends Productos implements Serializable {

	private static final long serialVersionUID = 1L;
	// Optional relation: an article may have no classification, and getClasificacion then returns
	// null.
	@JoinColumn(name = "idclasificacion", referencedColumnName = "idclasificacion", nullable = true)
	@ManyToOne(optional = true)
	private Clasificaciones idclasificacion;

	// True when each unit is tracked by serial number.
	@Basic(optional = false)
	@Column(name = "serie", nullable = false)
	private boolean serie;

	// The image is a large object marked for lazy fetch, so loading an article does not need to
	// read the bytes until getImagen is called.
	@Lob
	@Basic(fetch = FetchType.LAZY)
	@Column(name = "imagen", nullable = true)
	private byte[] imagen;

	// Quantity typed in search tables; never stored.
	@Transient
	private Double valorTemp;

	// Required by JPA to build instances from rows.
	public Articulos() {
	}

	// There is no separate id field: the inherited id is returned because the two rows share one
	// key.
	public Integer getIdarticulo() {
		return getIdproducto();
	}

	public Clasificaciones getClasificacion() {
		return idclasificacion;
	}

	public void setClasificacion(Clasificaciones clasificacion) {
		this.idclasificacion = clasificacion;
	}

	public boolean isSerie() {
		return serie;
	}

	public void setSerie(boolean serie) {
		this.serie = serie;
	}

	public byte[] getImagen() {
		return imagen;
	}

	public void setImagen(byte[] imagen) {
		this.imagen = imagen;
	}

	// Not persisted, so it is lost when the entity is reloaded.
	public Double getValorTemp() {
		return valorTemp;
	}

	public void setValorTemp(Double valorTemp) {
		this.valorTemp = valorTemp;
	}
}
