/*
 * Two constants coded 1 and 2; getEnum returns the constant for a code or null for any other code,
 * and the enum does not implement EnumInterface.
 */
package brimevel.enu;

public enum TipoMovProduccion {

    PRODUCTO_DIVISIBLE(1),
    PRODUCTO_FINAL(2);
    private final int value;

    TipoMovProduccion(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    public static TipoMovProduccion getEnum(int value) {

        for (TipoMovProduccion tm : values()) {
            if (tm.getValue() == value) {
                return tm;
            }
        }
        return null;
    }
}
