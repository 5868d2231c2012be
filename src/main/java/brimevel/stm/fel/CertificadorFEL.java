package brimevel.stm.fel;

/**
 * A certifier the FEL registry offers for a NIT.
 * Filled by ToolsFEL from the registry's JSON.
 */
public class CertificadorFEL {

    private Integer idcertificador;
    private String nombre;
    private String nit;

    public Integer getIdcertificador() {
        return idcertificador;
    }

    public String getNombre() {
        return nombre;
    }

    public String getNit() {
        return nit;
    }
}
