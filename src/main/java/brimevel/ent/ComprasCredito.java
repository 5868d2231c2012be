/*
 * Records a supplier account entry tied to one purchase. It is stored in its own table, whose
 * idcuenta key joins to the parent account row under JOINED inheritance. Its description and text
 * form both come from the linked purchase, so they are null or empty until a purchase is set.
 */
package brimevel.ent;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "comprascredito")
@PrimaryKeyJoinColumn(name = "idcuenta", referencedColumnName = "idcuenta")
@XmlRootElement
@NamedQueries({
	@NamedQuery(name = "ComprasCredito.findAll", query = "SELECT c FROM ComprasCredito c")})

public class ComprasCredito extends CuentaProveedores implements Serializable {

	private static final long serialVersionUID = 1L;
	// Required many-to-one link to the purchase; both the validator and the non-null join column
	// reject saving without it.
	@NotNull(message = "Debe asignar una compra")
	@JoinColumn( name = "idcompra", referencedColumnName = "idcompra", nullable = false )
    @ManyToOne(optional = false)
	private Compras idcompra;

	public ComprasCredito() {
	}

	// Passes the key to the parent constructor so the subclass row and the parent row share the
	// same idcuenta.
	public ComprasCredito(Integer idcuenta, Compras compra) {
		super(idcuenta);
		this.idcompra = compra;
	}

	public Compras getCompra() {
		return idcompra;
	}

	public void setCompra(Compras compra) {
		this.idcompra = compra;
	}
	
	// Replaces the parent's null description with the purchase's document description once a
	// purchase is set.
	@Override
	public String getDescripcion() {
		if( idcompra != null ) {
			return idcompra.getDocumentoDescrip();
		} else return null;
	}

	@Override
	public String toString() {
		return idcompra != null ? idcompra.toString() : "";
	}
}
