import utils.grl.FechaHora;
import utils.grl.Log;

// Ejemplo: escribe los mensajes dados en el archivo del dia y muestra su ruta
public class Ejemplo {
    /**
     * Each message is logged at info, warn and error, so every argument appears three times.
     */
    public static void main(String[] args) {
        Log log = Log.getLogger(Ejemplo.class);
        for (String mensaje : args) {
            log.info(mensaje);
            log.warn(mensaje);
            log.error(mensaje);
        }
        Log.getLogger().debug("no aparece: la prioridad es info");
        // Same folder and daily file name Log writes under catalina.home; user.dir is used when
        // that is unset.
        String base = System.getProperty("catalina.home") != null ? System.getProperty("catalina.home") : System.getProperty("user.dir");
        System.out.println(base + "/webapps/wlogs/log4j_" + FechaHora.GetDate("ddMMyyyy") + ".html");
    }
}
