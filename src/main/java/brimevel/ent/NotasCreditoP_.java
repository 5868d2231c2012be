/*
 * JPA static metamodel for NotasCreditoP, extending DocumentosPago_ so only the two fields this
 * subclass adds are listed.
 */
package brimevel.ent;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import brimevel.stm.ent.Documentos;

@StaticMetamodel(NotasCreditoP.class)
public class NotasCreditoP_ extends DocumentosPago_ {
    public static volatile SingularAttribute<NotasCreditoP, Documentos> iddocumento;
    public static volatile SingularAttribute<NotasCreditoP, String> autorizacion;
}
