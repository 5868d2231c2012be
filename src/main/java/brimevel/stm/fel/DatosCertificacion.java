package brimevel.stm.fel;

import java.util.Date;

/**
 * Credentials the FEL registry returns for a company: user, token, API key and the
 * certificate expiry date.
 * Filled by ToolsFEL from the registry's JSON.
 */
public class DatosCertificacion {

    private String usuario;
    private String token;
    private String apiKey;
    private Date fechaCrt;

    public String getUsuario() {
        return usuario;
    }

    public String getToken() {
        return token;
    }

    public String getApiKey() {
        return apiKey;
    }

    public Date getFechaCrt() {
        return fechaCrt;
    }
}
