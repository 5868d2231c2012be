package brimevel.rpt;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.table.TableModel;

import brimevel.com.DBM;

/**
 * Rows for the report tests and the reading of a report's cells. Other tests share the database,
 * so each test looks only at its own rows.
 */
final class Filas {

    private Filas() {
    }

    /**
     * Stores the entity through the program's JPA controller (which gives it the next free id)
     * after writing the named fields with their column values: enums as their Integer, relations
     * as the entity. Many entities have setters only for what the program's code calls.
     */
    static <T> T crear(T entidad, Object... campos) {
        try {
            for (int i = 0; i < campos.length; i += 2) {
                campo(entidad.getClass(), (String) campos[i]).set(entidad, campos[i + 1]);
            }
        } catch (IllegalAccessException ex) {
            throw new IllegalStateException(ex);
        }
        DBM.getDataBaseManager().getJpaController(entidad.getClass()).create(entidad);
        return entidad;
    }

    private static Field campo(Class clase, String nombre) {
        for (Class c = clase; c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equals(nombre)) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        throw new IllegalArgumentException(clase.getSimpleName() + " no tiene el campo " + nombre);
    }

    /**
     * "yyyy-MM-dd" or "yyyy-MM-dd HH:mm".
     */
    static Date fecha(String texto) {
        try {
            return new SimpleDateFormat(texto.length() > 10 ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd").parse(texto);
        } catch (ParseException ex) {
            throw new IllegalArgumentException(ex);
        }
    }

    /**
     * The cell of the named column.
     */
    static Object valor(TableModel modelo, int fila, String columna) {
        for (int c = 0; c < modelo.getColumnCount(); c++) {
            if (columna.equals(modelo.getColumnName(c))) {
                return modelo.getValueAt(fila, c);
            }
        }
        throw new IllegalArgumentException("sin columna " + columna);
    }

    /**
     * The rows, in the model's order, whose named column holds the value.
     */
    static List<Integer> filas(TableModel modelo, String columna, Object valor) {
        List<Integer> filas = new ArrayList<>();
        for (int r = 0; r < modelo.getRowCount(); r++) {
            if (valor.equals(valor(modelo, r, columna))) {
                filas.add(r);
            }
        }
        return filas;
    }
}
