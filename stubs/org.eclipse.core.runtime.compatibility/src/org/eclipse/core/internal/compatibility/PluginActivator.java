/*
 * Stand-in for the activator of the Eclipse 3 compatibility layer (bundle
 * org.eclipse.core.runtime.compatibility), which no registry serves. It activates a plug-in
 * the Eclipse 3 legacy way: the bundle names it as its Bundle-Activator and its class as
 * Plugin-Class, and the class is created through its IPluginDescriptor constructor.
 */
package org.eclipse.core.internal.compatibility;

import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class PluginActivator implements BundleActivator {

	private Plugin plugin;

	public void start(BundleContext context) throws Exception {
		Bundle bundle = context.getBundle();
		String pluginClass = (String) bundle.getHeaders().get("Plugin-Class");
		PluginDescriptor descriptor = new PluginDescriptor(bundle);
		plugin = (Plugin) bundle.loadClass(pluginClass)
				.getConstructor(new Class[] { IPluginDescriptor.class })
				.newInstance(new Object[] { descriptor });
		descriptor.setPlugin(plugin);
		descriptor.setActive();
		plugin.startup();
	}

	public void stop(BundleContext context) throws Exception {
		plugin.shutdown();
	}
}
