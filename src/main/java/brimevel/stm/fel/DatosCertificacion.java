package brimevel.stm.fel;

import java.util.Date;

/**
 * Credentials the FEL registry returns for a company: user, token, API key and the
 * certificate expiry date.
 */
public class DatosCertificacion {

    private String usuario;
    private String token;
    private String apiKey;
    private Date fechaCrt;

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public Date getFechaCrt() {
        return fechaCrt;
    }

    public void setFechaCrt(Date fechaCrt) {
        this.fechaCrt = fechaCrt;
    }
}
