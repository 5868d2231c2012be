package brimevel.cli.ent;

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
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlRootElement;

import brimevel.alm.ent.OperacionesAlmacen;
import brimevel.alm.ent.OperacionesCaja;
import brimevel.stm.ent.Indicadores;
import brimevel.stm.ent.Vendedores;

/**
 * Sale, a joined subclass of OperacionesAlmacen keyed by idventa. Reports also build unsaved
 * instances as row holders for grouped totals, using longValue for a count or number.
 */
@Entity
@Table(name = "ventas")
@PrimaryKeyJoinColumn(name = "idventa", referencedColumnName = "idoperacion")
@XmlRootElement
@NamedQueries({
	@NamedQuery(name = "Ventas.findAll", query = "SELECT v FROM Ventas v")})

public class Ventas extends OperacionesAlmacen implements Serializable {

	private static final long serialVersionUID = 1L;
	@NotNull(message = "Debe especificar un cliente")
	@JoinColumn(name = "idcliente", referencedColumnName = "idcliente", nullable = false)
	@ManyToOne(optional = false)
	private Clientes idcliente;

	@JoinColumn(name = "idvendedor", referencedColumnName = "idvendedor", nullable = true)
	@ManyToOne(optional = true)
	private Vendedores idvendedor;

	@NotNull(message = "Debe asignar un monto")
	@Basic(optional = false)
	@Column(name = "monto", nullable = false)
	private Double monto;

	// Part of monto that comes from services.
	@NotNull(message = "Debe asignar un monto de servicios")
	@Basic(optional = false)
	@Column(name = "montos", nullable = false)
	private Double montos;

	// FEL authorization (UUID); null while the sale is not certified.
	@Basic(optional = true)
	@Column(name = "autorizacion", nullable = true, length = 40)
	private String autorizacion;

	@JoinColumn(name = "idindicador", referencedColumnName = "idindicador", nullable = true)
	@ManyToOne(optional = true)
	private Indicadores idindicador;

	// Cash operation that collected the sale; null while the sale is pending.
	@JoinColumn(name = "idoperacioncaja", referencedColumnName = "idoperacion", nullable = true)
	@ManyToOne(optional = true)
	private OperacionesCaja idoperacioncaja;

	// Not persisted: a count, number or sequence a report attaches to the row.
	@Transient
	private Long longValue;

	public Ventas() {
	}

	public Clientes getCliente() {
		return idcliente;
	}

	public void setCliente(Clientes cliente) {
		this.idcliente = cliente;
	}

	public Vendedores getVendedor() {
		return idvendedor;
	}

	public Double getMonto() {
		return monto;
	}

	public void setMonto(Double monto) {
		this.monto = monto;
	}

	public Double getMontoSer() {
		return montos;
	}

	public void setMontoSer(Double montos) {
		this.montos = montos;
	}

	public void setAutorizacion(String autorizacion) {
		this.autorizacion = autorizacion;
	}

	// Returns the first 8 characters of autorizacion upper-cased, or null when autorizacion is null
	// or shorter than 8 characters.
	public String getSerieFEL() {
		String serie = null;
		if(this.autorizacion != null && this.autorizacion.length() >= 8) {
			serie = this.autorizacion.substring(0, 8).toUpperCase();
		}
		return serie;
	}

	// Hex digits 8 to 16 of the authorization without dashes, read as a number, so
	// "1A2B3C4D-0000-00FF-..." gives 255. Null when autorizacion is null or too short.
	public Long getNumeroFEL() {
		Long numfel = null;
		if(this.autorizacion != null && this.autorizacion.length() >= 18) {
			numfel = Long.parseLong(this.autorizacion.replace("-", "").substring(8, 16), 16);
		}
		return numfel;
	}

	public Indicadores getIndicador() {
		return idindicador;
	}

	public OperacionesCaja getOperacionCaja() {
		return idoperacioncaja;
	}

	public Long getLongValue() {
		return longValue;
	}

	public void setLongValue(Long longValue) {
		this.longValue = longValue;
	}
}
