/*
 * Stores a client cheque in chequesc next to its DocumentosPago row, which holds the date, number,
 * amount, notes and state. It adds only the required issuing bank. The id, equality, hashing and
 * toString all come from DocumentosPago.
 */
package brimevel.ent;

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
 * Client cheque, a subclass of DocumentosPago. Its idcheque column joins to the parent's
 * iddocpago.
 */
@Entity
@Table(name = "chequesc")
@PrimaryKeyJoinColumn(name = "idcheque", referencedColumnName = "iddocpago")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "ChequesC.findAll", query = "SELECT c FROM ChequesC c")})
public class ChequesC extends DocumentosPago implements Serializable {

    private static final long serialVersionUID = 1L;
    // Issuing bank of the cheque.
    @NotNull(message = "Debe seleccionar una entidad")
    @JoinColumn(name = "identidad", referencedColumnName = "idbanco", nullable = false)
    @ManyToOne(optional = false)
    private Bancos identidad;

    // There is no id constructor; the id is set through the inherited setIddocpago, or assigned on
    // create when it is null.
    public ChequesC() {
    }

    public Bancos getEntidad() {
        return identidad;
    }

    public void setEntidad(Bancos entidad) {
        this.identidad = entidad;
    }
}
