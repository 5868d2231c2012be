/*
 * Embeddable key of two Integer ids, idprecio and idalmacen; equals and hashCode use both values,
 * and a fresh no-argument instance has both null.
 */
package brimevel.epk;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Embeddable;

@Embeddable
public class PreciosAlmacenPK implements Serializable {

    private Integer idprecio;
    protected Integer idalmacen;

    public PreciosAlmacenPK() {

    }

    public PreciosAlmacenPK(Integer idprecio, Integer idalmacen) {
        this.idprecio = idprecio;
        this.idalmacen = idalmacen;
    }

    public Integer getIdprecio() {
        return idprecio;
    }

    public void setIdprecio(Integer idprecio) {
        this.idprecio = idprecio;
    }

    public Integer getIdalmacen() {
        return idalmacen;
    }

    public void setIdalmacen(Integer idalmacen) {
        this.idalmacen = idalmacen;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // An Integer hash equals its value and a null id adds 0, so idprecio 3 with idalmacen 4
        // gives 31+4=35, then 31*35+3=1088; swapping them gives 1058, so the order of the parts
        // matters.
        result = prime * result + ((getIdalmacen() != null) ? getIdalmacen() : 0);
        result = prime * result + ((getIdprecio() == null) ? 0 : getIdprecio().hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        PreciosAlmacenPK other = (PreciosAlmacenPK) obj;
        // Null-safe comparison lets two all-null keys count as equal.
        if (!Objects.equals(this.idprecio, other.idprecio)) {
            return false;
        }
        return Objects.equals(this.idalmacen, other.idalmacen);
    }

    @Override
    public String toString() {
      return "PreciosAlmacenPK{" + "idprecio=" + idprecio + ", idalmacen=" + idalmacen + '}';
    }
}
