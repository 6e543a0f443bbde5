/*
 * Checked exception that keeps its own cause, returned by getCause, and converts itself into an
 * Eclipse CoreException carrying an ERROR status under the core plugin ID.
 */
package com.privavik.eclipse.core;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class PrivavikCoreException extends Exception {
	private Throwable cause;

	public PrivavikCoreException(String message) {
		super(message);
	}
	
	public PrivavikCoreException(String message, Throwable cause) {
		super(message);
		this.cause = cause;
	}
	
	public PrivavikCoreException(Throwable cause) {
		// Takes its message from the cause, so a null cause throws NullPointerException here.
		super(cause.getMessage());
		this.cause = cause;
	}

	public Throwable getCause() {
		return cause;
	}
	
	public CoreException asCoreException() {
		return new CoreException(new Status(IStatus.ERROR,
						PrivavikPlugin.PLUGIN_ID,
						IStatus.OK,
						this.getMessage(),
						this));
	}
}
