/*
 * Checks the shared plug-in that the test host activated: that it is the one its manifest names,
 * how its log methods build statuses, how resource strings, preference defaults, folders and
 * images are looked up, that the message fields match the properties file, and what the core
 * exception carries. Every test reads the instance captured once in startHost, so the host must be
 * running before any test body uses it. Tests that swap shared state, such as the resource bundle
 * or the shared plug-in field, put it back in a finally block so later tests still see the host's
 * plug-in unchanged.
 */
package com.privavik.eclipse.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import org.eclipse.core.internal.compatibility.PluginDescriptor;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.junit.BeforeClass;
import org.junit.Test;
import org.osgi.framework.Bundle;

/** The plug-in the host activated, its logging, resources, messages and core exception. */
public class PluginCoreTest {

	/**
	 * Filled once by startHost and read by every test; the preference test also restores the
	 * shared plug-in to this object.
	 */
	private static PlatformCommonCore core;

	@BeforeClass
	public static void startHost() throws Exception {
		// Starting the host first activates the plug-in, so getDefault is read from a running
		// host.
		Host.display();
		core = PlatformCommonCore.getDefault();
	}

	@Test
	public void hostActivatesThePluginThroughItsManifest() throws Exception {
		// The plug-in's own default and the common core default must be the same object, so there
		// is one shared instance.
		assertSame(core, PrivavikPlugin.getLocalDefault());
		Bundle bundle = core.getBundle();
		assertEquals(Bundle.ACTIVE, bundle.getState());
		// The manifest's Plugin-Class header must name this class, and the descriptor checked next
		// must be a compatibility PluginDescriptor carrying the plug-in id.
		assertEquals(PlatformCommonCore.class.getName(), bundle.getHeaders().get("Plugin-Class"));
		assertTrue(core.getDescriptor() instanceof PluginDescriptor);
		assertEquals(PrivavikPlugin.PLUGIN_ID, core.getDescriptor().getUniqueIdentifier());
		// Called only to show that it returns without throwing on the active plug-in; nothing is
		// asserted about it.
		core.earlyStartup();
	}

	/**
	 * Collects every status the platform log receives while the runnable runs. The listener is
	 * removed in finally so that a failing run cannot leave it attached and feed statuses into
	 * later tests' lists.
	 */
	private static List<IStatus> logged(Runnable logging) {
		List<IStatus> logged = new ArrayList<>();
		ILogListener listener = (status, plugin) -> logged.add(status);
		Platform.addLogListener(listener);
		try {
			logging.run();
		} finally {
			Platform.removeLogListener(listener);
		}
		return logged;
	}

	@Test
	public void logWritesAnInfoEntryUnderThePluginId() {
		List<IStatus> logged = logged(() -> core.log("plain entry"));
		assertEquals(1, logged.size());
		assertEquals(IStatus.INFO, logged.get(0).getSeverity());
		assertEquals(PrivavikPlugin.PLUGIN_ID, logged.get(0).getPlugin());
		assertEquals("plain entry", logged.get(0).getMessage());
	}

	@Test
	public void logKeepsAValidSeverityAndReplacesAnOutOfRangeOne() {
		Exception e = new Exception();
		List<IStatus> logged = logged(() -> {
			core.log("warning", IStatus.WARNING);
			core.log("cancel", e, IStatus.CANCEL);
			core.log("below", e, -1);
			core.log("above", e, IStatus.CANCEL + 1);
		});
		// Severities inside the valid range, WARNING and CANCEL here, are kept as given, while
		// both out-of-range values (-1 and CANCEL + 1) come out as INFO.
		assertEquals(IStatus.WARNING, logged.get(0).getSeverity());
		assertEquals(IStatus.CANCEL, logged.get(1).getSeverity());
		assertEquals(IStatus.INFO, logged.get(2).getSeverity());
		assertEquals(IStatus.INFO, logged.get(3).getSeverity());
	}

	@Test
	public void logCarriesTheExceptionAndANullMessage() {
		Exception e = new Exception("cause");
		IStatus given = new Status(IStatus.ERROR, "given.id", 7, "given", null);
		List<IStatus> logged = logged(() -> {
			core.log(e);
			core.log("with exception", e);
			core.log(null, e, IStatus.ERROR);
			core.log(given);
		});
		// log(e) alone logs an empty message, whereas a null message passed in explicitly comes
		// out as the text <null>, and a status passed in is logged as that same object.
		assertEquals("", logged.get(0).getMessage());
		assertSame(e, logged.get(0).getException());
		assertSame(e, logged.get(1).getException());
		// A message plus an exception still logs at INFO, not ERROR.
		assertEquals(IStatus.INFO, logged.get(1).getSeverity());
		assertEquals("<null>", logged.get(2).getMessage());
		assertSame(given, logged.get(3));
	}

	@Test
	public void resourceStringComesFromTheBundleOrIsTheKey() throws Exception {
		// With no bundle set, the key itself is returned; once a bundle is set, a key it lacks
		// still falls back to the key.
		assertEquals("greeting", core.getResourceString("greeting"));
		core.setResourceBundle(new PropertyResourceBundle(new StringReader("greeting=Hello")));
		try {
			assertEquals("Hello", core.getResourceString("greeting"));
			assertEquals("missing", core.getResourceString("missing"));
		} finally {
			// Clearing the bundle returns core to the no-bundle state that this test's first
			// assertion relies on.
			core.setResourceBundle(null);
		}
	}

	/** A suite plug-in with defaults of its own, counting their initializations. */
	static class PluginWithDefaults extends PrivavikPlugin {
		/**
		 * Counts calls to the defaults hook, so the test can tell one lazy initialization apart
		 * from none or from repeated ones.
		 */
		int initializations;

		PluginWithDefaults() {
			// Reuses the host plug-in's bundle for the descriptor; constructing this plug-in
			// replaces the shared one, which the test restores afterwards.
			super(new PluginDescriptor(core.getBundle()));
		}

		protected void initializeDefaultPreferences(IPreferenceStore store) {
			initializations++;
		}
	}

	@Test
	public void preferenceStoreInitializesItsDefaultsOnTheFirstCallOnly() throws Exception {
		PluginWithDefaults plugin = new PluginWithDefaults();
		try {
			// basicGetPreferenceStore returns the store without running the defaults hook, so the
			// count stays 0. The first getPreferenceStore call then runs the hook once and the
			// second does not, for a total of 1.
			IPreferenceStore store = plugin.basicGetPreferenceStore();
			assertEquals(0, plugin.initializations);
			assertSame(store, plugin.getPreferenceStore());
			assertSame(store, plugin.getPreferenceStore());
			assertEquals(1, plugin.initializations);
		} finally {
			// Constructing a plug-in makes it the shared one: hand that back to the host's.
			Field shared = PrivavikPlugin.class.getDeclaredField("plugin");
			// The shared field is private and static, so reflection is used to put the host's
			// instance back; without this, later tests would talk to the test plug-in.
			shared.setAccessible(true);
			shared.set(null, core);
		}
		assertSame(core.getPreferenceStore(), core.getPreferenceStore());
	}

	@Test
	public void pluginFoldersAndWorkspace() {
		// The plug-in folder is expected to be target/classes with a data subfolder, and the
		// workspace root to be target/host/workspace, both resolved against the working directory.
		File folder = new File("target/classes").getAbsoluteFile();
		assertEquals(folder, core.getPluginOSPath().toFile());
		assertEquals(new File(folder, "data"), core.getDataFolderLocation().toFile());
		assertSame(ResourcesPlugin.getWorkspace(), PrivavikPlugin.getWorkspace());
		assertEquals(new File("target/host/workspace").getAbsoluteFile(),
				PrivavikPlugin.getWorkspace().getRoot().getLocation().toFile());
	}

	@Test
	public void imagesAreFoundUnderLowerCaseKeys() throws Exception {
		ImageDescriptor descriptor = ImageDescriptor.getMissingImageDescriptor();
		// The image registry makes SWT images, which needs the UI thread, so the whole check runs
		// through Host.ui.
		Host.ui(() -> {
			core.getImageRegistry().put("core.test.image", descriptor);
			// The image is stored under a lower-case key and looked up in mixed case, so both
			// getImage and getImageDescriptor must lower-case the key before the lookup.
			assertSame(core.getImageRegistry().get("core.test.image"), core.getImage("Core.Test.IMAGE"));
			assertSame(descriptor, core.getImageDescriptor("Core.Test.IMAGE"));
			return null;
		});
	}

	@Test
	public void messageFieldsHoldThePropertiesValues() throws Exception {
		ResourceBundle properties = ResourceBundle.getBundle("com.privavik.eclipse.core.platformmessages");
		// Every key in the properties file must have a public static field of the same name that
		// holds its value.
		for (String key : properties.keySet()) {
			assertEquals(properties.getString(key), PlatformMessages.class.getField(key).get(null));
		}
		String title = properties.getString("ProLicenseSafeModeWizardPage_title");
		// getString accepts a key with or without a leading %, and an unknown key comes back as
		// the key without the %.
		assertEquals(title, PlatformMessages.getString("%ProLicenseSafeModeWizardPage_title"));
		assertEquals(title, PlatformMessages.getString("ProLicenseSafeModeWizardPage_title"));
		assertEquals("no_such_key", PlatformMessages.getString("%no_such_key"));
	}

	@Test
	public void coreExceptionCarriesTheExceptionAsAnErrorOfThePlugin() {
		PrivavikCoreException exception = new PrivavikCoreException("failed");
		CoreException coreException = exception.asCoreException();
		assertEquals(IStatus.ERROR, coreException.getStatus().getSeverity());
		assertEquals(PrivavikPlugin.PLUGIN_ID, coreException.getStatus().getPlugin());
		assertEquals("failed", coreException.getStatus().getMessage());
		// The status wraps this exception itself, at ERROR severity, under the plug-in id and with
		// the exception's message.
		assertSame(exception, coreException.getStatus().getException());
	}

	@Test
	public void coreExceptionCauseIsWhatEachConstructorWasGiven() {
		Throwable cause = new IllegalStateException("inner");
		assertNull(new PrivavikCoreException("message").getCause());
		assertSame(cause, new PrivavikCoreException("message", cause).getCause());
		PrivavikCoreException fromCause = new PrivavikCoreException(cause);
		assertSame(cause, fromCause.getCause());
		// The cause-only constructor takes its message from the cause, here "inner", while the
		// message-only constructor leaves the cause null.
		assertEquals("inner", fromCause.getMessage());
	}
}
