package com.privavik.eclipse.core.ui.util;

import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

/**
 * Helpers that need a running workbench and its SWT display.
 */
public class PlatformSWTUtil {

	/**
	 * Runs the runnable on the workbench's display thread and returns once it has run: at once
	 * when called on that thread, through syncExec from any other thread.
	 */
	public static void invokeOnDisplayThread(Runnable runnable) {
		// The display is looked up on every call.
		Display display = PlatformUI.getWorkbench().getDisplay();
		if (display.getThread() == Thread.currentThread()) {
			runnable.run();
		} else {
			display.syncExec(runnable);
		}
	}
}
