/*
 * JPA static metamodel for commission detail lines. The provider fills these fields, so Criteria
 * queries can filter lines by commission, product, family or category and read the value with
 * compile-time type checks.
 */
package brimevel.ent;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import brimevel.prd.ent.Categorias;
import brimevel.prd.ent.Familias;
import brimevel.prd.ent.Productos;
import brimevel.stm.ent.Comisiones;

@StaticMetamodel(DetalleComision.class)
public class DetalleComision_ {

	public static volatile SingularAttribute<DetalleComision, Comisiones> idcomision;
	public static volatile SingularAttribute<DetalleComision, Familias> idfamilia;
	public static volatile SingularAttribute<DetalleComision, Double> valor;
	public static volatile SingularAttribute<DetalleComision, Categorias> idcategoria;
	public static volatile SingularAttribute<DetalleComision, Integer> iddetalle;
	public static volatile SingularAttribute<DetalleComision, Productos> idproducto;

}
