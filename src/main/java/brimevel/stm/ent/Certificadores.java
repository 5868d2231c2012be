/*
 * Maps a certifier row with a required name, certificate type and state, and an optional NIT and
 * certifier type. Values typed as enums are stored as integer codes: the setters store the enum's
 * getValue, and getTipo converts back. Name, certificate type and state have setters but no
 * getters here. Equality and hashing use only idcertificador.
 */
package brimevel.stm.ent;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlRootElement;

import nescer.system.enu.TipoEstado;

import brimevel.stm.enu.TipoCertificado;
import brimevel.stm.enu.TipoCertificador;

/**
 * FEL certifier. Rows are registered from the certifiers the FEL registry offers, so the
 * NIT and the certifier type may be missing until they are completed.
 */
@Entity
@Table(name = "certificadores")

@XmlRootElement
@NamedQueries({ @NamedQuery(name = "Certificadores.findAll", query = "SELECT c FROM Certificadores c") })

public class Certificadores implements Serializable {

	private static final long serialVersionUID = 1L;
	@Id
	@Basic(optional = false)
	@Column(name = "idcertificador", nullable = false)
	private Integer idcertificador;

	// Required name, up to 100 characters.
	@NotNull(message = "Debe asignar un nombre")
	@Basic(optional = false)
	@Column(name = "nombre", nullable = false, length = 100)
	private String nombre;

	// Optional NIT, up to 20 characters.
	@Basic(optional = true)
	@Column(name = "nit", nullable = true, length = 20)
	private String nit;

	// Stored as the code of a TipoCertificador; null until the type is assigned.
	@Basic(optional = true)
	@Column(name = "tipo", nullable = true)
	private Integer tipo;

	// Required integer code of a TipoCertificado.
	@NotNull(message = "Debe especificar un tipo de certificado")
	@Basic(optional = false)
	@Column(name = "certificado", nullable = false)
	private Integer certificado;

	// Required integer code of a TipoEstado.
	@NotNull(message = "Se debe especificar un estado")
	@Basic(optional = false)
	@Column(name = "estado", nullable = false)
	private Integer estado;

	public Certificadores() {
	}

	public Integer getIdcertificador() {
		return idcertificador;
	}

	public void setIdcertificador(Integer idcertificador) {
		this.idcertificador = idcertificador;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getNit() {
		return nit;
	}

	public void setNit(String nit) {
		this.nit = nit;
	}

	public TipoCertificador getTipo() {
		// A null code returns null without consulting TipoCertificador.
		if( tipo != null ) {
			return TipoCertificador.getEnum( tipo );
		} else {
			return null;
		}
	}

	public void setTipo(TipoCertificador tipo) {
		// Requires a non-null type, since getValue is called on it, so the column cannot be set
		// back to null through this setter.
		this.tipo = tipo.getValue();
	}

	public void setCertificado(TipoCertificado certificado) {
		// Uses the same conversion: the enum's code is stored, and a null argument throws.
		this.certificado = certificado.getValue();
	}

	public void setEstado(TipoEstado estado) {
		this.estado = estado.getValue();
	}

	@Override
	public int hashCode() {
		int hash = 0;
		// The hash is 0 with no id; otherwise it is the id value, so id 2 hashes to 2.
		hash += (idcertificador != null ? idcertificador.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		if(!(object instanceof Certificadores)) {
			return false;
		}
		Certificadores other = (Certificadores) object;
		// Ids alone decide equality, and two instances without ids count as equal.
		if((this.idcertificador == null && other.idcertificador != null) || (this.idcertificador != null && !this.idcertificador.equals(other.idcertificador))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// Prints the class name and id, for example "Certificadores id: 2".
		return Certificadores.class.getSimpleName() + " id: " + idcertificador;
	}
}
