/*
 * Five constants coded 1 to 5; getEnum scans values() for the matching code and getData forwards
 * to it for EnumInterface callers.
 */
package brimevel.enu;

import nescer.system.enu.EnumInterface;

public enum TipoGasto implements EnumInterface {

    PRODUCCION(1),
    VENTA(2),
    OPERACION(3),
    NO_DEDUCIBLE(4),
    OTROS(5);
    private final int value;

    TipoGasto(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    public static TipoGasto getEnum(int value) {
        for (TipoGasto td : values()) {
            if (td.getValue() == value) {
                return td;
            }
        }
        // Reached for any code outside 1..5, such as 0.
        return null;
    }

    @Override
    public Enum getData(int i) {
        return getEnum(i);
    }
}
