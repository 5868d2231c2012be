/*
 * Exports authorized electronic invoices within a date range as a read-only table of eleven
 * columns. cargarDatos selects sales whose document is one of four sale types, that carry an
 * authorization and whose document description begins with "Factura". getValueAt turns each Ventas
 * into cells, splitting its amount into goods and services and showing zero amounts for sales that
 * are not operated. The classes returned by getColumnClass have to match the value types that
 * getValueAt returns.
 */
package brimevel.imp;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.table.AbstractTableModel;

import brimevel.alm.enu.TipoEstadoOpe;
import brimevel.cli.ent.Ventas;
import brimevel.com.DBM;
import brimevel.stm.enu.TipoDocumento;

public class ExpVentasFELTM extends AbstractTableModel {
    
    protected String[] columnNames;
    private List<Ventas> ventasList;
    
    public ExpVentasFELTM() {
        
        columnNames = new String[11];
        
        columnNames[0] = "fecha";
        columnNames[1] = "nit";
        columnNames[2] = "cliente";
        columnNames[3] = "documento";
        columnNames[4] = "serie";
        columnNames[5] = "numero";
        columnNames[6] = "bienes";
        columnNames[7] = "servicios";
        columnNames[8] = "exento";
        columnNames[9] = "observaciones";
        columnNames[10] = "estado";
        
    }
    
    @Override
    public String getColumnName(int column) {
        if (column >= 0) {
            return columnNames[column];
        } else {
            return "";
        }
    }
    
    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }
    
    @Override
    public Class getColumnClass(int column) {
        
        switch (column) {
            case 0:
                return Date.class;
            case 5:
                return Long.class;
            case 6:
            case 7:
            case 8:
                return Double.class;
            default:
                return String.class;
        }
        
    }
    
    @Override
    public Object getValueAt(int row, int column) {
        
        // ventasList is null until cargarDatos has run, and a failed load leaves it empty.
        Ventas venta = ventasList.get(row);
        
        switch(column){
            case 0:
                return venta.getFecha();
            case 1:
                // The client is read without a null check, so every loaded sale needs one.
                return venta.getCliente().getNit();
            case 2:
                return venta.getCliente().getNombre();
            case 3:
                if(venta.getDocumento()!=null){
                    return venta.getDocumento().toString();
                } else {
                    return null;
                }
            case 4:
                // The series and number come from the electronic invoice fields, not from the
                // internal sale number.
                return venta.getSerieFEL();
            case 5:
                return venta.getNumeroFEL();
            case 6:
                // Goods are the total minus the services part: a sale with monto 150.00 and
                // montoSer 40.00 shows 110.00 here and 40.00 under servicios, while any sale that
                // is not OPERADO shows 0.00 in both.
                if(venta.getEstado()==TipoEstadoOpe.OPERADO){
                    return venta.getMonto()-venta.getMontoSer();
                } else {
                    return 0.00;
                }
            case 7:
                if(venta.getEstado()==TipoEstadoOpe.OPERADO){
                    return venta.getMontoSer();
                } else {
                    return 0.00;
                }
            case 8:
                // The exempt column is always 0.00.
                return 0.00;
            case 9:
                return venta.getObservaciones();
            case 10:
                // Any state other than OPERADO is reported as ANULADA.
                if(venta.getEstado()==TipoEstadoOpe.OPERADO){
                    return "OPERADA";
                } else {
                    return "ANULADA";
                }
            default:
                return null;
        }
        
    }
    
    @Override
    public void setValueAt(Object value, int row, int column) {
        
    }
    
    @Override
    public int getRowCount() {
        return ventasList.size();
    }
    
    @Override
    public int getColumnCount() {
        return columnNames.length;
    }
    
    public void cargarDatos(Date fecha1, Date fecha2){
        
        EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
        
        try {
            em.clear();
            // a failed load leaves no rows, not those of the previous range
            ventasList = new ArrayList<>();
            
            // BETWEEN includes both end dates, and ordering by document, date and number keeps
            // each document's invoices in sequence.
            Query qr = em.createQuery("SELECT v FROM Ventas v WHERE (v.iddocumento.tipo = :tipo1 "
                + "OR v.iddocumento.tipo = :tipo2 OR v.iddocumento.tipo = :tipo3 OR v.iddocumento.tipo = :tipo4) "
                + "AND v.autorizacion IS NOT NULL AND v.iddocumento.descripcion LIKE 'Factura%' "
                + "AND v.fecha BETWEEN :fecha1 AND :fecha2 ORDER BY v.iddocumento, v.fecha, v.numero", Ventas.class);
            
            // The four type parameters are the stored values of the VENTA, VENTA_CREDITO,
            // VENTA_CUENTA and VENTA_NDI document types.
            qr.setParameter("tipo1", TipoDocumento.VENTA.getValue());
            qr.setParameter("tipo2", TipoDocumento.VENTA_CREDITO.getValue());
            qr.setParameter("tipo3", TipoDocumento.VENTA_CUENTA.getValue());
            qr.setParameter("tipo4", TipoDocumento.VENTA_NDI.getValue());
            qr.setParameter("fecha1", fecha1);
            qr.setParameter("fecha2", fecha2);
            
            // On success the result list replaces the empty list set above.
            ventasList = qr.getResultList();
            
        } catch (Exception ex) {
            Logger.getLogger(ExpVentasFELTM.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            em.close();
        }
        
    }
    
}
