/*
 * Binds the shared JPA controller base to Certificadores and adds a lookup by id that is already
 * typed.
 */
package brimevel.stm.ctr;

import javax.persistence.EntityManagerFactory;

import brimevel.com.JpaControllerSB;
import brimevel.stm.ent.Certificadores;

/**
 * JPA controller of Certificadores.
 */
public class CertificadoresJpaController extends JpaControllerSB {

    public CertificadoresJpaController(EntityManagerFactory emf) {
        super(Certificadores.class, emf);
    }

    /**
     * Casts the result of the inherited find to Certificadores.
     */
    public Certificadores findCertificadores(Integer id) {
        return (Certificadores) find(id);
    }
}
