package brimevel.com;

import java.lang.reflect.Field;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.metamodel.EntityType;
import javax.persistence.metamodel.SingularAttribute;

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

    @Override
    public void create(Object entity) {
        EntityManager em = emf.createEntityManager();
        try {
            EntityType tipo = em.getMetamodel().entity(entityClass);
            if (tipo.getIdType().getJavaType() == Integer.class) {
                SingularAttribute id = tipo.getId(Integer.class);
                Field field = (Field) id.getJavaMember();
                field.setAccessible(true);
                if (field.get(entity) == null) {
                    field.set(entity, DBM.getDataBaseManager().getIdClass(entityClass));
                }
            }
            em.getTransaction().begin();
            em.persist(entity);
            em.getTransaction().commit();
        } catch (IllegalAccessException ex) {
            throw new IllegalStateException(ex);
        } finally {
            if (em.getTransaction().isActive()) {
                em.getTransaction().rollback();
            }
            em.close();
        }
    }

    @Override
    public void edit(Object entity) {
        EntityManager em = emf.createEntityManager();
        try {
            em.getTransaction().begin();
            em.merge(entity);
            em.getTransaction().commit();
        } finally {
            if (em.getTransaction().isActive()) {
                em.getTransaction().rollback();
            }
            em.close();
        }
    }

    @Override
    public void destroy(Object id) {
        EntityManager em = emf.createEntityManager();
        try {
            em.getTransaction().begin();
            Object entity = em.find(entityClass, id);
            if (entity != null) {
                em.remove(entity);
            }
            em.getTransaction().commit();
        } finally {
            if (em.getTransaction().isActive()) {
                em.getTransaction().rollback();
            }
            em.close();
        }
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
