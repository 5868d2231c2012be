/*
 * JPA static metamodel for NotasDebitoC, filled by the provider for criteria queries. It lists the
 * four fields declared in NotasDebitoC and does not extend another metamodel class.
 */
package brimevel.ent;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import brimevel.stm.ent.Documentos;

@StaticMetamodel(NotasDebitoC.class)
public class NotasDebitoC_ {
    public static volatile SingularAttribute<NotasDebitoC, String> descripcion;
    public static volatile SingularAttribute<NotasDebitoC, Date> fecha;
    public static volatile SingularAttribute<NotasDebitoC, Documentos> iddocumento;
    public static volatile SingularAttribute<NotasDebitoC, Long> numero;
}
