/*
 * Stand-in for the nescer framework (not served by any registry), written from this project's
 * calls alone.
 */
package nescer.print.bns;

import nescer.print.enu.TipoImpresion;

/**
 * The printer setup of a document: how it prints, its template (doco), the printer and whether
 * it prints as soon as it is made (inmediato). Printers are devices; in this stand-in a printer is
 * a folder, and printing writes a file into it.
 */
public class PrinterDoco {

    private TipoImpresion tipo;
    private String doco;
    private String impresora;
    private boolean inmediato;

    public TipoImpresion getTipo() {
        return tipo;
    }

    public void setTipo(TipoImpresion tipo) {
        this.tipo = tipo;
    }

    public String getDoco() {
        return doco;
    }

    public void setDoco(String doco) {
        this.doco = doco;
    }

    public String getImpresora() {
        return impresora;
    }

    public void setImpresora(String impresora) {
        this.impresora = impresora;
    }

    public boolean isInmediato() {
        return inmediato;
    }

    public void setInmediato(boolean inmediato) {
        this.inmediato = inmediato;
    }
}
