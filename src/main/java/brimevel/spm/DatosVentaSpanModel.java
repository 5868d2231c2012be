/*
 * Builds a span table for the extra data entered on a sale. Row 0 holds observations and, when
 * enabled sales indicators exist, an indicator combo; each later row holds up to four label/value
 * pairs, one per enabled sales data item. The items come from the DatosVarios configuration as
 * DatosOperacion entries whose cell keys are their ids as text, and getValueAt and setValueAt find
 * the entry by that id. cargarDatos swaps in the entries saved for one sale and adds any
 * configured item that has none. Every query opens its own EntityManager and closes it before
 * returning.
 */
package brimevel.spm;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

import nescer.system.enu.TipoEstado;
import nescer.table.spn.SpanModel;
import nescer.table.utl.SearchCellEditor;
import nescer.table.utl.SpanCellEditor;

import brimevel.Sistema;
import brimevel.alm.ent.DatosOperacion;
import brimevel.cli.ent.Clientes;
import brimevel.cli.ent.Ventas;
import brimevel.cli.tbm.SearchClientesTableModel;
import brimevel.com.DBM;
import brimevel.stm.ent.DatosVarios;
import brimevel.stm.ent.Indicadores;
import brimevel.stm.enu.TipoDatos;
import brimevel.stm.enu.TipoGrupo;
import brimevel.stm.enu.TipoIndicador;

public class DatosVentaSpanModel extends SpanModel {
    /**
     * Entries behind the value cells. Cells find them by item id, not by position, so the list can
     * be replaced or reordered after the layout is built.
     */
    List<DatosOperacion> datosList;
    String observaciones;
    int rows;
    /**
     * Description of the "total productos" item, which getDatosVarios keeps out of the grid.
     */
    String descriptp;
    /**
     * Group of the first enabled sales indicator. It stays null when there are none, and then no
     * indicator column is laid out.
     */
    String descripind;
    Indicadores indicador;
    
    public DatosVentaSpanModel() {
        super(new String[] {"Col1", "Col2", "Col3", "Col4", "Col5", "Col6", "Col7", "Col8"}, DatosVarios.class);     
        addToLabelMap(0, 0, " Observaciones:");
        addToDataMap(0, 1, "observaciones");
        descriptp = null;
        descripind = null;
        indicador = null;
        // Must run before the layout loop, and getIndicadores must run before the descripind
        // check, because both set fields as a side effect.
        datosList = getDatosVarios();
        cellEditor = new SpanCellEditor();
        List<Indicadores> indlist = getIndicadores();
        if(descripind != null) {        
            JComboBox combo = new JComboBox();
            for(Indicadores ind: indlist) {
                combo.addItem(ind);
            }
            cellEditor.setEditor(0, 7, new DefaultCellEditor(combo));
            // With indicators, observations span columns 1 to 5 and the indicator label and combo
            // take columns 6 and 7; without them, observations span columns 1 to 7.
            addToSpanMap(0, 1, 5);
            addToLabelMap(0, 6, " "+ descripind + ":");
            addToDataMap(0, 7, "indicador");            
        } else {
            addToSpanMap(0, 1, 7);
        }
        // Each dato takes a label cell and a value cell, four pairs per row
        int row = 1;
        int col = 0;
        for(DatosOperacion dato: datosList) {
            addToLabelMap(row, col, " " + dato.getDato().getDescripcion() + ":");
            addToDataMap(row, col + 1, dato.getDato().getIddato().toString());
            // Client items get a search editor over the client table in place of the default text
            // editor.
            if(dato.getDato().getTipo() == TipoDatos.CLIENTES) {
                SearchClientesTableModel modeloClientes = new SearchClientesTableModel(DBM.getDataBaseManager());
                SearchCellEditor editorc = new SearchCellEditor(modeloClientes, 1, Sistema.getInstance().isAsterisco());
                modeloClientes.cargarDatos();
                editorc.setCenter(true);
                editorc.setSize(800, 200);
                cellEditor.setEditor(row, col + 1, editorc);
            } 
            col += 2;
            // Example with 5 items: the first four fill row 1 at columns 0, 2, 4 and 6. After the
            // fourth item col reaches 8 and wraps to row 2, where the fifth item lands at column
            // 0.
            if(col > 7) {
                row++;
                col = 0;
            }

        }
        // Fill the rest of an incomplete last row with an empty label
        if(col > 0 && col < 7) {
            addToLabelMap(row, col, "");
            addToSpanMap(row, col, 8 - col);
            row++;
        }
        rows = row;
        // Calls the superclass reset directly, so datosList keeps the list the layout was just
        // built from; the overriding clearData would load it again.
        super.clearData();
        observaciones = null;
    }
    
    @Override
    public int getRowCount() {
        return rows;
    }
    
    @Override
    public Object getValueAt(int row, int column) {
        if(isLabelCell(row, column))
            return getLabelMap(row, column);
        String dato = getDataMap(row, column);
        if(dato == null) return null;
        switch(dato) {
            case "observaciones":
                return observaciones;
            case "indicador":
                return indicador;
            default: {
                // The key is an item id. A client item shows its valorTemp display text and any
                // other item its stored valor; an id not found in datosList gives null.
                int id = Integer.parseInt(getDataMap(row, column));
                for(DatosOperacion asignacion: datosList) {
                    if(asignacion.getDato().getIddato() == id) {
                        if(asignacion.getDato().getTipo() == TipoDatos.CLIENTES) {
                            return asignacion.getValorTemp();
                        }
                        return asignacion.getValor();
                    }
                }
            }
        }
        return null;
    }
    
    @Override
    public void setValueAt(Object value, int row, int column) {
        String dato = getDataMap(row, column);
        if(dato != null) {
            switch(dato) {
                case "observaciones":
                    observaciones = value.toString();
                    break;
                case "indicador":
                    indicador = (Indicadores) value;
                    break;
                default: {
                    int id = Integer.parseInt(getDataMap(row, column));
                    for(DatosOperacion asignacion: datosList) {
                        if(asignacion.getDato().getIddato() == id) {
                            // A selected client stores its id in valor and its display text in
                            // valorTemp. Any other value is stored as trimmed text, so it must not
                            // be null.
                            if(value instanceof Clientes) {
                                Clientes cliente = (Clientes)value;
                                asignacion.setValor(cliente.getIdcliente().toString());
                                asignacion.setValorTemp(cliente.toString());
                            } else {
                                asignacion.setValor(value.toString().trim());
                            }
                            break;
                        }
                    }
                    break;
                } 
            }
            fireTableCellUpdated(row, column);
        }
    }

    @Override
    public void clearData() {
        super.clearData();
        observaciones = null;
        indicador = null;
        // Loads fresh entries with empty values from the configuration. The cell layout is not
        // rebuilt, so items added to or removed from the configuration show up only in a newly
        // built model.
        datosList = getDatosVarios();
    }
    
    @Override
    public String getModelName() {
        return "DatosVariosV";
    }

    public String getObservaciones() {
        return observaciones;
    }

    public void setObservaciones(String observaciones) {
        // Unlike setValueAt, this setter and setIndicador fire no table event.
        this.observaciones = observaciones;
    }

    public Indicadores getIndicador() {
        return indicador;
    }

    public void setIndicador(Indicadores indicador) {
        this.indicador = indicador;
    }

    public List<DatosOperacion> getDatosList() {
        return datosList;
    }

    public void setDatosList(List<DatosOperacion> datoslist) {
        this.datosList = datoslist;
    }

    public String getDescripTP() {
        return descriptp;
    }
    
    public void cargarDatos(Ventas venta) {
        EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
        try {
            super.clearData();

            // Entries saved for the sale come back in item order. Each configured item is then
            // matched to a saved entry by description, ignoring case, and a configured item with
            // no match is appended with an empty value. Saved entries whose item is no longer
            // configured stay in the list but have no cell.
            Query qr = em.createQuery("SELECT d FROM DatosOperacion d WHERE d.idoperacion = :venta ORDER BY d.iddato.orden", DatosOperacion.class);
            qr.setParameter("venta", venta);
            datosList = qr.getResultList();
            List<DatosOperacion> templist = getDatosVarios();            
            for(DatosOperacion dato: templist) {
                boolean flag = false;
                for(DatosOperacion datovn: datosList) {
                    if(dato.getDato().getDescripcion().equalsIgnoreCase(datovn.getDato().getDescripcion())) {
                        if(datovn.getDato().getTipo() == TipoDatos.CLIENTES) {
                            // The stored client id is resolved to display text. A blank or
                            // non-numeric valor, or an id with no client, throws here; the catch
                            // below logs it and the configured items after it are not checked.
                            int idcli = Integer.parseInt(datovn.getValor());
                            Clientes cliente = em.find(Clientes.class, idcli);
                            datovn.setValorTemp(cliente.toString());
                        }
                        flag = true;
                        break;   
                    }
                }
                if(flag == false) {
                    datosList.add(dato);
                }
            }   
            // With a null venta, observaciones and indicador keep their current values.
            if(venta != null) {
                observaciones = venta.getObservaciones();
                indicador = venta.getIndicador();
            }
        } catch (Exception ex) {
            Logger.getLogger(DatosVentaSpanModel.class.getName()).log(Level.SEVERE, null, ex);
        }  finally {
            em.close();
        }
    } 
    
    
    /**
     * Returns one blank DatosOperacion per enabled sales item, in configured order. The item whose
     * description is "total productos", in any letter case, is skipped and its description is kept
     * in descriptp. On an exception, the items collected so far are returned.
     */
    private List<DatosOperacion> getDatosVarios() {        
        EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
        List<DatosOperacion> datoslist = new ArrayList<>();
        try {
            Query qr = em.createQuery("SELECT d FROM DatosVarios d WHERE d.grupo = :grupo AND d.estado = :estado ORDER BY d.orden", DatosVarios.class);
            qr.setParameter("grupo", TipoGrupo.VENTAS.getValue());
            qr.setParameter("estado", TipoEstado.HABILITADO.getValue());
            List<DatosVarios> resultlist = qr.getResultList();
            for(DatosVarios dato: resultlist) {
                if(dato.getDescripcion().toLowerCase().equals("total productos")) {
                    descriptp = dato.getDescripcion();
                } else {
                    DatosOperacion asignacion = new DatosOperacion();
                    asignacion.setDato(dato);
                    asignacion.setValor("");
                    datoslist.add(asignacion);
                }
            }     
        } catch (Exception ex) {
            Logger.getLogger(DatosVentaSpanModel.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            em.close();
        }
        return datoslist;
    }

    /**
     * Returns enabled sales indicators ordered by group, then description, and sets descripind to
     * the first one's group. An empty result leaves descripind unchanged, and an exception yields
     * an empty list.
     */
    private List<Indicadores> getIndicadores() {
        EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
        List<Indicadores> datoslist = new ArrayList<>();
        try {
            Query qr = em.createQuery("SELECT i FROM Indicadores i WHERE i.tipo = :tipo AND i.estado = :estado ORDER BY i.grupo, i.descripcion", Indicadores.class);
            qr.setParameter("tipo", TipoIndicador.VENTAS.getValue());
            qr.setParameter("estado", TipoEstado.HABILITADO.getValue());
            datoslist = qr.getResultList();
            if(!datoslist.isEmpty()) {
                descripind = datoslist.get(0).getGrupo();
            }
        } catch (Exception ex) {
            Logger.getLogger(DatosVentaSpanModel.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            em.close();
        }
        return datoslist;
    }

}
