/*
 * Static metamodel the JPA provider fills when the persistence unit starts, so Criteria queries
 * can refer to DetalleEntrega's key, delivery and sale attributes with types.
 */
package brimevel.ent;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import brimevel.cli.ent.Ventas;
import brimevel.epk.DetalleEntregaPK;

@StaticMetamodel(DetalleEntrega.class)
public class DetalleEntrega_ {
	public static volatile SingularAttribute<DetalleEntrega, Ventas> idventa;
	public static volatile SingularAttribute<DetalleEntrega, Entregas> identrega;
	public static volatile SingularAttribute<DetalleEntrega, DetalleEntregaPK> iddetallepk;
}
