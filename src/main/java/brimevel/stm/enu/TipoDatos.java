/*
 * Maps a stored integer code to its data kind and back; getData hands EnumInterface callers the
 * same lookup as getEnum.
 */
package brimevel.stm.enu;

import nescer.system.enu.EnumInterface;

/**
 * Kind of value a DatosVarios entry holds; CLIENTES values are client ids.
 */
public enum TipoDatos implements EnumInterface {
    CLIENTES(1);

    private final int value;

    TipoDatos(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    public static TipoDatos getEnum(int value) {
        for (TipoDatos te : values()) {
            if (te.getValue() == value) {
                return te;
            }
        }
        // Any code but 1 returns null, so callers must check.
        return null;
    }

    @Override
    public Enum getData(int value) {
        return getEnum(value);
    }
}
