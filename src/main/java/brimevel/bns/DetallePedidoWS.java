package brimevel.bns;

import java.io.Serializable;

/**
 * Linea de un pedido intercambiado como valores simples (PedidosWS.getDetalleList); viaja con el
 * pedido, por eso es serializable como el.
 */
public class DetallePedidoWS implements Serializable {
    private static final long serialVersionUID = 1L;
}
