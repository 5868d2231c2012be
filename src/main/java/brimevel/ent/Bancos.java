/*
 * A bank, identified by an Integer idbanco key, with a required description of up to 100
 * characters. Equality and hashing use only the id, so two instances with the same id are equal
 * whatever their descriptions.
 */
package brimevel.ent;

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

/**
 * Bank. Bank movements refer to it as their account (MovBanco.idcuenta), and client cheques as
 * their issuing entity (ChequesC.identidad).
 */
@Entity
@Table(name = "bancos")
@XmlRootElement
@NamedQueries({
	@NamedQuery(name = "Bancos.findAll", query = "SELECT b FROM Bancos b")})

public class Bancos implements Serializable {

	private static final long serialVersionUID = 1L;
	@Id
	@Basic(optional = false)
	@Column(name = "idbanco", nullable = false)
	private Integer idbanco;

	// @NotNull rejects a null description but accepts an empty string; the length of 100 matches
	// the column size.
	@NotNull(message = "Debe asignar una descripción")
	@Basic(optional = false)
	@Column(name = "descripcion", nullable = false, length = 100)
	private String descripcion;

	public Bancos() {
	}

	public Bancos(Integer idbanco) {
		this.idbanco = idbanco;
	}

	public Integer getIdbanco() {
		return idbanco;
	}

	public void setIdbanco(Integer idbanco) {
		this.idbanco = idbanco;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	@Override
	public int hashCode() {
		// Gives 0 while the id is null, otherwise the id's hash.
		int hash = 0;
		hash += (idbanco != null ? idbanco.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		if(!(object instanceof Bancos)) {
			return false;
		}
		Bancos other = (Bancos) object;
		// Two instances with a null id compare equal, and a null id never equals a set id.
		if((this.idbanco == null && other.idbanco != null) || (this.idbanco != null && !this.idbanco.equals(other.idbanco))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// Prints, for example, "Bancos id: 3".
		return Bancos.class.getSimpleName() + " id: " + idbanco;
	}
}
