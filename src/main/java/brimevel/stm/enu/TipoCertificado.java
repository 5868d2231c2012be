/*
 * Maps stored integer codes to certificate kinds and back; getData offers getEnum's linear scan of
 * values() through EnumInterface.
 */
package brimevel.stm.enu;

import nescer.system.enu.EnumInterface;

/**
 * Kind of certificate a certificador works with, stored as its code.
 */
public enum TipoCertificado implements EnumInterface {
    NINGUNO(0);

    private final int value;

    TipoCertificado(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    public static TipoCertificado getEnum(int value) {
        for (TipoCertificado te : values()) {
            if (te.getValue() == value) {
                return te;
            }
        }
        // Only code 0 matches; any other code returns null rather than throwing.
        return null;
    }

    @Override
    public Enum getData(int value) {
        return getEnum(value);
    }
}
