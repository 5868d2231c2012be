/*
 * Stand-in for the nescer framework (not served by any registry), written from this project's
 * calls alone.
 */
package nescer.system.enu;

/**
 * A yes/no option, stored as its code.
 */
public enum TipoOpcion implements EnumInterface {
    NO(0),
    SI(1);

    private final int value;

    TipoOpcion(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    public static TipoOpcion getEnum(int value) {
        for (TipoOpcion to : values()) {
            if (to.getValue() == value) {
                return to;
            }
        }
        return null;
    }

    @Override
    public Enum getData(int value) {
        return getEnum(value);
    }
}
