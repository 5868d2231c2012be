package brimevel.ent;

import java.io.Serializable;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MapsId;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

import brimevel.alm.ent.Almacenes;
import brimevel.epk.PreciosAlmacenPK;
import brimevel.prd.ent.Precios;

/**
 * Links a price list (Precios) to a warehouse it applies in. A price with no row here applies in
 * every warehouse. Its key is the composite PreciosAlmacenPK, filled from the two relations.
 */
@Entity
@Table(name = "preciosalmacen")
@XmlRootElement
public class PreciosAlmacen implements Serializable {
    private static final long serialVersionUID = 1L;
    @EmbeddedId
    private PreciosAlmacenPK idpreciopk;
    // @MapsId fills the idprecio part of the key from this price.
    @ManyToOne
    @MapsId("idprecio")
    @JoinColumn(name = "idprecio")
    private Precios idprecio;
    // @MapsId fills the idalmacen part of the key from this warehouse.
    @ManyToOne
    @MapsId("idalmacen")
    @JoinColumn(name = "idalmacen")
    private Almacenes idalmacen;

    // Starts with an empty key for @MapsId to fill.
    public PreciosAlmacen() {
        idpreciopk = new PreciosAlmacenPK();
    }

    public void setPrecio(Precios precio) {
        this.idprecio = precio;
    }

    public void setAlmacen(Almacenes almacen) {
        this.idalmacen = almacen;
    }

    @Override
    public int hashCode() {
        return idpreciopk != null ? idpreciopk.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof PreciosAlmacen)) {
            return false;
        }
        PreciosAlmacen other = (PreciosAlmacen) object;
        return idpreciopk == null ? other.idpreciopk == null : idpreciopk.equals(other.idpreciopk);
    }

    @Override
    public String toString() {
        return idpreciopk.toString();
    }
}
