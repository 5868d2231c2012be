/*
 * Keeps one text value per operation and datum in table datosoperacion, with an unsaved display
 * text beside it. Equality, hashing and the printed form depend only on the embedded key, so two
 * instances with the same operation and datum compare equal whatever their values.
 */
package brimevel.alm.ent;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MapsId;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlRootElement;

import brimevel.epk.DatosOperacionPK;
import brimevel.stm.ent.DatosVarios;

/**
 * Value of one configurable datum (DatosVarios) recorded on an operation. The key is the operation
 * id plus the datum id, both taken from the relations through MapsId.
 */
@Entity
@Table(name = "datosoperacion")
@XmlRootElement
@NamedQueries({
	@NamedQuery(name = "DatosOperacion.findAll", query = "SELECT d FROM DatosOperacion d")})

public class DatosOperacion implements Serializable {

	private static final long serialVersionUID = 1L;
	@EmbeddedId
	private DatosOperacionPK iddatopk;

	@ManyToOne
	@MapsId("idoperacion")
	@JoinColumn(name = "idoperacion")
	private OperacionesAlmacen idoperacion;

	@ManyToOne
	@MapsId("iddato")
	@JoinColumn(name = "iddato")
	private DatosVarios iddato;

	@Basic(optional = true)
	@Column(name = "valor", nullable = true, length = 200)
	private String valor;

	// Not persisted: display text of the value, for example the client whose id is stored in valor.
	@Transient
	private String valorTemp;

	// The key object is created up front so the two MapsId relations have an instance to fill with
	// their ids.
	public DatosOperacion() {
		this.iddatopk = new DatosOperacionPK();
	}

	// Setting the datum relation also fixes the iddato part of the key once the entity is
	// persisted, through MapsId.
	public DatosVarios getDato() {
		return iddato;
	}

	public void setDato(DatosVarios dato) {
		this.iddato = dato;
	}

	public String getValor() {
		return valor;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}

	public String getValorTemp() {
		return valorTemp;
	}

	public void setValorTemp(String valorTemp) {
		this.valorTemp = valorTemp;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		// A null key hashes to 0; otherwise the key's own hash is used unchanged.
		hash += (iddatopk != null ? iddatopk.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		if(!(object instanceof DatosOperacion)) {
			return false;
		}
		DatosOperacion other = (DatosOperacion) object;
		// Two null keys count as equal, a null key never equals a set one, and otherwise the key's
		// equals decides.
		if((this.iddatopk == null && other.iddatopk != null) || (this.iddatopk != null && !this.iddatopk.equals(other.iddatopk))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// Shows the key's own text, so the value and display text never appear here.
		return DatosOperacion.class.getSimpleName() + " id: " + iddatopk;
	}
}
