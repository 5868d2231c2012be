/*
 * JPA metamodel for DetalleConteoPK, filled by the provider so criteria queries name orden and
 * idconteo type-safely.
 */
package brimevel.epk;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(DetalleConteoPK.class)
public class DetalleConteoPK_ {

    public static volatile SingularAttribute<DetalleConteoPK, Short> orden;
    public static volatile SingularAttribute<DetalleConteoPK, Integer> idconteo;
}
