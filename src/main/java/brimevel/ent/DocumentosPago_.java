/*
 * The JPA provider fills these static attributes when the persistence unit starts, and type-safe
 * criteria queries use them to name the fields of DocumentosPago; until then they are null.
 */
package brimevel.ent;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * JPA static metamodel for DocumentosPago. NotasCreditoC_ and NotasCreditoP_ extend it for the
 * inherited attributes.
 */
@StaticMetamodel(DocumentosPago.class)
public class DocumentosPago_ {
    public static volatile SingularAttribute<DocumentosPago, Integer> iddocpago;
    public static volatile SingularAttribute<DocumentosPago, Date> fecha;
    public static volatile SingularAttribute<DocumentosPago, Long> numero;
    public static volatile SingularAttribute<DocumentosPago, Double> monto;
    public static volatile SingularAttribute<DocumentosPago, String> observaciones;
    /**
     * Typed Integer because the entity stores the state as a code, so criteria comparisons must
     * use TipoEstadoDoc code values.
     */
    public static volatile SingularAttribute<DocumentosPago, Integer> estado;
}
