/*
 * Edits one Derivados entity through a five-row, six-column span table. The superclass holds the
 * entity, getDerivado reads it back, and getValueAt and setValueAt map each data key to a getter
 * or setter on it. The constructor lays out the cells, installs the editors and the renderer, then
 * calls clearData, which leaves the entity enabled. Choosing a base article fills in the
 * description and code from it and refreshes the cells that depend on the article. Save creates or
 * updates the entity depending on whether it already has an id.
 */
package brimevel.spm;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

import nescer.system.enu.TipoEstado;
import nescer.table.mod.DynamicComboModel;
import nescer.table.spn.SpanModel;
import nescer.table.utl.SearchCellEditor;
import nescer.table.utl.SpanCellEditor;
import nescer.table.utl.SpanCellRenderer;

import brimevel.Sistema;
import brimevel.com.DBM;
import brimevel.prd.ent.Articulos;
import brimevel.prd.ent.Derivados;
import brimevel.prd.ent.Unidades;
import brimevel.tbm.ReadArticulosTableModel;
import brimevel.utl.Tools;

public class DerivadoSpanModel extends SpanModel {
    protected int rows;
    
    public DerivadoSpanModel() {
        super(new String[] {"Col1", "Col2", "Col3", "Col4", "Col5", "Col6"}, Derivados.class);
        
        addToLabelMap(0, 0, " Producto Base:");        
        addToDataMap(0, 1, "pbase");        
        addToLabelMap(0, 2, " Codigo:");        
        addToDataMap(0, 3, "codigo");        
        addToLabelMap(0, 4, " Codigo Barras:");        
        addToDataMap(0, 5, "codbar");        
        
        addToLabelMap(1, 0, " Descripcion:");        
        addToDataMap(1, 1, "descrip");        
        addToSpanMap(1, 1, 5);  
        
        addToLabelMap(2, 0, " "+Sistema.getInstance().getFamiliaDescrip()+":");        
        addToDataMap(2, 1, "familia"); 
        // Family and brand are read from the base article and have no case in setValueAt, so they
        // are marked not editable.
        addToNoEditableList(2, 1);
        addToLabelMap(2, 2, " Marca:");        
        addToDataMap(2, 3, "marca"); 
        addToNoEditableList(2, 3);
        addToLabelMap(2, 4, " Unidad Medida:");        
        addToDataMap(2, 5, "umedida"); 
        
        addToLabelMap(3, 0, " Detalle:");        
        addToDataMap(3, 1, "detalle");
        addToSpanMap(3, 1, 5);
        
        addToLabelMap(4, 0, " Costo:");        
        addToDataMap(4, 1, "costo");
        addToLabelMap(4, 2, " %Costo:");        
        addToDataMap(4, 3, "pcosto");
        addToLabelMap(4, 4, " Estado:");        
        addToDataMap(4, 5, "estado");

      
        rows = 5;
        setCellEditor();
        setCellRenderer();
        // Runs last so that the entity from the superclass starts with estado set to HABILITADO.
        clearData();
    }
    
    @Override
    public int getRowCount() {
        return rows;
    }
    
    @Override
    public Object getValueAt(int row, int column) {
        Derivados derivado = getDerivado();
        if(isLabelCell(row, column))
            return getLabelMap(row, column);
        String dato = getDataMap(row, column);
        if(dato == null) return null;
        switch(dato) {
            case "pbase":
                return derivado.getArticulo();
            case "codigo":
                return derivado.getCodigo();
            case "codbar":
                return derivado.getCodBar();
            case "descrip":
                return derivado.getDescripcion();
            case "familia":
                // Family and brand are read through the base article and give null while no
                // article, family or brand is set.
                if(derivado.getArticulo() != null && derivado.getArticulo().getFamilia() != null)
                    return derivado.getArticulo().getFamilia().getDescripcion();
                return null;
            case "marca":
                if(derivado.getArticulo() != null && derivado.getArticulo().getMarca() != null)
                    return derivado.getArticulo().getMarca().getDescripcion();
                return null;
            case "detalle":    
                return derivado.getDetalle();
            case "umedida":    
                // A missing unit, or a unit with an empty description, shows as blank. Otherwise
                // the Unidades object itself is returned, the same type the combo editor offers.
                if(derivado.getUnidad() == null || derivado.getUnidad().getDescripcion().isEmpty())
                    return null;
                return derivado.getUnidad();
            case "costo":
                return derivado.getCosto();                
            case "pcosto":
                return derivado.getPorcentaje();   
            case "estado":
                return derivado.getEstado();                  
        }
        return null;
    }
    
    @Override
    public void setValueAt(Object value, int row, int column) {
        Derivados derivado = getDerivado();
        String dato = getDataMap(row, column);
        if(dato != null) {
            switch(dato) {
                case "pbase":
                    // value must be an Articulos, as the article search editor supplies; setBase
                    // then overwrites the description and code.
                    derivado.setArticulo((Articulos)value);
                    setBase(derivado);
                    break;
                case "codigo":
                    derivado.setCodigo(value.toString());
                    break;
                case "codbar":
                    derivado.setCodBar(value.toString());
                    break;
                case "descrip":
                    derivado.setDescripcion(value.toString());
                    break;
                case "detalle":
                    derivado.setDetalle(value.toString());
                    break;                
                case "umedida":
                    derivado.setUnidad((Unidades)value);
                    break;                    
                // Cost and percentage are parsed from text, so a non-numeric entry throws
                // NumberFormatException. estado must be a TipoEstado, as the combo supplies.
                case "costo":
                    derivado.setCosto(Double.parseDouble(value.toString()));
                    break;                    
                case "pcosto":
                    derivado.setPorcentaje(Double.parseDouble(value.toString()));
                    break;                    
                case "estado":
                    derivado.setEstado((TipoEstado)value);
                    break;  
            }
            // Keys with no case above, such as familia and marca, change nothing but still fire an
            // update.
            fireTableCellUpdated(row, column);
        }
    }
    
    @Override
    public void clearData() {
        super.clearData();
        // Every cleared entity starts enabled, so a new derivative saved without touching the
        // estado cell is HABILITADO.
        getDerivado().setEstado(TipoEstado.HABILITADO);
    }
    
    public Derivados getDerivado() {        
        return (Derivados)super.getObject();
    }
    
    /**
     * Creates the entity when getIdproducto is null and edits it otherwise. In both cases it then
     * passes the id, the entity class and a message containing the code to Tools.guardarBitacora.
     */
    public void Save() {
        if(getDerivado().getIdproducto() == null) { // Creo
            DBM.getDataBaseManager().getJpaController(Derivados.class).create(getDerivado());
            Tools.guardarBitacora(getDerivado().getIdderivado(), Derivados.class, "Creación Derivado Código: " + getDerivado().getCodigo());            
        } else {
            DBM.getDataBaseManager().getJpaController(Derivados.class).edit(getDerivado());  
            Tools.guardarBitacora(getDerivado().getIdderivado(), Derivados.class, "Modificación Derivado Código: " + getDerivado().getCodigo());                        
        }
    }
    
    /**
     * Installs three editors: an article search at the base-product cell, whose table model is
     * loaded with cargarDatos after the editor is created; a unit combo built from a query at
     * (2,5); and an estado combo over every TipoEstado at (4,5). An exception is logged and skips
     * the editors not yet installed, and the EntityManager is closed either way.
     */
    public void setCellEditor() {
        cellEditor = new SpanCellEditor();
            EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
                  try {
                    ReadArticulosTableModel artic = new ReadArticulosTableModel();
                    SearchCellEditor editorArt = new SearchCellEditor(artic, 1);
                    editorArt.setSize(400, 200);
                    artic.cargarDatos();
                    cellEditor.setEditor(0, 1, editorArt);
                    Query qr = em.createQuery("SELECT u FROM Unidades u ORDER BY u.descripcion", Unidades.class);
                    cellEditor.setEditor(2, 5, new DefaultCellEditor(new JComboBox(new DynamicComboModel(qr))));
                    cellEditor.setEditor(4, 5, new DefaultCellEditor(new JComboBox(TipoEstado.values())));
                } catch(Exception ex) {
                Logger.getLogger(DerivadoSpanModel.class.getName()).log(Level.SEVERE, null, ex);
                } finally {
                    em.close();
                }
    }
    
    @Override
    public void setCellRenderer() {
        cellRenderer = new SpanCellRenderer(14, null);
    }
    
    /**
     * Adds a question mark to the article's description and code, e.g. code "A10" becomes "A10?".
     * It then refreshes the code, description, family and brand cells; setValueAt refreshes the
     * base-product cell itself. The article must not be null.
     */
    private void setBase(Derivados derivado) {
        derivado.setDescripcion(derivado.getArticulo().getDescripcion() + "?");
        derivado.setCodigo(derivado.getArticulo().getCodigo() + "?");
        fireTableCellUpdated(0, 3);  
        fireTableCellUpdated(1, 1);
        fireTableCellUpdated(2, 1);
        fireTableCellUpdated(2, 3);
    }
}
