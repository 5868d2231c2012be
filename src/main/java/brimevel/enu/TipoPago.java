/*
 * Maps the two kinds of account payment to the integer codes stored for them, and maps those codes
 * back.
 */
package brimevel.enu;

import nescer.system.enu.EnumInterface;

/**
 * Account payment types: client accounts are 1, supplier accounts are 2.
 */
public enum TipoPago implements EnumInterface {

    CUENTAC(1),
    CUENTAP(2);

    private final int value;

    TipoPago(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Unmatched codes return null.
     */
    public static TipoPago getEnum(int value) {
        for (TipoPago tp : values()) {
            if (tp.getValue() == value) {
                return tp;
            }
        }
        return null;
    }

    @Override
    public TipoPago getData(int value) {
        return getEnum(value);
    }
}
