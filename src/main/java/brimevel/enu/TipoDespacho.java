/*
 * Five constants coded 0 to 4; getEnum scans values() for a matching code and getData forwards to
 * it for EnumInterface callers.
 */
package brimevel.enu;

import nescer.system.enu.EnumInterface;

public enum TipoDespacho implements EnumInterface {

    NINGUNO(0),
    POR_ALMACEN(1),
    POR_CLIENTE(2),
    PEDIDOS(3),
    RUTEROS(4);
    private final int value;

    TipoDespacho(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    @Override
    public Enum getData(int i) {
      return  getEnum(i);                      
    }

    public static TipoDespacho getEnum(int value) {
        for (TipoDespacho td : values()) {
            if (td.getValue() == value) {
                return td;
            }
        }
        // Any code outside 0..4, such as 5 or -1, ends here as null; 0 maps to NINGUNO, not to
        // null.
        return null;
    }

}
