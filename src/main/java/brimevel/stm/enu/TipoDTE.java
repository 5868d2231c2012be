package brimevel.stm.enu;

import nescer.system.enu.EnumInterface;

/**
 * FEL document (DTE) types. Each one carries the description given to a document of that type
 * and the document type it sets by default.
 */
public enum TipoDTE implements EnumInterface {
    FACT(1, "Factura", TipoDocumento.VENTA),
    FCAM(2, "Factura Cambiaria", TipoDocumento.VENTA_CREDITO);

    private final int value;
    private final String descripcion;
    private final TipoDocumento tipoDocumento;

    TipoDTE(int value, String descripcion, TipoDocumento tipoDocumento) {
        this.value = value;
        this.descripcion = descripcion;
        this.tipoDocumento = tipoDocumento;
    }

    public int getValue() {
        return this.value;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public TipoDocumento getTipoDocumento() {
        return tipoDocumento;
    }

    /**
     * Unmatched codes return null.
     */
    public static TipoDTE getEnum(int value) {
        for (TipoDTE te : values()) {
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
