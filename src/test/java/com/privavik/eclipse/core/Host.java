package com.privavik.eclipse.core;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import launcher.HostLauncher;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * The host for the tests: started once through the launcher in stubs/, with helpers to run code
 * on its UI thread and to check and close the modal windows that code opens.
 */
public class Host {

	/**
	 * Code for ui(). It may throw checked exceptions, which ui() rethrows on the calling thread.
	 */
	public interface UiCode<T> {
		T run() throws Exception;
	}

	public static Display display() throws Exception {
		return HostLauncher.start();
	}

	/** Runs the code on the UI thread and gives back its result or rethrows what it threw. */
	public static <T> T ui(UiCode<T> code) throws Exception {
		// Single-element arrays let the lambda hand its result and failure back out of syncExec.
		Object[] result = new Object[1];
		Throwable[] failure = new Throwable[1];
		display().syncExec(() -> {
			try {
				result[0] = code.run();
			} catch (Throwable t) {
				failure[0] = t;
			}
		});
		// A null failure means the code returned normally, and rethrow then does nothing.
		rethrow(failure[0]);
		// Unchecked cast: a wrong T surfaces as a ClassCastException at the caller.
		return (T) result[0];
	}

	/**
	 * On the UI thread: runs the opener, which blocks in a window of the given type, and checks
	 * that window once it shows. The check ends by closing it; a failed check closes it too.
	 */
	public static <W extends Window> void openAndCheck(Class<W> type, Runnable opener, Consumer<W> check)
			throws Exception {
		Throwable[] failure = new Throwable[1];
		ui(() -> {
			Display display = Display.getCurrent();
			// The timer must be set before the opener runs, because open() blocks in its own event
			// loop. The timer fires inside that loop.
			display.timerExec(50, new Runnable() {
				public void run() {
					for (Shell shell : display.getShells()) {
						// A JFace window stores itself as its shell's data, which is how the shell
						// is matched to the window type.
						if (shell.isVisible() && type.isInstance(shell.getData())) {
							try {
								check.accept(type.cast(shell.getData()));
							} catch (Throwable t) {
								failure[0] = t;
								type.cast(shell.getData()).close();
							}
							// Only the first matching window is checked, and polling stops.
							return;
						}
					}
					// Nothing has shown yet, so look again in 50 ms.
					display.timerExec(50, this);
				}
			});
			opener.run();
			return null;
		});
		// A failed check is rethrown only after the window has closed and the opener has returned.
		rethrow(failure[0]);
	}

	/** Every control of the given type in the tree under root, root included. */
	public static <C extends Control> List<C> find(Control root, Class<C> type) {
		List<C> found = new ArrayList<>();
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		if (root instanceof Composite) {
			for (Control child : ((Composite) root).getChildren()) {
				found.addAll(find(child, type));
			}
		}
		return found;
	}

	/** The texts of the labels, text fields and buttons under root, trimmed. */
	public static List<String> texts(Control root) {
		List<String> texts = new ArrayList<>();
		find(root, Label.class).forEach(label -> texts.add(label.getText().trim()));
		find(root, Text.class).forEach(text -> texts.add(text.getText().trim()));
		find(root, Button.class).forEach(button -> texts.add(button.getText().trim()));
		return texts;
	}

	/** Presses the push button with the given label, as a click would. */
	public static void press(Shell shell, String label) {
		for (Button button : find(shell, Button.class)) {
			// Compares the exact text, so a mnemonic ampersand must be part of the label.
			if (label.equals(button.getText())) {
				// Sends Selection straight to the listeners. Whether the button is enabled is not
				// checked.
				button.notifyListeners(SWT.Selection, new Event());
				return;
			}
		}
		throw new AssertionError("no button " + label);
	}

	/** An open project of the running workspace, made on first use. */
	public static IProject project(String name) throws Exception {
		// Starts the host first so that the workspace exists.
		display();
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
		if (!project.exists()) {
			project.create(null);
		}
		// Opened on every call, so a project closed earlier comes back open.
		project.open(null);
		return project;
	}

	/**
	 * Only an Exception or an Error is rethrown; null passes silently.
	 */
	private static void rethrow(Throwable failure) throws Exception {
		if (failure instanceof Exception) {
			throw (Exception) failure;
		}
		if (failure instanceof Error) {
			throw (Error) failure;
		}
	}
}
