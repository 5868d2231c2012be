/*
 * Four constants, each with a fixed integer code from 1 to 4; getEnum turns a code back into its
 * constant and getData offers the same lookup through EnumInterface.
 */
package brimevel.enu;

import nescer.system.enu.EnumInterface;

public enum TipoCosto implements EnumInterface{
    
    FIJO(1),
    VARIABLE(2),
    DIRECTO(3),
    INDIRECTO(4);
    private final int value;

    TipoCosto(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    @Override
    public Enum getData(int i) {
        return getEnum(i);
    }

    public static TipoCosto getEnum(int value) {
       for (TipoCosto td : values()) {
            if (td.getValue() == value) {
                return td;
            }
        }
        return null;
    }
}
