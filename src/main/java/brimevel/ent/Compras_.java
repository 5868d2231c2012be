/*
 * JPA static metamodel for the purchase entity. The persistence provider fills these static
 * attribute references at startup, so Criteria queries can name purchase fields with type checking
 * instead of strings.
 */
package brimevel.ent;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import brimevel.alm.ent.OperacionesCaja;
import brimevel.stm.ent.Indicadores;

@StaticMetamodel(Compras.class)
public class Compras_ {

	public static volatile SingularAttribute<Compras, OperacionesCaja> idoperacioncaja;
	public static volatile SingularAttribute<Compras, Indicadores> idindicador;
	public static volatile SingularAttribute<Compras, Proveedores> idproveedor;
	public static volatile SingularAttribute<Compras, String> serie;
	public static volatile SingularAttribute<Compras, Double> descuento;
	public static volatile SingularAttribute<Compras, Double> monto;

}
