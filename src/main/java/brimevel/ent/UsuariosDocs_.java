/*
 * Static JPA metamodel for UsuariosDocs; the provider fills these attributes when the persistence
 * unit starts, letting criteria queries name the key and both relations with type checking.
 */
package brimevel.ent;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import brimevel.epk.UsuariosDocsPK;
import brimevel.stm.ent.Documentos;
import brimevel.stm.ent.Usuarios;

@StaticMetamodel(UsuariosDocs.class)
public class UsuariosDocs_ {

    public static volatile SingularAttribute<UsuariosDocs, Documentos> iddocumento;
    public static volatile SingularAttribute<UsuariosDocs, UsuariosDocsPK> idasignacionpk;
    public static volatile SingularAttribute<UsuariosDocs, Usuarios> idusuario;
}
