/*
 * Maps a log row. The five-argument constructor stamps the current moment and fills every field
 * except the id. The class has no setters for those fields, so they can only be read after
 * construction. Date and time are stored in two columns, both taken from one Date. Equality and
 * hashing use only idbitacora.
 */
package brimevel.stm.ent;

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

/**
 * Log entry: what happened, when, and which user and terminal were involved.
 */
@Entity
@Table(name = "bitacora")

@XmlRootElement
@NamedQueries({ @NamedQuery(name = "Bitacora.findAll", query = "SELECT b FROM Bitacora b") })

public class Bitacora implements Serializable {

	private static final long serialVersionUID = 1L;
	// Nothing in this class generates the id; within the class, only setIdbitacora assigns it.
	@Id
	@Basic(optional = false)
	@Column(name = "idbitacora", nullable = false)
	private Integer idbitacora;

	// Of these two columns, TemporalType.DATE keeps only the calendar day and TemporalType.TIME
	// only the time of day.
	@NotNull(message = "Debe asignar una fecha")
	@Basic(optional = false)
	@Column(name = "fecha", nullable = false)
	@Temporal(TemporalType.DATE)
	private Date fecha;

	@NotNull(message = "Debe asignar una hora")
	@Basic(optional = false)
	@Column(name = "hora", nullable = false)
	@Temporal(TemporalType.TIME)
	private Date hora;

	// User and terminal are optional.
	@JoinColumn(name = "idusuario", referencedColumnName = "idusuario", nullable = true)
	@ManyToOne
	private Usuarios idusuario;

	@JoinColumn(name = "idterminal", referencedColumnName = "idterminal", nullable = true)
	@ManyToOne
	private Terminales idterminal;

	// Required text of up to 200 characters, as set by the column length.
	@NotNull(message = "Debe asignar una descripcion")
	@Basic(optional = false)
	@Column(name = "descripcion", nullable = false, length = 200)
	private String descripcion;

	// The kind and id of the record the entry is about.
	@Basic(optional = true)
	@Column(name = "tabla", nullable = true, length = 50)
	private String tabla;

	// Optional id of the record, paired with tabla; both can stay null for entries that are not
	// tied to a record.
	@Basic(optional = true)
	@Column(name = "idregistro", nullable = true)
	private Integer idregistro;

	public Bitacora() {
	}

	/**
	 * An entry made now.
	 */
	public Bitacora(Usuarios usuario, Terminales terminal, String tabla, Integer idregistro, String descripcion) {
		// A single new Date gives both columns the same instant, so the stored day and time cannot
		// fall on either side of midnight as two separate calls could.
		this.fecha = new Date();
		this.hora = this.fecha;
		this.idusuario = usuario;
		this.idterminal = terminal;
		this.tabla = tabla;
		this.idregistro = idregistro;
		this.descripcion = descripcion;
	}

	public Integer getIdbitacora() {
		return idbitacora;
	}

	public void setIdbitacora(Integer idbitacora) {
		this.idbitacora = idbitacora;
	}

	public Date getFecha() {
		return fecha;
	}

	public Date getHora() {
		return hora;
	}

	public Usuarios getUsuario() {
		return idusuario;
	}

	public Terminales getTerminal() {
		return idterminal;
	}

	public String getDescripcion() {
		return descripcion;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		// The hash is 0 with no id; otherwise it is the id value, so id 8 hashes to 8.
		hash += (idbitacora != null ? idbitacora.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		if(!(object instanceof Bitacora)) {
			return false;
		}
		Bitacora other = (Bitacora) object;
		// Equal when both ids are null, or when both are set and match.
		if((this.idbitacora == null && other.idbitacora != null) || (this.idbitacora != null && !this.idbitacora.equals(other.idbitacora))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// Prints the class name and id, for example "Bitacora id: 8".
		return Bitacora.class.getSimpleName() + " id: " + idbitacora;
	}
}
