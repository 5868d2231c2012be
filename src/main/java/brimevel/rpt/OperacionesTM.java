/*
 * Shows warehouse operations of one document type as read-only Swing table rows, each with a total
 * rebuilt from its detail lines. The constructor fixes the column layout and the operation
 * direction from the document type. cargarDatos queries detail lines in a date range, folds
 * consecutive lines of the same operation into one summed amount and replaces the row list.
 * getValueAt and getColumnClass look columns up by header text rather than by index, so the two
 * extra traspaso columns shift positions without breaking lookups. The list starts empty, so the
 * table has no rows until cargarDatos runs.
 */
package brimevel.rpt;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.table.AbstractTableModel;

import brimevel.Sistema;
import brimevel.alm.ent.Almacenes;
import brimevel.alm.ent.OperacionesAlmacen;
import brimevel.alm.ent.Traspasos;
import brimevel.alm.enu.TipoOperacion;
import brimevel.com.DBM;
import brimevel.prd.ent.Unidades;
import brimevel.stm.enu.TipoDocumento;

public class OperacionesTM extends AbstractTableModel
{
	protected String columnNames[];
	List<OperacionesAlmacen>operacionesList = new ArrayList<>();
	/**
	 * Direction bound as :tipo in every query: ENTRADA only for INGRESO, SALIDA for every other
	 * type including TRASPASO.
	 */
	private TipoOperacion tipo;
	/**
	 * Picks the column layout and, when a warehouse is given, is bound as the document-type
	 * filter.
	 */
	private final TipoDocumento tipod;

	public OperacionesTM(TipoDocumento tipod)
	{
		super();
		this.tipod = tipod;
		this.tipo = TipoOperacion.SALIDA;
		// TRASPASO inserts Origen and Destino between Numero and Monto, giving 9 columns instead
		// of the default 7.
		String cols, colt = "Fecha,Documento,Numero,Monto,Observaciones,Usuario,Estado";
		if(tipod == TipoDocumento.TRASPASO)
			cols = "Fecha,Documento,Numero,Origen,Destino,Monto,Observaciones,Usuario,Estado";
		else
		{
			cols = colt;
			if(tipod == TipoDocumento.INGRESO)
				this.tipo = TipoOperacion.ENTRADA;
		}
		this.columnNames = cols.split(",");
	}

	@Override
	public String getColumnName(int column)
	{
		// A negative index yields an empty name, which falls to the default branches of
		// getColumnClass and getValueAt.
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
		// Types are chosen by header name so both layouts share one mapping; Double for Monto
		// matches the double that cargarDatos stores.
		String colname = getColumnName(column);
		switch (colname) {
			case "Fecha":
				return Date.class;
			case "Numero":
				return Long.class;
			case "Monto":
				return Double.class;
			default:
				return String.class;
		}
	}

	@Override
	public Object getValueAt(int row, int col)
	{
		// Documento without a document, and Destino for an operation that is not a Traspasos,
		// break out of the switch and return null.
		String colname = getColumnName(col);		
		OperacionesAlmacen operacion = operacionesList.get(row);
		switch (colname) {
			case "Fecha":
				return operacion.getFecha();
			case "Documento":
				if(operacion.getDocumento() != null)
					return operacion.getDocumento().toString();
				break;
			case "Numero":
				return operacion.getNumero();
			case "Monto":
				// Monto is the amount cargarDatos summed from the detail lines and set on the
				// operation, not a value read directly from storage.
				return operacion.getMontoCosto();
			case "Observaciones":
				return operacion.getObservaciones();
			case "Origen":
				return operacion.getAlmacen().getDescripcion();
			case "Destino":
				if(operacion instanceof Traspasos)
				{
					Traspasos traspaso = (Traspasos)operacion;
					return traspaso.getAlmacenDestino().getDescripcion();
				}
				break;
			case "Usuario":
				return operacion.getUsuario().getNombre();
			case "Estado":
				return operacion.getEstado().toString();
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
		return operacionesList.size();
	}

	@Override
	public int getColumnCount()
	{
		return columnNames.length;
	}

	public void cargarDatos(java.util.Date fecha1, java.util.Date fecha2)
	{
		// Passing no warehouse makes the other overload filter by the Traspasos entity type
		// instead of by tipod.
		cargarDatos(null, fecha1, fecha2);
	}
                
    public void cargarDatos(Almacenes almacen, java.util.Date fecha1, java.util.Date fecha2)
    {
        
        EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
        
        try
        {
            List<Object[]> objectlist;
			em.clear();
			Query qr;
			// With no warehouse, only Traspasos operations are read whatever tipod is; with one,
			// only that warehouse's operations of tipod's document type.
			if(almacen == null)
			{
				// isPrecioInEg chooses whether each line is valued at its sale price or at its
				// cost; the two queries are otherwise identical.
				if (Sistema.getInstance().isPrecioInEg()) {
					qr = em.createQuery("SELECT d.idoperacion, d.precio, (d.entrada + d.salida), d.idproducto.idunidad FROM DetalleOperacion d WHERE TYPE(d.idoperacion) = :type AND d.idoperacion.tipo = :tipo AND d.idoperacion.fecha BETWEEN :fecha1 AND :fecha2 ORDER BY d.idoperacion.fecha, d.idoperacion.numero, d.idoperacion");
				} else {
					qr = em.createQuery("SELECT d.idoperacion, d.costo, (d.entrada + d.salida), d.idproducto.idunidad FROM DetalleOperacion d WHERE TYPE(d.idoperacion) = :type AND d.idoperacion.tipo = :tipo AND d.idoperacion.fecha BETWEEN :fecha1 AND :fecha2 ORDER BY d.idoperacion.fecha, d.idoperacion.numero, d.idoperacion");
				}
				qr.setParameter("type", Traspasos.class);
			}
			else
			{
				if (Sistema.getInstance().isPrecioInEg()) {
					qr = em.createQuery("SELECT d.idoperacion, d.precio, (d.entrada + d.salida), d.idproducto.idunidad FROM DetalleOperacion d WHERE d.idoperacion.idalmacen = :almacen AND d.idoperacion.iddocumento.tipo = :tipod AND d.idoperacion.tipo = :tipo AND d.idoperacion.fecha BETWEEN :fecha1 AND :fecha2 ORDER BY d.idoperacion.fecha, d.idoperacion.numero, d.idoperacion");
				} else {
					qr = em.createQuery("SELECT d.idoperacion, d.costo, (d.entrada + d.salida), d.idproducto.idunidad FROM DetalleOperacion d WHERE d.idoperacion.idalmacen = :almacen AND d.idoperacion.iddocumento.tipo = :tipod AND d.idoperacion.tipo = :tipo AND d.idoperacion.fecha BETWEEN :fecha1 AND :fecha2 ORDER BY d.idoperacion.fecha, d.idoperacion.numero, d.idoperacion");
				}
				qr.setParameter("almacen", almacen);
				qr.setParameter("tipod", this.tipod.getValue());
			}
			qr.setParameter("fecha1", fecha1);
			qr.setParameter("fecha2", fecha2);
			qr.setParameter("tipo", this.tipo.getValue());
			objectlist = qr.getResultList();
			// The ORDER BY keeps all lines of one operation together, which the grouping loop
			// relies on. A query failure leaves the previous list in place; a failure inside the
			// loop leaves a partial one.
			this.operacionesList = new ArrayList<>();
			OperacionesAlmacen operacion = null, operaciontmp;
			BigDecimal monto = BigDecimal.ZERO;
			for(Object[] object : objectlist)
			{
				operaciontmp = (OperacionesAlmacen) object[0];
				// When the operation changes, the previous one is closed: its sum is stored and it
				// is appended to the list. Detection relies on the entity's equals.
				if (operacion != null && !operaciontmp.equals(operacion)) {
					operacion.setMontoCosto(monto.doubleValue());
					operacionesList.add(operacion);
					monto = BigDecimal.ZERO;
				}

				// Values go through toString into BigDecimal, so the loop works whatever numeric
				// type the query returns.
				BigDecimal costo = new BigDecimal(object[1].toString());
				BigDecimal cantidad = new BigDecimal(object[2].toString());
				Unidades unidad = (Unidades) object[3];
				// With a unit, the quantity is divided by its unit count to 2 decimals, half-even;
				// for example 25 items at 12 per unit give 2.08, and at a cost of 10 the line adds
				// 20.80.
				if (unidad != null) {
					cantidad = cantidad.divide(new BigDecimal(unidad.getUnidades().toString()), 2, RoundingMode.HALF_EVEN);
				}
				
				// Each line product is rounded before it is added, so the total is a sum of
				// rounded lines.
				monto = monto.add(costo.multiply(cantidad).setScale(2, RoundingMode.HALF_EVEN));
				operacion = operaciontmp;
				
			}
			
			// No later change flushes the last operation, so it is appended here. When no lines
			// came back, operacion is still null and the list stays empty.
			if (operacion != null) {
				operacion.setMontoCosto(monto.doubleValue());
				operacionesList.add(operacion);
			}
			
        }
        catch (Exception ex)
        {
            // Errors are only logged; the caller gets no exception.
            Logger.getLogger(OperacionesTM.class.getName()).log(Level.SEVERE, null, ex);
        }
        finally
        {
            em.close();
        }
        
    }
    
}
