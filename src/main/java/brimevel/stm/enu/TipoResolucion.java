package brimevel.stm.enu;

import nescer.system.enu.EnumInterface;

/**
 * Kind of tax resolution the system works under; read by name from the configuration.
 */
public enum TipoResolucion implements EnumInterface {
    FEL(1);

    private final int value;

    TipoResolucion(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Unmatched codes return null.
     */
    public static TipoResolucion getEnum(int value) {
        for (TipoResolucion te : values()) {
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
