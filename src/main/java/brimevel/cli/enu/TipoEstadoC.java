package brimevel.cli.enu;

import nescer.system.enu.EnumInterface;

/**
 * Client states; HABILITADO shares code 1 with TipoEstado.HABILITADO, which queries compare
 * against.
 */
public enum TipoEstadoC implements EnumInterface {

    HABILITADO(1);

    private final int value;

    TipoEstadoC(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    @Override
    public TipoEstadoC getData(int value) {
        return getEnum(value);
    }

    /**
     * Unknown codes yield null.
     */
    public static TipoEstadoC getEnum(int value) {
        for (TipoEstadoC te : values()) {
            if (te.getValue() == value) {
                return te;
            }
        }
        return null;
    }
}
