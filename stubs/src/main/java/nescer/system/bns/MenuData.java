/*
 * Stand-in for the nescer framework (not served by any registry), written from this project's
 * calls alone.
 */
package nescer.system.bns;

/**
 * One entry of the main menu: its group (the menu it sits in), its id (the action it names, "sep"
 * for a separator) and the text shown.
 */
public class MenuData {

    private final String grupo;
    private final String id;
    private final String texto;

    public MenuData(String grupo, String id, String texto) {
        this.grupo = grupo;
        this.id = id;
        this.texto = texto;
    }

    public String getGrupo() {
        return grupo;
    }

    public String getId() {
        return id;
    }

    public String getTexto() {
        return texto;
    }
}
