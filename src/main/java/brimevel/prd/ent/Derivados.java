/*
 * Maps a derived product: its own derivados row is joined by key to a productos row, and it adds a
 * required base article and an optional cost share. Shared columns such as code, cost and state
 * are read and written through the inherited Productos accessors.
 */
package brimevel.prd.ent;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Joined-inheritance subclass of Productos: another presentation of a base article. Its stock is
 * the article's; porcentaje is the share of the article's cost it carries.
 */
@Entity
@Table(name = "derivados")
@PrimaryKeyJoinColumn(name = "idderivado", referencedColumnName = "idproducto")
@XmlRootElement
@NamedQueries({
	@NamedQuery(name = "Derivados.findAll", query = "SELECT d FROM Derivados d")})

public class Derivados extends Productos implements Serializable {

	private static final long serialVersionUID = 1L;
	// The article is required in three places: Bean Validation rejects a null with the given
	// message, the join column is not nullable, and optional=false makes JPA require it.
	@NotNull(message = "Debe especificar un producto base")
	@JoinColumn(name = "idarticulo", referencedColumnName = "idarticulo", nullable = false)
	@ManyToOne(optional = false)
	private Articulos idarticulo;

	@Column(name = "porcentaje", nullable = true)
	private Double porcentaje;

	public Derivados() {
	}

	// The idderivado column holds the same value as idproducto, so the id is read from the parent
	// instead of being kept twice.
	public Integer getIdderivado() {
		return getIdproducto();
	}

	public Articulos getArticulo() {
		return idarticulo;
	}

	public void setArticulo(Articulos articulo) {
		this.idarticulo = articulo;
	}

	public Double getPorcentaje() {
		return porcentaje;
	}

	public void setPorcentaje(Double porcentaje) {
		this.porcentaje = porcentaje;
	}
}
