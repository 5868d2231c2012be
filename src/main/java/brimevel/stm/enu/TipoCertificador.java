package brimevel.stm.enu;

import nescer.system.enu.EnumInterface;

/**
 * FEL certifier a Certificadores row stands for; its name is what the FEL registry is asked with.
 */
public enum TipoCertificador implements EnumInterface {
    INFILE(1),
    TD(2);

    private final int value;

    TipoCertificador(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Unmatched codes return null.
     */
    public static TipoCertificador getEnum(int value) {
        for (TipoCertificador te : values()) {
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
