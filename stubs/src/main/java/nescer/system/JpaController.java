/*
 * Stand-in for the nescer framework (not served by any registry), written from this project's
 * calls alone.
 */
package nescer.system;

/**
 * Writes and reads one entity class.
 */
public interface JpaController {

    void create(Object entity);

    void edit(Object entity);

    void destroy(Object id);

    Object find(Object id);
}
