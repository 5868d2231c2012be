/*
 * Five constants coded 0 to 4, looked up by code through getEnum or through the EnumInterface
 * method getData.
 */
package brimevel.enu;

import nescer.system.enu.EnumInterface;

public enum TipoEstadoDoc implements EnumInterface {

    ANULADO(0),
    COBRADO(1),
    EN_COBRO(2),
    COMPENSACION(3),
    RECHAZADO(4);

    private final int value;

    TipoEstadoDoc(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    @Override
    public TipoEstadoDoc getData(int value) {
        return getEnum(value);
    }

    public static TipoEstadoDoc getEnum(int value) {
        for (TipoEstadoDoc te : values()) {
            if (te.getValue() == value) {
                return te;
            }
        }
        return null;
    }
}
