package brimevel.stm.ent;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlRootElement;

import nescer.table.ant.DisplayName;

import brimevel.stm.enu.TipoDTE;
import brimevel.stm.enu.TipoDocumento;

/**
 * Document definition (invoice, credit note, entry...). Its tipo says what operations it is
 * used for; tipodte is the FEL document type, when it has one. JOINED inheritance so that the
 * plain documents can be selected with TYPE(d).
 */
@Entity
@Table(name = "documentos")
@Inheritance(strategy = InheritanceType.JOINED)

@XmlRootElement
@NamedQueries({ @NamedQuery(name = "Documentos.findAll", query = "SELECT d FROM Documentos d") })

public class Documentos implements Serializable {

	private static final long serialVersionUID = 1L;
	@Id
	@Basic(optional = false)
	@DisplayName(displayName = "id", edit = false)
	@Column(name = "iddocumento", nullable = false)
	private Integer iddocumento;

	@NotNull(message = "Debe asignar una descripcion")
	@Basic(optional = false)
	@DisplayName(displayName = "Descripcion", edit = true)
	@Column(name = "descripcion", nullable = false, length = 50)
	private String descripcion;

	@Basic(optional = true)
	@DisplayName(displayName = "Serie", edit = true)
	@Column(name = "serie", nullable = true, length = 20)
	private String serie;

	// Stored as the code of a TipoDocumento.
	@NotNull(message = "Debe especificar un tipo")
	@Basic(optional = false)
	@DisplayName(displayName = "Tipo", edit = true)
	@Column(name = "tipo", nullable = false)
	private Integer tipo;

	// Stored as the code of a TipoDTE; null for a document that is not a DTE.
	@Basic(optional = true)
	@DisplayName(displayName = "Tipo DTE", edit = true)
	@Column(name = "tipodte", nullable = true)
	private Integer tipodte;

	public Documentos() {
	}

	public Integer getIddocumento() {
		return iddocumento;
	}

	public void setIddocumento(Integer iddocumento) {
		this.iddocumento = iddocumento;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public String getSerie() {
		return serie;
	}

	public TipoDocumento getTipo() {
		if( tipo != null ) {
			return TipoDocumento.getEnum( tipo );
		} else {
			return null;
		}
	}

	public void setTipo(TipoDocumento tipo) {
		this.tipo = tipo.getValue();
	}

	public TipoDTE getTipoDTE() {
		if( tipodte != null ) {
			return TipoDTE.getEnum( tipodte );
		} else {
			return null;
		}
	}

	// A null tipoDTE clears the column.
	public void setTipoDTE(TipoDTE tipoDTE) {
		this.tipodte = tipoDTE != null ? tipoDTE.getValue() : null;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		hash += (iddocumento != null ? iddocumento.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		if(!(object instanceof Documentos)) {
			return false;
		}
		Documentos other = (Documentos) object;
		if((this.iddocumento == null && other.iddocumento != null) || (this.iddocumento != null && !this.iddocumento.equals(other.iddocumento))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return descripcion;
	}
}
