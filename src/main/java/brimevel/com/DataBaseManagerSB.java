package brimevel.com;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.metamodel.EntityType;
import javax.persistence.metamodel.IdentifiableType;

import nescer.system.DataBaseManager;
import nescer.system.JpaController;

import brimevel.SBSesion;
import brimevel.Sistema;
import brimevel.stm.ent.Terminales;

/**
 * The DataBaseManager of this program: its persistence unit, a JPA controller per entity class,
 * ids taken from the range of this terminal and the printer setups of the session.
 */
public class DataBaseManagerSB implements DataBaseManager {

    private final EntityManagerFactory emf;

    public DataBaseManagerSB(EntityManagerFactory emf) {
        this.emf = emf;
    }

    @Override
    public EntityManagerFactory getEntityManagerFactory() {
        return emf;
    }

    @Override
    public JpaController getJpaController(Class entityClass) {
        return new JpaControllerSB(entityClass, emf);
    }

    /**
     * The next free id of the class: terminals take theirs from the block of this database
     * (100 * (codigoDB - 1) + 1 up to getMaxTer() of them), every other class from the range of
     * the session's terminal. Null when the range is used up. Subclasses count with their root
     * class, whose table holds the ids.
     */
    @Override
    public Integer getIdClass(Class entityClass) {
        EntityManager em = emf.createEntityManager();
        try {
            IdentifiableType tipo = em.getMetamodel().entity(entityClass);
            while (tipo.getSupertype() instanceof EntityType) {
                tipo = tipo.getSupertype();
            }
            String id = tipo.getId(tipo.getIdType().getJavaType()).getName();
            int min = 1;
            int max = Integer.MAX_VALUE;
            Terminales terminal = SBSesion.getInstance().getTerminal();
            if (entityClass == Terminales.class) {
                min = 100 * (Sistema.getInstance().getCodigoDB() - 1) + 1;
                max = min + Sistema.getInstance().getMaxTer() - 1;
            } else if (terminal != null) {
                min = terminal.getIdMin();
                max = terminal.getIdMax();
            }
            Integer last = em.createQuery("SELECT MAX(e." + id + ") FROM " + ((EntityType) tipo).getName() + " e WHERE e." + id
                    + " BETWEEN :min AND :max", Integer.class).setParameter("min", min).setParameter("max", max).getSingleResult();
            int next = last == null ? min : last + 1;
            return next > max ? null : next;
        } finally {
            em.close();
        }
    }

    @Override
    public String getPrinterDocoPath() {
        return SBSesion.getInstance().getPrinterDocoPath();
    }
}
