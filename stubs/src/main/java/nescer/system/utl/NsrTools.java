/*
 * Stand-in for the nescer framework (not served by any registry), written from this project's
 * calls alone.
 */
package nescer.system.utl;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;

/**
 * Small helpers shared by the forms and entities.
 */
public class NsrTools {

    /**
     * Whole minutes from the given moment until now.
     */
    public static int getMinsDiff(Date fecha) {
        return (int) ((System.currentTimeMillis() - fecha.getTime()) / 60000);
    }

    /**
     * The number in the text rounded half up to the given decimals: ("2.345", 2) gives 2.35.
     */
    public static double getDoubleValue(String valor, int decimales) {
        return new BigDecimal(valor).setScale(decimales, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Checks a Guatemalan NIT: digits, an optional dash, and a check digit (0-9 or K) that is
     * 11 minus the sum of the digits weighted from the right starting at 2, modulo 11 (10 is K).
     */
    public static boolean isValidNit(String nit) {
        String valor = nit.trim().toUpperCase().replace("-", "");
        if (!valor.matches("[0-9]+[0-9K]")) {
            return false;
        }
        String numero = valor.substring(0, valor.length() - 1);
        int suma = 0;
        for (int i = 0; i < numero.length(); i++) {
            suma += (numero.charAt(numero.length() - 1 - i) - '0') * (i + 2);
        }
        int digito = (11 - (suma % 11)) % 11;
        char esperado = digito == 10 ? 'K' : (char) ('0' + digito);
        return valor.charAt(valor.length() - 1) == esperado;
    }
}
