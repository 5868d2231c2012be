/*
 * Four currency constants with no numeric code; two switches map each constant to a display name
 * and to a symbol.
 */
package brimevel.enu;

public enum TipoMoneda {

    GTQ,
    USD,
    EUR,
    MXN;

    public String getDescipcion() {
        switch (this) {
            case GTQ:
                return "Quetzal";
            case USD:
                return "Dolar";
            case EUR:
                return "Euro";
            case MXN:
                return "Peso Mexicano";
            default:
                return null;
        }
    }

    /**
     * USD and MXN both give $, so the symbol alone cannot tell those two apart; keep the constant
     * when the currency matters.
     */
    public String getSimbolo() {
        switch (this) {
            case GTQ:
                return "Q";
            case USD:
                return "$";
            case EUR:
                return "E";
            case MXN:
                return "$";
            default:
                return null;
        }
    }
}
