/*
 * Single-constant enum whose VENTAS carries code 1; getEnum turns a code back into the constant,
 * and getData routes EnumInterface calls to it.
 */
package brimevel.stm.enu;

import nescer.system.enu.EnumInterface;

/**
 * Operation group a DatosVarios entry belongs to.
 */
public enum TipoGrupo implements EnumInterface {
    VENTAS(1);

    private final int value;

    TipoGrupo(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Unmatched codes return null.
     */
    public static TipoGrupo getEnum(int value) {
        // getEnum(1) returns VENTAS; every other code returns null.
        for (TipoGrupo te : values()) {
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
