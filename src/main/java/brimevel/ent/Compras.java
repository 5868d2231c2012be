/*
 * Records a purchase from a required supplier, with its series, amount and discount. It can also
 * be tied to the cash operation that paid it and to an indicator. The document and number shown by
 * getDocumentoDescrip and toString are read from the inherited OperacionesAlmacen fields. No
 * equals or hashCode is declared here, so both come from the parent class.
 */
package brimevel.ent;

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

import brimevel.alm.ent.OperacionesAlmacen;
import brimevel.alm.ent.OperacionesCaja;
import brimevel.stm.ent.Indicadores;

/**
 * Purchase, a joined-inheritance subclass of OperacionesAlmacen. Its idcompra column joins to the
 * parent's idoperacion, so date, document, number and warehouse come from the parent row.
 */
@Entity
@Table(name = "compras")
@PrimaryKeyJoinColumn(name = "idcompra", referencedColumnName = "idoperacion")
@XmlRootElement
@NamedQueries({
	@NamedQuery(name = "Compras.findAll", query = "SELECT c FROM Compras c")})

public class Compras extends OperacionesAlmacen implements Serializable {

	private static final long serialVersionUID = 1L;
	// Both @NotNull and optional = false require a supplier.
	@NotNull(message = "Debe especificar un proveedor")
	@JoinColumn(name = "idproveedor", referencedColumnName = "idproveedor", nullable = false)
	@ManyToOne(optional = false)
	private Proveedores idproveedor;
	// The series is free text of up to 40 characters.
	@Basic(optional = false)
	@Column(name = "serie", nullable = true, length = 40)
	private String serie;
	// The amount is required and @NotNull rejects a null, while descuento below has no such check
	// and may be left null.
	@NotNull(message = "Debe asignar un monto")
	@Basic(optional = false)
	@Column(name = "monto", nullable = false)
	private Double monto;
	@Basic(optional = false)
	@Column(name = "descuento", nullable = true)
	private Double descuento;
	// Cash operation that paid the purchase; null when there is none.
	@JoinColumn(name = "idoperacioncaja", referencedColumnName = "idoperacion", nullable = true)
	@ManyToOne
	private OperacionesCaja idoperacioncaja;
	// The indicator is optional, so purchases without one keep a null here.
	@JoinColumn(name = "idindicador", referencedColumnName = "idindicador", nullable = true)
	@ManyToOne
	private Indicadores idindicador;

	public Compras() {
	}

	public Proveedores getProveedor() {
		return idproveedor;
	}

	public void setProveedor(Proveedores proveedor) {
		this.idproveedor = proveedor;
	}

	public String getSerie() {
		return serie;
	}

	public void setSerie(String serie) {
		this.serie = serie;
	}

	public Double getMonto() {
		return monto;
	}

	public void setMonto(Double monto) {
		this.monto = monto;
	}

	public Double getDescuento() {
		return descuento;
	}

	public void setDescuento(Double descuento) {
		this.descuento = descuento;
	}

	public OperacionesCaja getOperacionCaja() {
		return idoperacioncaja;
	}

	public void setOperacionCaja(OperacionesCaja operacion) {
		this.idoperacioncaja = operacion;
	}

	public Indicadores getIndicador() {
		return idindicador;
	}

	public void setIndicador(Indicadores indicador) {
		this.idindicador = indicador;
	}

	// Document description and number, for example "FACTURA No. 15". Null when no document is
	// set.
	public String getDocumentoDescrip() {
		if (this.getDocumento() != null) {
			return this.getDocumento().getDescripcion() + " No. " + this.getNumero();
		} else {
			return null;
		}
	}

	@Override
	public String toString() {
		// Unlike getDocumentoDescrip, this joins the document object's own toString rather than
		// its description, so the text depends on that class; with no document it returns null
		// instead of a string.
		if (this.getDocumento() != null) {
			return this.getDocumento() + " No. " + this.getNumero();
		} else {
			return null;
		}
	}
}
