package brimevel.plugins.mod;

/**
 * A form that a plug-in adds to the program; the session keeps their list.
 */
public class PluginForm {
}
