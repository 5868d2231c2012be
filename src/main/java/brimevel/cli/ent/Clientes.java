/*
 * Maps a client row with a required NIT, name and state code, optional contact data and credit
 * days, and optional links to a client type and a locality. Identity rests only on idcliente, and
 * toString returns the name so that table cells and pickers can show the object directly. Most
 * fields have setters, but estado can be set only through setEstado, which takes a TipoEstadoC
 * constant and stores its integer value.
 */
package brimevel.cli.ent;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlRootElement;

import brimevel.cli.enu.TipoEstadoC;
import brimevel.stm.ent.TiposClientes;

/**
 * Client. Queries compare estado with TipoEstado.HABILITADO's code, which TipoEstadoC.HABILITADO
 * shares.
 */
@Entity
@Table(name = "clientes")
@XmlRootElement
@NamedQueries({
	// Returns every client, enabled or not, in no set order.
	@NamedQuery(name = "Clientes.findAll", query = "SELECT c FROM Clientes c")})

public class Clientes implements Serializable {

	private static final long serialVersionUID = 1L;
	// There is no generation annotation, so the caller must assign idcliente before persisting.
	@Id
	@Basic(optional = false)
	@Column(name = "idcliente", nullable = false)
	private Integer idcliente;

	// Optional code of up to 20 characters.
	@Basic(optional = true)
	@Column(name = "codigo", nullable = true, length = 20)
	private String codigo;

	// Required and limited to 20 characters; nothing here checks its format or that it is unique.
	@NotNull(message = "Debe especificar un NIT")
	@Basic(optional = false)
	@Column(name = "nit", nullable = false, length = 20)
	private String nit;

	// Required, and also the value that toString returns.
	@NotNull(message = "Debe especificar un nombre")
	@Basic(optional = false)
	@Column(name = "nombre", nullable = false, length = 100)
	private String nombre;

	// Optional company name, stored separately from the client's own name.
	@Basic(optional = true)
	@Column(name = "empresa", nullable = true, length = 100)
	private String empresa;

	@Basic(optional = true)
	@Column(name = "direccion", nullable = true, length = 150)
	private String direccion;

	@Basic(optional = true)
	@Column(name = "telefono", nullable = true, length = 30)
	private String telefono;

	@Basic(optional = true)
	@Column(name = "email", nullable = true, length = 100)
	private String email;

	// Null means the client has no credit days.
	@Basic(optional = true)
	@Column(name = "diascredito", nullable = true)
	private Integer diascredito;

	// Optional, so getTipo may return null.
	@JoinColumn(name = "idtipoc", referencedColumnName = "idtipoc", nullable = true)
	@ManyToOne(optional = true)
	private TiposClientes idtipoc;

	// Optional, so getLocalidad may return null; this class offers no setter for it.
	@JoinColumn(name = "idlocalidad", referencedColumnName = "idlocalidad", nullable = true)
	@ManyToOne(optional = true)
	private Localidades idlocalidad;

	// Stored as the integer value of a TipoEstadoC.
	@NotNull(message = "Se debe especificar un estado")
	@Basic(optional = false)
	@Column(name = "estado", nullable = false)
	private Integer estado;

	// No-argument constructor required by JPA; it leaves every field null.
	public Clientes() {
	}

	public Integer getIdcliente() {
		return idcliente;
	}

	public void setIdcliente(Integer idcliente) {
		this.idcliente = idcliente;
	}

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getNit() {
		return nit;
	}

	public void setNit(String nit) {
		this.nit = nit;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getEmpresa() {
		return empresa;
	}

	public void setEmpresa(String empresa) {
		this.empresa = empresa;
	}

	public String getDireccion() {
		return direccion;
	}

	public void setDireccion(String direccion) {
		this.direccion = direccion;
	}

	public String getTelefono() {
		return telefono;
	}

	public void setTelefono(String telefono) {
		this.telefono = telefono;
	}

	public String getEmail() {
		return email;
	}

	public Integer getDiasCredito() {
		return diascredito;
	}

	public void setDiasCredito(Integer diascredito) {
		this.diascredito = diascredito;
	}

	public TiposClientes getTipo() {
		return idtipoc;
	}

	public void setTipo(TiposClientes tipo) {
		this.idtipoc = tipo;
	}

	public Localidades getLocalidad() {
		return idlocalidad;
	}

	public void setEstado(TipoEstadoC estado) {
		// A null argument throws NullPointerException here.
		this.estado = estado.getValue();
	}

	@Override
	public int hashCode() {
		int hash = 0;
		// Uses only the id, so an unsaved client with a null id hashes to 0.
		hash += (idcliente != null ? idcliente.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// A null argument fails instanceof and returns false.
		if(!(object instanceof Clientes)) {
			return false;
		}
		Clientes other = (Clientes) object;
		// Two clients whose ids are both null fall through to true and count as equal.
		if((this.idcliente == null && other.idcliente != null) || (this.idcliente != null && !this.idcliente.equals(other.idcliente))) {
			return false;
		}
		return true;
	}

	// Shown directly in tables and as the text of a chosen client.
	@Override
	public String toString() {
		// Returns null while nombre is unset.
		return nombre;
	}
}
