/*
 * JPA static metamodel for NotasCreditoC. It extends DocumentosPago_ just as the entity extends
 * DocumentosPago, so inherited attributes come from the parent metamodel and only the six fields
 * declared in NotasCreditoC are listed here.
 */
package brimevel.ent;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import brimevel.cli.ent.Ventas;
import brimevel.stm.ent.Certificadores;
import brimevel.stm.ent.Documentos;

@StaticMetamodel(NotasCreditoC.class)
public class NotasCreditoC_ extends DocumentosPago_ {
    public static volatile SingularAttribute<NotasCreditoC, Ventas> idventa;
    public static volatile SingularAttribute<NotasCreditoC, Certificadores> idcertificador;
    public static volatile SingularAttribute<NotasCreditoC, Documentos> iddocumento;
    public static volatile SingularAttribute<NotasCreditoC, String> autorizacion;
    public static volatile SingularAttribute<NotasCreditoC, Date> fechac;
    public static volatile SingularAttribute<NotasCreditoC, String> uuid;
}
