/*
 * Builds a read-only Swing table of stock on hand per product up to a date, for one warehouse or
 * all of them, with optional cost, price and investment columns. The constructor fixes the column
 * layout once, from the system settings and the session user's role. cargarDatos then fills the
 * row list from summed operation details, splitting each total into whole presentations plus
 * leftover units and storing the cost and price figures. getValueAt finds each cell by its
 * lowercased header rather than its position, so one switch serves every layout.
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

import nescer.system.enu.TipoEstado;

import brimevel.SBSesion;
import brimevel.Sistema;
import brimevel.alm.ent.Almacenes;
import brimevel.alm.ent.Inventario;
import brimevel.com.DBM;
import brimevel.prd.ent.AsignacionPrecios;
import brimevel.prd.ent.Derivados;
import brimevel.prd.ent.Productos;
import brimevel.prd.ent.Servicios;
import brimevel.stm.enu.TipoUsuario;

public class ExistenciasTM extends AbstractTableModel {

    /**
     * Headers chosen by the constructor; their count and order vary with the layout, and
     * getValueAt depends on the exact header texts.
     */
    protected String[] columnNames;
    /**
     * Rows shown by the table; cargarDatos replaces the whole list rather than editing it in
     * place.
     */
    List<Inventario> detalleList = new ArrayList<>();
    /**
     * When true, costs and prices are shown divided by the IVA factor, and the layout gets no
     * tax-type column.
     */
    private final boolean isneto;
    /**
     * True when there is no session user or the user's group is an administrator; only then are
     * cost, price and investment columns built and prices looked up.
     */
    private final boolean isadmin;
    /**
     * Header of the tax-type column, or null when that column is off; getColumnClass and
     * getValueAt match it by name because its position changes between layouts.
     */
    private String coltipo;

    /**
     * Defaults to gross figures.
     */
    public ExistenciasTM() {
        this(false);
    }

    public ExistenciasTM(boolean isneto) {
        this.isneto = isneto;
        this.isadmin = SBSesion.getInstance().getUsuario() == null || SBSesion.getInstance().getUsuario().getGrupo().getTipo() == TipoUsuario.ADMINISTRADOR;
        this.coltipo = null;
        if (Sistema.getInstance().isColImpuesto()) {
            coltipo = "Tipo";
        }
        // Derivados mode adds Exist.Unidades after Existencia and has no price columns; without
        // it, administrators also get a unit price and a price investment. Neto layouts never
        // include the tax-type column, so an administrator with derivados and neto gets exactly
        // ten columns.
        if (Sistema.getInstance().isDerivados()) {
            if (isadmin) {
                if (isneto) {
                    columnNames = new String[]{"Codigo", "Descripcion", "Presentacion", Sistema.getInstance().getFamiliaDescrip(), "Marca", Sistema.getInstance().getCategoriaDescrip(), "Existencia", "Exist.Unidades", "Costo Neto", "Inversion Costo"};
                } else {
                    if (coltipo == null) {
                        columnNames = new String[]{"Codigo", "Descripcion", "Presentacion", Sistema.getInstance().getFamiliaDescrip(), "Marca", Sistema.getInstance().getCategoriaDescrip(), "Existencia", "Exist.Unidades", "Costo U.", "Inversion Costo"};
                    } else {
                        columnNames = new String[]{"Codigo", "Descripcion", "Presentacion", Sistema.getInstance().getFamiliaDescrip(), "Marca", Sistema.getInstance().getCategoriaDescrip(), "Existencia", "Exist.Unidades", "Costo U.", "Inversion Costo", coltipo};
                    }
                }
            } else {
                if (coltipo == null) {
                    columnNames = new String[]{"Codigo", "Descripcion", "Presentacion", Sistema.getInstance().getFamiliaDescrip(), "Marca", Sistema.getInstance().getCategoriaDescrip(), "Existencia", "Exist.Unidades"};
                } else {
                    columnNames = new String[]{"Codigo", "Descripcion", "Presentacion", Sistema.getInstance().getFamiliaDescrip(), "Marca", Sistema.getInstance().getCategoriaDescrip(), "Existencia", "Exist.Unidades", coltipo};
                }
            }
        } else {
            if (isadmin) {
                if (isneto) {
                    columnNames = new String[]{"Codigo", "Descripcion", "Presentacion", Sistema.getInstance().getFamiliaDescrip(), "Marca", Sistema.getInstance().getCategoriaDescrip(), "Existencia", "Costo Neto", "Precio Neto", "Inversion Costo", "Inversion Precio"};
                } else {
                    if (coltipo == null) {
                        columnNames = new String[]{"Codigo", "Descripcion", "Presentacion", Sistema.getInstance().getFamiliaDescrip(), "Marca", Sistema.getInstance().getCategoriaDescrip(), "Existencia", "Costo U.", "Precio U.", "Inversion Costo", "Inversion Precio"};
                    } else {
                        columnNames = new String[]{"Codigo", "Descripcion", "Presentacion", Sistema.getInstance().getFamiliaDescrip(), "Marca", Sistema.getInstance().getCategoriaDescrip(), "Existencia", "Costo U.", "Precio U.", "Inversion Costo", "Inversion Precio", coltipo};
                    }
                }
            } else {
                if (coltipo == null) {
                    columnNames = new String[]{"Codigo", "Descripcion", "Presentacion", Sistema.getInstance().getFamiliaDescrip(), "Marca", Sistema.getInstance().getCategoriaDescrip(), "Existencia"};
                } else {
                    columnNames = new String[]{"Codigo", "Descripcion", "Presentacion", Sistema.getInstance().getFamiliaDescrip(), "Marca", Sistema.getInstance().getCategoriaDescrip(), "Existencia", coltipo};
                }
            }
        }
    }

    @Override
    public String getColumnName(int column) {
        // A negative index yields an empty header instead of reading the array.
        if (column >= 0) {
            return columnNames[column];
        }
        return "";
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        // Together with the empty setValueAt, this keeps the table display only.
        return false;
    }

    @Override
    public Class getColumnClass(int column) {
        // The first six columns are text in every layout, and index 6 is Existencia in every
        // layout, so only the later columns need their headers checked.
        switch (column) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                return String.class;
            case 6:
                return BigDecimal.class;
            default:
                // The tax-type column is always last and past index 6, so it lands here and is
                // recognised by its header.
                if (coltipo != null && getColumnName(column).equals(coltipo)) {
                    return String.class;
                }
                // Index 7 is Exist.Unidades in derivados layouts; in the others it is Costo U. or
                // Costo Neto, which falls through to Double like the remaining amounts.
                if (column == 7 && Sistema.getInstance().isDerivados()) {
                    return BigDecimal.class;
                }
                return Double.class;
        }
    }

    @Override
    public Object getValueAt(int row, int column) {
        Inventario existencia = detalleList.get(row);
        // Matching on the lowercased header lets the same cases serve any layout; the configurable
        // family and category headers cannot be case labels, so they are compared in the default
        // branch.
        String colname = columnNames[column].toLowerCase();
        switch (colname) {
            case "codigo":
                return existencia.getProducto().getCodigo();
            case "descripcion":
                return existencia.getProducto().getDescripcion();
            case "presentacion":
                if (existencia.getProducto().getUnidad() != null) {
                    return existencia.getProducto().getUnidad().getDescripcion();
                }
                // Without a unit the cell is left empty.
                break;
            case "marca":
                if (existencia.getProducto().getMarca() != null) {
                    return existencia.getProducto().getMarca().getDescripcion();
                }
                break;
            case "existencia":
                // Whole presentations as computed in cargarDatos; the leftover units are in the
                // Exist.Unidades column.
                return existencia.getBigCantidad();
            case "exist.unidades":
                return existencia.getBigResto();
            case "costo neto":
            case "costo u.":
                // The net cost divides the product cost by the IVA factor to 2 decimals with
                // HALF_EVEN; for example, 23.20 with a factor of 1.16 gives 20.00. The gross
                // branch returns the stored product cost unchanged.
                if (isneto) {
                    BigDecimal costo = new BigDecimal(existencia.getProducto().getCosto().toString());
                    costo = costo.divide(Sistema.getInstance().getIVAbig(), 2, RoundingMode.HALF_EVEN);
                    return costo.doubleValue();
                } else {
                    return existencia.getProducto().getCosto();
                }
            case "precio u.":
            case "precio neto":
                // Both price headers read the price that cargarDatos stored in the row's costo
                // field. It is already net when isneto is set, and 0.0 when the product has no
                // flagged price.
                return existencia.getCosto();
            case "inversion costo":
                // In net mode only whole presentations are valued, at the net cost.
                if (isneto) {
                    BigDecimal costo = new BigDecimal(existencia.getProducto().getCosto().toString());
                    costo = costo.divide(Sistema.getInstance().getIVAbig(), 2, RoundingMode.HALF_EVEN);
                    return existencia.getCantidad() * costo.doubleValue();
                } else {
                    // Gross investment values presentations at the full cost and leftover units at
                    // the per-unit cost; for example, 30 units at 12 per presentation with a cost
                    // of 24 give 2 × 24 + 6 × 2 = 60.
                    return existencia.getCantidad() * existencia.getProducto().getCosto() + existencia.getResto() * existencia.getCostoU();
                }
            case "inversion precio":
                // Price investment counts whole presentations only.
                return existencia.getCantidad() * existencia.getCosto();
            default:
                // Checks run in this order: tax type, then the family header, then the category
                // header. A null family or category yields an empty cell.
                if (coltipo != null && colname.equals(coltipo.toLowerCase())) {
                    return existencia.getProducto().getImpuesto().getNombre();
                } else {
                    if (colname.equals(Sistema.getInstance().getFamiliaDescrip().toLowerCase())) {
                        if (existencia.getProducto().getFamilia() != null) {
                            return existencia.getProducto().getFamilia().getDescripcion();
                        }
                    } else {
                        if (colname.equals(Sistema.getInstance().getCategoriaDescrip().toLowerCase())) {
                            if (existencia.getProducto().getCategoria() != null) {
                                return existencia.getProducto().getCategoria().getDescripcion();
                            }
                        }
                    }
                }
                break;
        }
        return null;
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
    }

    @Override
    public int getRowCount() {
        return detalleList.size();
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    /**
     * Loads the stock of all warehouses up to the date.
     */
    public void cargarDatos(Date fecha) {
        cargarDatos(null, fecha);
    }

    /**
     * Each call opens its own EntityManager and closes it in the finally block, so the loaded
     * products are detached once the method returns.
     */
    public void cargarDatos(Almacenes almacen, Date fecha) {
        EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
        try {
            // The list is replaced first, and emptied again if a query or row fails.
            detalleList = new ArrayList<>();
            Query qr;
            // With a warehouse, the sum covers only that warehouse's operations; otherwise it
            // spans all of them. Both queries skip service and derivative products, keep only
            // enabled ones, include operations dated up to and including fecha, and order by
            // product description.
            if (almacen != null) {
                qr = em.createQuery("SELECT SUM(d.entrada - d.salida), d.idproducto "
                        + "FROM DetalleOperacion d "
                        + "WHERE TYPE(d.idproducto) != :type1 AND TYPE(d.idproducto) != :type2 AND d.idoperacion.idalmacen = :almacen "
                        + "AND d.idoperacion.fecha <= :fecha AND d.idproducto.estado = :estado "
                        + "GROUP BY d.idproducto ORDER BY d.idproducto.descripcion");
                qr.setParameter("almacen", almacen);
            } else {
                qr = em.createQuery("SELECT SUM(d.entrada - d.salida), d.idproducto FROM DetalleOperacion d "
                        + "WHERE TYPE(d.idproducto) != :type1 AND TYPE(d.idproducto) != :type2 "
                        + "AND d.idoperacion.fecha <= :fecha AND d.idproducto.estado = :estado "
                        + "GROUP BY d.idproducto ORDER BY d.idproducto.descripcion");
            }
            qr.setParameter("type1", Servicios.class);
            qr.setParameter("type2", Derivados.class);
            qr.setParameter("fecha", fecha);
            qr.setParameter("estado", TipoEstado.HABILITADO.getValue());
            // Each result row holds the net movement (entradas minus salidas) and then the
            // product.
            List<Object[]> objectlist = qr.getResultList();
            for (Object[] object : objectlist) {
                Inventario existencia = new Inventario();
                existencia.setProducto((Productos) object[1]);
                // A product with no unit is counted in plain units, as its empty Presentacion shows.
                BigDecimal unidades = existencia.getProducto().getUnidad() != null ? new BigDecimal(existencia.getProducto().getUnidad().getUnidades().toString()) : BigDecimal.ONE;
                // Without a unit, the presentation count uses two decimals.
                int decimales = existencia.getProducto().getUnidad() != null ? existencia.getProducto().getUnidad().getDecimales() : 2;
                BigDecimal cantidad = new BigDecimal(object[0].toString());
                // DOWN rounds toward zero, like the remainder, so -30 units at 12 per presentation
                // with 0 decimals become -2 presentations and -6 units.
                BigDecimal presentaciones = cantidad.divide(unidades, decimales, RoundingMode.DOWN);
                // The remainder is what the presentations leave over, so it keeps the sign of the
                // total and presentations plus remainder add up to the total.
                BigDecimal resto = cantidad.subtract(presentaciones.multiply(unidades)).setScale(decimales, RoundingMode.HALF_EVEN);
                Double costou = existencia.getProducto().getCosto(); // para saber el costo unitario
                // The cost is split into a per-unit cost whenever there is stock, positive or
                // negative, so leftover units are valued per unit.
                if (cantidad.signum() != 0) {
                    costou = costou / unidades.doubleValue();
                }
                // From here cantidad holds presentations, kept both as a BigDecimal for the
                // Existencia column and as a double for the investment arithmetic.
                cantidad = presentaciones;
                existencia.setBigCantidad(cantidad);
                existencia.setCantidad(cantidad.doubleValue());
                existencia.setResto(resto.doubleValue());
                existencia.setCostoU(costou);
                // Prices are read only for administrators, with one query per product; other
                // users' rows get no price because their layouts show none.
                if (isadmin) {
                    // Takes the product's assignments flagged preo, highest valor first, and uses
                    // only the first one.
                    qr = em.createQuery("SELECT a FROM AsignacionPrecios a WHERE a.idproducto = :producto AND a.preo = :valor ORDER BY a.valor DESC");
                    qr.setParameter("producto", existencia.getProducto());
                    qr.setParameter("valor", true);
                    // Zero stays as the price when no flagged assignment exists.
                    existencia.setCosto(0.0);
                    List<AsignacionPrecios> resultlist = qr.getResultList();
                    if (!resultlist.isEmpty()) {
                        if (isneto) {
                            // The price is rounded with the configured price decimals and rounding
                            // mode before the IVA factor is removed; a null price is stored as
                            // null.
                            Double value = resultlist.get(0).getValorPrecio(Sistema.getInstance().getDecimalesPre(), Sistema.getInstance().getRedondeoPrecio());
                            if (value != null) {
                                BigDecimal precio = new BigDecimal(value.toString());
                                // The net price is rounded to the price decimals.
                                precio = precio.divide(Sistema.getInstance().getIVAbig(), Sistema.getInstance().getDecimalesPre(), RoundingMode.HALF_EVEN);
                                value = precio.doubleValue();
                            }
                            existencia.setCosto(value);

                        } else {
                            existencia.setCosto(resultlist.get(0).getValorPrecio(Sistema.getInstance().getDecimalesPre(), Sistema.getInstance().getRedondeoPrecio()));
                        }
                    }
                }
                detalleList.add(existencia);
            }
        } catch (Exception ex) {
            detalleList = new ArrayList<>();
            Logger.getLogger(ExistenciasTM.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            em.close();
        }
    }
}
