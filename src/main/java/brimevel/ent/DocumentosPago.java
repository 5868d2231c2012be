/*
 * Base payment document: an Integer key, a date, an optional number, a required amount, optional
 * notes and a required state. The state is stored as an integer code and read or written as a
 * TipoEstadoDoc through getEnum and getValue. Subclass rows share this id, so equality and hashing
 * by iddocpago hold across all of them.
 */
package brimevel.ent;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlRootElement;

import brimevel.enu.TipoEstadoDoc;

/**
 * Base payment document. JOINED inheritance keeps the fields of NotasCreditoC, NotasCreditoP and
 * ChequesC in their own tables keyed by iddocpago.
 */
@Entity
@Table(name = "documentospago")
@Inheritance(strategy = InheritanceType.JOINED)

@XmlRootElement
@NamedQueries({ @NamedQuery(name = "DocumentosPago.findAll", query = "SELECT d FROM DocumentosPago d") })

public class DocumentosPago implements Serializable {

	private static final long serialVersionUID = 1L;
	@Id
	@Basic(optional = false)
	@Column(name = "iddocpago", nullable = false)
	private Integer iddocpago;

	// TemporalType.DATE keeps only the calendar date, so any time of day in the Date is dropped
	// when it is saved.
	@NotNull(message = "Debe asignar una fecha")
	@Basic(optional = false)
	@Column(name = "fecha", nullable = false)
	@Temporal(TemporalType.DATE)
	private Date fecha;

	// The number is optional and may be null.
	@Basic(optional = false)
	@Column(name = "numero", nullable = true)
	private Long numero;

	@NotNull(message = "Debe asignar un monto")
	@Basic(optional = false)
	@Column(name = "monto", nullable = false)
	private Double monto;

	@Basic(optional = false)
	@Column(name = "observaciones", nullable = true, length = 200)
	private String observaciones;

	// The state is kept as the enum's integer code; the accessors below convert it in both
	// directions.
	@NotNull(message = "Se debe especificar un estado")
	@Basic(optional = false)
	@Column(name = "estado", nullable = false)
	private Integer estado;

	public DocumentosPago() {
	}

	public DocumentosPago(Integer iddocpago) {
		this.iddocpago = iddocpago;
	}

	public Integer getIddocpago() {
		return iddocpago;
	}

	public void setIddocpago(Integer iddocpago) {
		this.iddocpago = iddocpago;
	}

	public Date getFecha() {
		return fecha;
	}

	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}

	public Long getNumero() {
		return numero;
	}

	public void setNumero(Long numero) {
		this.numero = numero;
	}

	public Double getMonto() {
		return monto;
	}

	public void setMonto(Double monto) {
		this.monto = monto;
	}

	public String getObservaciones() {
		return observaciones;
	}

	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}

	// Gives null when no code is stored; otherwise it returns whatever TipoEstadoDoc.getEnum gives
	// for the code.
	public TipoEstadoDoc getEstado() {
		if( estado != null ) {
			return TipoEstadoDoc.getEnum( estado );
		} else {
			return null;
		}
	}

	// Stores the enum's code; passing null throws a NullPointerException, so this setter cannot
	// clear the state.
	public void setEstado(TipoEstadoDoc estado) {
		this.estado = estado.getValue();
	}

	@Override
	public int hashCode() {
		// Gives 0 while the id is null, otherwise the id's hash.
		int hash = 0;
		hash += (iddocpago != null ? iddocpago.hashCode() : 0);
		return hash;
	}

	// Any subtype passes the instanceof check, so documents of different subclasses that share an
	// iddocpago compare equal.
	@Override
	public boolean equals(Object object) {
		if(!(object instanceof DocumentosPago)) {
			return false;
		}
		DocumentosPago other = (DocumentosPago) object;
		// Two documents with a null id compare equal, and a null id never equals a set one.
		if((this.iddocpago == null && other.iddocpago != null) || (this.iddocpago != null && !this.iddocpago.equals(other.iddocpago))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// The class literal is fixed, so subclasses print the same prefix; for example, a ChequesC
		// with id 7 prints "DocumentosPago id: 7".
		return DocumentosPago.class.getSimpleName() + " id: " + iddocpago;
	}
}
