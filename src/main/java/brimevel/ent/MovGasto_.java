/*
 * JPA static metamodel for MovGasto, filled by the provider so criteria queries can refer to its
 * fields with type checking. Here idgasto is the expense relation, which lies outside the key
 * idmovgastopk.
 */
package brimevel.ent;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import brimevel.alm.ent.OperacionesCaja;
import brimevel.epk.MovGastoPK;

@StaticMetamodel(MovGasto.class)
public class MovGasto_ {
    public static volatile SingularAttribute<MovGasto, String> descripcion;
    public static volatile SingularAttribute<MovGasto, String> ctype;
    public static volatile SingularAttribute<MovGasto, Gastos> idgasto;
    public static volatile SingularAttribute<MovGasto, MovGastoPK> idmovgastopk;
    public static volatile SingularAttribute<MovGasto, OperacionesCaja> idoperacion;
}
