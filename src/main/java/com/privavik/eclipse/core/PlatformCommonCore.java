package com.privavik.eclipse.core;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPluginDescriptor;

/**
 * The common core plugin of the Platform, with a shared default instance.
 */
public class PlatformCommonCore extends PrivavikPlugin {
	
	/** The shared default instance */
	private static PlatformCommonCore plugin;
	
	/**
	 * Constructor
	 * @param descriptor The plugin descriptor
	 */
	public PlatformCommonCore(IPluginDescriptor descriptor) {
		super(descriptor);
		// Sets this class's own shared field; the parent constructor has already set the
		// PrivavikPlugin one to this same object.
		plugin = this;
	}
	
	/**
	 * This method is called upon plug-in activation
	 * @throws CoreException A generic exception indicating that an error
	 * prevented the activation of the plug-in.
	 */
	public void startup() throws CoreException {
		super.startup();
	}

	/**
	 * Returns the shared instance.
	 */
	public static PlatformCommonCore getDefault() {
		// Null until a PlatformCommonCore has been constructed.
		return plugin;
	}
	
	/**
	 * Subclasses that override this method should call super.earlyStartup()
	 */
	public void earlyStartup() {
		// Subclasses that override earlyStartup without calling super skip this startup call.
		try {
			// Causes our startup() method to be called immediately.
			this.startup();
		} 
		catch (CoreException e) {
			// A startup failure is only printed, so earlyStartup never throws.
			e.printStackTrace();
		}
	}


}
