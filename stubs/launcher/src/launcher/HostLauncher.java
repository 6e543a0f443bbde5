/*
 * Stand-in for the Eclipse launcher and its IDE application, which no registry serves. It starts
 * the Eclipse 3.3 platform in this JVM with every bundle of the class path, the plug-in, the
 * compatibility stand-in and its own bundle folder (stubs/launcher, which declares the IDE's
 * resource perspective), then runs the workbench with one window in that perspective. main() runs it until the
 * window is closed; the tests call start(), once for the whole run.
 */
package launcher;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import com.privavik.eclipse.core.PrivavikPlugin;

import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.WorkbenchAdvisor;

public class HostLauncher {

	/** Bundles whose activators are needed: with class path loading, lazy activation never fires. */
	private static final List<String> STARTED = Arrays.asList("org.eclipse.core.runtime",
			"org.eclipse.equinox.registry", "org.eclipse.equinox.preferences", "org.eclipse.core.jobs",
			"org.eclipse.core.contenttype", "org.eclipse.core.resources", "org.eclipse.core.expressions",
			"org.eclipse.jface", "org.eclipse.ui.workbench", "org.eclipse.ui", "org.eclipse.ui.console",
			"org.eclipse.core.runtime.compatibility");

	private static Display display;

	public static void main(String[] args) throws Exception {
		startPlatform();
		runWorkbench(new CountDownLatch(1));
		EclipseStarter.shutdown();
		System.exit(0);
	}

	/** Starts the platform and the workbench on a thread of their own, once; returns its display. */
	public static synchronized Display start() throws Exception {
		if (display == null) {
			startPlatform();
			final CountDownLatch started = new CountDownLatch(1);
			Thread ui = new Thread(() -> runWorkbench(started), "workbench");
			ui.setDaemon(true);
			ui.start();
			started.await();
			display = PlatformUI.getWorkbench().getDisplay();
		}
		return display;
	}

	/** The resource perspective: the editor area alone. */
	public static class ResourcePerspective implements IPerspectiveFactory {
		public void createInitialLayout(IPageLayout layout) {
		}
	}

	private static void runWorkbench(final CountDownLatch started) {
		try {
			PlatformUI.createAndRunWorkbench(PlatformUI.createDisplay(), new WorkbenchAdvisor() {
				public String getInitialWindowPerspectiveId() {
					return "org.eclipse.ui.resourcePerspective";
				}

				public void postStartup() {
					started.countDown();
				}
			});
		} finally {
			started.countDown();
		}
	}

	private static void startPlatform() throws Exception {
		File area = new File("target/host").getAbsoluteFile();
		if (area.exists()) {
			// Each start has a new workspace and configuration.
			Files.walk(area.toPath()).sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
		}
		File osgiJar = new File(EclipseStarter.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		Map<String, String> properties = new HashMap<>();
		properties.put("osgi.parentClassloader", "app");
		properties.put("org.osgi.framework.bootdelegation", "*");
		properties.put("osgi.java.profile", "jar:" + osgiJar.toURI() + "!/JavaSE-1.6.profile");
		properties.put("osgi.ws", "gtk");
		properties.put("eclipse.ignoreApp", "true");
		properties.put("osgi.noShutdown", "true");
		properties.put("osgi.clean", "true");
		properties.put("osgi.install.area", new File(area, "install").toURI().toString());
		properties.put("osgi.configuration.area", new File(area, "configuration").toURI().toString());
		properties.put("osgi.instance.area", new File(area, "workspace").toURI().toString());
		properties.put("osgi.bundles", bundles(osgiJar));
		EclipseStarter.setInitialProperties(properties);
		EclipseStarter.startup(new String[0], null);
	}

	/** The class path's bundles, the compatibility stand-in and the folders named by host.bundles. */
	private static String bundles(File osgiJar) throws Exception {
		String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
		List<String> locations = new ArrayList<>(Arrays.asList(classPath.split(File.pathSeparator)));
		locations.add("stubs/org.eclipse.core.runtime.compatibility");
		locations.add("stubs/launcher");
		locations.addAll(Arrays.asList(System.getProperty("host.bundles", "").split(",")));
		StringBuilder bundles = new StringBuilder();
		for (String location : locations) {
			File file = new File(location).getAbsoluteFile();
			String name = symbolicName(file);
			if (name == null || file.equals(osgiJar)) {
				continue;
			}
			bundles.append(bundles.length() > 0 ? "," : "").append("reference:file:").append(file.getPath());
			if (name.equals("org.eclipse.equinox.common")) {
				bundles.append("@2:start");
			} else if (STARTED.contains(name)) {
				bundles.append("@start");
			} else if (name.equals(PrivavikPlugin.PLUGIN_ID)) {
				// The plug-in starts at a later level than the platform bundles it runs on.
				bundles.append("@5:start");
			}
		}
		return bundles.toString();
	}

	private static String symbolicName(File file) throws Exception {
		Manifest manifest = null;
		if (new File(file, "META-INF/MANIFEST.MF").isFile()) {
			try (InputStream in = new FileInputStream(new File(file, "META-INF/MANIFEST.MF"))) {
				manifest = new Manifest(in);
			}
		} else if (file.isFile() && file.getName().endsWith(".jar")) {
			try (JarFile jar = new JarFile(file)) {
				manifest = jar.getManifest();
			}
		}
		String name = manifest == null ? null : manifest.getMainAttributes().getValue("Bundle-SymbolicName");
		return name == null ? null : name.split(";")[0].trim();
	}
}
