/*
 * Maps operation state codes 0 to 4 to constants and back, through a linear lookup.
 */
package brimevel.alm.enu;

import nescer.system.enu.EnumInterface;

/**
 * States of an operation; ANULADO holds code 0.
 */
public enum TipoEstadoOpe implements EnumInterface {

    /**
     * These codes are what the estado columns of Cotizaciones and OperacionesCaja store.
     */
    ANULADO(0),
    OPERADO(1),
    PENDIENTE(2),
    EN_SOLICITUD(3),
    EN_PROCESO(4);

    private final int value;

    TipoEstadoOpe(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    @Override
    public TipoEstadoOpe getData(int value) {
        return getEnum(value);
    }

    /**
     * Unknown codes yield null.
     */
    public static TipoEstadoOpe getEnum(int value) {
        // For example, 2 returns PENDIENTE, and 5 matches no constant and returns null.
        for (TipoEstadoOpe te : values()) {
            if (te.getValue() == value) {
                return te;
            }
        }
        return null;
    }
}
