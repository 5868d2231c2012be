/*
 * Persists, merges, removes and finds entities of one class for the shared DataBaseManager. The
 * three writes each go through enTransaccion, which opens a fresh entity manager, begins, runs the
 * work and commits, then rolls back anything still open before closing. create first fills a null
 * Integer id from getIdClass, so new rows take the next id in this terminal's range before persist
 * runs. find reads without a transaction.
 */
package brimevel.com;

import java.lang.reflect.Field;
import java.util.function.Consumer;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.metamodel.EntityType;

import nescer.system.JpaController;

/**
 * Creates, edits, destroys and finds the entities of one class, each call in its own
 * transaction. An entity created with a null Integer id gets the next free one of this terminal.
 */
public class JpaControllerSB implements JpaController {

    private final Class entityClass;
    private final EntityManagerFactory emf;

    public JpaControllerSB(Class entityClass, EntityManagerFactory emf) {
        this.entityClass = entityClass;
        this.emf = emf;
    }

    private void enTransaccion(Consumer<EntityManager> trabajo) {
        EntityManager em = emf.createEntityManager();
        try {
            em.getTransaction().begin();
            trabajo.accept(em);
            em.getTransaction().commit();
        } finally {
            // After a successful commit the transaction is no longer active and this is skipped;
            // if the work or the commit threw, the still-open transaction is rolled back before
            // the manager closes.
            if (em.getTransaction().isActive()) {
                em.getTransaction().rollback();
            }
            em.close();
        }
    }

    @Override
    public void create(Object entity) {
        // Only classes whose id type is Integer get an id assigned here; any other id type must
        // already be set by the caller.
        EntityType tipo = emf.getMetamodel().entity(entityClass);
        if (tipo.getIdType().getJavaType() == Integer.class) {
            // The id attribute is read as a reflected field, so setAccessible lets it be read and
            // written even though it is private.
            Field field = (Field) tipo.getId(Integer.class).getJavaMember();
            field.setAccessible(true);
            try {
                if (field.get(entity) == null) {
                    // An id the caller already set is kept; only a null one is replaced with the
                    // next free value.
                    field.set(entity, DBM.getDataBaseManager().getIdClass(entityClass));
                }
            } catch (IllegalAccessException ex) {
                throw new IllegalStateException(ex);
            }
        }
        enTransaccion(em -> em.persist(entity));
    }

    @Override
    public void edit(Object entity) {
        enTransaccion(em -> em.merge(entity));
    }

    @Override
    public void destroy(Object id) {
        // find and remove run in the same manager, because remove needs a managed instance; when
        // no row has the id, nothing is removed and the empty transaction commits.
        enTransaccion(em -> {
            Object entity = em.find(entityClass, id);
            if (entity != null) {
                em.remove(entity);
            }
        });
    }

    @Override
    public Object find(Object id) {
        EntityManager em = emf.createEntityManager();
        try {
            return em.find(entityClass, id);
        } finally {
            em.close();
        }
    }
}
