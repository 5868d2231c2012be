package brimevel.stm.fel;

/**
 * Certifier endpoints: signing, signing of an annulment, registration (certification) and
 * annulment.
 * Filled by ToolsFEL from the registry's JSON.
 */
public class UrlsFEL {

    private String urlFirma;
    private String urlFirmaAn;
    private String urlRegistro;
    private String urlAnulacion;

    public String getUrlFirma() {
        return urlFirma;
    }

    public String getUrlFirmaAn() {
        return urlFirmaAn;
    }

    public String getUrlRegistro() {
        return urlRegistro;
    }

    public String getUrlAnulacion() {
        return urlAnulacion;
    }
}
