/*
 * Sends local data to a web service in fixed batches, each through a new WebServiceData instance.
 * Every public method runs its steps in order and calls a step only while the previous one
 * returned "ok", so the first other result stops the chain and becomes the final result. That
 * result is shown in a dialog: "ok" as an information message, "error" as an error message, and
 * any other text as a warning whose message is that text. Each step must return a non-null string,
 * since the result is compared with equals.
 */
package brimevel.utl;

import javax.swing.JOptionPane;

/**
 * Proporciona metodos para enviar datos mediante un WebService
 */
public class WebServiceSB {

    public void sendProductos() {
        WebServiceData wsproductos = new WebServiceData();

        // Products are deleted remotely first, and if that fails nothing is sent. Families,
        // brands, categories and units go before sendProductos and the later steps, and prices go
        // before price assignments.
        String result = wsproductos.deleteProductos();

        if (result.equals("ok")) {
            result = wsproductos.sendFamilias();
        }

        if (result.equals("ok")) {
            result = wsproductos.sendMarcas();
        }

        if (result.equals("ok")) {
            result = wsproductos.sendCategorias();
        }

        if (result.equals("ok")) {
            result = wsproductos.sendUnidades();
        }

        if (result.equals("ok")) {
            result = wsproductos.sendProductos();
        }

        if (result.equals("ok")) {
            result = wsproductos.sendArticulos();
        }

        if (result.equals("ok")) {
            result = wsproductos.sendDerivados();
        }

        if (result.equals("ok")) {
            result = wsproductos.sendServicios();
        }

        if (result.equals("ok")) {
            result = wsproductos.sendPrecios();
        }

        if (result.equals("ok")) {
            result = wsproductos.sendAsgPrecios();
        }

        // For example, if sendMarcas returns "error", every later step is skipped and the error
        // dialog appears. If it returns some other message, that message is shown as a warning.
        switch (result) {
            case "ok":
                JOptionPane.showMessageDialog(null, "Datos enviados.", "Sincronizaci\u00f3n", JOptionPane.INFORMATION_MESSAGE);
                break;
            case "error":
                JOptionPane.showMessageDialog(null, "Error al enviar datos.", "Sincronizaci\u00f3n", JOptionPane.ERROR_MESSAGE);
                break;
            default:
                JOptionPane.showMessageDialog(null, result, "Sincronizaci\u00f3n", JOptionPane.WARNING_MESSAGE);
                break;
        }
    }// End sendProductos()

    public void sendDatos() {
        WebServiceData wsdatos = new WebServiceData();

        // Warehouses and cash registers are sent first, then documents, groups, users, sellers,
        // user documents and terminals, stopping at the first step that does not return "ok".
        String result = wsdatos.sendAlmacenes();

        if (result.equals("ok")) {
            result = wsdatos.sendCajas();
        }

        if (result.equals("ok")) {
            result = wsdatos.sendDocumentos();
        }

        if (result.equals("ok")) {
            result = wsdatos.sendGrupos();
        }

        if (result.equals("ok")) {
            result = wsdatos.sendUsuarios();
        }

        if (result.equals("ok")) {
            result = wsdatos.sendVendedores();
        }

        if (result.equals("ok")) {
            result = wsdatos.sendUsuariosDocs();
        }

        if (result.equals("ok")) {
            result = wsdatos.sendTerminales();
        }

        switch (result) {
            case "ok":
                JOptionPane.showMessageDialog(null, "Datos enviados.", "Sincronizaci\u00f3n", JOptionPane.INFORMATION_MESSAGE);
                break;
            case "error":
                JOptionPane.showMessageDialog(null, "Error al enviar datos.", "Sincronizaci\u00f3n", JOptionPane.ERROR_MESSAGE);
                break;
            default:
                JOptionPane.showMessageDialog(null, result, "Sincronizaci\u00f3n", JOptionPane.WARNING_MESSAGE);
                break;
        }
    }//End sendDatos()

    public void sendClientes() {
        WebServiceData wsclientes = new WebServiceData();

        // Client types are sent before the remote client delete and the client send, so a type
        // send that does not return "ok" leaves the remote clients untouched.
        String result = wsclientes.sendTiposClientes();

        if (result.equals("ok")) {
            result = wsclientes.deleteClientes();
        }

        if (result.equals("ok")) {
            result = wsclientes.sendClientes();
        }

        switch (result) {
            case "ok":
                JOptionPane.showMessageDialog(null, "Datos enviados.", "Sincronizaci\u00f3n", JOptionPane.INFORMATION_MESSAGE);
                break;
            case "error":
                JOptionPane.showMessageDialog(null, "Error al enviar datos.", "Sincronizaci\u00f3n", JOptionPane.ERROR_MESSAGE);
                break;
            default:
                JOptionPane.showMessageDialog(null, result, "Sincronizaci\u00f3n", JOptionPane.WARNING_MESSAGE);
                break;
        }
    }//End sendClientes()

    public void sendInventario() {
        WebServiceData wsinventario = new WebServiceData();

        // The remote inventory is deleted before the new inventory is sent, and if the delete does
        // not return "ok", nothing is sent.
        String result = wsinventario.deleteInventario();

        if (result.equals("ok")) {
            result = wsinventario.sendInventario();
        }

        switch (result) {
            case "ok":
                JOptionPane.showMessageDialog(null, "Datos enviados.", "Sincronizaci\u00f3n", JOptionPane.INFORMATION_MESSAGE);
                break;
            case "error":
                JOptionPane.showMessageDialog(null, "Error al enviar datos.", "Sincronizaci\u00f3n", JOptionPane.ERROR_MESSAGE);
                break;
            default:
                JOptionPane.showMessageDialog(null, result, "Sincronizaci\u00f3n", JOptionPane.WARNING_MESSAGE);
                break;
        }
    }//End sendInventario()
}//End class
