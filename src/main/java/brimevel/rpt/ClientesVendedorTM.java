/*
 * Read-only Swing table pairing each enabled client with its assigned seller. cargarDatos runs a
 * left join from clients to seller assignments, so clients without an assignment still appear. It
 * wraps each result pair in a new, unsaved AsignacionClientes holder. getValueAt reads the
 * seller's name and the client's code, NIT, name and address from those holders.
 */
package brimevel.rpt;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.table.AbstractTableModel;

import nescer.system.enu.TipoEstado;

import brimevel.cli.ent.Clientes;
import brimevel.com.DBM;
import brimevel.ent.AsignacionClientes;
import brimevel.stm.ent.Vendedores;

public class ClientesVendedorTM extends AbstractTableModel {

    protected String[] columnNames = new String[5];
    /**
     * Holders built in memory by cargarDatos from the join results, not assignment entities loaded
     * from the database.
     */
    List<AsignacionClientes> asignacionList = new ArrayList<>();

    public ClientesVendedorTM() {
        columnNames[0] = "Vendedor";
        columnNames[1] = "Codigo";
        columnNames[2] = "Nit";
        columnNames[3] = "Cliente";
        columnNames[4] = "Direccion";
    }

    @Override
    public String getColumnName(int column) {
        return column >= 0 ? columnNames[column] : "";
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    @Override
    public Class getColumnClass(int column) {
        // Every column is text, including the client code.
        return String.class;
    }

    @Override
    public Object getValueAt(int row, int column) {
        AsignacionClientes asignacion = asignacionList.get(row);
        switch (column) {
            case 0:
                // A null seller comes from the left join when the client has no assignment, and is
                // shown as "NINGUNO".
                return asignacion.getVendedor() != null ? asignacion.getVendedor().getNombre() : "NINGUNO";
            case 1:
                return asignacion.getCliente().getCodigo();
            case 2:
                return asignacion.getCliente().getNit();
            case 3:
                return asignacion.getCliente().getNombre();
            case 4:
                return asignacion.getCliente().getDireccion();
            default:
                return null;
        }
    }

    @Override
    public void setValueAt(Object value, int row, int column) {

    }

    @Override
    public int getRowCount() {
        return asignacionList.size();
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    public void cargarDatos() {
        EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
        try {
            // The LEFT JOIN keeps clients with no matching assignment, with a null second element;
            // a client matched by several assignment rows appears once per row.
            Query qr = em.createQuery("SELECT c, a.idvendedor FROM Clientes c LEFT JOIN AsignacionClientes a ON c = a.idcliente WHERE c.estado = :estado ORDER BY c.nombre");
            qr.setParameter("estado", TipoEstado.HABILITADO.getValue());
            // The list is emptied before the query runs, so a failed load shows no rows from an
            // earlier call.
            asignacionList = new ArrayList<AsignacionClientes>();
            List<Object[]> objectlist = qr.getResultList();
            for (Object[] object : objectlist) {
                Clientes cliente = (Clientes) object[0];
                Vendedores vendedor = (Vendedores) object[1];
                // The holder is only filled with the pair and added to the list; nothing here
                // saves it.
                AsignacionClientes asignacion = new AsignacionClientes();
                asignacion.setCliente(cliente);
                asignacion.setVendedor(vendedor);
                asignacionList.add(asignacion);
            }
        } catch (Exception ex) {
            Logger.getLogger(ClientesVendedorTM.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            em.close();
        }
    }

}
