package brimevel;

/**
 * Settings of the forms, saved by XStream in Settings/formconfig.xml; a new file starts with
 * none.
 */
public class FormSettings {
}
