package brimevel.prd.ent;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Joined-inheritance subclass of Productos for services, which carry no stock. Its servicios row
 * shares the key of the parent productos row through idservicio.
 */
@Entity
@Table(name = "servicios")
@PrimaryKeyJoinColumn(name = "idservicio", referencedColumnName = "idproducto")
@XmlRootElement
@NamedQueries({
	@NamedQuery(name = "Servicios.findAll", query = "SELECT s FROM Servicios s")})

public class Servicios extends Productos implements Serializable {

	private static final long serialVersionUID = 1L;

	public Servicios() {
	}
}
