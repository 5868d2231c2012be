/*
 * Two constants, CONTADO coded 1 and CREDITO coded 2, with getEnum mapping a code back to its
 * constant and getData forwarding to it.
 */
package brimevel.enu;

import nescer.system.enu.EnumInterface;

public enum TipoVenta implements EnumInterface{
    CONTADO(1),
    CREDITO(2);
    
    private final int value;
    
    TipoVenta(int value){
        this.value = value;
    }
    
    public int getValue() {
        return this.value;
    }
    
    public static TipoVenta getEnum(int value) {
        for (TipoVenta td : values()) {
            if (td.getValue() == value) {
                return td;
            }
        }
        // Unknown codes, 0 included, return null.
        return null;
    }

    @Override
    public Enum getData(int value) {
        return getEnum(value);        
    }    
}
