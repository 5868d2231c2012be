/*
 * Two constants coded 1 and 2; getEnum maps a code back to its constant and getData exposes that
 * lookup through EnumInterface.
 */
package brimevel.enu;

import nescer.system.enu.EnumInterface;

public enum TipoDocPago implements EnumInterface {

    CHEQUE(1),
    TRANSFERENCIA(2);
    private final int value;

    TipoDocPago(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    public static TipoDocPago getEnum(int value) {
        for (TipoDocPago td : values()) {
            if (td.getValue() == value) {
                return td;
            }
        }
        // Codes other than 1 and 2, including 0, give null.
        return null;
    }

    @Override
    public Enum getData(int i) {
        return getEnum(i);
    }
}
