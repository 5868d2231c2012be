/*
 * Stand-in for the nescer framework (not served by any registry), written from this project's
 * calls alone.
 */
package nescer.print.enu;

/**
 * How a document is printed: SISTEMA fills a Jasper report, POS writes a text ticket.
 */
public enum TipoImpresion {
    SISTEMA,
    POS
}
