/*
 * JPA entity for ordenescompra, linked many-to-one to the document it is numbered in and to the
 * supplier it is addressed to. Both links are mandatory in the relation, in the column and in bean
 * validation. The key idorden has no generator, so it must be set before persisting, and equals
 * and hashCode use it alone. Other code reaches the relations through getDocumento and
 * getProveedor, whose names differ from the id-prefixed fields.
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

import brimevel.stm.ent.Documentos;

/**
 * Purchase order to a supplier, numbered within its document.
 */
@Entity
@Table(name = "ordenescompra")
@XmlRootElement
@NamedQueries({
	@NamedQuery(name = "OrdenesCompra.findAll", query = "SELECT o FROM OrdenesCompra o")})

public class OrdenesCompra implements Serializable {

	private static final long serialVersionUID = 1L;
	@Id
	@Basic(optional = false)
	@Column(name = "idorden", nullable = false)
	private Integer idorden;
	// TemporalType.DATE keeps only the calendar date in the column, so any time of day held by the
	// Date is not stored.
	@NotNull(message = "Debe asignar una fecha")
	@Basic(optional = false)
	@Column(name = "fecha", nullable = false)
	@Temporal(TemporalType.DATE)
	private Date fecha;
	@NotNull(message = "Debe seleccionar un documento")
	@JoinColumn(name = "iddocumento", referencedColumnName = "iddocumento", nullable = false)
	@ManyToOne(optional = false)
	private Documentos iddocumento;
	// Held as a Long, so order numbers can exceed the int range.
	@NotNull(message = "Debe asignar un número")
	@Basic(optional = false)
	@Column(name = "numero", nullable = false)
	private Long numero;
	@NotNull(message = "Debe especificar un proveedor")
	@JoinColumn(name = "idproveedor", referencedColumnName = "idproveedor", nullable = false)
	@ManyToOne(optional = false)
	private Proveedores idproveedor;

	public OrdenesCompra() {
	}

	public OrdenesCompra(Integer idorden) {
		this.idorden = idorden;
	}

	public Integer getIdorden() {
		return idorden;
	}

	public void setIdorden(Integer idorden) {
		this.idorden = idorden;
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

	public Proveedores getProveedor() {
		return idproveedor;
	}

	public void setProveedor(Proveedores proveedor) {
		this.idproveedor = proveedor;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		// The hash is the id's hash, or 0 for an order with no id yet; for example, idorden 15
		// hashes to 15.
		hash += (idorden != null ? idorden.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		if(!(object instanceof OrdenesCompra)) {
			return false;
		}
		OrdenesCompra other = (OrdenesCompra) object;
		// Two orders are equal when both ids are null or the ids are equal; all other fields are
		// ignored.
		if((this.idorden == null && other.idorden != null) || (this.idorden != null && !this.idorden.equals(other.idorden))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// Prints the class name and the id, for example "OrdenesCompra id: 15".
		return OrdenesCompra.class.getSimpleName() + " id: " + idorden;
	}
}
