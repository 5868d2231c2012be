/*
 * Four constants coded 0 to 3 with a code-to-constant lookup; it does not implement EnumInterface,
 * so getEnum is its only lookup and an unknown code returns null.
 */
package brimevel.enu;

public enum TipoDevolucion {
    NOTA_INTERNA(0),
    DEVOLUCION_EFECTIVO(1),
    DEVOLUCION(2),
    DESCUENTO(3);

    private final int value;

    TipoDevolucion(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    public static TipoDevolucion getEnum(int value) {
        for (TipoDevolucion td : values()) {
            if (td.getValue() == value) {
                return td;
            }
        }
        return null;
    }
}
