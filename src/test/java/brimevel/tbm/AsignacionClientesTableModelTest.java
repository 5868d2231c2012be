/*
 * Seeds two sellers, two clients and one assignment each, then uses AsignacionClientesTableModel
 * to move the first client from seller A to seller B. The move is built as a new row for B plus a
 * removal from A's group. After Save, the test checks that the first client belongs only to B and
 * that the second client's single assignment is untouched.
 */
package brimevel.tbm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.persistence.EntityManager;

import org.junit.BeforeClass;
import org.junit.Test;

import nescer.table.enu.DataState;

import brimevel.PruebaBD;
import brimevel.com.DBM;
import brimevel.ent.AsignacionClientes;
import brimevel.stm.ent.Vendedores;

public class AsignacionClientesTableModelTest {

    @BeforeClass
    public static void iniciar() throws Exception {
        PruebaBD.iniciar();
        PruebaBD.sql("INSERT INTO vendedores (idvendedor, nombre) VALUES (61201, 'TBM Vendedor A'), (61202, 'TBM Vendedor B')");
        PruebaBD.sql("INSERT INTO clientes (idcliente, codigo, nit, nombre, estado) VALUES (61201, 'TBM-C1', 'CF', 'TBM Cliente 1', 1), "
                + "(61202, 'TBM-C2', 'CF', 'TBM Cliente 2', 1)");
        PruebaBD.sql("INSERT INTO asignacionclientes (idasignacion, idvendedor, idcliente) VALUES (61201, 61201, 61201), (61202, 61202, 61202)");
    }

    @Test
    public void pasaUnClienteAOtroVendedorSinTocarLosDemas() {
        AsignacionClientesTableModel modelo = new AsignacionClientesTableModel();
        modelo.cargarDatos();
        int filaA = -1;
        for (int f = 0; f < modelo.getRowCount(); f++) {
            AsignacionClientes asignacion = (AsignacionClientes) modelo.getRow(f);
            // Only rows whose seller id is 61201 or above, which includes both seeded sellers, get
            // their seller id in column 0; filaA remembers seller A's row.
            if (asignacion.getVendedor().getIdvendedor() >= 61201) {
                modelo.setValueAt(asignacion.getVendedor().getIdvendedor().toString(), f, 0);
                if (asignacion.getVendedor().getIdvendedor() == 61201) {
                    filaA = f;
                }
            }
        }
        EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
        Vendedores vendedorB = em.find(Vendedores.class, 61202);
        em.close();
        // getNewObject builds an assignment for vendedorB from the row at filaA; the new row then
        // gets B's id in column 0.
        AsignacionClientes movida = (AsignacionClientes) modelo.getNewObject(vendedorB, filaA);
        modelo.addRow(movida, DataState.NEW);
        modelo.setValueAt("61202", modelo.getRowCount() - 1, 0);
        // Removing it under seller A's key must not drop it from the model's data list.
        modelo.removeObject("61201", movida);
        assertTrue(modelo.getDataList().contains(movida));
        modelo.Save();

        em = DBM.getEntityManagerFactory().createEntityManager();
        try {
            List<Integer> vendedores = em.createQuery("SELECT a.idvendedor.idvendedor FROM AsignacionClientes a WHERE a.idcliente.idcliente = 61201", Integer.class)
                    .getResultList();
            assertEquals(List.of(61202), vendedores);
            // Client 61202 must still have exactly one assignment; the count comes back as Long.
            assertEquals(1L, (long) em.createQuery("SELECT COUNT(a) FROM AsignacionClientes a WHERE a.idcliente.idcliente = 61202", Long.class)
                    .getSingleResult());
        } finally {
            em.close();
        }
    }
}
