/*
 * JPA metamodel for DetalleImpuestosPK, filled by the provider so criteria queries name orden and
 * idoperacion type-safely.
 */
package brimevel.epk;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(DetalleImpuestosPK.class)
public class DetalleImpuestosPK_ {

    public static volatile SingularAttribute<DetalleImpuestosPK, Short> orden;
    public static volatile SingularAttribute<DetalleImpuestosPK, Integer> idoperacion;
}
