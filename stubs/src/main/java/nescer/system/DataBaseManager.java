/*
 * Stand-in for the nescer framework (not served by any registry), written from this project's
 * calls alone.
 */
package nescer.system;

import javax.persistence.EntityManagerFactory;

/**
 * What the application hands to nescer's models: its persistence unit, a JPA controller per
 * entity class, the next free id of an entity and the folder of the printer setups.
 */
public interface DataBaseManager {

    EntityManagerFactory getEntityManagerFactory();

    JpaController getJpaController(Class entityClass);

    Integer getIdClass(Class entityClass);

    String getPrinterDocoPath();
}
