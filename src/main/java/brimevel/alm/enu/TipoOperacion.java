package brimevel.alm.enu;

import nescer.system.enu.EnumInterface;

/**
 * Direction of a warehouse operation: stock in, stock out, or a conciliation.
 */
public enum TipoOperacion implements EnumInterface {

    ENTRADA(1),
    SALIDA(2),
    CONCILIACION(3);

    private final int value;

    TipoOperacion(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    @Override
    public TipoOperacion getData(int value) {
        return getEnum(value);
    }

    /**
     * Unknown codes yield null.
     */
    public static TipoOperacion getEnum(int value) {
        for (TipoOperacion te : values()) {
            if (te.getValue() == value) {
                return te;
            }
        }
        return null;
    }
}
