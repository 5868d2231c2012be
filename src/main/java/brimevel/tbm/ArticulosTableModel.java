/*
 * Table model for editing product (Articulos) rows whose column set depends on system settings.
 * The constructor builds the column names from labels in Sistema, leaving out the optional ones
 * that are not configured. getValueAt and setValueAt find a cell by its lowercased column name and
 * not by its index. Free-text values typed into a brand, family, category or class cell can create
 * that entity after the user confirms. Save then pushes deletions, new rows and changed rows to
 * the database through an ArticulosJpaController and writes a log entry for each.
 */
package brimevel.tbm;

import java.util.Arrays;

import javax.swing.JOptionPane;

import nescer.system.enu.TipoEstado;
import nescer.table.enu.DataState;
import nescer.table.mod.DynamicTableModel;

import brimevel.Sistema;
import brimevel.com.DBM;
import brimevel.prd.ctr.ArticulosJpaController;
import brimevel.prd.ent.Articulos;
import brimevel.prd.ent.Categorias;
import brimevel.prd.ent.Clasificaciones;
import brimevel.prd.ent.Familias;
import brimevel.prd.ent.Marcas;
import brimevel.prd.ent.Unidades;
import brimevel.prd.enu.TipoSerie;
import brimevel.prd.enu.TipoUnidades;
import brimevel.stm.ent.Impuestos;
import brimevel.utl.Tools;

public class ArticulosTableModel extends DynamicTableModel{
    /**
     * Configurable column labels read from Sistema. Any of packs, codbar or cladescrip may be
     * null, and then its column is left out.
     */
    private String packs;
    private String codbar;
    private final String famdescrip;
    private final String catdescrip;
    private String cladescrip;
    /**
     * Lowercased names of the columns reported as Double; it holds "costo" and also the lowercased
     * packs label when packs is configured.
     */
    private String[] tipodouble;
    
    public ArticulosTableModel(){
        super();
        setVarList(Articulos.class,DBM.getDataBaseManager(),false);
        tipodouble = new String[]{"costo"};
        famdescrip = Sistema.getInstance().getFamiliaDescrip();
        catdescrip = Sistema.getInstance().getCategoriaDescrip();
        cladescrip = Sistema.getInstance().getClaseDescrip();
        codbar = Sistema.getInstance().getCodBarDescrip();
        packs = Sistema.getInstance().getPacksDescrip();
        if(packs != null){
            tipodouble = new String[]{"costo",packs.toLowerCase()};
        }
        // Stays null unless units are per product, so the "Unidad Medida" column appears only in
        // that mode.
        String umedida = null;
        if(Sistema.getInstance().getTipoUnidades() == TipoUnidades.POR_PRODUCTO)
            umedida = "Unidad Medida";         
        String cols;
        if(Sistema.getInstance().getSeries() != TipoSerie.NINGUNO)
            cols = "Código,"+ codbar +",Descripción," + famdescrip + ",Marca," + catdescrip + "," + cladescrip + ",Detalle," + umedida + "," + packs + ",Costo,Impuesto,Estado,Serie";
        else
            cols = "Código,"+ codbar +",Descripción," + famdescrip + ",Marca," + catdescrip + "," + cladescrip + ",Detalle," + umedida + "," + packs + ",Costo,Impuesto,Estado";
        // Drop the optional columns that are not configured
        cols = cols.replace(",null","");
        // Example: with umedida and packs both null the text contains ",Detalle,null,null,Costo",
        // and the first replace above turns it into ",Detalle,Costo".
        cols = cols.replace(",null,",",");
        columnNames = cols.split(",");
        // Titles are the same array as the names, so the displayed headers are the lookup keys
        // used by the methods below.
        columnTitles = columnNames;        
        setIdKey("idproducto");
    }
    
    @Override
    public boolean isCellEditable(int row, int column) {  
        return true;
    }
    
    @Override
    public Class getColumnClass(int column) {
        String colname = getColumnName(column).toLowerCase();
        // Column names are lowercased before the lookup, so a packs label such as "Bultos" matches
        // the "bultos" entry added in the constructor.
        if(Arrays.asList(tipodouble).contains(colname))
            return Double.class;
        else if(colname.equals("serie"))
            return Boolean.class;
        else
            return String.class;
    }   
    
    @Override
    public Object getValueAt(int row, int column) { 
        Articulos articulo = (Articulos)dataList.get(row).getObject();
        // Fixed names are handled by the switch first, so a configurable label equal to one of
        // them, such as "Marca", is served by the fixed case.
        String colname = getColumnName(column).toLowerCase();
        switch(colname){
            case "código":
                return articulo.getCodigo();
            case "descripción":
                return articulo.getDescripcion();
            case "marca":
                if(articulo.getMarca()!= null)
                    return articulo.getMarca().getDescripcion();
                return null;
            case "detalle":
                return articulo.getDetalle();
            case "unidad medida":
                if(articulo.getUnidad() != null)
                    return articulo.getUnidad().toString();
                return null;
            case "costo":
                return articulo.getCosto();
            case "estado":
                return articulo.getEstado();
            case "serie":
                return articulo.isSerie();
            case "impuesto":
                return articulo.getImpuesto();
            default:
                // Configurable labels are checked in this order. famdescrip and catdescrip are
                // lowercased without a null check, unlike codbar, cladescrip and packs.
                if(codbar != null && colname.equals(codbar.toLowerCase()))
                    return articulo.getCodBar();
                else if(colname.equals(famdescrip.toLowerCase())){
                    if(articulo.getFamilia()!=null)
                        return articulo.getFamilia().getDescripcion();
                }
                else if(colname.equals(catdescrip.toLowerCase())){
                    if(articulo.getCategoria()!=null)
                        return articulo.getCategoria().getDescripcion();
                }
                else if(cladescrip != null && colname.equals(cladescrip.toLowerCase())){
                    if(articulo.getClasificacion()!=null)
                        return articulo.getClasificacion().getDescripcion();  
                }
                else if(packs != null && colname.equals(packs.toLowerCase())){
                    return articulo.getPacks();
                }
                // Also reached when the matching relation (family, category or class) is null.
                return null;
        }       
    } 
   
    @Override
    public void setValueAt(Object value, int row, int column){
        Articulos articulo = (Articulos)dataList.get(row).getObject();
        String colname = getColumnName(column).toLowerCase();
        // Cleared only when the user declines to create a new related entity; then the row is not
        // marked changed and no event is fired.
        boolean update = true;
        switch(colname){
            case "código":
                articulo.setCodigo(value.toString());
                break;
            case "descripción":
                articulo.setDescripcion(value.toString());
                break;
            case "marca":
                // A value that is not a Marcas, such as typed text, offers to create a brand with
                // that description; a null value clears the brand through the cast below.
                if(value != null && !(value instanceof Marcas)){
                    if(JOptionPane.showConfirmDialog(null,"¿Desea crear la Marca "+ value.toString() + "?", "Nueva Marca",JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION){
                        Marcas marca = new Marcas();
                        marca.setDescripcion(value.toString());
                        DBM.getDataBaseManager().getJpaController(Marcas.class).create(marca);
                        articulo.setMarca(marca);
                    }else
                        update = false;
                } else
                    articulo.setMarca((Marcas)value);
                break;
            case "detalle":
                articulo.setDetalle(value.toString());
                break;
            case "unidad medida":
                articulo.setUnidad((Unidades)value);
                break;
            case "costo":
                // Text that does not parse as a number throws NumberFormatException, and the row
                // is not marked changed.
                articulo.setCosto(Double.parseDouble(value.toString()));
                break;
            case "impuesto":
                if(value != null)
                    articulo.setImpuesto((Impuestos)value);
                else
                    articulo.setImpuesto(null);
                break;
            case "estado":
                articulo.setEstado((TipoEstado)value);
                break;
            case "serie":
                articulo.setSerie((Boolean)value);
                break;
            default:
                if(codbar != null && colname.equals(codbar.toLowerCase()))
                    articulo.setCodBar(value.toString());
                else if(colname.equals(famdescrip.toLowerCase())){
                    if(value != null){
                        // A null value clears the family, a Familias value is assigned, and any
                        // other value asks whether to create a family with that description.
                        if(value instanceof Familias)
                            articulo.setFamilia((Familias)value);
                        else if(JOptionPane.showConfirmDialog(null,"¿Desea crear la Familia "+ value.toString() + "?", "Nueva Familia",JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION){
                            Familias familia = new Familias();
                            familia.setDescripcion(value.toString());
                            DBM.getDataBaseManager().getJpaController(Familias.class).create(familia);
                            articulo.setFamilia(familia);
                        }
                        else
                            update = false;
                    }else{
                        articulo.setFamilia(null);
                    }
                }
                else if(colname.equals(catdescrip.toLowerCase())){
                    if(value != null){
                        if(value instanceof Categorias)
                            articulo.setCategoria((Categorias)value);
                        else if(JOptionPane.showConfirmDialog(null,"¿Desea crear " + Sistema.getInstance().getCategoriaDescrip() + " " + value.toString() + "?", "Nuevo Dato",JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION){
                            Categorias categoria = new Categorias();
                            categoria.setDescripcion(value.toString());
                            DBM.getDataBaseManager().getJpaController(Categorias.class).create(categoria);
                            articulo.setCategoria(categoria);
                        }
                        else
                            update = false;
                    } else{
                        articulo.setCategoria(null);
                    }
                }
                else if(cladescrip != null && colname.equals(cladescrip.toLowerCase())){
                    if(value != null){
                        if(value instanceof Clasificaciones)
                            articulo.setClasificacion((Clasificaciones)value);
                        else if(JOptionPane.showConfirmDialog(null,"¿Desea crear " + Sistema.getInstance().getClaseDescrip() + " " + value.toString() + "?", "Nuevo Dato",JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION){
                            Clasificaciones clase = new Clasificaciones();
                            clase.setDescripcion(value.toString());
                            DBM.getDataBaseManager().getJpaController(Clasificaciones.class).create(clase);
                            articulo.setClasificacion(clase);
                        }
                        else
                            update = false;
                    } else{
                        // Reached only when value is null, so this clears the class.
                        articulo.setClasificacion((Clasificaciones)value);
                    }         
                }
                else if(packs != null && colname.equals(packs.toLowerCase())){
                    articulo.setPacks(Double.parseDouble(value.toString()));
                }
                break;
        }
        if(update){
            // Marking the row makes Save pick it up as an UPDATE row, unless its state is already
            // NEW.
            setUpdate(row);
            fireTableCellUpdated(row, column);
        }
    }
    
    
    public String getImageName(int row){
        Articulos articulo = (Articulos)dataList.get(row).getObject();
        // The image name comes from the product code; code "A100" gives "A100.jpg".
        return articulo.getCodigo()+ ".jpg";
    }
    
    public byte[] getImage(int row){
        Articulos articulo = (Articulos)dataList.get(row).getObject();
        return articulo.getImagen();
    }
    
    public void setImage(byte[] image, int row){
        Articulos articulo = (Articulos)dataList.get(row).getObject();
        articulo.setImagen(image);
        // The row is marked changed so Save writes the image, but no table event is fired because
        // no column shows it.
        setUpdate(row);
    }
    
    
    @Override
    public void Save(){
        // Read-only models write nothing.
        if(!isReadOnly()){
            ArticulosJpaController articulosjpa = new ArticulosJpaController(DBM.getEntityManagerFactory());
            Integer id;
            // Deletions run before creates and edits, each removed id is logged, and listaEliminar
            // is not emptied here.
            if(isDelete && listaEliminar.size()>0){
                for(int i =0;i<listaEliminar.size();i++){
                    id = (Integer)listaEliminar.get(i);
                    articulosjpa.destroy(id);
                    Tools.guardarBitacora(id, Articulos.class, "Eliminación Artículo: " + id);
                }
            }
            // Rows in any state other than NEW or UPDATE are skipped.
            for(int i =0;i<dataList.size();i++){
                if(dataList.get(i).getState() == DataState.NEW){
                     Articulos articulo = (Articulos)dataList.get(i).getObject();
                     articulosjpa.create(articulo);
                     // The id is read after create returns and goes into the log entry together
                     // with the product code.
                     Tools.guardarBitacora(articulo.getIdarticulo(), Articulos.class, "Creación Artículo Código: " + articulo.getCodigo());
                }
                else if(dataList.get(i).getState() == DataState.UPDATE){
                     Articulos articulo = (Articulos)dataList.get(i).getObject();   
                     articulosjpa.edit(articulo);
                     Tools.guardarBitacora(articulo.getIdarticulo(), Articulos.class, "Modificación Artículo Código: " + articulo.getCodigo());
                }
            }
        }
    }
    
}
