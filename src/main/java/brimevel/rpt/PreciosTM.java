/*
 * Builds a read-only Swing pivot table with one row per enabled product and one column per enabled
 * price list, plus an optional packs column. The constructor queries the price lists once to fix
 * the header. cargarDatos groups price assignments by product into ListaPrecios rows, and
 * getValueAt finds each price cell by its column header. Columns reflect the price lists as they
 * were at construction, so a list added later gets a column only when a new model is built.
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
import brimevel.bns.ListaPrecios;
import brimevel.com.DBM;
import brimevel.prd.ent.AsignacionPrecios;
import brimevel.prd.ent.Precios;

public class PreciosTM extends AbstractTableModel
{
    /**
     * Starts as an empty array, so a failed constructor query leaves a model with no columns
     * rather than a null array.
     */
    protected String columnNames[] = new String[0];
	List<ListaPrecios>dataList = new ArrayList<>();
    /**
     * True when a packs column sits at index 5, which pushes every price column one place to the
     * right.
     */
    private boolean ispacks;

    public PreciosTM()
    {
		Query qr;
                
		// Position of the first price column: 5 after the fixed columns, or 6 when packs takes
		// index 5.
		int index = 5;
		EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
		try {
			qr = em.createQuery("SELECT p FROM Precios p WHERE p.estado = :estado ORDER BY p.descripcion", Precios.class);
			qr.setParameter("estado", TipoEstado.HABILITADO.getValue());
			List<Precios> precioslist = qr.getResultList();
			ispacks = Sistema.getInstance().getPacksDescrip() != null;
			if (ispacks) {
				// For example, three enabled price lists give 8 columns, or 9 with the packs
				// column.
				this.columnNames = new String[precioslist.size() + 6];
				columnNames[5] = Sistema.getInstance().getPacksDescrip();
				index++;
			} else {
				this.columnNames = new String[precioslist.size() + 5];
			}
			this.columnNames[0] = "Correlativo";
			this.columnNames[1] = "Codigo";
			this.columnNames[2] = "Descripcion";
			this.columnNames[3] = "Familia";
			this.columnNames[4] = "Marca";
			

			for (Precios precio : precioslist) {
				this.columnNames[index] = precio.getDescripcion();
				index++;

			}
		} catch (Exception ex) {
			Logger.getLogger(PreciosTM.class.getName()).log(Level.SEVERE, null, ex);
		} finally {
			em.close();
		}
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
		// Column 0 is Integer for the row number; columns 1 to 4 are text; index 5 and above,
		// including the packs column, are Double.
		switch(column)
		{
                    case 0:
                        return Integer.class;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        return String.class;
                    default:
                        return Double.class;
		}
	}

	@Override
	public Object getValueAt(int row, int column)
	{
		ListaPrecios precios = dataList.get(row);
		switch(column)
		{
                    case 0:
                        // The sequence number is derived from the row position, not stored.
                        return row + 1;
                    case 1:
                        return precios.getProducto().getCodigo();
                    case 2:
                        return precios.getProducto().getDescripcion();
                    case 3:
                        if(precios.getProducto().getFamilia() != null)
                            return precios.getProducto().getFamilia().getDescripcion();
                        break;
                    case 4:
                        if(precios.getProducto().getMarca() != null)
                            return precios.getProducto().getMarca().getDescripcion();
                        break;
                    default:
						// Index 5 is the packs column only when ispacks is set; otherwise it is
						// the first price column.
						if (ispacks && column == 5) {
							return precios.getProducto().getPacks();
						}
						// The price is looked up by header text, which is the price list's
						// description.
						return precios.getPrecio(this.getColumnName(column));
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
			em.clear();
			this.dataList = new ArrayList<>();
			// Sorting by description and then by id keeps all assignments of one product together
			// even when two products share a description; the grouping loop depends on this.
			Query qr = em.createQuery("SELECT a FROM AsignacionPrecios a WHERE a.idproducto.estado = :estado AND a.idprecio.estado = :estado ORDER BY a.idproducto.descripcion, a.idproducto.idproducto");
			qr.setParameter("estado", TipoEstado.HABILITADO.getValue());
			List<AsignacionPrecios> asignacionlist = qr.getResultList();
                        
			// 0 stands for no current product, so the first assignment opens a row unless its
			// product id is 0.
			int idproducto = 0;
			ListaPrecios precios = new ListaPrecios();
			for(AsignacionPrecios asignacion : asignacionlist)
			{
				// A change of product id opens a new row, which is added to the list at once and
				// filled by later iterations.
				if(idproducto != asignacion.getProducto().getIdproducto().intValue())
				{
					precios = new ListaPrecios();
					precios.setProducto(asignacion.getProducto());
					this.dataList.add(precios);
				}
				// Every assignment, including the first of each product, adds its price rounded
				// per the system settings, together with its default flag.
				precios.addPrecio(asignacion.getPrecio(), asignacion.getValorPrecio(Sistema.getInstance().getDecimalesPre(), Sistema.getInstance().getRedondeoPrecio()), asignacion.isPredeterminado());
				idproducto = asignacion.getProducto().getIdproducto();
			}			
		}
		catch (Exception ex)
		{
			// The list was replaced before the query, so after a logged failure it may be empty or
			// partly filled.
			Logger.getLogger(PreciosTM.class.getName()).log(Level.SEVERE, null, ex);
		}
		finally
		{
			em.close();
		}
	}
}
