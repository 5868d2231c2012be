/*
 * JPA entity for proveedores, keyed by idproveedor, which has no generator and must be assigned
 * before persisting; equals and hashCode use that id alone. Code, name and state are required
 * through @NotNull, while nit, address, phone and contact may be null. The state column holds an
 * integer code that getEstado and setEstado translate to and from TipoEstado, so callers never
 * handle the raw number.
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

import nescer.system.enu.TipoEstado;

/**
 * Supplier. Only enabled suppliers (estado HABILITADO) are exported.
 */
@Entity
@Table(name = "proveedores")
@XmlRootElement
@NamedQueries({
	@NamedQuery(name = "Proveedores.findAll", query = "SELECT p FROM Proveedores p")})

public class Proveedores implements Serializable {

	private static final long serialVersionUID = 1L;
	@Id
	@Basic(optional = false)
	@Column(name = "idproveedor", nullable = false)
	private Integer idproveedor;

	// The declared lengths size the columns only. With no @Size, a longer value passes bean
	// validation and is left to the database.
	@NotNull(message = "Debe asignar un código")
	@Basic(optional = false)
	@Column(name = "codigo", nullable = false, length = 20)
	private String codigo;

	@Basic(optional = false)
	@Column(name = "nit", nullable = true, length = 20)
	private String nit;

	@NotNull(message = "Debe asignar un nombre")
	@Basic(optional = false)
	@Column(name = "nombre", nullable = false, length = 100)
	private String nombre;

	@Basic(optional = false)
	@Column(name = "direccion", nullable = true, length = 150)
	private String direccion;

	@Basic(optional = false)
	@Column(name = "telefono", nullable = true, length = 50)
	private String telefono;

	@Basic(optional = false)
	@Column(name = "contacto", nullable = true, length = 100)
	private String contacto;

	// Kept as an Integer so the column stores the TipoEstado code; read and write it only through
	// getEstado and setEstado.
	@NotNull(message = "Se debe especificar un estado")
	@Basic(optional = false)
	@Column(name = "estado", nullable = false)
	private Integer estado;

	public Proveedores() {
	}

	public Proveedores(Integer idproveedor) {
		this.idproveedor = idproveedor;
	}

	public Integer getIdproveedor() {
		return idproveedor;
	}

	public void setIdproveedor(Integer idproveedor) {
		this.idproveedor = idproveedor;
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

	public String getContacto() {
		return contacto;
	}

	public void setContacto(String contacto) {
		this.contacto = contacto;
	}

	public TipoEstado getEstado() {
		// A row with a null code yields null here instead of being passed to TipoEstado.getEnum.
		if( estado != null ) {
			return TipoEstado.getEnum( estado );
		} else {
			return null;
		}
	}

	public void setEstado(TipoEstado estado) {
		// Precondition: estado must not be null, because getValue is called on it and would throw
		// a NullPointerException.
		this.estado = estado.getValue();
	}

	@Override
	public int hashCode() {
		int hash = 0;
		hash += (idproveedor != null ? idproveedor.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		if(!(object instanceof Proveedores)) {
			return false;
		}
		Proveedores other = (Proveedores) object;
		// Equal ids, or two null ids, make two suppliers equal no matter what their other fields
		// hold.
		if((this.idproveedor == null && other.idproveedor != null) || (this.idproveedor != null && !this.idproveedor.equals(other.idproveedor))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return Proveedores.class.getSimpleName() + " id: " + idproveedor;
	}
}
