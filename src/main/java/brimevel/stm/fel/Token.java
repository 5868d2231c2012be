package brimevel.stm.fel;

import java.util.Date;

/**
 * Access token a certifier returns, with its expiry.
 */
public class Token {

    private String token;
    private Date fechaVen;

    public void setToken(String token) {
        this.token = token;
    }

    public void setFechaVen(Date fechaVen) {
        this.fechaVen = fechaVen;
    }
}
