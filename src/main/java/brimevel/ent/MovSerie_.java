/*
 * JPA static metamodel for MovSerie, filled by the provider; the key and the two relations it is
 * built from appear as typed attributes for criteria queries.
 */
package brimevel.ent;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import brimevel.alm.ent.OperacionesAlmacen;
import brimevel.epk.MovSeriePK;
import brimevel.prd.ent.Series;

@StaticMetamodel(MovSerie.class)
public class MovSerie_ {
    public static volatile SingularAttribute<MovSerie, MovSeriePK> idmovseriepk;
    public static volatile SingularAttribute<MovSerie, Series> idserie;
    public static volatile SingularAttribute<MovSerie, OperacionesAlmacen> idoperacion;
}
