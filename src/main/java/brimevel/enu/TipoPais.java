/*
 * An enum whose only constant is GT, carrying no code or behavior.
 */
package brimevel.enu;

public enum TipoPais {

    GT;
}
