/*
 * JPA static metamodel for MovCuentaP: the provider fills these typed attribute handles at startup
 * so criteria queries can name fields without strings. The names follow the entity's fields, not
 * its getters, for example idcuenta rather than getCuenta.
 */
package brimevel.ent;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import brimevel.alm.ent.OperacionesCaja;
import brimevel.epk.MovCuentaPPK;

@StaticMetamodel(MovCuentaP.class)
public class MovCuentaP_ {
    public static volatile SingularAttribute<MovCuentaP, Date> fecha;
    public static volatile SingularAttribute<MovCuentaP, Double> monto;
    public static volatile SingularAttribute<MovCuentaP, String> ctype;
    public static volatile SingularAttribute<MovCuentaP, CuentaProveedores> idcuenta;
    public static volatile SingularAttribute<MovCuentaP, MovCuentaPPK> idmovcuentapk;
    public static volatile SingularAttribute<MovCuentaP, OperacionesCaja> idoperacion;
}
