package brimevel.stm;

/**
 * Base of the program's session object (SBSesion), which holds all the session data itself.
 */
public abstract class Sesion {
}
