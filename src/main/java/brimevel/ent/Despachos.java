/*
 * Persists a dispatch to a client with its date, a creation timestamp, remarks, and two optional
 * ways to identify it. One is its own document type and number; the other is a linked warehouse
 * operation. toString takes the first of these that is set to label the dispatch. The amount is
 * transient and must be set by callers, while equality and hashing use only iddespacho.
 */
package brimevel.ent;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlRootElement;

import brimevel.alm.ent.OperacionesAlmacen;
import brimevel.cli.ent.Clientes;
import brimevel.stm.ent.Documentos;

@Entity
@Table(name = "despachos")

@XmlRootElement
@NamedQueries({
	@NamedQuery(name = "Despachos.findAll", query = "SELECT d FROM Despachos d ORDER BY d.iddespacho"),
})

public class Despachos implements Serializable {

	private static final long serialVersionUID = 1L;

	// Caller-assigned key; no generated value is declared.
	@Id
	@Basic( optional = false )
	@Column( name = "iddespacho", nullable = false )
	protected Integer iddespacho;
	@NotNull( message = "Debe asignar una fecha" )
	@Basic( optional = false )
	@Column( name = "fecha", nullable = false )
	@Temporal( TemporalType.DATE )
	protected Date fecha;
	// The column definition gives the generated schema a CURRENT_TIMESTAMP default, and the
	// TIMESTAMP mapping keeps both date and time, unlike fecha.
	@Basic( optional = false )
    @Column( name = "fechacr", nullable = false, columnDefinition = "TIMESTAMP DEFAULT CURRENT_TIMESTAMP" )
    @Temporal( TemporalType.TIMESTAMP )
    private Date fechacr;
	// Optional document type; when it is null, toString labels the dispatch from idoperacion
	// instead.
	@JoinColumn( name = "iddocumento", referencedColumnName = "iddocumento", nullable = true )
	@ManyToOne( optional = true )
	private Documentos iddocumento;
	@Basic( optional = false )
	@Column( name = "numero", nullable = true )
	private Long numero;
	@NotNull( message = "Debe especificar un cliente" )
	@JoinColumn( name = "idcliente", referencedColumnName = "idcliente", nullable = false )
	@ManyToOne( optional = false )
	private Clientes idcliente;
	// Optional link to the warehouse operation; toString uses its document and number when no
	// document of its own is set.
	@JoinColumn( name = "idoperacion", referencedColumnName = "idoperacion", nullable = true )
	@ManyToOne( optional = true )
	private OperacionesAlmacen idoperacion;
	@Basic( optional = false )
	@Column( name = "observaciones", nullable = true, length = 100 )
	private String observaciones;
	// Not persisted; it carries a total computed elsewhere and is null after loading until
	// setMonto is called.
	@Transient
	private Double monto;

	public Despachos() {
	}

	public Despachos(Integer iddespacho) {
		this.iddespacho = iddespacho;
	}

	// The primitive long numero is boxed, so this constructor always sets a number.
	public Despachos(Integer iddespacho, Date fecha, long numero) {
		this.iddespacho = iddespacho;
		this.fecha = fecha;
		this.numero = numero;
	}

	public Integer getIddespacho() {
		return iddespacho;
	}

	public void setIddespacho(Integer iddespacho) {
		this.iddespacho = iddespacho;
	}

	public Date getFecha() {
		return fecha;
	}

	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}

	public Date getFechaCr() {
		return fechacr;
	}

	public void setFechaCr(Date fechacr) {
		this.fechacr = fechacr;
	}

	public Documentos getDocumento() {
		return iddocumento;
	}

	public void setDocumento(Documentos documento) {
		this.iddocumento = documento;
	}

	public Long getNumero() {
		return numero;
	}

	public void setNumero(Long numero) {
		this.numero = numero;
	}

	public Clientes getCliente() {
		return idcliente;
	}

	public void setCliente(Clientes cliente) {
		this.idcliente = cliente;
	}

	public OperacionesAlmacen getOperacion() {
		return idoperacion;
	}

	public void setOperacion(OperacionesAlmacen operacion) {
		this.idoperacion = operacion;
	}

	public String getObservaciones() {
		return observaciones;
	}

	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}

	public Double getMonto() {
		return monto;
	}

	public void setMonto(Double monto) {
		this.monto = monto;
	}

	// Key-only hash that gives 0 for a dispatch without an id, matching the key-only equals below.
	@Override
	public int hashCode() {
		int hash = 0;
		hash += (iddespacho != null ? iddespacho.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		if(!(object instanceof Despachos)) {
			return false;
		}
		Despachos other = (Despachos) object;
		if((this.iddespacho == null && other.iddespacho != null) || (this.iddespacho != null && !this.iddespacho.equals(other.iddespacho))) {
			return false;
		}
		return true;
	}

	// Picks the label in order. With its own document D and numero 8 it gives "D No. 8". Otherwise
	// it uses the operation's document and number after "Despacho", and with neither set it
	// returns just "Despacho".
	@Override
	public String toString() {
		if( iddocumento != null ) {
			return iddocumento + " No. " + numero;
		} else if( idoperacion != null ) {
			return "Despacho " + idoperacion.getDocumento() + " No. " + idoperacion.getNumero();
		} else return "Despacho";
	}
}
