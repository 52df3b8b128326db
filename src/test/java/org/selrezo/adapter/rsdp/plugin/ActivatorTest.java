/*
 * Boots an OSGi framework found through ServiceLoader, installs classpath entries and the compiled
 * plugin as bundles, starts the plugin lazily, then checks that its static warning reaches the
 * framework log and that stopping clears its default instance.
 */
package org.selrezo.adapter.rsdp.plugin;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.*;
import java.util.*;
import org.junit.Test;
import org.osgi.framework.Bundle;
import org.osgi.framework.launch.*;

public class ActivatorTest {

    @Test
    public void hostStartsPluginThatLogsUntilStopped() throws Exception {
        Path log = Files.createTempFile("eclipse", ".log");
        // osgi.logfile sends framework log entries to the temp file read back below.
        Framework host = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of("osgi.logfile", log.toString(), "osgi.clean", "true"));
        host.start();
        for (String path : System.getProperty("java.class.path").split(File.pathSeparator)) {
            // Classpath entries whose path contains osgi- are not installed as bundles.
            if (!path.contains("osgi-")) {
                host.getBundleContext().installBundle("reference:" + new File(path).toURI());
            }
        }
        Bundle bundle = host.getBundleContext().installBundle("reference:" + new File("target/classes").toURI());
        assertEquals(Activator.PLUGIN_ID, bundle.getSymbolicName());
        // Under the activation policy the bundle stays STARTING until a class is loaded from it,
        // which the loadClass call below does.
        bundle.start(Bundle.START_ACTIVATION_POLICY);
        assertEquals(Bundle.STARTING, bundle.getState());
        Class<?> activator = bundle.loadClass(Activator.class.getName());
        activator.getMethod("logWarning", String.class).invoke(null, "warned");
        // The 2 in the ENTRY line is the warning severity, and (?s) lets .* span the log's lines.
        assertTrue(Files.readString(log).matches("(?s).*!ENTRY " + Activator.PLUGIN_ID + " 2 0 .*\n!MESSAGE warned\n.*"));
        bundle.stop();
        // A null getDefault shows that stopping cleared the shared instance.
        assertNull(activator.getMethod("getDefault").invoke(null));
        host.stop();
    }
}
