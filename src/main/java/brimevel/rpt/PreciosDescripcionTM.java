/*
 * Lists every price assignment of enabled products to enabled price lists as a read-only Swing
 * table, one row per assignment. cargarDatos reloads the rows from one query sorted by product
 * description. getValueAt reads code, description and family from the product, plus the price
 * name, the price value rounded per the system settings and the minimum quantity. A product with
 * several prices therefore appears on several rows.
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

import brimevel.Sistema;
import brimevel.com.DBM;
import brimevel.prd.ent.AsignacionPrecios;

public class PreciosDescripcionTM extends AbstractTableModel
{
    protected String columnNames[];
	List<AsignacionPrecios>dataList = new ArrayList<>();
        
    public PreciosDescripcionTM()
    {
        super();
        this.columnNames = new String[6];
        this.columnNames[0] = "Codigo";
        this.columnNames[1] = "Descripcion";
        this.columnNames[2] = "Familia";
        this.columnNames[3] = "Nombre Precio";
        this.columnNames[4] = "Precio";
        this.columnNames[5] = "Cantidad Minima";
    }
    
	@Override
	public String getColumnName(int column)
	{
		return column >= 0 ? columnNames[column] : "";
	}

	@Override
	public boolean isCellEditable(int row, int column)
	{
		return false;
	}

	@Override
	public Class getColumnClass(int column)
	{
		// Columns 0 to 3 are text; both the price and the minimum quantity are reported as Double.
		switch(column)
		{
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                        return String.class;
                    default:
                        return Double.class;
		}
	}

	@Override
	public Object getValueAt(int row, int col)
	{
		AsignacionPrecios precios = dataList.get(row);
		switch(col)
		{
                    case 0:
                        return precios.getProducto().getCodigo();
                    case 1:
                        return precios.getProducto().getDescripcion();
                    case 2:
                        // A product without a family returns null in this column.
                        if(precios.getProducto().getFamilia() != null)
                            return precios.getProducto().getFamilia().getDescripcion();
                        break;
                    case 3:
                        return precios.getPrecio().getDescripcion();
                    case 4:
                        // Computed on every read from the current decimals and rounding settings,
                        // so changed settings take effect the next time the cell is read.
                        return precios.getValorPrecio(Sistema.getInstance().getDecimalesPre(), Sistema.getInstance().getRedondeoPrecio());
                    case 5:
                        return precios.getCantidadMin();
                    default:
						return null;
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
		return this.dataList.size();
	}

	@Override
	public int getColumnCount()
	{
		return this.columnNames.length;
	}
	
	public void cargarDatos()
	{
		EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
		
		try
		{
			// The list is replaced before the query runs, so a failed query leaves the table empty
			// rather than showing the previous data.
			this.dataList = new ArrayList<>();
			// One :estado value is bound to both the product state and the price-list state.
			Query qr = em.createQuery("SELECT a FROM AsignacionPrecios a WHERE a.idproducto.estado = :estado AND a.idprecio.estado = :estado ORDER BY a.idproducto.descripcion");
			qr.setParameter("estado", TipoEstado.HABILITADO.getValue());
			List<AsignacionPrecios> asignacionlist = qr.getResultList();
                        
			// Query results are copied one by one into the fresh list.
			for(AsignacionPrecios asignacion : asignacionlist)
			{
				this.dataList.add(asignacion);
			}
			
		}
		catch (Exception ex)
		{
			Logger.getLogger(PreciosDescripcionTM.class.getName()).log(Level.SEVERE, null, ex);
		}
		finally
		{
			em.close();
		}
	}
}
