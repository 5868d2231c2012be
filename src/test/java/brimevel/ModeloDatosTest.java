/*
 * Integration tests against a database that PruebaBD.iniciar prepares once for the class. The
 * first test checks that every mapped entity has its table, the second stores and reloads objects
 * with a composite key and an inherited type, the third checks that getData resolves codes on
 * several enums, and the fourth round-trips an order through Java serialization. The second test
 * seeds rows by SQL with fixed id 9001, so it relies on those ids being free in the test database.
 */
package brimevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.EntityManager;
import javax.persistence.Table;
import javax.persistence.metamodel.EntityType;

import org.junit.BeforeClass;
import org.junit.Test;

import nescer.system.enu.TipoEstado;

import brimevel.alm.ent.OperacionesCaja;
import brimevel.bns.PedidosWS;
import brimevel.com.DBM;
import brimevel.ent.CuentaProveedores;
import brimevel.ent.DocumentosPago;
import brimevel.ent.MovCuentaP;
import brimevel.ent.NotasCreditoC;
import brimevel.ent.Proveedores;
import brimevel.enu.TipoCosto;
import brimevel.enu.TipoDespacho;
import brimevel.enu.TipoDocPago;
import brimevel.enu.TipoEstadoDoc;
import brimevel.enu.TipoGasto;
import brimevel.enu.TipoTarjeta;
import brimevel.epk.MovCuentaPPK;
import brimevel.stm.ent.Documentos;

public class ModeloDatosTest {

    /**
     * Runs once before any test so all four share one prepared database.
     */
    @BeforeClass
    public static void iniciar() throws Exception {
        PruebaBD.iniciar();
    }

    @Test
    public void despliegaUnaTablaPorEntidad() {
        EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
        try {
            Set<String> tablas = new HashSet<>();
            // Uses the MySQL DATABASE() function to list only the current schema's tables; names
            // are lower-cased so the check below ignores the case the server reports.
            for (Object tabla : em.createNativeQuery("SELECT table_name FROM information_schema.tables WHERE table_schema = DATABASE()").getResultList()) {
                tablas.add(tabla.toString().toLowerCase());
            }
            for (EntityType<?> entidad : em.getMetamodel().getEntities()) {
                // Every entity must carry @Table with a name, and that name must already be
                // lower-case, since it is compared as written against lower-cased table names; an
                // entity without @Table makes getAnnotation return null and the test fail.
                String tabla = entidad.getJavaType().getAnnotation(Table.class).name();
                assertTrue(entidad.getName() + " sin tabla " + tabla, tablas.contains(tabla));
            }
        } finally {
            em.close();
        }
    }

    @Test
    public void guardaClaveCompuestaYHerencia() throws Exception {
        // The referenced rows are inserted by plain SQL so the new objects can point at existing
        // document, cash register, cash operation and supplier rows; DTYPE 'Documentos' stores the
        // document as the base type.
        PruebaBD.sql("INSERT INTO documentos (iddocumento, DTYPE, descripcion, tipo) VALUES (9001, 'Documentos', 'Pago', 6)");
        PruebaBD.sql("INSERT INTO cajas (idcaja, descripcion, estado) VALUES (9001, 'Caja Modelo', 1)");
        PruebaBD.sql("INSERT INTO operacionescaja (idoperacion, fecha, fechacr, iddocumento, numero, descripcion, idcaja, estado) "
                + "VALUES (9001, CURDATE(), NOW(), 9001, 1, 'Pago', 9001, 1)");
        PruebaBD.sql("INSERT INTO proveedores (idproveedor, codigo, nombre, estado) VALUES (9001, 'P9001', 'Proveedor Modelo', 1)");
        // This EntityManager only looks up the referenced entities and is closed before saving, so
        // persistir receives new objects that refer to detached ones.
        EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
        CuentaProveedores cuenta = new CuentaProveedores(9001);
        cuenta.setFechaven(new Date());
        cuenta.setMonto(150.0);
        cuenta.setProveedor(em.find(Proveedores.class, 9001));
        cuenta.setEstado(TipoEstado.HABILITADO);
        MovCuentaP movimiento = new MovCuentaP();
        movimiento.setCuenta(cuenta);
        movimiento.setOperacion(em.find(OperacionesCaja.class, 9001));
        movimiento.setOrden((short) 2);
        movimiento.setFecha(new Date());
        movimiento.setMonto(100.0);
        movimiento.setType("pago");
        NotasCreditoC nota = new NotasCreditoC(9001);
        nota.setFecha(new Date());
        nota.setMonto(25.0);
        nota.setEstado(TipoEstadoDoc.COBRADO);
        nota.setDocumento(em.find(Documentos.class, 9001));
        em.close();
        // The account, its movement and the credit note are stored together, after their
        // referenced rows exist.
        PruebaBD.persistir(cuenta, movimiento, nota);

        em = DBM.getEntityManagerFactory().createEntityManager();
        try {
            // The three-part key is built from the two 9001 ids and orden 2 set above; finding it
            // proves the composite key was saved.
            MovCuentaP leido = em.find(MovCuentaP.class, new MovCuentaPPK(9001, 9001, (short) 2));
            assertEquals(100.0, leido.getMonto(), 0);
            // Reaching the supplier's name checks that the account and supplier links were stored
            // and can be loaded from the movement.
            assertEquals("Proveedor Modelo", leido.getCuenta().getProveedor().getNombre());
            // Queried through the base type DocumentosPago: getting a NotasCreditoC back checks
            // that the inheritance mapping stores and restores the subtype.
            List<DocumentosPago> pagos = em.createQuery("SELECT d FROM DocumentosPago d WHERE d.iddocpago = 9001", DocumentosPago.class).getResultList();
            assertTrue(pagos.get(0) instanceof NotasCreditoC);
            assertEquals("Pago", ((NotasCreditoC) pagos.get(0)).getDocumento().getDescripcion());
            assertEquals(25.0, pagos.get(0).getMonto(), 0);
        } finally {
            em.close();
        }
    }

    @Test
    public void getDataDevuelveLaConstanteDelCodigo() {
        // getData ignores the constant it is called on: FIJO.getData(3) returns whichever constant
        // has code 3, here DIRECTO.
        assertEquals(TipoCosto.DIRECTO, TipoCosto.FIJO.getData(3));
        assertEquals(TipoDespacho.RUTEROS, TipoDespacho.NINGUNO.getData(4));
        assertEquals(TipoDocPago.TRANSFERENCIA, TipoDocPago.CHEQUE.getData(2));
        assertEquals(TipoGasto.OTROS, TipoGasto.PRODUCCION.getData(5));
        assertEquals(TipoTarjeta.OTRA, TipoTarjeta.VISA.getData(3));
    }

    @Test
    public void pedidoLeeSuFecha() throws Exception {
        // The one-argument constructor leaves the date unset, so getFecha is null.
        assertNull(new PedidosWS(1).getFecha());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream salida = new ObjectOutputStream(bytes)) {
            salida.writeObject(new PedidosWS(1, "2024-03-05", 7));
        }
        // The object is written to bytes and read back, so the date must survive deserialization
        // rather than only exist on the original object.
        PedidosWS pedido = (PedidosWS) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        // Both sides are parsed in the default time zone, so the check is that getFecha yields
        // midnight of 2024-03-05.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2024-03-05"), pedido.getFecha());
    }
}
