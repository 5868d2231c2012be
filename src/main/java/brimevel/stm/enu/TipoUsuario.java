/*
 * Maps stored user-group codes to constants and back; getData routes EnumInterface lookups through
 * getEnum's scan of values().
 */
package brimevel.stm.enu;

import nescer.system.enu.EnumInterface;

/**
 * Kind of user group; ADMINISTRADOR users are offered every enabled caja.
 */
public enum TipoUsuario implements EnumInterface {
    ADMINISTRADOR(1);

    private final int value;

    TipoUsuario(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    public static TipoUsuario getEnum(int value) {
        for (TipoUsuario te : values()) {
            if (te.getValue() == value) {
                return te;
            }
        }
        // Only code 1 matches; any other group code gives null, not an exception.
        return null;
    }

    @Override
    public Enum getData(int value) {
        return getEnum(value);
    }
}
