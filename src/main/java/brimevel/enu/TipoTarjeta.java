/*
 * Three constants coded 1 to 3; getEnum finds the constant for a code and getData forwards to it
 * for EnumInterface.
 */
package brimevel.enu;

import nescer.system.enu.EnumInterface;

public enum TipoTarjeta implements EnumInterface {

    VISA(1),
    MASTERCARD(2),
    OTRA(3);
    private final int value;

    TipoTarjeta(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    public static TipoTarjeta getEnum(int value) {
        for (TipoTarjeta td : values()) {
            if (td.getValue() == value) {
                return td;
            }
        }
        // Any other code, such as 0 or 4, gives null.
        return null;
    }

    @Override
    public Enum getData(int i) {
        return getEnum(i);
    }
}
