/*
 * Lists service orders within a date range as a read-only Swing table with seven fixed columns
 * addressed by index. cargarDatos replaces the order list with the result of one query ordered by
 * date. getValueAt formats each cell from the order's fields, joining the document with the order
 * number and showing OPERADO as CONCLUIDA. The list starts empty, so the table has no rows until
 * cargarDatos runs.
 */
package brimevel.rpt;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.table.AbstractTableModel;

import brimevel.alm.enu.TipoEstadoOpe;
import brimevel.com.DBM;
import brimevel.ent.OrdenesServicio;

public class OrdenesServicioTM extends AbstractTableModel
{
	protected String columnNames[];
	List<OrdenesServicio>ordenesList = new ArrayList<>();
        

        public OrdenesServicioTM()
        {
            super();                        
            
            // The order of these names must match the case indexes in getColumnClass and
            // getValueAt.
            this.columnNames = new String[7];
            this.columnNames[0] = "Fecha";
            this.columnNames[1] = "Fecha Entrega";
            this.columnNames[2] = "Documento";
            this.columnNames[3] = "Cliente";
            this.columnNames[4] = "Descripcion";
            this.columnNames[5] = "Equipo";
            this.columnNames[6] = "Estado";
            
        }

	@Override
	public String getColumnName(int column)
	{
		return column >= 0 ? columnNames[column] : "";
	}

	@Override
	public boolean isCellEditable(int row, int columnIndex)
	{
		return false;
	}

	@Override
	public Class getColumnClass(int column)
	{
		// Only columns 0 and 1 hold dates; every other column, including Equipo, is reported as
		// String.
		switch(column)
		{
                    case 0:
                    case 1:
                        return Date.class;
                    default:
                        return String.class;
		}
	}

	@Override
	public Object getValueAt(int row, int col)
	{
		OrdenesServicio orden = ordenesList.get(row);
		switch(col)
                {
                    case 0:
                        return orden.getFecha();
                    case 1:
                        return orden.getFechaEntrega();
                    case 2:
                        // Shows the document description followed by " No. " and the order number;
                        // with no document the switch breaks and null is returned.
                        if(orden.getDocumento() != null)
                            return orden.getDocumento().getDescripcion() + " No. " + orden.getNumero();
                        break;
                    case 3:
                        return orden.getCliente().getNombre();
                    case 4:
                        return orden.getDescripcion();
                    case 5:
                        return orden.getEquipo();
                    case 6:
                        // OPERADO is shown as CONCLUIDA; every other state uses its own toString.
                        if(orden.getEstado() == TipoEstadoOpe.OPERADO)
                            return "CONCLUIDA";
                        return orden.getEstado().toString();
                }
		return null;
	}

	@Override
	public void setValueAt(Object aValue, int row, int col)
	{
	}

	@Override
	public int getRowCount()
	{
		return this.ordenesList.size();
	}

	@Override
	public int getColumnCount()
	{
		return this.columnNames.length;
	}

	public void cargarDatos(java.util.Date fecha1, java.util.Date fecha2)
	{
		EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
		Query qr;
		try {
			em.clear();
			// BETWEEN includes both end dates.
			qr = em.createQuery("SELECT o FROM OrdenesServicio o WHERE o.fecha BETWEEN :fecha1 AND :fecha2 ORDER BY o.fecha", OrdenesServicio.class);
			qr.setParameter("fecha1", fecha1);
			qr.setParameter("fecha2", fecha2);
			// The list is assigned only after the query succeeds, so a failure keeps the previous
			// rows and is only logged.
			this.ordenesList = qr.getResultList();
		} catch (Exception ex) {
			Logger.getLogger(OrdenesServicioTM.class.getName()).log(Level.SEVERE, null, ex);
		} finally {
			em.close();
		}
	}
}
