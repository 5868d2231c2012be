/*
 * Summarizes invoice sales within a date range into one row per day and document, exported as a
 * read-only table. cargarDatos runs an aggregate JPQL query and packs each result tuple into a
 * new, unsaved Ventas object, reusing its fields: numero holds the first sale number, longValue
 * the last, monto and montoSer the summed amounts, and observaciones the sale count. getValueAt
 * reads those fields back by column, and the client columns show fixed texts.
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
import brimevel.stm.ent.Documentos;
import brimevel.stm.enu.TipoDocumento;

public class ExpVentasRangoTM extends AbstractTableModel {
    
    protected String[] columnNames;
    private List<Ventas> ventasList;
    
    public ExpVentasRangoTM() {
        
        columnNames = new String[10];
        
        columnNames[0] = "fecha";
        columnNames[1] = "nit";
        columnNames[2] = "cliente";
        columnNames[3] = "documento";
        columnNames[4] = "del";
        columnNames[5] = "al";
        columnNames[6] = "bienes";
        columnNames[7] = "servicios";
        columnNames[8] = "exento";
        columnNames[9] = "cantidad";
        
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
            case 4:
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
        
        Ventas venta = ventasList.get(row);
        
        switch(column){
            case 0:
                return venta.getFecha();
            case 1:
                // A row aggregates many sales, so the nit and client columns hold fixed texts
                // instead of one client's data.
                return "Varios";
            case 2:
                return "Clientes Varios";
            case 3:
                if(venta.getDocumento()!=null){
                    return venta.getDocumento().toString();
                } else {
                    return null;
                }
            case 4:
                // del and al are the lowest and highest sale numbers for that day and document.
                return venta.getNumero();
            case 5:
                return venta.getLongValue();
            case 6:
                // estado is always OPERADO for these rows, so goods are the summed monto minus the
                // summed montos.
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
            // The exempt column is always 0.00.
            case 8:
                return 0.00;
            // cantidad shows the count stored as text in observaciones, which is why this column
            // is reported as String.
            case 9:
                return venta.getObservaciones();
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
            // a failed load leaves no rows, not those of the previous range
            ventasList = new ArrayList<>();
            // Sales whose estado is 0 add 0 to both sums but are still counted. For example,
            // numbers 101, 102 and 103 with monto 100, 50 and 30, where 102 has estado 0, give del
            // 101, al 103, a monto of 130 and a cantidad of 3. Unlike the electronic invoice
            // export, this query takes only two document types and does not require an
            // authorization.
            Query qr = em.createQuery("SELECT v.fecha, v.iddocumento, MIN(v.numero), MAX(v.numero), "
                + "SUM(CASE WHEN v.estado = 0 THEN 0 ELSE v.monto END), "
                + "SUM(CASE WHEN v.estado = 0 THEN 0 ELSE v.montos END), COUNT(v.idoperacion) "
                + "FROM Ventas v WHERE (v.iddocumento.tipo = :tipo1 OR v.iddocumento.tipo = :tipo2) "
                + "AND v.iddocumento.descripcion LIKE 'Factura%' "
                + "AND v.fecha BETWEEN :fecha1 AND :fecha2 GROUP BY v.fecha, v.iddocumento ORDER BY v.iddocumento, v.fecha");
            
            qr.setParameter("tipo1", TipoDocumento.VENTA.getValue());
            qr.setParameter("tipo2", TipoDocumento.VENTA_CREDITO.getValue());
            qr.setParameter("fecha1", fecha1);
            qr.setParameter("fecha2", fecha2);
            
            List<Object[]> objectlist = qr.getResultList();
            
            // Each row summarizes one day per document; the count is carried in observaciones
            for(Object[] object: objectlist){
                // Tuple positions follow the SELECT list: 0 is the date, 1 the document, 2 and 3
                // the lowest and highest number, 4 and 5 the sums, and 6 the count.
                Ventas ventas = new Ventas();
                ventas.setFecha((Date) object[0]);
                ventas.setDocumento((Documentos) object[1]);
                ventas.setNumero((Long) object[2]);
                ventas.setLongValue((Long) object[3]);
                ventas.setMonto((Double) object[4]);
                ventas.setMontoSer((Double) object[5]);
                ventas.setObservaciones(object[6].toString());
                // Setting OPERADO makes getValueAt fill the goods and services columns instead of
                // returning 0.00.
                ventas.setEstado(TipoEstadoOpe.OPERADO);
                ventasList.add(ventas);
            }
            
        } catch (Exception ex) {
            Logger.getLogger(ExpVentasRangoTM.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            em.close();
        }
        
    }
    
}
