/*
 * Stand-in for the nescer framework (not served by any registry), written from this project's
 * calls alone.
 */
package nescer.table.mod;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reads and writes a named field of an object through its getter and setter, matched without
 * regard to case and with or without the "id" prefix of relation fields (field "idcliente" is
 * read with getCliente()), or through the field itself when there is no such method.
 */
public final class Campos {

    private Campos() {
    }

    private static Method metodo(Class clase, String campo, String[] prefijos, int parametros) {
        String[] nombres = campo.startsWith("id") ? new String[]{campo, campo.substring(2)} : new String[]{campo};
        for (String nombre : nombres) {
            for (String prefijo : prefijos) {
                for (Method m : clase.getMethods()) {
                    if (m.getParameterCount() == parametros && m.getName().equalsIgnoreCase(prefijo + nombre)) {
                        return m;
                    }
                }
            }
        }
        return null;
    }

    static Field campo(Class clase, String campo) {
        for (Class c = clase; c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equalsIgnoreCase(campo)) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        throw new IllegalArgumentException(clase.getSimpleName() + " no tiene el campo " + campo);
    }

    /**
     * The type a read of the field gives.
     */
    public static Class tipo(Class clase, String campo) {
        Method m = metodo(clase, campo, new String[]{"get", "is"}, 0);
        return m != null ? m.getReturnType() : campo(clase, campo).getType();
    }

    public static Object get(Object objeto, String campo) {
        try {
            Method m = metodo(objeto.getClass(), campo, new String[]{"get", "is"}, 0);
            return m != null ? m.invoke(objeto) : campo(objeto.getClass(), campo).get(objeto);
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
    }

    public static void set(Object objeto, String campo, Object valor) {
        try {
            Method m = metodo(objeto.getClass(), campo, new String[]{"set"}, 1);
            if (m != null) {
                m.invoke(objeto, valor);
            } else {
                campo(objeto.getClass(), campo).set(objeto, valor);
            }
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
