package brimevel.prd.ent;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Joined-inheritance subclass of Productos for combos, which carry no stock of their own. Its
 * combos row shares the key of the parent productos row through idcombo.
 */
@Entity
@Table(name = "combos")
@PrimaryKeyJoinColumn(name = "idcombo", referencedColumnName = "idproducto")
@XmlRootElement
@NamedQueries({
	@NamedQuery(name = "Combos.findAll", query = "SELECT c FROM Combos c")})

public class Combos extends Productos implements Serializable {

	private static final long serialVersionUID = 1L;

	public Combos() {
	}
}
