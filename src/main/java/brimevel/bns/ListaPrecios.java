/*
 * Collects the Precio entries for one product and looks up the default entry or a value by price
 * description. Equality and hashing depend only on the product.
 */
package brimevel.bns;

import java.util.ArrayList;
import java.util.List;

import brimevel.prd.ent.Precios;
import brimevel.prd.ent.Productos;

public class ListaPrecios {
    private Productos producto;
    private List<Precio> preciosList;

    public ListaPrecios(){
        preciosList = new ArrayList<Precio>();
    }
    public ListaPrecios(Productos producto){
        this.producto = producto;
        preciosList = new ArrayList<Precio>();
    }

    public Productos getProducto() {
        return producto;
    }

    public void setProducto(Productos producto) {
        this.producto = producto;
    }

    public List<Precio> getPrecios() {
        return preciosList;
    }

    /**
     * Replaces the list reference itself, so later addPrecio calls append to the caller's list.
     */
    public void setPrecios(List<Precio> precios) {
        this.preciosList = precios;
    }

    /**
     * Appends in call order without checking duplicates or an earlier default. Because the lookups
     * scan from the start, the first matching entry wins.
     */
    public void addPrecio(Precios precio,double valor,boolean pred) {
        Precio newPrecio = new Precio();
        newPrecio.setPrecio(precio);
        newPrecio.setValor(valor);
        newPrecio.setPred(pred);
        preciosList.add(newPrecio);
    }

    /**
     * Returns the first entry flagged as default, or null when none is flagged or the list is
     * empty.
     */
    public Precio getPrecioPred() {
        for(Precio precio:preciosList){
            if(precio.isPred())
                return precio;
        }
        return null;
    }

    /**
     * Matches the description with case-sensitive String.equals and returns the first match's
     * value. Returns null when nothing matches, which is why the result is a boxed Double.
     */
    public Double getPrecio(String descrip){
        for(Precio precio:preciosList){
            if(precio.getPrecio().getDescripcion().equals(descrip))
                return precio.getValor();
        }
        return null;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (producto != null ? producto.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ListaPrecios)) {
            return false;
        }
        ListaPrecios other = (ListaPrecios) object;
        if ((this.producto == null && other.producto != null) || (this.producto != null && !this.producto.equals(other.producto))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Reads the product directly, so it needs a product to be set.
        return producto.getDescripcion();
    }

}
