/*
 * JPA metamodel for PreciosAlmacenPK, filled by the provider so criteria queries name idprecio and
 * idalmacen type-safely.
 */
package brimevel.epk;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(PreciosAlmacenPK.class)
public class PreciosAlmacenPK_ {

    public static volatile SingularAttribute<PreciosAlmacenPK, Integer> idprecio;
    public static volatile SingularAttribute<PreciosAlmacenPK, Integer> idalmacen;
}
