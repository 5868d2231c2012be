/*
 * Maps one row of the empresas table to a JPA entity that holds a company's NIT, name, optional
 * certifier link, certifier credentials and a state code. The certifier is a many-to-one reference
 * to Certificadores joined on idcertificador. The state is kept as the integer code of a
 * TipoEstado. Identity for equals and hashCode rests on idempresa alone, and the findAll named
 * query loads every row.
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

import nescer.system.enu.TipoEstado;

/**
 * Issuing company for FEL. Its certifier and the credentials that certifier gave (user, token,
 * API key and their expiry) are empty until the company is certified.
 */
@Entity
@Table(name = "empresas")

@XmlRootElement
@NamedQueries({ @NamedQuery(name = "Empresas.findAll", query = "SELECT e FROM Empresas e") })

public class Empresas implements Serializable {

	private static final long serialVersionUID = 1L;
	// Primary key assigned by the caller, since no generation strategy is declared.
	@Id
	@Basic(optional = false)
	@Column(name = "idempresa", nullable = false)
	private Integer idempresa;

	@NotNull(message = "Debe asignar un NIT")
	@Basic(optional = false)
	@Column(name = "nit", nullable = false, length = 20)
	private String nit;

	@NotNull(message = "Debe asignar un nombre")
	@Basic(optional = false)
	@Column(name = "nombre", nullable = false, length = 100)
	private String nombre;

	// The join column is nullable, so a company with no certifier persists with idcertificador
	// left null.
	@JoinColumn(name = "idcertificador", referencedColumnName = "idcertificador", nullable = true)
	@ManyToOne
	private Certificadores idcertificador;

	@Basic(optional = true)
	@Column(name = "usuario", nullable = true, length = 100)
	private String usuario;

	@Basic(optional = true)
	@Column(name = "token", nullable = true, length = 1000)
	private String token;

	@Basic(optional = true)
	@Column(name = "apikey", nullable = true, length = 200)
	private String apikey;

	@Basic(optional = true)
	@Column(name = "fechaven", nullable = true)
	@Temporal(TemporalType.TIMESTAMP)
	private Date fechaven;

	@NotNull(message = "Se debe especificar un estado")
	@Basic(optional = false)
	@Column(name = "estado", nullable = false)
	private Integer estado;

	public Empresas() {
	}

	public Integer getIdempresa() {
		return idempresa;
	}

	public void setIdempresa(Integer idempresa) {
		this.idempresa = idempresa;
	}

	public String getNombre() {
		return nombre;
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

	public Certificadores getCertificador() {
		return idcertificador;
	}

	public void setCertificador(Certificadores certificador) {
		this.idcertificador = certificador;
	}

	public String getUsuario() {
		return usuario;
	}

	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getApiKey() {
		return apikey;
	}

	public void setApiKey(String apiKey) {
		this.apikey = apiKey;
	}

	public void setFechaVen(Date fechaVen) {
		this.fechaven = fechaVen;
	}

	// Stores the enum's integer code; a null argument throws NullPointerException because getValue
	// is called on it.
	public void setEstado(TipoEstado estado) {
		this.estado = estado.getValue();
	}

	// The hash is the id's own hash, e.g. id 12 gives 12, and 0 while the id is null, which
	// matches equals comparing ids only.
	@Override
	public int hashCode() {
		int hash = 0;
		hash += (idempresa != null ? idempresa.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// instanceof also accepts subclasses and rejects null, so a null argument returns false
		// here.
		if(!(object instanceof Empresas)) {
			return false;
		}
		Empresas other = (Empresas) object;
		// Not equal when exactly one id is null, or when both are set and differ; when both ids
		// are null the objects count as equal, so two unsaved companies match.
		if((this.idempresa == null && other.idempresa != null) || (this.idempresa != null && !this.idempresa.equals(other.idempresa))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// Prints e.g. "Empresas id: 5".
		return Empresas.class.getSimpleName() + " id: " + idempresa;
	}
}
