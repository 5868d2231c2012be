/*
 * Two constants with codes 1 and 2; getEnum recovers a constant from its code by scanning values,
 * and getData forwards EnumInterface lookups to it.
 */
package brimevel.stm.enu;

import nescer.system.enu.EnumInterface;

/**
 * Operations an indicator applies to: sales or purchases.
 */
public enum TipoIndicador implements EnumInterface {
    VENTAS(1),
    COMPRAS(2);

    private final int value;

    TipoIndicador(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Unmatched codes return null.
     */
    public static TipoIndicador getEnum(int value) {
        // getEnum(2) gives COMPRAS; codes other than 1 or 2 give null.
        for (TipoIndicador te : values()) {
            if (te.getValue() == value) {
                return te;
            }
        }
        return null;
    }

    @Override
    public Enum getData(int value) {
        return getEnum(value);
    }
}
