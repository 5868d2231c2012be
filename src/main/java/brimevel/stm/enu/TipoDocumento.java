/*
 * Enumerates seven document types, each with a fixed integer code from 1 to 7; getEnum maps a code
 * back by scanning values, and getData exposes that lookup through EnumInterface.
 */
package brimevel.stm.enu;

import nescer.system.enu.EnumInterface;

/**
 * Document types, stored as their code in Documentos.tipo.
 */
public enum TipoDocumento implements EnumInterface {
    VENTA(1),
    VENTA_CREDITO(2),
    VENTA_CUENTA(3),
    VENTA_NDI(4),
    CONSIGNACION(5),
    INGRESO(6),
    TRASPASO(7);

    private final int value;

    TipoDocumento(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Unmatched codes return null.
     */
    public static TipoDocumento getEnum(int value) {
        // Linear scan: getEnum(6) yields INGRESO, while getEnum(0) falls through to null.
        for (TipoDocumento te : values()) {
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
