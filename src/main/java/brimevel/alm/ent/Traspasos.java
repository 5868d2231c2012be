/*
 * Maps a warehouse transfer as the traspasos table joined to its parent operation row by
 * idtraspaso equal to idoperacion, adding a required destination warehouse.
 */
package brimevel.alm.ent;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Transfer between warehouses, a joined subclass of OperacionesAlmacen keyed by idtraspaso. The
 * inherited almacen is the origin.
 */
@Entity
@Table(name = "traspasos")
@PrimaryKeyJoinColumn(name = "idtraspaso", referencedColumnName = "idoperacion")
@XmlRootElement
@NamedQueries({
	// Returns only transfers, each loaded with its joined parent operation data.
	@NamedQuery(name = "Traspasos.findAll", query = "SELECT t FROM Traspasos t")})

public class Traspasos extends OperacionesAlmacen implements Serializable {

	private static final long serialVersionUID = 1L;
	// Readable through getAlmacenDestino; this class has no setter for it.
	@NotNull(message = "Debe especificar el almacen destino")
	@JoinColumn(name = "idalmacendestino", referencedColumnName = "idalmacen", nullable = false)
	@ManyToOne(optional = false)
	private Almacenes idalmacendestino;

	public Traspasos() {
	}

	public Almacenes getAlmacenDestino() {
		return idalmacendestino;
	}
}
