/*
 * Lists pending sales in a read-only table of order number, date, client and amount. cargarDatos
 * queries sales in the PENDIENTE state through JPA, limited to a warehouse or a cash register when
 * one is given. It replaces the list, numbers the rows and refreshes the table, while clearData
 * empties it. Whether the warehouse filter applies depends on a flag read once from the session's
 * user settings in the constructor.
 */
package brimevel.tbm;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.table.AbstractTableModel;

import brimevel.SBSesion;
import brimevel.alm.ent.Almacenes;
import brimevel.alm.ent.Cajas;
import brimevel.alm.enu.TipoEstadoOpe;
import brimevel.cli.ent.Clientes;
import brimevel.cli.ent.Ventas;
import brimevel.com.DBM;

public class VentasEsperaTableModel extends AbstractTableModel {

    protected List<Ventas> ventasList;
     protected String[] columnNames = {"Orden", "Fecha", "Cliente", "Monto"};
    /**
     * True only when user settings exist and isAlmacenCV returns true. Without settings the
     * warehouse filter is never used.
     */
    private boolean isalmacen;

    public VentasEsperaTableModel() {
         ventasList = new ArrayList<>();
        this.isalmacen = false;
        if (SBSesion.getInstance().getUserSettings() != null) {
            if (SBSesion.getInstance().getUserSettings().isAlmacenCV()) {
                this.isalmacen = true;
            }
        }
    }

    @Override
    public String getColumnName(int columnIndex) {
        // A negative index gives an empty title, and an index past the last column throws.
        return (columnIndex >= 0) ? columnNames[columnIndex] : "";
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }
    
     @Override
    public Class getColumnClass(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return Long.class;
            case 1:
                return Date.class;
            case 3:
                return Double.class;
            default:
                return String.class;
        }
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
       Ventas venta = ventasList.get(rowIndex);
        switch (columnIndex) {
            case 0:
                return venta.getLongValue();
            case 1:
                return venta.getFecha();
            case 2:
                // Assumes every listed sale has a client, whereas getTotalCliente skips sales
                // without one.
                return venta.getCliente().getNombre();
            case 3:
                return venta.getMonto();
            default:
                return null;
        }
      }
    
    @Override
    public void setValueAt(Object newValue, int rowIndex, int columnIndex) {   
    }
    
    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public int getRowCount() {
        return ventasList.size();
    }

    public void clearData() {
        ventasList = new ArrayList<>();
        this.fireTableDataChanged();
    }
    
  public void cargarDatos(Almacenes almacen, Cajas caja) {
        EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
        try {
            em.clear();
            Query qr;
            // The warehouse takes precedence: when isalmacen is true and a warehouse is given, the
            // cash register is ignored. Otherwise a given register filters by the register of the
            // sale's cash operation, and with neither, every pending sale is loaded. Results come
            // newest creation date first, then by date and client name.
            if (almacen != null && isalmacen) {
                 qr = em.createQuery("SELECT v FROM Ventas v "
                        + "WHERE v.idalmacen = :almacen AND v.estado = :estado ORDER BY v.fechacr DESC, v.fecha, v.idcliente.nombre", Ventas.class);
                qr.setParameter("almacen", almacen);  
            } else {
                if (caja != null) {
                    qr = em.createQuery("SELECT v FROM Ventas v "
                            + "WHERE v.idoperacioncaja.idcaja = :caja AND v.estado = :estado ORDER BY v.fechacr DESC, v.fecha, v.idcliente.nombre", Ventas.class);
                    qr.setParameter("caja", caja);
                } else {
                    qr = em.createQuery("SELECT v FROM Ventas v "
                            + "WHERE v.estado = :estado ORDER BY v.fechacr DESC, v.fecha, v.idcliente.nombre", Ventas.class);
                }
            }
            qr.setParameter("estado", TipoEstadoOpe.PENDIENTE.getValue());
            this.ventasList = qr.getResultList();
            // Numbers the rows from 1 in result order and stores each number on its sale, where
            // column 0 reads it back; three results get 1, 2 and 3.
            long orden = 1;
            for (int i = 0; i < ventasList.size(); i++) {
                ventasList.get(i).setLongValue(orden);
                orden++;
            }
            fireTableDataChanged();
        } catch (Exception ex) {
            // On any failure the table is emptied and the exception logged. The EntityManager is
            // closed either way.
            clearData();
            Logger.getLogger(VentasEsperaTableModel.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            em.close();
        }
    }
  
  public Ventas getVenta(int row){
      return this.ventasList.get(row);
  }
  
  /**
   * Adds the amounts of loaded sales whose client equals the given one. Sales of 10.0 and 5.5 for
   * that client give 15.5, and no match gives 0.0.
   */
  public Double getTotalCliente(Clientes cliente){
        Double total = 0.0;
        for(Ventas v : ventasList){
        if(v.getCliente() != null){
       if(v.getCliente().equals(cliente)){
           total+=v.getMonto();
       }
        }
        }
        return total;
    }
  
}
