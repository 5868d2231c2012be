/*
 * Records one movement on a bank account: a required bank, a type and a state, a date, an optional
 * payment document, an optional number, name and description, and the ingreso and egreso amounts.
 * The type and state are stored as integer codes and exposed as TipoMovBanco and TipoEstadoDoc
 * through getEnum and getValue. The amounts are primitive doubles, so they are never null.
 * Equality and hashing use only idmovbanco.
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

import brimevel.enu.TipoEstadoDoc;
import brimevel.enu.TipoMovBanco;

/**
 * Movement of a bank account. A movement tied to a payment document (iddocpago) adds to it through
 * ingreso and subtracts through egreso.
 */
@Entity
@Table(name = "movbanco")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "MovBanco.findAll", query = "SELECT m FROM MovBanco m")})
public class MovBanco implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "idmovbanco", nullable = false)
    private Integer idmovbanco;
    // The account is a Bancos row, joined on its idbanco column; it is required both by @NotNull
    // and by optional = false.
    @NotNull(message = "Se debe especificar una cuenta")
    @JoinColumn(name = "idcuenta", referencedColumnName = "idbanco", nullable = false)
    @ManyToOne(optional = false)
    private Bancos idcuenta;
    // Holds the TipoMovBanco code rather than the enum; getTipo and setTipo convert it.
    @NotNull(message = "Se debe especificar un tipo")
    @Basic(optional = false)
    @Column(name = "tipo", nullable = false)
    private Integer tipo;
    @NotNull(message = "Se debe especificar un estado")
    @Basic(optional = false)
    @Column(name = "estado", nullable = false)
    private Integer estado;
    // TemporalType.DATE keeps only the calendar date, so any time of day is dropped when it is
    // saved.
    @NotNull(message = "Se debe especificar una fecha")
    @Basic(optional = false)
    @Column(name = "fecha", nullable = false)
    @Temporal(TemporalType.DATE)
    private Date fecha;
    // Null for movements that are not tied to a payment document.
    @JoinColumn(name = "iddocpago", referencedColumnName = "iddocpago", nullable = true)
    @ManyToOne
    private DocumentosPago iddocpago;
    // The number, name and description may all be null.
    @Basic(optional = false)
    @Column(name = "numero", nullable = true)
    private Long numero;
    @Basic(optional = false)
    @Column(name = "nombre", nullable = true, length = 100)
    private String nombre;
    @Basic(optional = false)
    @Column(name = "descripcion", nullable = true, length = 200)
    private String descripcion;
    // ingreso and egreso are primitive doubles, so a new movement starts with both at 0.0 and
    // neither can be null.
    @Basic(optional = false)
    @Column(name = "ingreso", nullable = false)
    private double ingreso;
    @Basic(optional = false)
    @Column(name = "egreso", nullable = false)
    private double egreso;

    public MovBanco() {
    }

    public MovBanco(Integer idmovbanco) {
        this.idmovbanco = idmovbanco;
    }

    public Integer getIdmovbanco() {
        return idmovbanco;
    }

    public void setIdmovbanco(Integer idmovbanco) {
        this.idmovbanco = idmovbanco;
    }

    public Bancos getCuenta() {
        return idcuenta;
    }

    public void setCuenta(Bancos cuenta) {
        this.idcuenta = cuenta;
    }

    // Gives null when no code is stored; otherwise it returns whatever TipoMovBanco.getEnum maps
    // the code to.
    public TipoMovBanco getTipo() {
        if (tipo != null) {
            return TipoMovBanco.getEnum(tipo);
        } else {
            return null;
        }
    }

    // Stores the enum's code; passing null throws a NullPointerException.
    public void setTipo(TipoMovBanco tipo) {
        this.tipo = tipo.getValue();
    }

    public TipoEstadoDoc getEstado() {
        if (estado != null) {
            return TipoEstadoDoc.getEnum(estado);
        } else {
            return null;
        }
    }

    // Stores the state's code; passing null throws a NullPointerException, so the state cannot be
    // cleared here.
    public void setEstado(TipoEstadoDoc estado) {
        this.estado = estado.getValue();
    }

    public Date getFecha() {
        return fecha;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public DocumentosPago getDocPago() {
        return iddocpago;
    }

    public void setDocPago(DocumentosPago docpago) {
        this.iddocpago = docpago;
    }

    public Long getNumero() {
        return numero;
    }

    public void setNumero(Long numero) {
        this.numero = numero;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    // Boxes the primitive, so it never returns null; a movement that never had ingreso set returns
    // 0.0.
    public Double getIngreso() {
        return ingreso;
    }

    // Takes a primitive, so passing a null Double fails on unboxing before the field is reached.
    public void setIngreso(double ingreso) {
        this.ingreso = ingreso;
    }

    public Double getEgreso() {
        return egreso;
    }

    // Takes a primitive, so passing a null Double fails on unboxing before the field is reached.
    public void setEgreso(double egreso) {
        this.egreso = egreso;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Gives 0 while the id is null, otherwise the id's hash.
        hash += (idmovbanco != null ? idmovbanco.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof MovBanco)) {
            return false;
        }
        MovBanco other = (MovBanco) object;
        // Two movements with a null id compare equal, and a null id never equals a set one; the
        // account, the amounts and the other fields are not compared.
        if ((this.idmovbanco == null && other.idmovbanco != null) || (this.idmovbanco != null && !this.idmovbanco.equals(other.idmovbanco))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints, for example, "MovBanco id: 12".
        return MovBanco.class.getSimpleName() + " id: " + idmovbanco;
    }
}
