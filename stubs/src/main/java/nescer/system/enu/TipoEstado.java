/*
 * Stand-in for the nescer framework (not served by any registry), written from this project's
 * calls alone.
 */
package nescer.system.enu;

/**
 * Record state, stored as its code.
 */
public enum TipoEstado implements EnumInterface {
    DESHABILITADO(0),
    HABILITADO(1);

    private final int value;

    TipoEstado(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    public static TipoEstado getEnum(int value) {
        for (TipoEstado te : values()) {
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
