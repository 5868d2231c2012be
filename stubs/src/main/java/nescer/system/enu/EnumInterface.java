/*
 * Stand-in for the nescer framework (not served by any registry), written from this project's
 * calls alone.
 */
package nescer.system.enu;

/**
 * Implemented by the enums that are stored as their Integer code: getData gives the constant of a
 * code.
 */
public interface EnumInterface {

    Enum getData(int value);
}
