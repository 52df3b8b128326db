/*
 * Holds the plugin instance statically so the static logging helpers can wrap messages in a Status
 * tagged with the plugin id and write them to the plugin's log.
 */
package org.selrezo.adapter.rsdp.plugin;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;
import org.osgi.framework.BundleContext;

public class Activator extends Plugin {

    public static final String PLUGIN_ID = "org.selrezo.adapter.rsdp.plugin";

    private static Activator plugin;
    
    public Activator() {
		// The logging helpers reach the log through this reference, so they need an instance to
		// have been constructed first.
		plugin = this;
	}

    @Override
    public void start(BundleContext context) throws Exception {
        super.start(context);
    }

    @Override
    public void stop(BundleContext context) throws Exception {
        // Cleared before the superclass stops; afterwards getDefault returns null.
        plugin = null;
        super.stop(context);
    }

    public static void logInfo(final String msg) {
        log(IStatus.INFO, msg);
    }

    public static void logWarning(final String msg) {
        log(IStatus.WARNING, msg);
    }

    public static void logError(final String msg) {
        log(IStatus.ERROR, msg);
    }

    private static void log(final int severity, final String msg) {
        getDefault().getLog().log(
                new Status(severity, PLUGIN_ID, 0, msg, null));
    }

    public static Activator getDefault() {
        return plugin;
    }
}
