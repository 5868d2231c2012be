/*
 * Maps a credit note stored in notascreditoc as a subtype of DocumentosPago, joined to the parent
 * row through idnota = iddocpago, so it shares the parent's id and its number. Beyond the required
 * document type it keeps the optional fields uuid, fechac, autorizacion and certificador, plus an
 * optional link to a sale. getSerieFEL and getNumeroFEL derive a series and a number from the
 * authorization text.
 */
package brimevel.ent;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlRootElement;

import brimevel.cli.ent.Ventas;
import brimevel.stm.ent.Certificadores;
import brimevel.stm.ent.Documentos;

@Entity
@Table(name = "notascreditoc")
@PrimaryKeyJoinColumn(name = "idnota", referencedColumnName = "iddocpago")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "NotasCreditoC.findAll", query = "SELECT n FROM NotasCreditoC n")})
public class NotasCreditoC extends DocumentosPago implements Serializable {

    private static final long serialVersionUID = 1L;
    @NotNull(message = "Debe seleccionar un documento")
    @JoinColumn(name = "iddocumento", referencedColumnName = "iddocumento", nullable = false)
    @ManyToOne(optional = false)
    private Documentos iddocumento;
    @Basic(optional = false)
    @Column(name = "uuid", nullable = true, length = 40)
    private String uuid;
    @Basic(optional = false)
    @Column(name = "fechac", nullable = true)
    @Temporal(javax.persistence.TemporalType.TIMESTAMP)
    private Date fechac;
    @Basic(optional = false)
    @Column(name = "autorizacion", nullable = true, length = 40)
    private String autorizacion;
    // The certifier and the sale are optional and nullable, unlike the document type, which
    // validation requires.
    @JoinColumn(name = "idcertificador", referencedColumnName = "idcertificador", nullable = true)
    @ManyToOne(optional = true)
    private Certificadores idcertificador;
    @JoinColumn(name = "idventa", referencedColumnName = "idventa", nullable = true)
    @ManyToOne(optional = true)
    private Ventas idventa;

    public NotasCreditoC() {
    }

    public NotasCreditoC(Integer idnota) {
        super(idnota);
    }

    public Documentos getDocumento() {
        return iddocumento;
    }

    public void setDocumento(Documentos documento) {
        this.iddocumento = documento;
    }

    public String getUUID() {
        return uuid;
    }

    public void setUUID(String value) {
        this.uuid = value;
    }

    public String getAutorizacion() {
        return autorizacion;
    }

    public void setAutorizacion(String value) {
        this.autorizacion = value;
    }

    // Takes the first eight characters, uppercased, so "abcd1234-..." gives "ABCD1234". Null, or
    // text shorter than eight characters, gives null.
    public String getSerieFEL() {
        String serie = null;
        if (this.autorizacion != null && this.autorizacion.length() >= 8) {
            serie = this.autorizacion.substring(0, 8).toUpperCase();
        }
        return serie;
    }

    public Long getNumeroFEL() {
        String snumero;
        Long numfel = null;
        if (this.autorizacion != null && this.autorizacion.length() >= 18) {
            // hex digits 8..16 of the authorization without dashes
            snumero = this.autorizacion.replace("-", "").substring(8, 16);
            // For "abcd1234-0000-00ff-...", the dashless text is "abcd1234000000ff..." and its
            // slice "000000ff" parses as hex to 255. A slice with non-hex characters makes
            // parseLong throw NumberFormatException.
            numfel = Long.parseLong(snumero, 16);
        }
        return numfel;
    }

    public Certificadores getCertificador() {
        return idcertificador;
    }

    public void setCertificador(Certificadores certificador) {
        this.idcertificador = certificador;
    }

    // fechac is stored as a full timestamp, unlike the date-only fecha columns in the other
    // entities here.
    public Date getFechaFEL() {
        return fechac;
    }

    public void setFechaFEL(Date value) {
        this.fechac = value;
    }

    public Ventas getVenta() {
        return idventa;
    }

    public void setVenta(Ventas venta) {
        this.idventa = venta;
    }

    @Override
    public String toString() {
        // Builds the text from the document, " No. " and the number inherited from DocumentosPago.
        // Without a document it returns null rather than a string.
        if (this.iddocumento != null) {
            return this.iddocumento + " No. " + this.getNumero();
        } else {
            return null;
        }
    }

}
