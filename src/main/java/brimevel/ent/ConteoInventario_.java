/*
 * JPA static metamodel for the inventory count entity, listing each persistent attribute with its
 * Java type. Here estado is typed as the raw Integer column, not as the enum the entity's
 * accessors expose, so Criteria predicates on state must compare integer values.
 */
package brimevel.ent;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import brimevel.alm.ent.Almacenes;
import brimevel.stm.ent.Documentos;
import brimevel.stm.ent.Usuarios;

@StaticMetamodel(ConteoInventario.class)
public class ConteoInventario_ {

	public static volatile SingularAttribute<ConteoInventario, String> observaciones;
	public static volatile SingularAttribute<ConteoInventario, Integer> estado;
	public static volatile SingularAttribute<ConteoInventario, Usuarios> idusuario;
	public static volatile SingularAttribute<ConteoInventario, Date> fecha;
	public static volatile SingularAttribute<ConteoInventario, Integer> idconteo;
	public static volatile SingularAttribute<ConteoInventario, Almacenes> idalmacen;
	public static volatile SingularAttribute<ConteoInventario, Documentos> iddocumento;
	public static volatile SingularAttribute<ConteoInventario, Long> numero;

}
