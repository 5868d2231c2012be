/*
 * Binds the shared JPA controller base to the Documentos entity through the factory it receives,
 * and adds no methods of its own.
 */
package brimevel.stm.ctr;

import javax.persistence.EntityManagerFactory;

import brimevel.com.JpaControllerSB;
import brimevel.stm.ent.Documentos;

/**
 * JPA controller of Documentos.
 */
public class DocumentosJpaController extends JpaControllerSB {

    public DocumentosJpaController(EntityManagerFactory emf) {
        super(Documentos.class, emf);
    }
}
