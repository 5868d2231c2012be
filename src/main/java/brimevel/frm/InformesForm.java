/*
 * Lets the user pick a compiled JasperReports file from the configured reports folder, fill it
 * against the application database and view it inside an internal frame. The constructor calls
 * cargarReportes, which lists the .jasper files the user's group may run, builds the report combo
 * and date pickers, and attaches them to the viewer toolbar through addComponents. When the host
 * sends the "cargar" event, generarInforme loads the chosen file and fills the fixed parameters.
 * It then prompts for the remaining parameters and swaps in a new viewer. The fields reportesDir,
 * cmbCategoria and the two date choosers are shared between these steps, so cargarReportes must
 * run before any report is generated.
 */
package brimevel.frm;

import com.toedter.calendar.JDateChooser;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.io.File;
import java.sql.Connection;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import nescer.table.frm.InternalForm;
import nescer.table.frm.SearchForm;
import nescer.table.mod.DynamicTableModel;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRParameter;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.util.JRLoader;
import net.sf.jasperreports.swing.JRViewer;
import net.sf.jasperreports.swing.JRViewerToolbar;

import brimevel.SBSesion;
import brimevel.Sistema;
import brimevel.alm.ent.Cajas;
import brimevel.alm.enu.TipoAlmacen;
import brimevel.alm.tbm.ListAlmacenesTableModel;
import brimevel.alm.tbm.ListCajasTableModel;
import brimevel.alm.tbm.ListEmpresasTableModel;
import brimevel.com.DBM;
import brimevel.stm.enu.TipoPermiso;
import brimevel.tbm.ListVendedoresTableModel;
import brimevel.utl.Tools;

public class InformesForm extends InternalForm {

  /**
   * Replaced by a new instance on every generated report; each instance carries its own toolbar,
   * which is why the selectors are re-added afterwards.
   */
  JRViewer viewer;
  /**
   * Parameter map handed to JasperFillManager; rebuilt from scratch for every report, so values
   * from a previous run never carry over.
   */
  Map parametros;
  /**
   * Folder set by cargarReportes and reused by generarInforme to build the full path of the
   * selected report.
   */
  private File reportesDir;
  private JComboBox cmbCategoria;
  private JDateChooser jdcFecha1;
  private JDateChooser jdcFecha2;
  /**
   * Creates new form InformesForm
   */
  public InformesForm() {
    // The GroupLayout set up here is discarded right below: the content pane gets a BoxLayout and
    // holds only the viewer, while the combo and date choosers end up in the viewer toolbar.
    initComponents();
    this.setBounds(10, 10, 600, 500);
    // Starts with an empty viewer (no JasperPrint) so that a toolbar exists and the selectors can
    // be placed on it before any report is filled.
    viewer = new JRViewer(null);
    Container c = getContentPane();
    c.setLayout(new BoxLayout(c, BoxLayout.LINE_AXIS));
    c.add(viewer);
    cargarReportes();
  }

  /**
   * Sets the frame flags and the selectors' fonts and sizes; the layout positions defined here
   * stop mattering once the selectors are moved into the viewer toolbar.
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    cmbCategoria = new javax.swing.JComboBox<>();
    jdcFecha1 = new com.toedter.calendar.JDateChooser();
    jdcFecha2 = new com.toedter.calendar.JDateChooser();

    setClosable(true);
    setIconifiable(true);
    setMaximizable(true);
    setResizable(true);
    setFrameIcon(null);

    cmbCategoria.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12)); // NOI18N
    cmbCategoria.setMinimumSize(new java.awt.Dimension(300, 20));
    cmbCategoria.setPreferredSize(new java.awt.Dimension(300, 20));
    cmbCategoria.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        cmbCategoriaActionPerformed(evt);
      }
    });

    jdcFecha1.setDateFormatString("dd/MMM/yyyy");
    jdcFecha1.setFocusable(false);
    jdcFecha1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 14)); // NOI18N
    jdcFecha1.setMaximumSize(new java.awt.Dimension(150, 23));
    jdcFecha1.setMinimumSize(new java.awt.Dimension(150, 23));
    jdcFecha1.setPreferredSize(new java.awt.Dimension(150, 23));

    jdcFecha2.setDateFormatString("dd/MMM/yyyy");
    jdcFecha2.setFocusable(false);
    jdcFecha2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 14)); // NOI18N
    jdcFecha2.setMaximumSize(new java.awt.Dimension(150, 23));
    jdcFecha2.setMinimumSize(new java.awt.Dimension(150, 23));
    jdcFecha2.setPreferredSize(new java.awt.Dimension(150, 23));

    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
              .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                      .addGroup(layout.createSequentialGroup()
                              .addGap(5, 5, 5)
                              .addComponent(cmbCategoria, javax.swing.GroupLayout.PREFERRED_SIZE, 250, javax.swing.GroupLayout.PREFERRED_SIZE))
                      .addGroup(layout.createSequentialGroup()
                              .addGap(22, 22, 22)
                              .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                      .addComponent(jdcFecha2, javax.swing.GroupLayout.PREFERRED_SIZE, 170, javax.swing.GroupLayout.PREFERRED_SIZE)
                                      .addComponent(jdcFecha1, javax.swing.GroupLayout.PREFERRED_SIZE, 170, javax.swing.GroupLayout.PREFERRED_SIZE))))
              .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
              .addGap(247, 247, 247)
              .addComponent(jdcFecha2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
              .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
              .addComponent(jdcFecha1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
              .addGap(18, 18, 18)
              .addComponent(cmbCategoria, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
              .addContainerGap(19, Short.MAX_VALUE))
    );

    pack();
  }// </editor-fold>//GEN-END:initComponents

  /**
   * Empty handler; changing the selection generates nothing, only evento("cargar") does.
   */
  private void cmbCategoriaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmbCategoriaActionPerformed
    
   
  }//GEN-LAST:event_cmbCategoriaActionPerformed

  /**
   * The create, cancel, save and delete actions required by InternalForm do nothing here, because
   * this form only displays reports.
   */
  @Override
  public void nuevo() {

  }

  @Override
  public void cancelar() {

  }

  @Override
  public void guardar() {

  }

  @Override
  public void eliminar() {
  }

  @Override
  public void evento(String key) {
    // The comparison ignores case, so "Cargar" or "CARGAR" also trigger. With an empty combo (no
    // permitted reports found) the selection is null and nothing happens.
    if (key.toLowerCase().equals("cargar")
            && cmbCategoria.getSelectedItem() != null) {
      generarInforme();
    }
  }

  /**
   * There is no table model behind this form, so every call throws.
   */
  public DynamicTableModel getModel() {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  private void addComponents() {
    // Only the viewer's direct children are scanned. The toolbar is recognised by its class name
    // and gets a label, the report combo and the two labelled date choosers appended in that
    // order. A Swing component has a single parent, so adding them to a new viewer's toolbar moves
    // them off the previous one, keeping the current selection and dates.
    for (Component component : viewer.getComponents()) {
      if (component.getClass().getCanonicalName().equals("net.sf.jasperreports.swing.JRViewerToolbar")) {
        JRViewerToolbar tool = (JRViewerToolbar) component;
        Font font = new Font("Tahoma", Font.BOLD, 14);
        JLabel label = new JLabel("      Tipo de Reporte  ");
        label.setFont(font);
        tool.add(label);
        tool.add(cmbCategoria);
        JLabel lblfecha1 = new JLabel("      Fecha inicial ");
        tool.add(lblfecha1);
        tool.add(jdcFecha1);
        JLabel lblfecha2 = new JLabel(" Fecha final ");
        tool.add(lblfecha2);
        tool.add(jdcFecha2);
      }
    }
  }

  private void cargarReportes() {
    // Stays null when nobody is logged in, which the loop below takes to mean every report file is
    // listed without a permission check.
    List<String> permisoslist = null;
    EntityManager em
            = DBM.getEntityManagerFactory().createEntityManager();
    try {
      if (SBSesion.getInstance().getUsuario() != null) {
        // Permissions of type INFORME for the user's group; each permission string is matched
        // against a report's file name without the .jasper extension.
        Query qr = em.createQuery("SELECT p.permiso FROM Permisos p WHERE p.idgrupo = :grupo AND p.tipo = :tipo", String.class);
        qr.setParameter("grupo", SBSesion.getInstance().getUsuario().getGrupo());
        qr.setParameter("tipo", TipoPermiso.INFORME.getValue());
        permisoslist = qr.getResultList();
      }
      // A new combo is created here, and this instance, not the one built in initComponents, is
      // the one placed on the toolbar and read by evento and generarInforme.
      cmbCategoria = new JComboBox<>();
      cmbCategoria.setFont(new Font("Tahoma", Font.PLAIN, 14));
      reportesDir = new File(Sistema.getInstance().getPathInformes());
      // Both choosers start at the current moment, so FECHA_INI and FECHA_FIN are equal unless the
      // user changes them.
      jdcFecha1.setDate(Calendar.getInstance().getTime());
      jdcFecha2.setDate(jdcFecha1.getDate());
      // If the folder is missing, the combo stays empty and evento never generates anything.
      if (reportesDir.exists()) {
        File[] reportes = reportesDir.listFiles();
        for (File archivo : reportes) {
          if (archivo.getName().endsWith("jasper")) {
            // For example "ventas.jasper" becomes "ventas", which is both the combo entry and the
            // name compared with the permissions.
            String informe = archivo.getName().replace(".jasper", "");
            if (permisoslist == null) {
              cmbCategoria.addItem(informe);
            } else {
              // Linear search; setting index to the list size ends the loop after the first match,
              // so a duplicated permission still adds the report once.
              for (int index = 0; index < permisoslist.size(); index += 1) {
                if (permisoslist.get(index).equals(informe)) {
                  cmbCategoria.addItem(informe);
                  index = permisoslist.size();
                }
              }
            }
          }
        }
      }
      addComponents();
      Container c = getContentPane();
      // Clears the pane and re-adds only the viewer, whose toolbar now holds the selectors.
      c.removeAll();
      c.add(viewer);
      revalidate();
    } catch (Exception ex) {
      // Any failure, including a database error while reading permissions, is only logged; the
      // frame stays open with whatever the combo held by then.
      Logger.getLogger(InformesForm.class.getName()).log(Level.SEVERE, null, ex);
    } finally {
      // Always closed here; this entity manager serves only the permission query.
      em.close();
    }
  }

  private void generarInforme() {
    EntityManager em = null;
    try {
      // The path is folder + platform separator + selected name + ".jasper", reversing the name
      // stripping done in cargarReportes.
      String file = reportesDir.getAbsolutePath() + System.getProperty("file.separator") + cmbCategoria.getSelectedItem().toString() + ".jasper";
      Date fechaini = jdcFecha1.getDate();
      Date fechafin = jdcFecha2.getDate();
      parametros = new HashMap();
      parametros.put("EMPRESA", Sistema.getInstance().getNombreEmpresa());
      // Without a logged-in user the two user parameters are simply absent, so the report falls
      // back to its own defaults for them.
      if (SBSesion.getInstance().getUsuario() != null) {
        parametros.put("IDUSUARIO", SBSesion.getInstance().getUsuario().getIdusuario());
        parametros.put("USUARIO", SBSesion.getInstance().getUsuario().getNombre());
      }
      parametros.put("FECHA_INI", fechaini);
      parametros.put("FECHA_FIN", fechafin);
      JasperReport jasperReport = (JasperReport) JRLoader.loadObjectFromFile(file);
      JRParameter[] params = jasperReport.getParameters();
      /**
       * Se recorre las variables del informe, generando los formularios con los
       * datos solicitados a los usuarios y se los añade a los parametros
       * correspondientes del jasper.
       */
      for (JRParameter param : params) {
        String value = null;
        // Only parameters the report declares itself and marks for prompting are handled; built-in
        // JasperReports parameters and non-prompting ones keep whatever is already in the map.
        if (!param.isSystemDefined() && param.isForPrompting()) {
          switch (param.getName()) {
            case "IDUSUARIO":
            case "USUARIO":
            case "EMPRESA":
            case "FECHA_INI":
            case "FECHA_FIN":
            // These keys were already filled above (FAMILIAS_LIST is never asked for), and value
            // stays null so nothing is overwritten.
            case "FAMILIAS_LIST": {
              break;
            }
            // Each list case shows a SearchForm over a freshly loaded model and reads the model
            // after setVisible returns. Readable names go under a companion key (here
            // EMPRESAS_LIST), while the id list is stored under the prompted name itself,
            // EMPRESASID_LIST, by the put after the switch.
            case "EMPRESASID_LIST": {
              ListEmpresasTableModel modeloem = new ListEmpresasTableModel(DBM.getDataBaseManager());
              SearchForm formem = new SearchForm(modeloem);
              modeloem.cargarDatos();
              formem.setLocationRelativeTo(null);
              formem.setSize(250, 300);
              formem.setVisible(true);
              value = modeloem.getEmpresasList();
              parametros.put("EMPRESAS_LIST", value);
              value = modeloem.getEmpresasIdList();
              formem.dispose();
              break;
            }
            case "ALMACENESID_LIST": {
              ListAlmacenesTableModel modeloal = new ListAlmacenesTableModel(DBM.getDataBaseManager());
              SearchForm formal = new SearchForm(modeloal);
              modeloal.cargarDatos();
              formal.setLocationRelativeTo(null);
              formal.setSize(250, 300);
              formal.setVisible(true);
              value = modeloal.getAlmacenesList();
              parametros.put("ALMACENES_LIST", value);
              value = modeloal.getAlmacenesIdList();
              formal.dispose();
              break;
            }
            case "SALAVENTASID_LIST": {
              // Same as the warehouse case, but the model is restricted to SALA_DE_VENTAS
              // warehouses.
              ListAlmacenesTableModel modelosv = new ListAlmacenesTableModel(DBM.getDataBaseManager(), TipoAlmacen.SALA_DE_VENTAS);
              SearchForm formsv = new SearchForm(modelosv);
              modelosv.cargarDatos();
              formsv.setLocationRelativeTo(null);
              formsv.setSize(250, 300);
              formsv.setVisible(true);
              value = modelosv.getAlmacenesList();
              parametros.put("SALAVENTAS_LIST", value);
              value = modelosv.getAlmacenesIdList();
              formsv.dispose();
              break;
            }
            case "CAJASID_LIST": {
              ListCajasTableModel modelocj = new ListCajasTableModel(DBM.getDataBaseManager());
              SearchForm formcj = new SearchForm(modelocj);
              modelocj.cargarDatos();
              formcj.setLocationRelativeTo(null);
              formcj.setSize(250, 300);
              formcj.setVisible(true);
              value = modelocj.getCajasList();
              parametros.put("CAJAS_LIST", value);
              value = modelocj.getCajasIdList();
              formcj.dispose();
              break;
            }
            // Single choice: the ComboForm lists every Cajas object. The chosen description goes
            // under CAJA_LIST and its id under CAJAID_LIST; if nothing is chosen, both are left
            // out.
            case "CAJAID_LIST": {
              Cajas caja;
              Object cajaslist[] = Tools.getObjectList(Cajas.class);
              ComboForm cmbform = new ComboForm(null, true, "Cajas");
              cmbform.setData(cajaslist);
              cmbform.setLocationRelativeTo(null);
              cmbform.setVisible(true);
              if (cmbform.getObject() != null) {
                caja = (Cajas) cmbform.getObject();
                value = caja.getDescripcion();
                parametros.put("CAJA_LIST", value);
                value = caja.getIdcaja().toString();
              }
              cmbform.dispose();
              break;
            }

            // Unlike the other list cases, only one value is produced, and it is stored under
            // VENDEDORES_LIST itself with no companion key.
            case "VENDEDORES_LIST": {
              ListVendedoresTableModel modelovn = new ListVendedoresTableModel();
              SearchForm formvn = new SearchForm(modelovn);
              modelovn.cargarDatos();
              formvn.setLocationRelativeTo(null);
              formvn.setSize(300, 400);
              formvn.setVisible(true);
              value = modelovn.getVendedoresList();
              formvn.dispose();
              break;
            }
            default: {
              // Free-text prompt labelled with the parameter's description; the entered text is
              // stored as a String. Cancelling returns null, so the parameter is not put and the
              // report uses its own default.
              value = JOptionPane.showInputDialog(this, param.getDescription(), "Dato Requerido", JOptionPane.INFORMATION_MESSAGE);
              break;
            }
          }
          // Null means skipped or cancelled, and the key is then left absent rather than mapped to
          // null.
          if (value != null) {
            parametros.put(param.getName(), value);
          }
        }
      }
      em = DBM.getEntityManagerFactory().createEntityManager();
      // The transaction is begun only if the entity manager does not already report one as active.
      if (!em.getTransaction().isActive()) {
        em.getTransaction().begin();
      }
      // The report is filled over the JDBC connection obtained from the entity manager, so its
      // query runs inside this transaction.
      Connection con = em.unwrap(Connection.class);
      JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, parametros, con);
      // The new viewer gets the filled print; addComponents moves the selectors onto its toolbar
      // before it replaces the old viewer in the pane.
      viewer = new JRViewer(jasperPrint);
      addComponents();
      Container c = getContentPane();
      c.removeAll();
      c.add(viewer);
      revalidate();
      // Committed only after the viewer is shown; an exception before this point skips the commit,
      // and the transaction is rolled back and the entity manager closed in finally.
      em.getTransaction().commit();
    } catch (JRException ex) {
      // Loading or filling errors are only logged; the previous viewer stays on screen and no
      // message reaches the user.
      Logger.getLogger(InformesForm.class.getName()).log(Level.SEVERE, null, ex);
    } catch (Exception ex) {
      Logger.getLogger(InformesForm.class.getName()).log(Level.SEVERE, null, ex);
    } finally {
      // em is still null if the failure happened before the fill step, for example while loading
      // the file or prompting.
      if (em != null) {
        if (em.getTransaction().isActive()) {
          em.getTransaction().rollback();
        }
        em.close();
      }
    }
  }
}
