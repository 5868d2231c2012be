/*
 * Stand-in for the nescer framework (not served by any registry), written from this project's
 * calls alone.
 */
package nescer.table.enu;

/**
 * State of a table row against the database: as loaded, new, or changed.
 */
public enum DataState {
    NONE,
    NEW,
    UPDATE
}
