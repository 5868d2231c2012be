/*
 * Maps a debit note stored in notasdebitoc as a subtype of CuentaClientes, joined through idnota =
 * idcuenta, so each note is also a customer-account row with the same id. It adds its own required
 * document type, number and date, plus an optional description that overrides the parent's
 * getDescripcion. getIdnota and setIdnota only alias the inherited account id.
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

import nescer.table.ant.DisplayName;

import brimevel.cli.ent.CuentaClientes;
import brimevel.stm.ent.Documentos;

@Entity
@Table(name = "notasdebitoc")
@PrimaryKeyJoinColumn(name = "idnota", referencedColumnName = "idcuenta")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "NotasDebitoC.findAll", query = "SELECT n FROM NotasDebitoC n")})
public class NotasDebitoC extends CuentaClientes implements Serializable {

    private static final long serialVersionUID = 1L;
    @NotNull(message = "Debe seleccionar un documento")
    @JoinColumn(name = "iddocumento", referencedColumnName = "iddocumento", nullable = false)
    @ManyToOne(optional = false)
    private Documentos iddocumento;
    // @DisplayName marks the number and the description as editable, with the given captions.
    @NotNull(message = "Debe especificar un número")
    @Basic(optional = false)
    @DisplayName(displayName = "Número", edit = true)
    @Column(name = "numero", nullable = false)
    private Long numero;
    @NotNull(message = "Debe asignar una fecha")
    @Basic(optional = false)
    @Column(name = "fecha", nullable = false)
    @Temporal(javax.persistence.TemporalType.DATE)
    private Date fecha;
    @Basic(optional = false)
    @DisplayName(displayName = "Descripcion", edit = true)
    @Column(name = "descripcion", nullable = true, length = 50)
    private String descripcion;

    public NotasDebitoC() {
    }

    public NotasDebitoC(Integer idnota) {
        super(idnota);
    }

    // Reads the inherited idcuenta, which the primary-key join makes the same value as idnota.
    public Integer getIdnota() {
        return super.getIdcuenta();
    }

    public void setIdnota(Integer idnota) {
        super.setIdcuenta(idnota);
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

    // Overrides the parent's getDescripcion, so code holding a CuentaClientes gets this note's own
    // description, which may be null.
    @Override
    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public Date getFecha() {
        return fecha;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    @Override
    public String toString() {
        if (this.iddocumento != null) {
            // Uses this class's own numero field; null is returned when no document is set.
            return this.iddocumento + " No. " + this.numero;
        } else {
            return null;
        }
    }

}
