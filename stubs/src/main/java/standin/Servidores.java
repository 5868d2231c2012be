/*
 * Stand-in: starts, on this machine, the servers that can't be had here (the FEL registry, the
 * FEL certifier and the sync web service), on the ports that config.properties names.
 */
package standin;

import java.io.IOException;

import standin.fel.ServidorCertificador;
import standin.fel.ServidorRegistroFEL;
import standin.sync.ServidorSync;

public class Servidores {

    public static void main(String[] args) throws IOException {
        ServidorRegistroFEL.iniciar(8091);
        ServidorSync.iniciar(8092);
        ServidorCertificador.iniciar(8093);
        System.out.println("Servidores: registro FEL 8091, sync 8092, certificador FEL 8093");
    }
}
