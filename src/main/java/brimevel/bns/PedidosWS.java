/*
 * Carries an order in serializable form using plain ids instead of entity references. The date is
 * kept as a yyyy-MM-dd string and the state as an integer code; the getters and setters convert
 * both to and from Date and TipoEstadoOpe. The order lines live in a list of DetallePedidoWS.
 * Equality and hashing depend only on idpedido.
 */
package brimevel.bns;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import brimevel.alm.enu.TipoEstadoOpe;

public class PedidosWS implements Serializable{
    private static final long serialVersionUID = 1L;
    protected Integer idpedido;
    /**
     * Stored as text so the serialized form holds only the date part; setFecha writes it and
     * getFecha parses it.
     */
    protected String fecha;
    private Integer idalmacen;
    private Integer idcliente;
    private Integer iddocumento;
    private Long numero;
    private Double monto;
    private Double descuento;
    private String observaciones;
    private Integer idvendedor;
    /**
     * Integer code of a TipoEstadoOpe, converted in getEstado and setEstado.
     */
    private Integer estado;
    private List<DetallePedidoWS> detalle;

    /**
     * Each instance has its own formatter, shared by getFecha and setFecha. SimpleDateFormat keeps
     * internal state, so concurrent calls on one instance need outside synchronization.
     */
    private transient SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public PedidosWS(){
    }

    public PedidosWS(Integer idpedido){
        this.idpedido = idpedido;
    }

    /**
     * Stores the first argument, named idcotizacion, as idpedido, and boxes the primitive numero
     * into a Long.
     */
    public PedidosWS(Integer idcotizacion, String fecha,long numero){
        this.idpedido = idcotizacion;
        this.fecha = fecha;
        this.numero = numero;
    }

    public Integer getIdpedido() {
        return idpedido;
    }
    public void setIdpedido(Integer idpedido) {
        this.idpedido = idpedido;
    }

    // Deserialization skips the initializer of the transient formatter, so it is created again here.
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    }

    /**
     * Returns null when no date is set, and returns null and logs when the string does not match
     * yyyy-MM-dd. The time of day is not kept, so a parsed date is midnight in the default time zone.
     */
    public Date getFecha() {
        Date date = null;
        try {
            // DateFormat.parse reads from the start of the string and ignores any trailing text
            // such as a time suffix. The formatter is lenient by default, so an out-of-range month
            // or day rolls over instead of failing.
            date = fecha != null ? dateFormat.parse(fecha) : null;
        } catch (ParseException ex) {
            Logger.getLogger(PedidosWS.class.getName()).log(Level.SEVERE, null, ex);
        }
        return date;
    }
    /**
     * Needs a non-null date. The time of day is dropped on formatting, so reading the date back
     * gives midnight of that day.
     */
    public void setFecha(Date fecha) {
        this.fecha = dateFormat.format(fecha);
    }
    
    public Integer getIddocumento() {
        return iddocumento;
    }
    public void setIddocumento(Integer iddocumento) {
        this.iddocumento = iddocumento;
    }

    public Long getNumero() {
        return numero;
    }
    public void setNumero(Long numero) {
        this.numero = numero;
    }

    public String getObservaciones() {
        return observaciones;
    }
    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }
 
    public Integer getIdalmacen() {
        return idalmacen;
    }
    public void setIdalmacen(Integer idalmacen) {
        this.idalmacen = idalmacen;
    }

    public Integer getIdcliente() {
        return idcliente;
    }
    public void setIdcliente(Integer idcliente) {
        this.idcliente = idcliente;
    }

    public Integer getIdvendedor() {
        return idvendedor;
    }
    public void setIdvendedor(Integer idvendedor) {
        this.idvendedor = idvendedor;
    }

    public Double getMonto() {
        return monto;
    }
    public void setMonto(Double monto) {
        this.monto = monto;
    }

    public Double getDescuento() {
        return descuento;
    }
    public void setDescuento(Double descuento) {
        this.descuento = descuento;
    }

    /**
     * Maps the stored code back through TipoEstadoOpe.getEnum, and returns null when no state has
     * been set.
     */
    public TipoEstadoOpe getEstado() {
        if(estado != null)
            return TipoEstadoOpe.getEnum(estado);
        else
            return null;
    }
    /**
     * Dereferences its argument, so it cannot clear the state; passing null fails.
     */
    public void setEstado(TipoEstadoOpe estado) {
        this.estado = estado.getValue();
    }

    public List<DetallePedidoWS> getDetalleList() {
        return detalle;
    }
    public void setDetalleList(List<DetallePedidoWS> detallelist) {
        this.detalle = detallelist;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (idpedido != null ? idpedido.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof PedidosWS)) {
            return false;
        }
        PedidosWS other = (PedidosWS) object;
        // Two orders whose idpedido are both null count as equal, and both hash to 0.
        if ((this.idpedido == null && other.idpedido != null) || (this.idpedido != null && !this.idpedido.equals(other.idpedido))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints the document id, not its description, for example iddocumento 3 and numero 120
        // give "3 No. 120". Unset values print as "null".
        return iddocumento+" No. "+numero;
    }

}
