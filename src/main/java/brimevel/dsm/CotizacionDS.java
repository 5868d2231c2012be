package brimevel.dsm;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRField;

import brimevel.cli.ent.Cotizaciones;
import brimevel.cli.ent.DetalleCotizacion;
import brimevel.com.DBM;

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
        Map<String, Object> fields = new HashMap<>();
        fields.put("cantidad", detalle.getCantidadBig());
        if (detalle.getDerivado() != null) {
            fields.put("umedida", detalle.getDerivado().getUnidad().getDescripcion());
            fields.put("codigo", detalle.getDerivado().getCodigo());
            fields.put("descripcion", detalle.getDerivado().getDescripcion());
        } else {
            fields.put("umedida", detalle.getProducto().getUnidad().getDescripcion());
            fields.put("codigo", detalle.getProducto().getCodigo());
            fields.put("descripcion", detalle.getProducto().getDescripcion());
        }
        fields.put("precio", detalle.getPrecio());
        fields.put("monto", detalle.getMontoPrecio());
        fields.put("observaciones", detalle.getObservaciones());
        return fields.get(field.getName());
    }
}
