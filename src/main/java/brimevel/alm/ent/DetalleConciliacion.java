package brimevel.alm.ent;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.PrimaryKeyJoinColumns;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Line of a conciliation: besides the adjustment (entrada or salida) it keeps the stock the system
 * held when the count was taken.
 */
@Entity
@Table(name = "detalleconciliacion")
@PrimaryKeyJoinColumns({
	@PrimaryKeyJoinColumn(name = "idoperacion", referencedColumnName = "idoperacion"),
	@PrimaryKeyJoinColumn(name = "orden", referencedColumnName = "orden")})
@XmlRootElement
@NamedQueries({
	@NamedQuery(name = "DetalleConciliacion.findAll", query = "SELECT d FROM DetalleConciliacion d")})

public class DetalleConciliacion extends DetalleOperacion implements Serializable {

	private static final long serialVersionUID = 1L;
	@Basic(optional = false)
	@Column(name = "inventario", nullable = false)
	private double inventario;

	public DetalleConciliacion() {
	}

	public double getInventario() {
		return inventario;
	}

	// The counted quantity: the system stock plus the adjustment. For example, stock 10 and salida
	// 3 give 7.
	@Override
	public Double getCantidad() {
		return inventario + getEntrada() - getSalida();
	}
}
