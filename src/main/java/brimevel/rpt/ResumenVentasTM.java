/*
 * Summarizes sales per day and warehouse in a read-only Swing table. cargarDatos runs one grouped
 * query and wraps each group in a new Ventas object built in memory. That object's fecha,
 * longValue, monto and almacen fields carry the date, sale count, amount sum and warehouse of the
 * group. getValueAt and getColumnClass dispatch on lower-cased header names. The estado fixed at
 * construction decides which sales are summed.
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

import brimevel.alm.ent.Almacenes;
import brimevel.alm.enu.TipoEstadoOpe;
import brimevel.cli.ent.Ventas;
import brimevel.com.DBM;
import brimevel.stm.enu.TipoDocumento;

public class ResumenVentasTM extends AbstractTableModel
{
	protected String columnNames[];
	List<Ventas>ventasList = new ArrayList<>();
	/**
	 * Final, so one instance always summarizes the same state; a different state needs another
	 * instance.
	 */
	private final TipoEstadoOpe estado;

	public ResumenVentasTM()
	{
		// The no-argument form passes a null estado.
		this(null);
	}

    public ResumenVentasTM(TipoEstadoOpe estado)
    {
        super();
        this.estado = estado;
        this.columnNames = new String[4];
        this.columnNames[0] = "Fecha";
        this.columnNames[1] = "No. Ventas";
        this.columnNames[2] = "Monto";
        this.columnNames[3] = "Almacen";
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
		// Dispatch is by lower-cased header text, so renaming a header in the constructor must be
		// matched here and in getValueAt.
		switch(this.columnNames[column].toLowerCase())
		{
                    case "fecha":
                        return Date.class;
                    case "no. ventas":
                        return Long.class;
                    case "monto":
                        return Double.class;
                    default:
                        return String.class;
		}
	}

	@Override
	public Object getValueAt(int row, int col)
	{
		Ventas venta = ventasList.get(row);
		switch(this.columnNames[col].toLowerCase())
                {
                    case "fecha":
                        return venta.getFecha();
                    case "no. ventas":
                        // longValue holds the number of sales in the group, not a field of a
                        // single sale.
                        return venta.getLongValue();
                    case "monto":
                        // monto holds the SUM of the group's amounts.
                        return venta.getMonto();
                    case "almacen":
                        return venta.getAlmacen().getDescripcion();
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
		return this.ventasList.size();
	}

	@Override
	public int getColumnCount()
	{
		return this.columnNames.length;
	}
	
	public void cargarDatos(java.util.Date fecha1, java.util.Date fecha2)
	{
		
		EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
		
		try
		{
			// Only VENTA documents in the given state (OPERADO when none is given) are counted,
			// grouped by date and warehouse.
			Query qr = em.createQuery("SELECT v.fecha, COUNT(v.idoperacion), SUM(v.monto), v.idalmacen FROM Ventas v WHERE v.iddocumento.tipo = :tipo AND v.fecha BETWEEN :fecha1 AND :fecha2  AND v.estado = :estado GROUP BY v.fecha, v.idalmacen ORDER BY v.fecha, v.idalmacen");
			qr.setParameter("tipo", TipoDocumento.VENTA.getValue());
			qr.setParameter("fecha1", fecha1);
			qr.setParameter("fecha2", fecha2);
			qr.setParameter("estado", (estado == null ? TipoEstadoOpe.OPERADO : estado).getValue());
			List<Object[]> objectlist = qr.getResultList();
			// The list is replaced only after the query succeeds, so a query error keeps the
			// previous summary.
			this.ventasList = new ArrayList<>();
			for(Object[] object : objectlist)
			{
				Ventas ventas = new Ventas();
				ventas.setFecha((java.util.Date) object[0]);
				// COUNT yields Long under JPQL rules; the Double cast on the next line relies on
				// SUM over a floating-point monto attribute returning Double.
				ventas.setLongValue((Long) object[1]);
				ventas.setMonto((Double) object[2]);                                
				ventas.setAlmacen((Almacenes) object[3]);
				this.ventasList.add(ventas);
			}
			
		}
		catch (Exception ex)
		{
			// Errors are only logged; the caller gets no exception.
			Logger.getLogger(ResumenVentasTM.class.getName()).log(Level.SEVERE, null, ex);
		}
		finally
		{
			em.close();
		}
		
	}
}
