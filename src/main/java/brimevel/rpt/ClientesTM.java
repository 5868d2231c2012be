/*
 * Read-only Swing table listing the clients whose state is HABILITADO, ordered by name.
 * cargarDatos replaces the row list with the query result, and getValueAt maps each client to nine
 * columns, one of them the description of its localidad. Until cargarDatos runs the table has no
 * rows.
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

public class ClientesTM extends AbstractTableModel {

    /**
     * Nine titles indexed by column number; getColumnCount returns their count, so getValueAt
     * covers indexes 0 to 8.
     */
    protected String[] columnNames = new String[9];
    List<Clientes> clientesList = new ArrayList<>();

    public ClientesTM() {
        columnNames[0] = "Codigo";
        columnNames[1] = "NIT";
        columnNames[2] = "Nombre";
        columnNames[3] = "Contacto";
        columnNames[4] = "Telefono";
        columnNames[5] = "E-mail";
        columnNames[6] = "Direccion";
        columnNames[7] = "Localidad";
        columnNames[8] = "Dias Credito";
    }

    @Override
    public String getColumnName(int column) {
        // A negative index yields an empty title; an index of 9 or more throws
        // ArrayIndexOutOfBoundsException.
        return column >= 0 ? columnNames[column] : "";
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    @Override
    public Class getColumnClass(int column) {
        // Only the credit-days column is typed Integer, so it sorts numerically; all others are
        // treated as text.
        switch (column) {
            case 8:
                return Integer.class;
             default:
                return String.class;
        }       
    }

    @Override
    public Object getValueAt(int row, int column) {
        // row must be between 0 and getRowCount() - 1.
        Clientes cliente = clientesList.get(row);

        switch (column) {
            case 0:
                return cliente.getCodigo();
            case 1:
                return cliente.getNit();
            case 2:
                return cliente.getNombre();
            case 3:
                return cliente.getEmpresa();
            case 4:
                return cliente.getTelefono();
            case 5:
                return cliente.getEmail();
            case 6:
                return cliente.getDireccion();
            case 7:
                // A client without a localidad shows an empty cell instead of throwing.
                return cliente.getLocalidad()!=null?cliente.getLocalidad().getDescripcion():null;
            case 8:
                return cliente.getDiasCredito();
            default:
                return null;
        }
    }

    @Override
    public void setValueAt(Object value, int row, int column) {

    }

    @Override
    public int getRowCount() {
        return clientesList.size();
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    public void cargarDatos() {
        EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
        try {
            // Disabled clients are left out; the name ordering is the table's initial order.
            Query qr = em.createQuery("SELECT c FROM Clientes c WHERE c.estado = :estado ORDER BY c.nombre", Clientes.class);
            qr.setParameter("estado", TipoEstado.HABILITADO.getValue());
            // Assigned only on success; an exception is logged and the previous rows remain.
            clientesList = qr.getResultList();
        } catch (Exception ex) {
            Logger.getLogger(ClientesTM.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            // The EntityManager is closed on success and failure alike.
            em.close();
        }
    }

}
