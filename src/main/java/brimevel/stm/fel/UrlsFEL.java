package brimevel.stm.fel;

/**
 * Certifier endpoints: signing, signing of an annulment, registration (certification) and
 * annulment.
 */
public class UrlsFEL {

    private String urlFirma;
    private String urlFirmaAn;
    private String urlRegistro;
    private String urlAnulacion;

    public String getUrlFirma() {
        return urlFirma;
    }

    public void setUrlFirma(String urlFirma) {
        this.urlFirma = urlFirma;
    }

    public String getUrlFirmaAn() {
        return urlFirmaAn;
    }

    public void setUrlFirmaAn(String urlFirmaAn) {
        this.urlFirmaAn = urlFirmaAn;
    }

    public String getUrlRegistro() {
        return urlRegistro;
    }

    public void setUrlRegistro(String urlRegistro) {
        this.urlRegistro = urlRegistro;
    }

    public String getUrlAnulacion() {
        return urlAnulacion;
    }

    public void setUrlAnulacion(String urlAnulacion) {
        this.urlAnulacion = urlAnulacion;
    }
}
