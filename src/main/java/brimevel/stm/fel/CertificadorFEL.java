package brimevel.stm.fel;

/**
 * A certifier the FEL registry offers for a NIT.
 */
public class CertificadorFEL {

    private Integer idcertificador;
    private String nombre;
    private String nit;

    public Integer getIdcertificador() {
        return idcertificador;
    }

    public void setIdcertificador(Integer idcertificador) {
        this.idcertificador = idcertificador;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getNit() {
        return nit;
    }

    public void setNit(String nit) {
        this.nit = nit;
    }
}
