package com.privavik.eclipse.core;

import com.privavik.eclipse.core.util.PlatformUtil;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * Extends the AbstractUIPlugin base class with common configuration used by
 * Platform plugins: logging, resource bundle lookup, the plugin data folder,
 * lazy initialization of default preferences and image registry access.
 */
public class PrivavikPlugin extends AbstractUIPlugin {
	
	/**
	 * The plugin ID, available as a constant for code clarity and convenience
	 */
	public static final String PLUGIN_ID = "com.privavik.eclipse.core"; //$NON-NLS-1$
	
	/**
	 * Used for logger calls that don't require the severity to be passed 
	 */
	public static final int DEFAULT_LOG_SEVERITY = IStatus.INFO;
	
	/**
	 * The default path that, when appended to a plugin-relative path,
	 * is returned as the default data folder, relative to the plugins location.
	 * This value is used whenever any method requiring that location is called
	 * on an instance of a subclass for which the relative path has not been 
	 * overridden. 
	 */
	public static final IPath DEFAULT_PLUGIN_RELATIVE_DATAFOLDER_PATH 
		= new Path("data"); //$NON-NLS-1$

	/**
	 * The shared instance
	 */
	private static PrivavikPlugin plugin;
	
	/**
	 * The resource bundle of the plugin, or null if it has not been set.
	 */
	private ResourceBundle resourceBundle;
	
	/**
	 * Whether we've initialized the preferences store
	 */
	private boolean arePrefsInitialized;
	
	/**
	 * Constructor
	 * @param descriptor The plugin descriptor
	 */
	public PrivavikPlugin(IPluginDescriptor descriptor) {
		super(descriptor);
		// The last constructed instance becomes the shared one; a subclass constructor runs this
		// too, so getLocalDefault() may return a subclass.
		plugin = this;
	}  
	
	/**
	 * Constructor
	 */
	public PrivavikPlugin() {
		// Same registration as the descriptor constructor, for the no-argument path.
		plugin = this;
	}
	
	/**
	 * Returns the shared instance.
	 */
	public static PrivavikPlugin getLocalDefault() {
		return plugin;
	}
	
	/**
	 * Returns the resource workspace.
	 * 
	 * @return Returns the resource workspace.
	 */
	public static IWorkspace getWorkspace() {
		return ResourcesPlugin.getWorkspace();
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.ui.plugin.AbstractUIPlugin#getPreferenceStore()
	 */
	public IPreferenceStore getPreferenceStore() {
	    IPreferenceStore store = basicGetPreferenceStore();
	    
		// The flag is set before initializeDefaultPreferences runs, so a call back into
		// getPreferenceStore from that method does not initialize again.
		if (!arePrefsInitialized) {
		    arePrefsInitialized = true;
			initializeDefaultPreferences(store);
	    }
	    return store;
	}
	
	/**
	 * Gets the actual preference store, for subclasses that need to access
	 * it without automatically causing preference initialization
	 */
	protected IPreferenceStore basicGetPreferenceStore() {
		// Skips the one-time default initialization done by getPreferenceStore.
		return super.getPreferenceStore();
	}
	
	/**
	 * Logs the message at the default severity level.
	 * 
	 * @param message the message
	 */
	public void log(String message) {
		log(message, DEFAULT_LOG_SEVERITY);
	}

	/**
	 * Logs the string at the specified level.
	 * 
	 * @param severity the log level
	 * @param message the message
	 */
	public void log(String message, int severity) {
		log(message, null, severity);
	}

	/**
	 * Logs an exception, providing a blank string as the message.
	 *
	 * @param e the exception
	 */
	public void log(Exception e) { 
		log("", e); //$NON-NLS-1$
	}

	/**
	 * Logs an exception. 
	 * 
	 * @param message the message
	 * @param e the exception
	 */
	public void log(String message, Exception e) {
		log(message, e, DEFAULT_LOG_SEVERITY);
	}

	/**
	 * Logs an exception with the given message at the given severity. An
	 * out-of-range severity is replaced by the default severity.
	 * 
	 * @param message the message
	 * @param e the exception
	 */
	public void log(String message, Exception e, int severity) {
		int errCode = IStatus.OK;
		int validSeverity = severity;
		// Any value below OK or above CANCEL becomes INFO, so a caller's bad severity still logs
		// instead of failing.
		if (validSeverity < IStatus.OK || validSeverity > IStatus.CANCEL) {
			validSeverity = DEFAULT_LOG_SEVERITY;
		}
		
		// A null message is logged as the text "<null>", and the error code is always OK.
		IStatus status = new Status(validSeverity, 
				getDescriptor().getUniqueIdentifier(),
				errCode, 
				(message != null? message : "<null>"), //$NON-NLS-1$
				e);
		getLog().log(
			status
		);
	}

	/**
	 * Logs the provided status object.
	 * 
	 * @param status the status object
	 */
	public void log(IStatus status) {
		getLog().log(status);
	}
	
	public ResourceBundle getResourceBundle() {
		return resourceBundle;
	}
	
	public void setResourceBundle(ResourceBundle resourceBundle) {
		this.resourceBundle = resourceBundle;
	}
	
	/**
	 * This is a convenience method, primarily for use within the Plugin class
	 * of a subclass. It's intended for use as a shorthand for looking up a 
	 * resource in a ResourceBundle if it's available.
	 * 
	 * @param key used to select the resource
	 * @return the String obtained from the ResourceBundle's "property file", or the key,
	 * 			if no ResourceBundle has been set, or no resource was found for the specified 
	 * 			key
	 */
	public String getResourceString(String key) {
		try {
			// With no bundle set the key comes back unchanged, so callers always get a non-null
			// string when the key is non-null.
			return (getResourceBundle() != null? getResourceBundle().getString(key) : key);
		} 
		catch (MissingResourceException e) {
			// The key itself acts as the default resource string when no bundle is available, or
			// a resource string isn't set for the key
			return key;
		}
	}
	
	/**
	 * Convenience method for accessing this plugin's path.
	 * @return The OS path of the plugin
	 */
	public IPath getPluginOSPath() {
		return getPluginOSPath(this);
	}
	
	/**
	 * Convenience method for accessing the described plugin path.
	 * @param plugin The plugin instance to get the path for.
	 * @return The OS path of the plugin
	 */
	public IPath getPluginOSPath(Plugin plugin) {
		return PlatformUtil.getPluginOSPath(plugin);
	}
	
	/**
	 * Gets the data folder location, which is the plugin path plus the
	 * relative data folder path. On Windows the drive letter is upper-cased.
	 * @return The data folder "home" path
	 */
	public IPath getDataFolderLocation() {
		IPath ospath = getPluginOSPath();
		String pathDevice = ospath.getDevice();
		// Only the device part is upper-cased, and only on Windows; a path with no device is left
		// as is.
		if (pathDevice != null && PlatformUtil.isWindowsPlatform()) {
			ospath = ospath.setDevice(pathDevice.toUpperCase());
		}
		// Appends the subclass's relative path, "data" unless overridden.
		ospath = ospath.append(getRelativeDataFolderPath());
		
		return ospath;
	}
	
	/**
	 * The path, relative to the plugin path, of the data folder.
	 * 
	 * @return The relative data folder path
	 */
	protected IPath getRelativeDataFolderPath() {
		// This is "data" (as a relative path) by default
		return DEFAULT_PLUGIN_RELATIVE_DATAFOLDER_PATH;
	}
	
	/**
	 * Returns an image from the plugin's image registry. The key is
	 * looked up in lower case.
	 * 
	 * @param key the path key for an icon stored in the plugin's resources;
	 *		  must not be null
	 * 
	 * @return the Image; <b>NOTE</b>: Never dispose an image obtained through 
	 * 			this method. The resource will be disposed automatically when 
	 * 			the plugin instance is disposed.
	 */
	public Image getImage(String key) {
		// Keys are lower-cased before lookup, so images must be registered under lower-case keys
		// or this returns null.
		return getImageRegistry().get(key.toLowerCase());
	}
	
	/**
	 * Returns an image descriptor from the plugin's image registry. The key is
	 * looked up in lower case.
	 * 
	 * @param key the path key for an icon stored in the plugin's resources;
	 *		  must not be null
	 * 
	 * @return the ImageDescriptor
	 */
	public ImageDescriptor getImageDescriptor(String key) {
		// Same lower-case rule as getImage.
		return getImageRegistry().getDescriptor(key.toLowerCase());	
	}


}
