package brimevel.prd.enu;

import nescer.system.enu.EnumInterface;

/**
 * How units of measure are handled: not at all, one unit per product, or one unit per price
 * assignment.
 */
public enum TipoUnidades implements EnumInterface {
    NINGUNA(0),
    POR_PRODUCTO(1),
    POR_PRECIO(2);

    private final int value;

    TipoUnidades(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Unmatched codes return null.
     */
    public static TipoUnidades getEnum(int value) {
        for (TipoUnidades tu : values()) {
            if (tu.getValue() == value) {
                return tu;
            }
        }
        return null;
    }

    @Override
    public Enum getData(int value) {
        return getEnum(value);
    }
}
