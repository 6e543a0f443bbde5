/*
 * Stand-in for the plug-in descriptor of the Eclipse 3 compatibility layer, which no registry
 * serves. It holds what the runtime (CompatibilityHelper, by reflection) and the plug-ins ask of
 * it: the bundle's id and the plug-in object. The rest of IPluginDescriptor is not supported.
 */
package org.eclipse.core.internal.compatibility;

import java.net.URL;
import java.util.Map;
import java.util.ResourceBundle;

import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.ILibrary;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.core.runtime.IPluginPrerequisite;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.PluginVersionIdentifier;
import org.osgi.framework.Bundle;

public class PluginDescriptor implements IPluginDescriptor {

	private final Bundle bundle;
	private Plugin plugin;

	public PluginDescriptor(Bundle bundle) {
		this.bundle = bundle;
	}

	public boolean hasPluginObject() {
		return plugin != null;
	}

	public void setPlugin(Plugin plugin) {
		this.plugin = plugin;
	}

	public void setActive() {
		// Nothing is read back: the plug-in object being set is all the runtime checks.
	}

	/**
	 * The real descriptor answers this instead of throwing.
	 */
	public boolean isPluginActivated() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Throws, unlike the compatibility layer's descriptor, which returns the plug-in object,
	 * activating it first if needed.
	 */
	public Plugin getPlugin() {
		throw new UnsupportedOperationException();
	}

	public String getUniqueIdentifier() {
		return bundle.getSymbolicName();
	}

	public IExtension getExtension(String extensionName) {
		throw new UnsupportedOperationException();
	}

	public IExtensionPoint getExtensionPoint(String extensionPointId) {
		throw new UnsupportedOperationException();
	}

	public IExtensionPoint[] getExtensionPoints() {
		throw new UnsupportedOperationException();
	}

	public IExtension[] getExtensions() {
		throw new UnsupportedOperationException();
	}

	public URL getInstallURL() {
		throw new UnsupportedOperationException();
	}

	public String getLabel() {
		throw new UnsupportedOperationException();
	}

	public ClassLoader getPluginClassLoader() {
		throw new UnsupportedOperationException();
	}

	public IPluginPrerequisite[] getPluginPrerequisites() {
		throw new UnsupportedOperationException();
	}

	public String getProviderName() {
		throw new UnsupportedOperationException();
	}

	public ResourceBundle getResourceBundle() {
		throw new UnsupportedOperationException();
	}

	public String getResourceString(String value) {
		throw new UnsupportedOperationException();
	}

	public String getResourceString(String value, ResourceBundle resourceBundle) {
		throw new UnsupportedOperationException();
	}

	public ILibrary[] getRuntimeLibraries() {
		throw new UnsupportedOperationException();
	}

	public PluginVersionIdentifier getVersionIdentifier() {
		throw new UnsupportedOperationException();
	}

	public URL find(IPath path) {
		throw new UnsupportedOperationException();
	}

	public URL find(IPath path, Map override) {
		throw new UnsupportedOperationException();
	}
}
