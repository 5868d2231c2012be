/*
 * Stand-in for the nescer framework (not served by any registry), written from this project's
 * calls alone.
 */
package nescer.system;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The program's configuration, kept in a properties file: look (skin), version, paths, session
 * options, the caja of this PC and any other key the application reads with getProperty (such as
 * the database connection).
 */
public class Configuracion {

    private final String nombre;
    private final Properties propiedades = new Properties();

    public Configuracion(String nombre) {
        this.nombre = nombre;
    }

    /**
     * Reads the file; a missing or unreadable file leaves every key unset.
     */
    public void load(File file) {
        propiedades.clear();
        if (file != null && file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                propiedades.load(in);
            } catch (IOException ex) {
                Logger.getLogger(Configuracion.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    public void save(File file) {
        try (OutputStream out = new FileOutputStream(file)) {
            propiedades.store(out, nombre);
        } catch (IOException ex) {
            Logger.getLogger(Configuracion.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public String getProperty(String key) {
        return propiedades.getProperty(key);
    }

    private void setProperty(String key, String value) {
        if (value == null) {
            propiedades.remove(key);
        } else {
            propiedades.setProperty(key, value);
        }
    }

    public String getSkin() {
        return getProperty("skin");
    }

    public void setSkin(String skin) {
        setProperty("skin", skin);
    }

    public String getVersion() {
        return getProperty("version");
    }

    public void setVersion(String version) {
        setProperty("version", version);
    }

    public void setDBMPath(String path) {
        setProperty("dbmpath", path);
    }

    public String getBackupPath() {
        return getProperty("backuppath");
    }

    public boolean isMultiSesion() {
        return Boolean.parseBoolean(getProperty("multisesion"));
    }

    public boolean isGC() {
        return Boolean.parseBoolean(getProperty("gc"));
    }

    /**
     * The description of the caja this PC works with, or null for none.
     */
    public String getCaja() {
        String caja = getProperty("caja");
        return (caja == null || caja.trim().isEmpty()) ? null : caja.trim();
    }
}
