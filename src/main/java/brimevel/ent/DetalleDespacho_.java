/*
 * Static metamodel for DetalleDespacho whose attributes the JPA provider fills when the
 * persistence unit starts, letting Criteria queries refer to its persistent fields by typed handle
 * instead of by string name.
 */
package brimevel.ent;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import brimevel.epk.DetalleDespachoPK;
import brimevel.prd.ent.Productos;
import brimevel.prd.ent.Unidades;

/**
 * The transient tdebe and thaber have no attribute here.
 */
@StaticMetamodel(DetalleDespacho.class)
public class DetalleDespacho_ {
	public static volatile SingularAttribute<DetalleDespacho, Double> haber;
	public static volatile SingularAttribute<DetalleDespacho, Double> precio;
	public static volatile SingularAttribute<DetalleDespacho, Unidades> idunidad;
	public static volatile SingularAttribute<DetalleDespacho, Despachos> iddespacho;
	public static volatile SingularAttribute<DetalleDespacho, DetalleDespachoPK> iddetallepk;
	public static volatile SingularAttribute<DetalleDespacho, Double> debe;
	public static volatile SingularAttribute<DetalleDespacho, Productos> idproducto;
}
