/*
 * Backs a search table of enabled articles in which each row is one `Articulos` entity, and the
 * user can type a quantity per row. The constructor fixes the column list from the system's column
 * captions, the current user's group and the operation type. Callers set the search text and then
 * call `cargarDatos`, which runs the JPQL search and resets every loaded article's quantity to
 * zero. `getValueAt`/`setValueAt` dispatch on the lowercased column name. `getArticulosList` then
 * collects the articles whose typed quantity is above zero.
 */
package brimevel.tbm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import nescer.system.enu.TipoEstado;
import nescer.table.enu.DataState;
import nescer.table.mod.DynamicTableModel;

import brimevel.SBSesion;
import brimevel.Sistema;
import brimevel.alm.enu.TipoOperacion;
import brimevel.com.DBM;
import brimevel.prd.ent.Articulos;
import brimevel.stm.enu.TipoUsuario;

public class SearchArticulosTableModel extends DynamicTableModel{
    private String textoBusqueda;
    private TipoOperacion tipo;
    /**
     * Lowercased names of the columns reported as `Double`; the packs caption is lowercased so it
     * matches the lowercased `getColumnName` result.
     */
    protected String[] tipodouble;
    private String packs;
    private String codbar;
    private String categoria;
    private String clase;
    /**
     * Holds "Tipo" only when the system enables the tax column; otherwise it stays null and drops
     * out of the column list.
     */
    private String coltipo;

    public SearchArticulosTableModel() {
        this(null);
    }
    
    public SearchArticulosTableModel(TipoOperacion tipo){
        setVarList(Articulos.class, DBM.getDataBaseManager(), false);
        this.tipo = tipo;
        // Stays false until `cargarDatos` adds at least one row.
        this.isData = false;
        
        codbar = Sistema.getInstance().getCodBarDescrip();
        packs = Sistema.getInstance().getPacksDescrip();
        categoria = Sistema.getInstance().getCategoriaDescrip();
        clase = Sistema.getInstance().getClaseDescrip();
        // `costo` stays null unless the session user's group is `ADMINISTRADOR`. A null caption
        // concatenates as the text "null" and is stripped below, which removes that column.
        String costo = null, cols;
        coltipo = null;
        
        if(packs != null)
            tipodouble = new String[]{"cantidad", "costo", packs.toLowerCase()};
        else
            tipodouble = new String[]{"cantidad", "costo"};
        
        if(SBSesion.getInstance().getUsuario() != null && SBSesion.getInstance().getUsuario().getGrupo().getTipo() == TipoUsuario.ADMINISTRADOR) 
            costo = "Costo";
        
        if (Sistema.getInstance().isColImpuesto()) 
            coltipo = "Tipo";
        
        // Only ENTRADA and SALIDA get the editable Cantidad column. Only the no-packs branch of
        // this case includes the tax type column.
        if(tipo != null && (tipo == TipoOperacion.ENTRADA || tipo == TipoOperacion.SALIDA)){
            if(packs != null)
                cols = "Código,"+codbar+",Descripción,Marca,Detalle,"+costo+","+packs+",Cantidad";
            else
                cols = "Código,"+codbar+",Descripción,Marca,"+categoria+","+clase+","+coltipo+","+costo+",Cantidad";
        }else{
            if(packs != null)
                cols = "Código,"+codbar+",Descripción,Marca,Detalle,"+costo+","+packs;
            else
                cols = "Código,"+codbar+",Descripción,Marca,"+categoria+","+clase+","+costo;
        }
        
        // Removes every null caption. For example, a non-admin with no packs and no operation type
        // gets "Código,X,Descripción,Marca,C,K,null", which becomes six columns.
        cols = cols.replace(",null", "");
        columnNames = cols.split(",");
        // Titles and names share one array, so the headers show the same captions used for
        // dispatch.
        columnTitles = columnNames;
        setIdKey("idproducto");
    }

    @Override
    public boolean isCellEditable(int row, int column){
        // Only the Cantidad column is editable, and only ENTRADA/SALIDA models have it.
        String colname = getColumnName(column).toLowerCase();
        return colname.equals("cantidad");  
    }

    @Override
    public Class getColumnClass(int column) {
        String colname = getColumnName(column).toLowerCase();
        if(Arrays.asList(tipodouble).contains(colname)) return Double.class;
        return String.class;
    }
    
    @Override
    public Object getValueAt(int row, int column) {
        Articulos articulo = (Articulos)dataList.get(row).getObject();
        String colname = getColumnName(column).toLowerCase();

        // Fixed captions are switch cases. Configurable captions (barcode, category, class, packs,
        // tax type) are not constants, so they are compared in the default branch.
        switch(colname){
            case "código": 
                return articulo.getCodigo();
            case "descripción": 
                return articulo.getDescripcion();
            case "marca":
               if(articulo.getMarca() != null) return articulo.getMarca().getDescripcion();
               return null;
            case "costo":
                return articulo.getCosto();
            case "cantidad": 
                return articulo.getValorTemp();
            case "detalle":
                return articulo.getDetalle();
            default:
                if(codbar != null && colname.equals(codbar.toLowerCase()))
                    return articulo.getCodBar();
                if(categoria != null && colname.equals(categoria.toLowerCase()))
                    return articulo.getCategoria();
                if(clase != null && colname.equals(clase.toLowerCase()))
                    return articulo.getClasificacion();
                // The packs column shows quantity divided by pack size, for example 24 / 12 = 2.0.
                // It is null when either value is null. The tax type check runs only for columns
                // that are not the packs column.
                if(packs != null && colname.equals(packs.toLowerCase())){
                    if(articulo.getValorTemp() != null && articulo.getPacks() != null)
                        return articulo.getValorTemp()/articulo.getPacks();
                }else if(coltipo != null && colname.equals(coltipo.toLowerCase()))
                    return articulo.getImpuesto().getNombre();
                return null;
        }
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        Articulos articulo = (Articulos)dataList.get(row).getObject();
        String colname = getColumnName(column).toLowerCase();

        if (colname.equals("cantidad")) {
            // The edited value is parsed from its text, so non-numeric input throws
            // `NumberFormatException` here.
            articulo.setValorTemp(Double.parseDouble(value.toString()));
            fireTableCellUpdated(row, column);
        }
    }
    
    public void setTextoBusqueda(String texto){
        this.textoBusqueda = texto;
    }
    
    public List<Articulos> getArticulosList(){
        List<Articulos> articuloslist = new ArrayList<>();       
        
        for(int i=0; i<dataList.size(); i++){
            Articulos articulo = (Articulos)dataList.get(i).getObject();
            // Quantities were reset to 0.0 on load, so only rows the user typed a positive amount
            // into are returned.
            if(articulo.getValorTemp() > 0)
                articuloslist.add(articulo);
        }
        
        return articuloslist;
    }

    @Override
    public void cargarDatos() {
        // Rows are cleared before querying, so a failed query leaves an empty table.
        clearData();
        EntityManager em = getDataBaseManager().getEntityManagerFactory().createEntityManager();
        
        try{
            isData = false;
           
            // Every space-separated word must appear somewhere in code, barcode or description.
            // For example "tornillo 3/8" produces :descrip and :descrip1, joined with AND. The
            // columns and the words are both lowercased. coalesce stops a null column from
            // nulling the whole concatenation.
            String[] textarray = textoBusqueda.toLowerCase().split(" ");
            
            String like = "CONCAT(lower(coalesce(a.codigo, '')),' ',lower(coalesce(a.codbar, '')),' ',lower(coalesce(a.descripcion,''))) LIKE :descrip";
            // `i` numbers the extra LIKE clauses, and the second loop must bind exactly the same
            // `descrip1`..`descripN` names.
            int i;
            for (i = 1; i < textarray.length; i++) {
                like += " AND CONCAT(lower(coalesce(a.codigo, '')),' ',lower(coalesce(a.codbar, '')),' ',lower(coalesce(a.descripcion,''))) LIKE :descrip" + i;
            }
            
            String query = "SELECT a FROM Articulos a WHERE " +like+ " AND a.estado = :estado ORDER BY a.descripcion";
            Query qr = em.createQuery(query, Articulos.class);
            qr.setParameter("descrip", "%" + textarray[0] + "%");
            // Only enabled articles are searched.
            qr.setParameter("estado", TipoEstado.HABILITADO.getValue());
            
            for (i = 1; i < textarray.length; i++) {
               qr.setParameter("descrip" + i, "%" + textarray[i] + "%");
            }            
            
            List<Articulos> articuloslist = qr.getResultList();
            
            for(Articulos articulo : articuloslist){
                // Starts each loaded article at zero quantity, so the Cantidad column shows 0 and
                // `getArticulosList` is initially empty.
                articulo.setValorTemp(0.0);
                addRow(articulo, DataState.NONE);
                isData = true;
            }
        }catch(Exception ex){
            Logger.getLogger(SearchArticulosTableModel.class.getName()).log(Level.SEVERE, null, ex);
        }finally{
            // The entity manager is closed on every path. Later changes to quantity or image stay
            // on the in-memory entities.
            em.close();
        }
    }
    
    public String getImageName(int row){
        Articulos articulo = (Articulos)dataList.get(row).getObject();
        // The image name is the article code plus ".jpg".
        return articulo.getCodigo()+".jpg";
    }
    
    public byte[] getImage(int row){
        Articulos articulo = (Articulos)dataList.get(row).getObject();
        return articulo.getImagen();
    }
    
    public void setImage(byte[] image, int row){
        Articulos articulo = (Articulos)dataList.get(row).getObject();
        articulo.setImagen(image);
        // After the bytes are set on the row's entity, the row is passed to `setUpdate`.
        setUpdate(row);
    }

    @Override
    public String getModelName() {
        // ENTRADA gets "scArticulos"; SALIDA, other types and null get "sgArticulos".
        if(tipo != null && tipo == TipoOperacion.ENTRADA)
            return "scArticulos";
        return "sgArticulos";
    }
}
