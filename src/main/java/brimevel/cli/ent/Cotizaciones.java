/*
 * Maps a quote or order row with a required date, document, number, client, amount and state code,
 * plus an optional seller and notes. As the JOINED root, queries on this class also return service
 * orders stored in their own joined table. The estado code is stored as an integer and converted
 * to TipoEstadoOpe in both directions, and identity rests only on idcotizacion.
 */
package brimevel.cli.ent;

import java.io.Serializable;
import java.util.Date;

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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlRootElement;

import brimevel.alm.enu.TipoEstadoOpe;
import brimevel.stm.ent.Documentos;
import brimevel.stm.ent.Vendedores;

/**
 * Quote or order of a client; orders move EN_SOLICITUD, EN_PROCESO, PENDIENTE and finally OPERADO
 * when invoiced. JOINED root: a service order (OrdenesServicio) is a kind of it.
 */
@Entity
@Table(name = "cotizaciones")
@Inheritance(strategy = InheritanceType.JOINED)
@XmlRootElement
@NamedQueries({
	// This query is polymorphic, so it also returns subclass rows such as service orders.
	@NamedQuery(name = "Cotizaciones.findAll", query = "SELECT c FROM Cotizaciones c")})

public class Cotizaciones implements Serializable {

	private static final long serialVersionUID = 1L;
	// There is no generation annotation, so the caller must assign idcotizacion before persisting.
	@Id
	@Basic(optional = false)
	@Column(name = "idcotizacion", nullable = false)
	private Integer idcotizacion;

	// Only the calendar day is kept, because of TemporalType.DATE.
	@NotNull(message = "Debe asignar una fecha")
	@Basic(optional = false)
	@Column(name = "fecha", nullable = false)
	@Temporal(TemporalType.DATE)
	private Date fecha;

	// The creation timestamp is readable through getFechaCr; this class has no setter for it.
	@Basic(optional = false)
	@Column(name = "fechacr", nullable = false, columnDefinition = "TIMESTAMP DEFAULT CURRENT_TIMESTAMP")
	@Temporal(TemporalType.TIMESTAMP)
	private Date fechacr;

	// A document is required here, unlike OperacionesCaja, where it is optional.
	@NotNull(message = "Debe seleccionar un documento")
	@JoinColumn(name = "iddocumento", referencedColumnName = "iddocumento", nullable = false)
	@ManyToOne(optional = false)
	private Documentos iddocumento;

	// Together with the document, this number makes up the text that toString returns.
	@NotNull(message = "Debe asignar un número de documento")
	@Basic(optional = false)
	@Column(name = "numero", nullable = false)
	private Long numero;

	@NotNull(message = "Debe especificar un cliente")
	@JoinColumn(name = "idcliente", referencedColumnName = "idcliente", nullable = false)
	@ManyToOne(optional = false)
	private Clientes idcliente;

	// Optional, so getVendedor may return null.
	@JoinColumn(name = "idvendedor", referencedColumnName = "idvendedor", nullable = true)
	@ManyToOne(optional = true)
	private Vendedores idvendedor;

	// The boxed Double lets Bean Validation catch an unset amount before the insert.
	@NotNull(message = "Debe asignar un monto")
	@Basic(optional = false)
	@Column(name = "monto", nullable = false)
	private Double monto;

	@Basic(optional = true)
	@Column(name = "observaciones", nullable = true, length = 200)
	private String observaciones;

	// Stored as the integer value of a TipoEstadoOpe.
	@NotNull(message = "Se debe especificar un estado")
	@Basic(optional = false)
	@Column(name = "estado", nullable = false)
	private Integer estado;

	public Cotizaciones() {
	}

	public Integer getIdcotizacion() {
		return idcotizacion;
	}

	public void setIdcotizacion(Integer idcotizacion) {
		this.idcotizacion = idcotizacion;
	}

	public Date getFecha() {
		return fecha;
	}

	public Date getFechaCr() {
		return fechacr;
	}

	public Documentos getDocumento() {
		return iddocumento;
	}

	public Long getNumero() {
		return numero;
	}

	public Clientes getCliente() {
		return idcliente;
	}

	public Vendedores getVendedor() {
		return idvendedor;
	}

	public Double getMonto() {
		return monto;
	}

	public String getObservaciones() {
		return observaciones;
	}

	public TipoEstadoOpe getEstado() {
		// Yields null both when the column is unset and when the code is unknown; for example, 3
		// gives EN_SOLICITUD and 9 gives null.
		if(estado != null) {
			return TipoEstadoOpe.getEnum(estado);
		} else {
			return null;
		}
	}

	public void setEstado(TipoEstadoOpe estado) {
		// A null argument throws NullPointerException here.
		this.estado = estado.getValue();
	}

	@Override
	public int hashCode() {
		int hash = 0;
		// Uses only the id, so an unsaved quote with a null id hashes to 0.
		hash += (idcotizacion != null ? idcotizacion.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		if(!(object instanceof Cotizaciones)) {
			return false;
		}
		Cotizaciones other = (Cotizaciones) object;
		// Two quotes whose ids are both null count as equal.
		if((this.idcotizacion == null && other.idcotizacion != null) || (this.idcotizacion != null && !this.idcotizacion.equals(other.idcotizacion))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// Concatenates the document's own toString with the number, giving "null No. null" when
		// both are unset.
		return iddocumento + " No. " + numero;
	}
}
