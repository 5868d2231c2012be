package brimevel.com;

import java.util.HashMap;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

import nescer.system.Configuracion;
import nescer.system.DataBaseManager;

import brimevel.SBSesion;

/**
 * The database of the session (singleton): the persistence unit opened with the connection of the
 * chosen configuration file, and the DataBaseManager handed to the models.
 */
public class DBM {

    /**
     * Version of the data model; a configuration that records another one is updated at start.
     */
    public static final String VERSION = "1";
    private static DBM instance;
    private final EntityManagerFactory emf;
    private final DataBaseManager dataBaseManager;

    private DBM() {
        Configuracion configuracion = SBSesion.getInstance().getConfiguracion();
        Map<String, String> propiedades = new HashMap<>();
        propiedades.put("javax.persistence.jdbc.url", configuracion.getProperty("db.url"));
        propiedades.put("javax.persistence.jdbc.user", configuracion.getProperty("db.user"));
        propiedades.put("javax.persistence.jdbc.password", configuracion.getProperty("db.password"));
        emf = Persistence.createEntityManagerFactory("brimevelPU", propiedades);
        dataBaseManager = new DataBaseManagerSB(emf);
    }

    public static DBM getInstance() {
        if (instance == null) {
            instance = new DBM();
        }
        return instance;
    }

    public static EntityManagerFactory getEntityManagerFactory() {
        return getInstance().emf;
    }

    public static DataBaseManager getDataBaseManager() {
        return getInstance().dataBaseManager;
    }

    /**
     * Documents are shared by every terminal, so their ids simply follow the highest one.
     */
    public Integer getIdDocumento() {
        EntityManager em = emf.createEntityManager();
        try {
            Integer last = em.createQuery("SELECT MAX(d.iddocumento) FROM Documentos d", Integer.class).getSingleResult();
            return last == null ? 1 : last + 1;
        } finally {
            em.close();
        }
    }

    /**
     * True when the configuration was last used with another version of the data model.
     */
    public static boolean isDBUpdate() {
        return !VERSION.equals(SBSesion.getInstance().getConfiguracion().getVersion());
    }

    /**
     * The tables were already created or extended when the persistence unit was deployed; this
     * records the version left behind and the one now in use.
     */
    public static void updateDataBase() {
        String old = SBSesion.getInstance().getConfiguracion().getVersion();
        SBSesion.getInstance().setOldVersion(old == null ? 0 : Integer.parseInt(old));
        SBSesion.getInstance().setVersion(VERSION);
    }
}
