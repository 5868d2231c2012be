package brimevel.dsm;

import java.util.List;

import javax.persistence.EntityManager;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRField;

import brimevel.cli.ent.Cotizaciones;
import brimevel.cli.ent.DetalleCotizacion;
import brimevel.com.DBM;
import brimevel.prd.ent.Productos;

/**
 * The lines of an order for its Jasper printout, in their order. Each line gives the fields
 * cantidad, umedida, codigo, descripcion, precio, monto and observaciones; a derived item gives
 * its own unit, code and description instead of its base product's.
 */
public class CotizacionDS implements JRDataSource {

    private final List<DetalleCotizacion> detalleList;
    private int index = -1;

    public CotizacionDS(Cotizaciones pedido) {
        EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
        try {
            detalleList = em.createQuery("SELECT d FROM DetalleCotizacion d WHERE d.idcotizacion = :pedido ORDER BY d.iddetallepk.orden",
                    DetalleCotizacion.class).setParameter("pedido", pedido).getResultList();
        } finally {
            em.close();
        }
    }

    @Override
    public boolean next() {
        return ++index < detalleList.size();
    }

    @Override
    public Object getFieldValue(JRField field) {
        DetalleCotizacion detalle = detalleList.get(index);
        Productos producto = detalle.getDerivado() != null ? detalle.getDerivado() : detalle.getProducto();
        switch (field.getName()) {
            case "cantidad":
                return detalle.getCantidadBig();
            case "umedida":
                return producto.getUnidad().getDescripcion();
            case "codigo":
                return producto.getCodigo();
            case "descripcion":
                return producto.getDescripcion();
            case "precio":
                return detalle.getPrecio();
            case "monto":
                return detalle.getMontoPrecio();
            case "observaciones":
                return detalle.getObservaciones();
            default:
                return null;
        }
    }
}
