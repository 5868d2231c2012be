/*
 * Maps permission kinds to integer codes and back: getValue gives a constant's code, getEnum scans
 * every constant for a matching code, and getData forwards to getEnum so EnumInterface callers can
 * resolve codes.
 */
package brimevel.stm.enu;

import nescer.system.enu.EnumInterface;

/**
 * Kind of object a permission grants access to.
 */
public enum TipoPermiso implements EnumInterface {
    INFORME(1);

    private final int value;

    TipoPermiso(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Unmatched codes return null.
     */
    public static TipoPermiso getEnum(int value) {
        for (TipoPermiso te : values()) {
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
