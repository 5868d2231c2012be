/*
 * Persists an inventory count header: its date, the document type and number that identify it, the
 * warehouse counted, an optional user, remarks and a state code. The state is stored as a raw
 * integer and is turned into the TipoEstadoOpe enum, and back, only in the accessors. Queries
 * therefore see the integer while callers see the enum. Equality and hashing rest only on
 * idconteo, and the text form joins the document and its number.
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
import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlRootElement;

import brimevel.alm.ent.Almacenes;
import brimevel.alm.enu.TipoEstadoOpe;
import brimevel.stm.ent.Documentos;
import brimevel.stm.ent.Usuarios;

@Entity
@Table(name = "conteoinventario")

@XmlRootElement
@NamedQueries({
	@NamedQuery(name = "ConteoInventario.findAll", query = "SELECT c FROM ConteoInventario c ORDER BY c.idconteo"),
})

public class ConteoInventario implements Serializable {

	private static final long serialVersionUID = 1L;

	// The caller assigns this key, since no generation strategy is declared; it must be set before
	// persisting.
	@Id
	@Basic( optional = false )
	@Column( name = "idconteo", nullable = false )
	protected Integer idconteo;
	// Mapped as a DATE column, so only the calendar day is kept.
	@NotNull( message = "Debe asignar una fecha" )
	@Basic( optional = false )
	@Column( name = "fecha", nullable = false )
	@Temporal( TemporalType.DATE )
	protected Date fecha;
	@NotNull( message = "Debe seleccionar un documento" )
	@JoinColumn( name = "iddocumento", referencedColumnName = "iddocumento", nullable = false )
	@ManyToOne( optional = false )
	private Documentos iddocumento;
	@NotNull( message = "Debe asignar un número de documento" )
	@Basic( optional = false )
	@Column( name = "numero", nullable = false )
	private Long numero;
	@Basic( optional = false )
	@Column( name = "observaciones", nullable = true, length = 100 )
	private String observaciones;
	@NotNull( message = "Debe especificar un almacen" )
	@JoinColumn( name = "idalmacen", referencedColumnName = "idalmacen", nullable = false )
	@ManyToOne( optional = false )
	private Almacenes idalmacen;
	@JoinColumn( name = "idusuario", referencedColumnName = "idusuario", nullable = true )
	@ManyToOne( optional = true )
	private Usuarios idusuario;
	// Raw integer behind getEstado and setEstado; it stays null until setEstado is called.
	@Basic( optional = false )
	@Column( name = "estado", nullable = false )
	private Integer estado;

	public ConteoInventario() {
	}

	public ConteoInventario(Integer idconteo) {
		this.idconteo = idconteo;
	}

	// The primitive long numero is boxed into the Long field, so this constructor never leaves it
	// null.
	public ConteoInventario(Integer idconteo, Date fecha, long numero) {
		this.idconteo = idconteo;
		this.fecha = fecha;
		this.numero = numero;
	}

	public Integer getIdconteo() {
		return idconteo;
	}

	public void setIdconteo(Integer idconteo) {
		this.idconteo = idconteo;
	}

	public Date getFecha() {
		return fecha;
	}

	public void setFecha(Date fecha) {
		this.fecha = fecha;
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

	public String getObservaciones() {
		return observaciones;
	}

	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}

	public Almacenes getAlmacen() {
		return idalmacen;
	}

	public void setAlmacen(Almacenes almacen) {
		this.idalmacen = almacen;
	}

	public Usuarios getUsuario() {
		return idusuario;
	}

	public void setUsuario(Usuarios usuario) {
		this.idusuario = usuario;
	}

	// Converts the stored integer to its enum with TipoEstadoOpe.getEnum; a state never set yields
	// null without any lookup.
	public TipoEstadoOpe getEstado() {
		if( estado != null ) {
			return TipoEstadoOpe.getEnum( estado );
		} else {
			return null;
		}
	}

	// Stores the enum's integer value; the argument must not be null, because getValue is called
	// on it directly.
	public void setEstado(TipoEstadoOpe estado) {
		this.estado = estado.getValue();
	}
	
	// Hashes only the key, so a count with a null idconteo hashes to 0. Changing the key while the
	// count sits in a hash set would make it unreachable there.
	@Override
	public int hashCode() {
		int hash = 0;
		hash += (idconteo != null ? idconteo.hashCode() : 0);
		return hash;
	}

	// Two counts are equal when both keys are null or both keys are equal; every other field is
	// ignored.
	@Override
	public boolean equals(Object object) {
		if(!(object instanceof ConteoInventario)) {
			return false;
		}
		ConteoInventario other = (ConteoInventario) object;
		if((this.idconteo == null && other.idconteo != null) || (this.idconteo != null && !this.idconteo.equals(other.idconteo))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// Relies on the document's own toString, so a document shown as D with numero 15 gives "D
		// No. 15"; an unset number prints as "null".
		return iddocumento + " No. " + numero;
	}
}
