/*
 * Runs database startup off the calling thread: initializes DBM, opens and closes one entity
 * manager, updates the database if DBM asks, then sets a volatile flag read through isDone.
 */
package brimevel;

import javax.persistence.EntityManager;

import brimevel.com.DBM;

public class DBManagerThread extends Thread {

    private volatile boolean done = false;

    public boolean isDone() {
        return done;
    }

    @Override
    public void run() {                

        DBM.getInstance(); //inicializamos el DBM
        EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
        em.close(); //cerramos la session

        if (DBM.isDBUpdate()) {
            DBM.updateDataBase();
        }        
        
        done = true;        
    }
}
