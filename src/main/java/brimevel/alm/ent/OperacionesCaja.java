/*
 * Maps one row of the operacionescaja table: a required date, caja and estado code, an optional
 * document, number and description, and a creation timestamp. Identity rests only on idoperacion,
 * since equals and hashCode ignore every other field. The class has getters for the id, date,
 * document, number and caja, but a setter only for the id, so the other values come from JPA
 * loading.
 */
package brimevel.alm.ent;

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

import brimevel.stm.ent.Documentos;

/**
 * Cash operation of one caja. Account and expense movements (MovCuentaP, MovCuentaC, MovGasto)
 * hang from it, and a cash closing is one whose descripcion starts with "Corte de Caja".
 */
@Entity
@Table(name = "operacionescaja")
@XmlRootElement
@NamedQueries({
	// Returns every cash operation with no filter and no set order.
	@NamedQuery(name = "OperacionesCaja.findAll", query = "SELECT o FROM OperacionesCaja o")})

public class OperacionesCaja implements Serializable {

	private static final long serialVersionUID = 1L;
	// There is no generation annotation, so the caller must assign idoperacion before persisting.
	@Id
	@Basic(optional = false)
	@Column(name = "idoperacion", nullable = false)
	private Integer idoperacion;

	// TemporalType.DATE keeps only the calendar day; any time of day is dropped when stored.
	@NotNull(message = "Debe asignar una fecha")
	@Basic(optional = false)
	@Column(name = "fecha", nullable = false)
	@Temporal(TemporalType.DATE)
	private Date fecha;

	// Creation timestamp with no getter or setter here; the CURRENT_TIMESTAMP default in
	// columnDefinition only takes effect when the schema is generated from this mapping.
	@Basic(optional = false)
	@Column(name = "fechacr", nullable = false, columnDefinition = "TIMESTAMP DEFAULT CURRENT_TIMESTAMP")
	@Temporal(TemporalType.TIMESTAMP)
	private Date fechacr;

	// Optional, so getDocumento may return null.
	@JoinColumn(name = "iddocumento", referencedColumnName = "iddocumento", nullable = true)
	@ManyToOne(optional = true)
	private Documentos iddocumento;

	@Basic(optional = true)
	@Column(name = "numero", nullable = true)
	private Long numero;

	@Basic(optional = true)
	@Column(name = "descripcion", nullable = true, length = 100)
	private String descripcion;

	// Bean Validation rejects a null caja before the insert, and the join column is also non-null.
	@NotNull(message = "Debe especificar una caja")
	@JoinColumn(name = "idcaja", referencedColumnName = "idcaja", nullable = false)
	@ManyToOne(optional = false)
	private Cajas idcaja;

	// TipoEstadoOpe code.
	@NotNull(message = "Se debe especificar un estado")
	@Basic(optional = false)
	@Column(name = "estado", nullable = false)
	private Integer estado;

	public OperacionesCaja() {
	}

	public Integer getIdoperacion() {
		return idoperacion;
	}

	public void setIdoperacion(Integer idoperacion) {
		this.idoperacion = idoperacion;
	}

	public Date getFecha() {
		return fecha;
	}

	public Documentos getDocumento() {
		return iddocumento;
	}

	public Long getNumero() {
		return numero;
	}

	public Cajas getCaja() {
		return idcaja;
	}

	@Override
	public int hashCode() {
		// Hashes from the id alone, so an unsaved instance with a null id hashes to 0.
		int hash = 0;
		hash += (idoperacion != null ? idoperacion.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// A null argument fails instanceof and returns false, while subclass instances pass the
		// check.
		if(!(object instanceof OperacionesCaja)) {
			return false;
		}
		OperacionesCaja other = (OperacionesCaja) object;
		// Two instances whose ids are both null reach the final return and count as equal.
		if((this.idoperacion == null && other.idoperacion != null) || (this.idoperacion != null && !this.idoperacion.equals(other.idoperacion))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// For id 7 this yields "OperacionesCaja id: 7".
		return OperacionesCaja.class.getSimpleName() + " id: " + idoperacion;
	}
}
