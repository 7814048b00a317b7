/*
 * Tests for the logger cache kept in Log's static state. Each test points catalina.home at a
 * temporary folder, gets loggers through getLogger or getLogger_2, and checks the day's HTML file
 * under webapps/wlogs, reuse per class, rebuilding when the stored day changes, and the
 * standard-output fallback. Setup and teardown save and restore that static state so tests don't
 * affect each other.
 */
package utils.grl;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LogTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    static class Uno {}
    static class Dos {}

    String catalinaHome;
    boolean logActivo;
    Hashtable<String, Log> iLoggers;

    /**
     * Empties the cache so loggers built earlier can't keep writing to an old folder and each test
     * builds its own under tmp.
     */
    @Before public void guardar() {
        catalinaHome = System.getProperty("catalina.home");
        logActivo = Log.logActivo;
        iLoggers = new Hashtable<>(Log.iLoggers);
        Log.iLoggers.clear();
        System.setProperty("catalina.home", tmp.getRoot().getPath());
    }

    @After public void restaurar() {
        if (catalinaHome == null) System.clearProperty("catalina.home");
        else System.setProperty("catalina.home", catalinaHome);
        Log.logActivo = logActivo;
        Log.iLoggers.clear();
        Log.iLoggers.putAll(iLoggers);
    }

    @Test public void unLoggerPorClase() {
        Log uno = Log.getLogger_2(Uno.class);
        assertSame(uno, Log.getLogger_2(Uno.class));
        assertNotSame(uno, Log.getLogger_2(Dos.class));
        // The no-argument getLogger is expected to return the same cached instance that is kept
        // for Log.class.
        assertSame(Log.getLogger(), Log.getLogger_2(Log.class));
    }

    @Test public void escribeEnElArchivoDelDia() throws Exception {
        var log = Log.getLogger(Uno.class);
        log.info("mensaje info");
        log.warn("mensaje warn");
        log.error("mensaje error");
        log.debug("mensaje debug");
        // Log is a log4j Logger, so calls through that type must reach the same file.
        org.apache.log4j.Logger comoLogger = log;
        comoLogger.info("mensaje por Logger");
        // The file name carries the current day as ddMMyyyy, so a test running across midnight
        // could look for the wrong file.
        File archivo = new File(tmp.getRoot(), "webapps/wlogs/log4j_" + new SimpleDateFormat("ddMMyyyy").format(new Date()) + ".html");
        String html = new String(Files.readAllBytes(archivo.toPath()), "ISO-8859-1");
        assertTrue(html.contains(" - mensaje info"));
        assertTrue(html.contains(" - mensaje warn"));
        assertTrue(html.contains(" - mensaje error"));
        assertTrue(html.contains(" - mensaje por Logger"));
        assertFalse(html.contains("mensaje debug"));
    }

    @Test public void seRehaceCuandoCambiaElDia() {
        Log viejo = Log.getLogger_2(Uno.class);
        // A past day in fechaLog marks the cached logger as stale, so the next lookup must replace
        // it and store today's date.
        viejo.fechaLog = "01012000";
        Log nuevo = Log.getLogger_2(Uno.class);
        assertNotSame(viejo, nuevo);
        assertEquals(new SimpleDateFormat("ddMMyyyy").format(new Date()), nuevo.fechaLog);
    }

    @Test public void sinConfiguracionEscribeEnLaSalida() {
        // A path containing "&" is expected to leave logging inactive, so messages go to standard
        // output with a "logInactivo: " prefix.
        System.setProperty("catalina.home", tmp.getRoot().getPath() + "/a&b");
        PrintStream salida = System.out;
        ByteArrayOutputStream capturada = new ByteArrayOutputStream();
        System.setOut(new PrintStream(capturada, true));
        try {
            Log.getLogger_2(Uno.class).info("hola");
        } finally {
            // Restored in finally so a failure doesn't leave System.out captured for later tests.
            System.setOut(salida);
        }
        assertEquals("logInactivo: hola", capturada.toString().trim());
    }
}
