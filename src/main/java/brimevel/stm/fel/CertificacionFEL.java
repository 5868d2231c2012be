package brimevel.stm.fel;

import java.util.Date;

import brimevel.stm.ent.Certificadores;

/**
 * Result of a FEL certification returned by a certifier: who certified, when, and the
 * authorization (UUID) it gave.
 */
public class CertificacionFEL {

    private Certificadores certificador;
    private Date fecha;
    private String autorizacion;

    public void setCertificador(Certificadores certificador) {
        this.certificador = certificador;
    }

    public Date getFecha() {
        return fecha;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public String getAutorizacion() {
        return autorizacion;
    }

    public void setAutorizacion(String autorizacion) {
        this.autorizacion = autorizacion;
    }
}
