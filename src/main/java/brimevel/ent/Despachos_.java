package brimevel.ent;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import brimevel.alm.ent.OperacionesAlmacen;
import brimevel.cli.ent.Clientes;
import brimevel.stm.ent.Documentos;

@StaticMetamodel(Despachos.class)
public class Despachos_ {

	public static volatile SingularAttribute<Despachos, Date> fecha;
	/**
	 * Typed as the document entity, so Criteria queries can join through it or test it for null to
	 * tell document-numbered dispatches apart.
	 */
	public static volatile SingularAttribute<Despachos, Documentos> iddocumento;
	public static volatile SingularAttribute<Despachos, Date> fechacr;
	public static volatile SingularAttribute<Despachos, Clientes> idcliente;
	public static volatile SingularAttribute<Despachos, OperacionesAlmacen> idoperacion;
	public static volatile SingularAttribute<Despachos, String> observaciones;
	public static volatile SingularAttribute<Despachos, Integer> iddespacho;
	public static volatile SingularAttribute<Despachos, Long> numero;

}
