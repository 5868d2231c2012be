/*
 * Builds a read-only list of account payments for a one-month window, with one row per cash
 * operation. The TipoPago given to the constructor decides both the header of column 1 and whether
 * cargarDatos reads MovCuentaP or MovCuentaC movements. cargarDatos first fetches the operations
 * dated in the window, then queries each operation's movements to total their amounts and pick a
 * name, and wraps the result in a PagosCuenta row. getValueAt only reads those rows back.
 */
package brimevel.tbm;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import nescer.table.mod.ListTableModel;

import brimevel.Sistema;
import brimevel.alm.ent.OperacionesCaja;
import brimevel.bns.PagosCuenta;
import brimevel.com.DBM;
import brimevel.ent.MovCuentaC;
import brimevel.ent.MovCuentaP;
import brimevel.enu.TipoPago;

public class SearchPagosTableModel extends ListTableModel {
    
    TipoPago tipo;
    
    public SearchPagosTableModel(TipoPago tipo) {
        setVarList(PagosCuenta.class, DBM.getDataBaseManager());
        columnNames = new String[]{"Fecha","Proveedor","Documento","Monto"};
        // Only CUENTAC relabels the name column; any other type keeps the Proveedor header.
        if(tipo == TipoPago.CUENTAC){
            columnNames[1] = "Cliente";
        }
        this.tipo = tipo;
        columnTitles = columnNames;
        setReadOnly(true);
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        switch(columnIndex){
            case 0:
                return Date.class;
            case 3:
                return Double.class;
            default:    
                return  String.class;
        }
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        PagosCuenta pago = (PagosCuenta) dataList.get(rowIndex);
        switch(columnIndex){
            case 0:
                return pago.getFecha();
            case 1:
                return pago.getNombre();
            case 2:
                return pago.getDocumento();
            case 3:
                return pago.getMonto();
                
        }
        return null;
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        
    }

    @Override
    public void cargarDatos() {
        // The inherited date starts the window and is set to the system date when unset; the end
        // is one calendar month later, and both ends are included.
        if(date == null){
            date = Sistema.getInstance().getDate();
        }
        Calendar fecha2 = new GregorianCalendar();
        fecha2.setTime(date);
        fecha2.add(Calendar.MONTH, 1);
        EntityManager em = getDataBaseManager().getEntityManagerFactory().createEntityManager();
        try {
            em.clear();
            clearData();
            Query qr;
            // Any type other than CUENTAP takes the MovCuentaC branch. Grouping by idoperacion
            // returns each operation once even when it has several movements, ordered by date and
            // then by fechacr.
            if(tipo == TipoPago.CUENTAP){
                qr = em.createQuery("SELECT m.idoperacion FROM MovCuentaP m "
                               + "WHERE m.idoperacion.fecha BETWEEN :fecha1 AND :fecha2 "
                               + "GROUP BY m.idoperacion ORDER BY m.idoperacion.fecha, m.idoperacion.fechacr", OperacionesCaja.class);
            } else {
                qr = em.createQuery("SELECT m.idoperacion FROM MovCuentaC m "
                                  + "WHERE m.idoperacion.fecha BETWEEN :fecha1 AND :fecha2 "
                                  + "GROUP BY m.idoperacion ORDER BY m.idoperacion.fecha, m.idoperacion.fechacr", OperacionesCaja.class);
            }
            
            qr.setParameter("fecha1", date);
            qr.setParameter("fecha2", fecha2.getTime());
            List<OperacionesCaja> pagoslist = qr.getResultList();
            PagosCuenta pagocuenta = null;
            // Each operation costs one extra query, and its total covers all of its movements,
            // because this second query does not filter by date.
            for(OperacionesCaja pago:pagoslist){
                double monto;
                String nombre;
                if(tipo == TipoPago.CUENTAP){
                    qr = em.createQuery("SELECT m FROM MovCuentaP m WHERE m.idoperacion = :operacion", MovCuentaP.class);
                    qr.setParameter("operacion", pago);
                    List<MovCuentaP> movcuentalist = qr.getResultList();
                    monto = 0;
                    nombre = "";
                    for(MovCuentaP movcuenta:movcuentalist){
                        // Amounts add up across movements: movements of 120.0 and 30.5 give a
                        // Monto of 150.5. The name is overwritten on each pass, so the last
                        // movement's supplier is the one shown.
                        monto += movcuenta.getMonto();
                        nombre = movcuenta.getCuenta().getProveedor().getNombre();
                    }
                } else {
                    qr = em.createQuery("SELECT m FROM MovCuentaC m WHERE m.idoperacion = :operacion", MovCuentaC.class);
                    qr.setParameter("operacion", pago);
                    List<MovCuentaC> movcuentalist = qr.getResultList();
                    monto = 0;
                    nombre = "";
                    for(MovCuentaC movcuenta:movcuentalist){
                        monto += movcuenta.getMonto();
                        // A movement without an account still adds its amount but leaves the name
                        // untouched, so if no movement has an account the name stays empty.
                        if ( movcuenta.getCuenta() != null ) {
                            nombre = movcuenta.getCuenta().getCliente().getNombre();
                        }
                    }
                }
                pagocuenta = new PagosCuenta();
                pagocuenta.setOperacion(pago);
                pagocuenta.setMonto(monto);
                pagocuenta.setNombre(nombre);
                // The row's date is the operation's date, not the date of any movement.
                pagocuenta.setFecha(pago.getFecha());
                addRow(pagocuenta);
            }
        } catch (Exception ex) {
            // A failure part way through is logged, and the rows already added by addRow remain in
            // the list.
            Logger.getLogger(SearchPagosTableModel.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            em.close();
        }
    }

}
