/*
 * Static metamodel for DetalleConteo: the JPA provider fills these static attributes when the
 * persistence unit starts, so Criteria queries can name the entity's fields with type checks.
 */
package brimevel.ent;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import brimevel.epk.DetalleConteoPK;
import brimevel.prd.ent.Derivados;
import brimevel.prd.ent.Productos;

/**
 * Only persistent fields appear here; the transient monto and isdelete of DetalleConteo have no
 * attribute.
 */
@StaticMetamodel(DetalleConteo.class)
public class DetalleConteo_ {
	public static volatile SingularAttribute<DetalleConteo, Double> precio;
	public static volatile SingularAttribute<DetalleConteo, Derivados> idderivado;
	public static volatile SingularAttribute<DetalleConteo, String> observaciones;
	public static volatile SingularAttribute<DetalleConteo, DetalleConteoPK> iddetallepk;
	public static volatile SingularAttribute<DetalleConteo, Double> cantidad;
	public static volatile SingularAttribute<DetalleConteo, ConteoInventario> idconteo;
	public static volatile SingularAttribute<DetalleConteo, Productos> idproducto;

}
