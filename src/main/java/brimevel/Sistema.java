/*
 * Serves the company settings through typed getters over the configuration SBSesion holds, reading
 * the property again on every call. Every getter goes through getTexto, which prefixes the key
 * with "sistema.", trims the value and turns blank into null; getEntero, getOpcion and the enum
 * and number getters then parse that text or fall back to their defaults.
 */
package brimevel;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

import nescer.system.enu.TipoOpcion;

import brimevel.prd.enu.TipoSerie;
import brimevel.prd.enu.TipoUnidades;
import brimevel.stm.enu.TipoResolucion;

/**
 * System properties of the company and database (singleton), read from the "sistema.*" keys of
 * the configuration SBSesion loaded; a missing key keeps its default and an empty value means "not
 * used" for the optional labels.
 */
public class Sistema {

    private static Sistema instance;

    private Sistema() {
    }

    /**
     * The instance is created by the first call and reused afterwards.
     */
    public static Sistema getInstance() {
        if (instance == null) {
            instance = new Sistema();
        }
        return instance;
    }

    /**
     * The default replaces only a missing key, and trimming comes after it, so a key present but
     * blank gives null rather than the default: "sistema.familia= " makes getFamiliaDescrip return
     * null, not "Familia".
     */
    private String getTexto(String key, String defecto) {
        String value = SBSesion.getInstance().getConfiguracion().getProperty("sistema." + key);
        if (value == null) {
            value = defecto;
        }
        if (value == null) {
            return null;
        }
        value = value.trim();
        return value.isEmpty() ? null : value;
    }

    /**
     * Only a missing or blank key uses the default; non-numeric text makes Integer.parseInt throw
     * NumberFormatException.
     */
    private int getEntero(String key, int defecto) {
        String value = getTexto(key, null);
        return value == null ? defecto : Integer.parseInt(value);
    }

    /**
     * A missing key becomes "false" and a blank one null, and both parse as false; only "true", in
     * any letter case, gives true.
     */
    private boolean getOpcion(String key) {
        return Boolean.parseBoolean(getTexto(key, "false"));
    }

    public int getCodigoDB() {
        return getEntero("codigodb", 1);
    }

    public int getMaxReg() {
        return getEntero("maxreg", 100000);
    }

    public int getMaxTer() {
        return getEntero("maxter", 99);
    }

    /**
     * Unlike the other enum getters, an unset resolution gives null instead of a default constant.
     */
    public TipoResolucion getTipoResolucion() {
        String value = getTexto("resolucion", null);
        return value == null ? null : TipoResolucion.valueOf(value);
    }

    public String getPathInformes() {
        return getTexto("informes", SBSesion.INFORMES_PATH);
    }

    public String getNombreEmpresa() {
        return getTexto("empresa", "");
    }

    public String getFamiliaDescrip() {
        return getTexto("familia", "Familia");
    }

    public String getCategoriaDescrip() {
        return getTexto("categoria", "Categoria");
    }

    public String getClaseDescrip() {
        return getTexto("clase", "");
    }

    public String getCodBarDescrip() {
        return getTexto("codbar", "");
    }

    public String getPacksDescrip() {
        return getTexto("packs", "");
    }

    public TipoUnidades getTipoUnidades() {
        // The text must equal a constant name exactly or valueOf throws IllegalArgumentException;
        // a blank value reaches valueOf as null.
        return TipoUnidades.valueOf(getTexto("unidades", TipoUnidades.NINGUNA.name()));
    }

    public TipoSerie getSeries() {
        return TipoSerie.valueOf(getTexto("series", TipoSerie.NINGUNO.name()));
    }

    public TipoOpcion getPrecioLista() {
        return TipoOpcion.valueOf(getTexto("preciolista", TipoOpcion.NO.name()));
    }

    public int getDecimalesPre() {
        return getEntero("decimales", 2);
    }

    public double getRedondeoPrecio() {
        String value = getTexto("redondeo", null);
        return value == null ? 0 : Double.parseDouble(value);
    }

    /**
     * The sales tax as a factor, 1.12 for a 12% IVA.
     */
    public BigDecimal getIVAbig() {
        // Built from the text, so "1.12" stays exact with no binary rounding; a blank
        // "sistema.iva" reaches the constructor as null.
        return new BigDecimal(getTexto("iva", "1.12"));
    }

    public boolean isFechaVen() {
        return getOpcion("fechaven");
    }

    public boolean isColImpuesto() {
        return getOpcion("colimpuesto");
    }

    public boolean isColTipoCliente() {
        return getOpcion("coltipocliente");
    }

    public boolean isDerivados() {
        return getOpcion("derivados");
    }

    public boolean isPrecioInEg() {
        return getOpcion("precioineg");
    }

    public boolean isAsterisco() {
        return getOpcion("asterisco");
    }

    /**
     * Today at 00:00, the start of the search windows.
     */
    public Date getDate() {
        // Calendar.getInstance uses the default time zone, so the midnight is local time.
        Calendar hoy = Calendar.getInstance();
        hoy.set(Calendar.HOUR_OF_DAY, 0);
        hoy.set(Calendar.MINUTE, 0);
        hoy.set(Calendar.SECOND, 0);
        hoy.set(Calendar.MILLISECOND, 0);
        return hoy.getTime();
    }
}
