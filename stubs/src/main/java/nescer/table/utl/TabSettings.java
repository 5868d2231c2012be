/*
 * Stand-in for the nescer framework (not served by any registry), written from this project's
 * calls alone.
 */
package nescer.table.utl;

import java.awt.Color;

import javax.swing.border.Border;

/**
 * Look of the forms' tabs, shared by every form: tab color, border and the folder of the
 * templates.
 */
public class TabSettings {

    private static Color tabColor;
    private static Border tabBorder;
    private static String path;

    public static void setTabColor(Color color) {
        tabColor = color;
    }

    public static void setTabBorder(Border border) {
        tabBorder = border;
    }

    public static void setPath(String ruta) {
        path = ruta;
    }
}
