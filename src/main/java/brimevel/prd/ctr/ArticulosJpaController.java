/*
 * Binds the shared JpaControllerSB logic to the Articulos entity through the given factory.
 */
package brimevel.prd.ctr;

import javax.persistence.EntityManagerFactory;

import brimevel.com.JpaControllerSB;
import brimevel.prd.ent.Articulos;

/**
 * JPA controller of Articulos.
 */
public class ArticulosJpaController extends JpaControllerSB {

    public ArticulosJpaController(EntityManagerFactory emf) {
        super(Articulos.class, emf);
    }
}
