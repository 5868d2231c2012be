package brimevel.utl;

import javax.persistence.EntityManager;

import brimevel.SBSesion;
import brimevel.com.DBM;
import brimevel.stm.ent.Bitacora;

/**
 * Helpers shared by the forms and models.
 */
public class Tools {

    /**
     * Every stored object of the class, for a list to choose from.
     */
    public static Object[] getObjectList(Class clase) {
        EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
        try {
            String entidad = em.getMetamodel().entity(clase).getName();
            return em.createQuery("SELECT e FROM " + entidad + " e", clase).getResultList().toArray();
        } finally {
            em.close();
        }
    }

    /**
     * Writes a Bitacora entry about the record id of the class, with the session's user and
     * terminal.
     */
    public static void guardarBitacora(Integer id, Class clase, String descripcion) {
        Bitacora bitacora = new Bitacora(SBSesion.getInstance().getUsuario(), SBSesion.getInstance().getTerminal(),
                clase.getSimpleName(), id, descripcion);
        DBM.getDataBaseManager().getJpaController(Bitacora.class).create(bitacora);
    }
}
