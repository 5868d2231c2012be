/*
 * Keeps the process-wide session state in one lazily created instance: the chosen properties file
 * and its Configuracion, form and user settings stored as XML through XStream, the terminal with
 * its record ID range, the cashboxes it may use, and FEL URLs. setConfiguracion must run first,
 * because it picks the properties file (possibly through a menu dialog) that the configuration
 * loads from and that the later setters save back to. DatosSesion then resolves or registers the
 * terminal, writes a .ssn session marker, picks the cashbox list and, under FEL resolution, syncs
 * certifiers and company certification data. deleteSesion rewrites that marker when the session
 * closes.
 */
package brimevel;

import com.thoughtworks.xstream.XStream;

import java.awt.Color;
import java.awt.HeadlessException;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.JOptionPane;
import javax.swing.border.LineBorder;

import nescer.system.Configuracion;
import nescer.system.enu.TipoEstado;
import nescer.system.frm.MenuForm;
import nescer.table.utl.TabSettings;

import brimevel.alm.ent.Cajas;
import brimevel.com.DBM;
import brimevel.fel.ToolsFEL;
import brimevel.plugins.mod.PluginForm;
import brimevel.stm.Sesion;
import brimevel.stm.ctr.CertificadoresJpaController;
import brimevel.stm.ent.Certificadores;
import brimevel.stm.ent.Empresas;
import brimevel.stm.ent.Terminales;
import brimevel.stm.ent.Usuarios;
import brimevel.stm.enu.TipoCertificado;
import brimevel.stm.enu.TipoResolucion;
import brimevel.stm.enu.TipoUsuario;
import brimevel.stm.fel.CertificadorFEL;
import brimevel.stm.fel.DatosCertificacion;
import brimevel.stm.fel.UrlsFEL;

/**
 * The private constructor does nothing, so every field starts empty and is filled by
 * setConfiguracion, DatosSesion and the setters.
 */
public class SBSesion extends Sesion { //patron singleton

    //datos de Sesion    
    private static SBSesion instance;
    private Usuarios usuario;
    private Terminales terminal;
    private Configuracion configuracion;
    /**
     * Chosen by setDataSource; configuracion loads from it, and setSkin, setVersion and setDBMPath
     * write back to it, so it must be set before any of them run.
     */
    private static File file;
    private static String fileName;
    /**
     * Reset to null at the start of each DatosSesion call and filled only when the terminal is
     * resolved and the session is accepted.
     */
    private List<Cajas> cajasList; //cajas disponibles para este terminal
    //datos de configuracion
    private static FormSettings formsettings;
    private static UserSettings usersettings;
    public final static String ROOT_PATH = System.getProperty("user.dir") + System.getProperty("file.separator");
    public final static String SETTINGS_PATH = System.getProperty("user.dir") + System.getProperty("file.separator") + "Settings" + System.getProperty("file.separator");
    public final static String SOURCE_PATH = SBSesion.SETTINGS_PATH + "Source" + System.getProperty("file.separator");
    public final static String USERS_PATH = SBSesion.SETTINGS_PATH + "Users" + System.getProperty("file.separator");
    public final static String INFORMES_PATH = SBSesion.SETTINGS_PATH + "Informes" + System.getProperty("file.separator");
    public final static String TEMPLATES_PATH = System.getProperty("user.dir") + System.getProperty("file.separator") + "templates";    
    public final static String TEMPLATES_REP_PATH = SBSesion.TEMPLATES_PATH + System.getProperty("file.separator") + "reportes";        
    public final static String PRINTERS_PATH = SBSesion.SETTINGS_PATH + "Impresoras" + System.getProperty("file.separator");    
    /**
     * A per-OS-user folder under Users when that folder exists, otherwise a shared folder under
     * Settings; set in setDataSource.
     */
    private static String printerDocoPath;    
    private static String user;
    private boolean isSkin;
    private int oldversion;
    public final static Color TAB_COLOR = new Color(110, 150, 185);
    /**
     * Non-null only after DatosSesion has written a new session marker; deleteSesion uses this to
     * decide whether to write the closing record.
     */
    private BufferedWriter bWriter = null;
    private UrlsFEL urls; //urls FEL
    List<PluginForm> pluginsList = null; //lista de plugins

    private SBSesion() {
    }

    public static SBSesion getInstance() {
        if (instance == null) {
            instance = new SBSesion();
        }

        return instance;
    }

    public Usuarios getUsuario() {
        return usuario;
    }

    public void setUsuario(Usuarios aUsuario) {
        usuario = aUsuario;
    }

    public Terminales getTerminal() {
        return terminal;
    }

    public void setTerminal(Terminales terminal) {

        // Each database owns a block of maxReg*maxTer IDs, and each terminal owns maxReg IDs
        // inside it, counted from its ID minus 100 per preceding database. Example: codigoDB 2,
        // maxReg 1000, maxTer 10, terminal 103 gives minval 100, base 10000, idmax
        // (103-100)*1000+10000 = 13000, idmin 12001. The terminal passed in must not be null.
        int minval = 100 * (Sistema.getInstance().getCodigoDB() - 1); //peso total asignado a cada base de datos
        int idmin = Sistema.getInstance().getMaxReg() * Sistema.getInstance().getMaxTer() * (Sistema.getInstance().getCodigoDB() - 1); //total de ID de las bases de datos anteriores
        int idmax = ((terminal.getIdterminal() - minval) * Sistema.getInstance().getMaxReg()) + idmin; //ultimo ID del terminal
        idmin = idmax - Sistema.getInstance().getMaxReg() + 1; //primer ID del terminal

        this.terminal = terminal;
        this.terminal.setIdMin(idmin);
        this.terminal.setIdMax(idmax);
    }

    public List<Cajas> getCajas() {
        return cajasList;
    }

    /**
     * Returns the cashbox only when exactly one is available; none, several, or DatosSesion not
     * yet run all give null, so callers must then let the user choose.
     */
    public Cajas getCaja() {

        if (cajasList != null && cajasList.size() == 1) {
            return cajasList.get(0);
        }
        
        return null;
    }

    /**
     * A null or empty configured path falls back to a Backup folder under the working directory;
     * configuracion must already be loaded.
     */
    public String getBackupPath() {
        if (configuracion.getBackupPath() != null && !configuracion.getBackupPath().isEmpty()) {
            return configuracion.getBackupPath();
        } else {
            return System.getProperty("user.dir") + System.getProperty("file.separator") + "Backup" + System.getProperty("file.separator");
        }
    }

    public String getPrinterDocoPath() {
        return printerDocoPath;
    }

    public String getUser() {
        return user;
    }

    public Configuracion getConfiguracion() {
        return configuracion;
    }

    public void setConfiguracion() {

        // Must come before the load below, because it sets the static file that load reads.
        setDataSource(); //configuracion del datasource

        configuracion = new Configuracion("nsr_starbusiness");
        configuracion.load(file);

        // Skin stays on when the setting is missing; only the exact value "ninguno" turns it off.
        isSkin = true;
        if (configuracion.getSkin() != null) {
            if (configuracion.getSkin().equals("ninguno")) { //si el skin es ninguno no se usa skin
                isSkin = false;
            }
        }

        //datos de configuracion
        loadFormSettings();
        loadUserSettings();
    }

    public boolean isSkin() {
        return isSkin;
    }

    public boolean isMultiSesion() {
        return configuracion.isMultiSesion();
    }

    public boolean isGC() {
        return configuracion.isGC();
    }

    public FormSettings getFormSettings() {
        return formsettings;
    }

    private void loadFormSettings() {

        // Creates the Settings folder if missing so the default file below can be written.
        File filesf = new File(SETTINGS_PATH);

        if (!filesf.exists()) {
            filesf.mkdir();
        }

        filesf = new File(SETTINGS_PATH + "formconfig.xml");
        XStream xs = new XStream();
        // XStream only deserializes types it has been told to allow, so FormSettings is registered
        // before reading.
        xs.allowTypes(new Class[]{FormSettings.class});

        try {

            if (filesf.exists()) {
                try (FileInputStream in = new FileInputStream(filesf)) {
                    formsettings = (FormSettings) xs.fromXML(in);
                }
            } else { //sino existe, se crea uno vacio       
                formsettings = new FormSettings();
                try (FileOutputStream out = new FileOutputStream(filesf)) {
                    xs.toXML(formsettings, out);
                }
            }

        } catch (IOException ex) {
            // Any read or write failure falls back to empty settings without logging, so
            // getFormSettings does not return null after this runs.
            formsettings = new FormSettings();
        }
    }

    /**
     * Overwrites formconfig.xml with the current in-memory settings; errors are only logged.
     */
    public void saveFormSettings() {

        File filesf = new File(SETTINGS_PATH + "formconfig.xml");
        XStream xs = new XStream();

        try (FileOutputStream out = new FileOutputStream(filesf)) {
            xs.toXML(formsettings, out);
        } catch (IOException ex) {
            Logger.getLogger(SBSesion.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public UserSettings getUserSettings() {
        return usersettings;
    }

    private void loadUserSettings() {

        File fileu = new File(USERS_PATH);
        // Without a Users folder nothing is loaded and usersettings keeps its previous value,
        // which is null on first use.
        if (fileu.exists()) {

            fileu = new File(USERS_PATH + "userconfig.xml");
            XStream xs = new XStream();
            xs.allowTypes(new Class[]{UserSettings.class});

            try {

                if (fileu.exists()) {
                    try (FileInputStream in = new FileInputStream(fileu)) {
                        usersettings = (UserSettings) xs.fromXML(in);
                    }
                } else { //sino existe, se crea uno vacio       
                    usersettings = new UserSettings();
                    try (FileOutputStream out = new FileOutputStream(fileu)) {
                        xs.toXML(usersettings, out);
                    }
                }

            } catch (IOException ex) {
                // Unlike loadFormSettings, a failure here is only logged, so usersettings can stay
                // null.
                Logger.getLogger(SBSesion.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    public void saveUserSettings() {

        File fileu = new File(USERS_PATH + "userconfig.xml");
        XStream xs = new XStream();

        try (FileOutputStream out = new FileOutputStream(fileu)) {
            xs.toXML(usersettings, out);
        } catch (IOException ex) {
            Logger.getLogger(SBSesion.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Each of these setters changes one value and immediately saves the whole configuration to the
     * selected file.
     */
    public void setSkin(String skin) {
        configuracion.setSkin(skin);
        configuracion.save(file);
    }

    public void setVersion(String version) {
        configuracion.setVersion(version);
        configuracion.save(file);
    }

    public void setDBMPath(String path) {
        configuracion.setDBMPath(path);
        configuracion.save(file);
    }

    public void setOldVersion(int value) {
        oldversion = value;
    }

    public int getOldVersion() {
        return oldversion;
    }

    public String getFileName() {
        return fileName;
    }

    public File getFile() {
        return file;
    }

    public UrlsFEL getUrlsFEL() {
        return urls;
    }

    public List<PluginForm> getPluginsList() {
        return pluginsList;
    }

    public void setPluginsList(List<PluginForm> pluginslist) {
        pluginsList = pluginslist;
    }

    private static void setDataSource() {

        // Built before the Source check but only shown when that folder exists; in both cases this
        // sets the static user, printerDocoPath, fileName and file.
        MenuForm menuform = new MenuForm(null, true);
        menuform.setLocationRelativeTo(null);
        LinkedHashMap opcionesMap = new LinkedHashMap();
        
        File carpeta = new File(USERS_PATH);
        user = null;        
        if (carpeta.exists()) {
            // The OS login name selects the per-user printer folder.
            user = System.getProperty("user.name");
            printerDocoPath = USERS_PATH + user + System.getProperty("file.separator") + "PrinterDoco" + System.getProperty("file.separator");
        }else {
            printerDocoPath = SETTINGS_PATH + "PrinterDoco" + System.getProperty("file.separator");
        }

        carpeta = new File(SOURCE_PATH);
        // Default name used when there is no Source folder to choose from.
        fileName = "StarBusiness";
        if (carpeta.exists()) {
            File[] filelist = carpeta.listFiles();
            // Every entry in Source becomes a menu option numbered from 1, with ".properties"
            // removed from its name. For example, a.properties and b.properties give a=1 and b=2,
            // which leaves 0 for a closed or cancelled menu.
            for (int index = 0; index < filelist.length; index++) {
                String name = filelist[index].getName().replaceAll(".properties", "");
                opcionesMap.put(name, index + 1);
            }            
            
            menuform.setOpciones(opcionesMap, 300);
            menuform.setVisible(true);
            // Option 0 ends the whole application, since no configuration can be loaded without a
            // choice.
            if (menuform.getOpcion() == 0) {
                System.exit(0);
            }            
            
            // The text picked in the menu is turned back into the full path of the properties
            // file.
            fileName = menuform.getTexto();
            file = new File(SOURCE_PATH + fileName + ".properties");
            menuform.dispose();
        } else {
            // Without a Source folder, the relative name resolves against the working directory.
            file = new File("config.properties");
        }
    }

    /**
     * Returns true once the terminal is resolved and a session is accepted. An empty nombrepc
     * skips every step and returns false.
     */
    public boolean DatosSesion(String nombrepc) {

        EntityManager em;
        Query qr;
        boolean flag = false;

        em = DBM.getEntityManagerFactory().createEntityManager();

        try {

            cajasList = null;

            //datos del terminal de sesion
            if (nombrepc.length() > 0) {

                // The name is matched within the current database code; when several rows match,
                // the first one is used.
                qr = em.createQuery("SELECT t FROM Terminales t WHERE t.nombre = :nombre AND t.codigodb = :codigodb", Terminales.class);
                qr.setParameter("nombre", nombrepc);
                qr.setParameter("codigodb", Sistema.getInstance().getCodigoDB());
                List<Terminales> resultlist = qr.getResultList();
                if (!resultlist.isEmpty()) {
                    this.setTerminal(resultlist.get(0));
                    flag = true;
                } else {

                    // A null ID means no terminal ID could be allocated, so the user is warned and
                    // the method returns false.
                    Integer idterminal = DBM.getDataBaseManager().getIdClass(Terminales.class);
                    if (idterminal != null) {

                        Terminales newterminal = new Terminales();
                        newterminal.setNombre(nombrepc);
                        newterminal.setIdterminal(idterminal);
                        newterminal.setCodigoDB(Sistema.getInstance().getCodigoDB());
                        DBM.getDataBaseManager().getJpaController(Terminales.class).create(newterminal);
                        // Goes through setTerminal so the new terminal also gets its ID range.
                        this.setTerminal(newterminal); //creamos si no tenemos esta pc registrada                  
                        flag = true;

                    } else {
                        JOptionPane.showMessageDialog(null, "NO se pudo agregar esta Terminal al Sistema.", "Aviso", JOptionPane.WARNING_MESSAGE);
                    }
                }
            }

            //creamos el archivo de sesion
            if (flag) {
                // flag is reused: from here it becomes true only if a marker is written or the
                // user accepts a second session.
                flag = false;
                File filetmp = new File(SETTINGS_PATH + "sesion" + this.getTerminal().getIdterminal() + ".ssn");
                File carpeta = new File(SETTINGS_PATH);
                File[] filelist = carpeta.listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        return name.endsWith(".ssn");
                    }
                });

                // Removes every .ssn marker in Settings, whatever terminal it belongs to.
                for (File filedel : filelist) { //borramos todos los archivos .ssn
                    filedel.delete();
                }

                // Writes the start time, the terminal name and, if a user is already set, the user
                // name. The writer stays open in bWriter for deleteSesion.
                if (!filetmp.exists()) {

                    DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                    Date date = new Date();

                    bWriter = new BufferedWriter(new FileWriter(filetmp));
                    bWriter.write("Inicio de Sesion: " + dateFormat.format(date));
                    bWriter.newLine();
                    bWriter.write("Terminal: " + this.getTerminal().getNombre());
                    bWriter.newLine();
                    if (this.getUsuario() != null) {
                        bWriter.write("Usuario: " + this.getUsuario().getUsuario());
                    }
                    bWriter.flush();

                    flag = true;
                } else if (this.getConfiguracion().isMultiSesion()) {
                    if (JOptionPane.showConfirmDialog(null, "El Sistema tiene una Sesion activa, Desea iniciar otra?", "Aviso", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                        flag = true;
                    }
                } else {
                    JOptionPane.showMessageDialog(null, "El Sistema ya tiene una Sesion activa.", "Aviso", JOptionPane.WARNING_MESSAGE);
                }

                if (flag) {

                    // Cashbox choice, in order: enabled boxes whose description matches the
                    // configured box; otherwise all enabled boxes when there is no user or the
                    // user's group is an administrator; otherwise the boxes assigned to this
                    // terminal.
                    if (this.getConfiguracion().getCaja() != null) { //si tenemos configurada una caja en el archivo de configuracion
                        qr = em.createQuery("SELECT c FROM Cajas c WHERE c.descripcion = :descrip AND c.estado = :estado ORDER BY c.descripcion", Cajas.class);
                        qr.setParameter("descrip", this.getConfiguracion().getCaja());
                        qr.setParameter("estado", TipoEstado.HABILITADO.getValue());
                        cajasList = qr.getResultList();      
                    } else if (usuario == null || (usuario != null && usuario.getGrupo().getTipo() == TipoUsuario.ADMINISTRADOR)) {
                        qr = em.createQuery("SELECT c FROM Cajas c WHERE c.estado = :estado ORDER BY c.descripcion", Cajas.class);
                        qr.setParameter("estado", TipoEstado.HABILITADO.getValue());
                        cajasList = qr.getResultList();
                    } else {

                        //datos de cajas asignadas a este terminal
                        if (this.getTerminal() != null) {
                            // GROUP BY lists each assigned box once even when it has several
                            // assignment rows; these boxes are not filtered by estado.
                            qr = em.createQuery("SELECT a.idcaja FROM AsignacionCajas a WHERE a.idterminal = :terminal GROUP BY a.idcaja", Cajas.class);
                            qr.setParameter("terminal", this.getTerminal());
                            cajasList = qr.getResultList();
                        }

                        // With no assignments for this terminal, the list falls back to enabled
                        // boxes that have no assignment to any terminal.
                        if (cajasList == null || cajasList.isEmpty()) { //si no existen cajas asignadas a este terminal, se buscan las cajas que no tienen asignacion
                            qr = em.createQuery("SELECT c FROM Cajas c WHERE c NOT IN (SELECT a.idcaja FROM AsignacionCajas a) AND c.estado = :estado ORDER BY c.descripcion", Cajas.class);
                            qr.setParameter("estado", TipoEstado.HABILITADO.getValue());
                            cajasList = qr.getResultList();
                        }                        
                    }
                }
                
                //reestablecemos el color del TabPane
                TabSettings.setTabColor(TAB_COLOR);
                TabSettings.setPath(TEMPLATES_PATH);        
                TabSettings.setTabBorder(new LineBorder(Color.LIGHT_GRAY));       
                
                // Cleared so that only URLs from this call remain, taken from the first enabled
                // company that has a certifier.
                urls = null;
                //verificamos si es necesario registrar los certificadores
                if (Sistema.getInstance().getTipoResolucion() == TipoResolucion.FEL) {
                    
                    qr = em.createQuery("SELECT e FROM Empresas e WHERE e.estado = :estado");                    
                    qr.setParameter("estado", TipoEstado.HABILITADO.getValue());
                    List<Empresas> emplist = qr.getResultList();
                    CertificadoresJpaController certificadoresjpa = new CertificadoresJpaController(DBM.getEntityManagerFactory());
                    Certificadores certificador;      
                    
                    for (Empresas emp : emplist){
                        
                        // A company without a certifier gets the certifiers listed for its NIT
                        // registered: missing ones are created enabled with certificate type
                        // NINGUNO, and existing ones without a NIT get their NIT and name filled
                        // in.
                        if (emp.getCertificador() == null){
                            List<CertificadorFEL> certlist = ToolsFEL.getCertificadoresFEL(emp.getNit());                        
                            for (CertificadorFEL cerfel : certlist){
                                
                                certificador = certificadoresjpa.findCertificadores(cerfel.getIdcertificador());
                                if (certificador == null) {

                                    certificador = new Certificadores();
                                    certificador.setIdcertificador(cerfel.getIdcertificador());
                                    certificador.setNombre(cerfel.getNombre());
                                    certificador.setNit(cerfel.getNit());
                                    certificador.setEstado(TipoEstado.HABILITADO);                            
                                    certificador.setCertificado(TipoCertificado.NINGUNO);
                                    certificadoresjpa.create(certificador);

                                } else if (certificador.getNit() == null) {
                                    certificador.setNit(cerfel.getNit());
                                    certificador.setNombre(cerfel.getNombre());
                                    certificadoresjpa.edit(certificador);
                                }
                            }
                        }else {
                            
                            // A positive idasg, or a company without a token, triggers fetching
                            // certification data, which is saved on the company.
                            int idasg = ToolsFEL.getStatusEmisor(emp.getNit(), emp.getCertificador().getTipo().toString());
                            if (emp.getToken() == null || idasg > 0) {
                                DatosCertificacion datos = ToolsFEL.getDatosCertificacion(emp.getNit(), emp.getCertificador().getTipo().toString());
                                
                                if (datos != null){
                                    emp.setUsuario(datos.getUsuario());
                                    emp.setToken(datos.getToken());
                                    emp.setApiKey(datos.getApiKey());
                                    emp.setFechaVen(datos.getFechaCrt());                                 
                                    DBM.getDataBaseManager().getJpaController(Empresas.class).edit(emp); //se guardan los datos de certificacion
                                    // The status update happens only after the new data has been
                                    // saved, and only for a positive idasg.
                                    if (idasg > 0){                                    
                                        ToolsFEL.updateStatusEmisor(idasg, 1); //actualizamos el estado del emisor recientemente certificado                   
                                    }
                                }
                            }
                            
                            if (urls == null) {
                                urls = ToolsFEL.getUrlsFEL(emp.getNit(), emp.getCertificador().getTipo().toString());    
                            }                                                                                    
                        }                        
                    }                                       
                }
            }

        } catch (HeadlessException | IOException ex) {
            Logger.getLogger(SBSesion.class.getName()).log(Level.SEVERE, null, ex);
        } catch (Exception ex) {
            Logger.getLogger(SBSesion.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            // Closed on every path, including exceptions.
            em.close();
        }

        return flag;

    }

    /**
     * Does nothing unless this process wrote a new marker. Otherwise it closes the start writer
     * and overwrites the same file with the close time, terminal and user; getTerminal must still
     * return the session's terminal.
     */
    public void deleteSesion() {

        try {
            if (bWriter != null) {
                                                
                File filetmp = new File(SETTINGS_PATH + "sesion" + this.getTerminal().getIdterminal() + ".ssn");
                DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                Date date = new Date();
                
                bWriter.close();
                bWriter = new BufferedWriter(new FileWriter(filetmp));
                bWriter.write("Cierre de Sesion: " + dateFormat.format(date));
                bWriter.newLine();
                bWriter.write("Terminal: " + this.getTerminal().getNombre());
                bWriter.newLine();
                if (this.getUsuario() != null) {
                    bWriter.write("Usuario: " + this.getUsuario().getUsuario());
                }
                bWriter.close();
                
            }
        } catch (IOException ex) {
            Logger.getLogger(SBSesion.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
