package brimevel;

/**
 * Settings of this PC's user, saved by XStream in Settings/Users/userconfig.xml.
 */
public class UserSettings {

    // Whether the waiting-sales list may be filtered by almacen.
    private boolean almacenCV;

    public boolean isAlmacenCV() {
        return almacenCV;
    }
}
