/*
 * Maps a credit note stored in notascreditop as a subtype of DocumentosPago, joined through idnota
 * = iddocpago. It adds a required document type and an optional authorization text, from which
 * getSerieFEL and getNumeroFEL derive a series and a number the same way NotasCreditoC does. The
 * findAll query sorts notes by the fecha field inherited from the parent.
 */
package brimevel.ent;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlRootElement;

import brimevel.stm.ent.Documentos;

@Entity
@Table(name = "notascreditop")
@PrimaryKeyJoinColumn(name = "idnota", referencedColumnName = "iddocpago")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "NotasCreditoP.findAll", query = "SELECT n FROM NotasCreditoP n ORDER BY n.fecha")})
public class NotasCreditoP extends DocumentosPago implements Serializable {

    private static final long serialVersionUID = 1L;
    @NotNull(message = "Debe seleccionar un documento")
    @JoinColumn(name = "iddocumento", referencedColumnName = "iddocumento", nullable = false)
    @ManyToOne(optional = false)
    private Documentos iddocumento;
    @Basic(optional = false)
    @Column(name = "autorizacion", nullable = true, length = 40)
    private String autorizacion;

    public NotasCreditoP() {
    }

    public NotasCreditoP(Integer idnota) {
        super(idnota);
    }

    public Documentos getDocumento() {
        return iddocumento;
    }

    public void setDocumento(Documentos documento) {
        this.iddocumento = documento;
    }

    public String getAutorizacion() {
        return autorizacion;
    }

    public void setAutorizacion(String value) {
        this.autorizacion = value;
    }
    
    public String getSerieFEL() {
        String serie = null;
        // Takes the eight leading characters, uppercased; "abcd1234-..." gives "ABCD1234", and
        // shorter or null text gives null.
        if(this.autorizacion != null && this.autorizacion.length() >= 8){
            serie = this.autorizacion.substring(0,8).toUpperCase();
        }
        return serie;
    }

    public Long getNumeroFEL() {
        String snumero;
        Long numfel = null;
        if(this.autorizacion != null && this.autorizacion.length() >= 18){
            // hex digits 8..16 of the authorization without dashes
            snumero = this.autorizacion.replace("-","").substring(8,16);
            // Example: "abcd1234-0000-00ff-..." loses its dashes, and the slice "000000ff" parses
            // as hex to 255.
            numfel = Long.parseLong(snumero,16);
        }
        return numfel;
    }

    @Override
    public String toString() {
        // Built from the document and the inherited number; null when no document is set.
        if (this.iddocumento != null) {
            return this.iddocumento + " No. " + this.getNumero();
        } else {
            return null;
        }
    }

}
