/*
 * Four constants coded 1 to 4 with a linear lookup from code to constant; an unknown code returns
 * null.
 */
package brimevel.enu;

import nescer.system.enu.EnumInterface;

public enum TipoMovBanco implements EnumInterface{

    DEPOSITO(1),
    CHEQUE(2),
    TRANSFERENCIA(3),
    OTRO(4);
    private final int value;

    TipoMovBanco(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    @Override
    public TipoMovBanco getData(int value) {
      return  getEnum(value);
    }
    
    public static TipoMovBanco getEnum(int value) {
        for (TipoMovBanco te : values()) {
            if (te.getValue() == value) {
                return te;
            }
        }
        return null;
    }
}
