package brimevel.alm.ent;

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
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlRootElement;

import brimevel.alm.enu.TipoEstadoOpe;
import brimevel.alm.enu.TipoOperacion;
import brimevel.stm.ent.Documentos;
import brimevel.stm.ent.Usuarios;

/**
 * Base warehouse operation. JOINED inheritance keeps the fields of Ventas, Compras and Traspasos in
 * their own tables keyed by idoperacion; detail lines (DetalleOperacion) hang from this root.
 */
@Entity
@Table(name = "operacionesalmacen")
@Inheritance(strategy = InheritanceType.JOINED)

@XmlRootElement
@NamedQueries({
	@NamedQuery(name = "OperacionesAlmacen.findAll", query = "SELECT o FROM OperacionesAlmacen o")})

public class OperacionesAlmacen implements Serializable {

	private static final long serialVersionUID = 1L;
	@Id
	@Basic(optional = false)
	@Column(name = "idoperacion", nullable = false)
	private Integer idoperacion;

	// Document and number may be null, for example on a sale without a document.
	@JoinColumn(name = "iddocumento", referencedColumnName = "iddocumento", nullable = true)
	@ManyToOne(optional = true)
	private Documentos iddocumento;

	@Basic(optional = true)
	@Column(name = "numero", nullable = true)
	private Long numero;

	@NotNull(message = "Debe especificar un almacen")
	@JoinColumn(name = "idalmacen", referencedColumnName = "idalmacen", nullable = false)
	@ManyToOne(optional = false)
	private Almacenes idalmacen;

	@NotNull(message = "Debe asignar una fecha")
	@Basic(optional = false)
	@Column(name = "fecha", nullable = false)
	@Temporal(TemporalType.DATE)
	private Date fecha;

	@Basic(optional = false)
	@Column(name = "fechacr", nullable = false, columnDefinition = "TIMESTAMP DEFAULT CURRENT_TIMESTAMP")
	@Temporal(TemporalType.TIMESTAMP)
	private Date fechacr;

	// Stored as the integer value of a TipoEstadoOpe.
	@NotNull(message = "Se debe especificar un estado")
	@Basic(optional = false)
	@Column(name = "estado", nullable = false)
	private Integer estado;

	// Stored as the integer value of a TipoOperacion.
	@NotNull(message = "Se debe especificar un tipo")
	@Basic(optional = false)
	@Column(name = "tipo", nullable = false)
	private Integer tipo;

	@Basic(optional = true)
	@Column(name = "observaciones", nullable = true, length = 200)
	private String observaciones;

	@JoinColumn(name = "idusuario", referencedColumnName = "idusuario", nullable = true)
	@ManyToOne(optional = true)
	private Usuarios idusuario;

	// Not persisted: a report's amount for the operation, null until setMontoCosto runs.
	@Transient
	private Double montoCosto;

	public OperacionesAlmacen() {
	}

	public Integer getIdoperacion() {
		return idoperacion;
	}

	public void setIdoperacion(Integer idoperacion) {
		this.idoperacion = idoperacion;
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

	public Almacenes getAlmacen() {
		return idalmacen;
	}

	public void setAlmacen(Almacenes almacen) {
		this.idalmacen = almacen;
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

	public TipoEstadoOpe getEstado() {
		if(estado != null) {
			return TipoEstadoOpe.getEnum(estado);
		} else {
			return null;
		}
	}

	public void setEstado(TipoEstadoOpe estado) {
		this.estado = estado.getValue();
	}

	public TipoOperacion getTipo() {
		if(tipo != null) {
			return TipoOperacion.getEnum(tipo);
		} else {
			return null;
		}
	}

	public void setTipo(TipoOperacion tipo) {
		this.tipo = tipo.getValue();
	}

	public String getObservaciones() {
		return observaciones;
	}

	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}

	public Usuarios getUsuario() {
		return idusuario;
	}

	public void setUsuario(Usuarios usuario) {
		this.idusuario = usuario;
	}

	public Double getMontoCosto() {
		return montoCosto;
	}

	public void setMontoCosto(double montoCosto) {
		this.montoCosto = montoCosto;
	}

	// Hash and equality use only idoperacion, so operations of different subclasses that share an
	// id compare equal.
	@Override
	public int hashCode() {
		int hash = 0;
		hash += (idoperacion != null ? idoperacion.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		if(!(object instanceof OperacionesAlmacen)) {
			return false;
		}
		OperacionesAlmacen other = (OperacionesAlmacen) object;
		if((this.idoperacion == null && other.idoperacion != null) || (this.idoperacion != null && !this.idoperacion.equals(other.idoperacion))) {
			return false;
		}
		return true;
	}

	// Display text of the operation, for example "Factura No. 12" (DetalleEntrega shows its sale
	// this way). Without a document it falls back to the id.
	@Override
	public String toString() {
		if(iddocumento != null) {
			return iddocumento + " No. " + numero;
		} else {
			return OperacionesAlmacen.class.getSimpleName() + " id: " + idoperacion;
		}
	}
}
