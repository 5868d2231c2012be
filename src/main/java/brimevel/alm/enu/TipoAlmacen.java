/*
 * Maps warehouse type codes to constants and back.
 */
package brimevel.alm.enu;

import nescer.system.enu.EnumInterface;

/**
 * Warehouse types.
 */
public enum TipoAlmacen implements EnumInterface {

    /**
     * Code 1 is the value that ListAlmacenesTableModel binds to :tipo.
     */
    SALA_DE_VENTAS(1);

    private final int value;

    TipoAlmacen(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    @Override
    public TipoAlmacen getData(int value) {
        return getEnum(value);
    }

    /**
     * Unknown codes yield null.
     */
    public static TipoAlmacen getEnum(int value) {
        // Linear scan over the constants; any code other than 1 falls through to null.
        for (TipoAlmacen te : values()) {
            if (te.getValue() == value) {
                return te;
            }
        }
        return null;
    }
}
