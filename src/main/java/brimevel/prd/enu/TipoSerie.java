/*
 * Maps stored integer codes to serial-number modes and back: getValue gives a constant's code,
 * getEnum scans values() for it, and getData exposes that lookup through EnumInterface.
 */
package brimevel.prd.enu;

import nescer.system.enu.EnumInterface;

/**
 * Serial-number handling of articles. NINGUNO (0) means serials are not used.
 */
public enum TipoSerie implements EnumInterface {
    NINGUNO(0);

    private final int value;

    TipoSerie(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    public static TipoSerie getEnum(int value) {
        for (TipoSerie ts : values()) {
            if (ts.getValue() == value) {
                return ts;
            }
        }
        // A code with no constant, such as 5, ends here as null, so callers must handle it.
        return null;
    }

    @Override
    public Enum getData(int value) {
        return getEnum(value);
    }
}
