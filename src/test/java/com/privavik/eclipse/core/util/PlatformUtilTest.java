package com.privavik.eclipse.core.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.privavik.eclipse.core.Host;
import com.privavik.eclipse.core.PlatformCommonCore;
import com.privavik.eclipse.core.PrivavikPlugin;

import org.eclipse.core.resources.ICommand;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.internal.ObjectPluginAction;
import org.eclipse.ui.part.ISetSelectionTarget;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.osgi.framework.Bundle;

/** PlatformUtil's helpers inside the running host and its workspace. */
public class PlatformUtilTest {

	/**
	 * For java.io files outside the workspace; removed after each test.
	 */
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/**
	 * Shared by all tests, so what one test creates stays for the others. Each test uses its own
	 * names.
	 */
	private static IProject project;

	@BeforeClass
	public static void startHost() throws Exception {
		project = Host.project("util");
	}

	private static InputStream stream(String text) {
		// Platform default charset, the same one contents() decodes with.
		return new ByteArrayInputStream(text.getBytes());
	}

	private static String contents(IFile file) throws Exception {
		// true reads the file even if it is out of sync with the file system.
		try (InputStream in = file.getContents(true)) {
			return new String(in.readAllBytes());
		}
	}

	@Test
	public void createFileWritesAndReplacesAWorkspaceFile() throws Exception {
		IFile file = project.getFile("created.txt");
		// A null monitor is accepted, and the second call overwrites the file.
		PlatformUtil.createFile(file, stream("first"), null);
		assertEquals("first", contents(file));
		PlatformUtil.createFile(file, stream("second"), new NullProgressMonitor());
		assertEquals("second", contents(file));
	}

	@Test
	public void containersAndResourcesByPath() throws Exception {
		IFolder folder = project.getFolder("src");
		folder.create(true, true, null);
		assertSame(ResourcesPlugin.getWorkspace().getRoot(), PlatformUtil.getWorkspaceRoot());
		// Paths are workspace-relative; the first segment names the project.
		assertEquals(project, PlatformUtil.getContainer(new Path("util")));
		assertEquals(folder, PlatformUtil.getContainer(new Path("util/src")));
		// A project is a container but not a folder, so getFolder gives null.
		assertNull(PlatformUtil.getFolder(new Path("util")));
		assertEquals(folder, PlatformUtil.getFolder(new Path("util/src")));
		assertEquals(folder, PlatformUtil.getResource(new Path("util/src")));
		assertEquals(project, PlatformUtil.getResource(new Path("util")));
		// A path to nothing gives null, not a handle.
		assertNull(PlatformUtil.getResource(new Path("util/missing")));
	}

	@Test
	public void derivedAncestorsBuildersAndContentTypes() throws Exception {
		IFolder generated = project.getFolder("generated");
		generated.create(true, true, null);
		// Only the folder is marked; the file counts as derived through its ancestor.
		generated.setDerived(true);
		IFile inside = generated.getFile("inside.txt");
		inside.create(stream(""), true, null);
		IFile plain = project.getFile("plain.txt");
		plain.create(stream(""), true, null);
		assertTrue(PlatformUtil.isDerivedOrTeamPrivate(inside));
		assertFalse(PlatformUtil.isDerivedOrTeamPrivate(plain));
		// The content type comes from the name: .txt is text, not XML.
		assertTrue(PlatformUtil.isContentType(plain, "org.eclipse.core.runtime.text"));
		assertFalse(PlatformUtil.isContentType(plain, "org.eclipse.core.runtime.xml"));

		String builder = "com.privavik.eclipse.core.tests.builder";
		// The builder id does not need to be installed; only the names in the build spec are
		// compared.
		assertFalse(PlatformUtil.hasBuilder(project, builder));
		IProjectDescription description = project.getDescription();
		ICommand command = description.newCommand();
		command.setBuilderName(builder);
		description.setBuildSpec(new ICommand[] { command });
		project.setDescription(description, null);
		assertTrue(PlatformUtil.hasBuilder(project, builder));
		assertTrue(PlatformUtil.hasBuilder(description, builder));
		assertFalse(PlatformUtil.hasBuilder(description, "other.builder"));
	}

	@Test
	public void selectionsGiveTheirResources() {
		IFile file = project.getFile("plain.txt");
		// Adapts to the file only when asked for IResource.
		IAdaptable adaptable = type -> type == IResource.class ? file : null;
		assertSame(file, PlatformUtil.extractSelection(new StructuredSelection(file)));
		assertSame(file, PlatformUtil.extractSelection(new StructuredSelection(adaptable)));
		// An element that is neither a resource nor adaptable gives null.
		assertNull(PlatformUtil.extractSelection(new StructuredSelection("plain")));
		StructuredSelection both = new StructuredSelection(new Object[] { file, project });
		assertTrue(PlatformUtil.areSelectedResourcesOfType(both, IResource.class));
		// Every element must be of the type, so the project makes IFile fail.
		assertFalse(PlatformUtil.areSelectedResourcesOfType(both, IFile.class));
	}

	@Test
	public void reselectProjectRevealsTheSelectionForAnObjectActionOnly() throws Exception {
		List<Object> revealed = new ArrayList<>();
		// A proxy part that is also an ISetSelectionTarget records every selectReveal argument.
		// Every other method returns null.
		IWorkbenchPart part = (IWorkbenchPart) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { IWorkbenchPart.class, ISetSelectionTarget.class },
				(proxy, method, args) -> {
					if (method.getName().equals("selectReveal")) {
						revealed.add(args[0]);
					}
					return null;
				});
		// The action element from the tests' popup-menu contribution, which ObjectPluginAction
		// needs.
		IConfigurationElement element = Arrays.stream(Platform.getExtensionRegistry()
				.getConfigurationElementsFor("org.eclipse.ui.popupMenus"))
				.filter(contribution -> "com.privavik.eclipse.core.tests.projectActions".equals(contribution.getAttribute("id")))
				.findFirst().get().getChildren("action")[0];
		ISelection selection = new StructuredSelection(project);
		Host.ui(() -> {
			PlatformUtil.reselectProject(part, new ObjectPluginAction(element, "reselect", IAction.AS_PUSH_BUTTON),
					selection);
			// A plain Action must not cause a reveal.
			PlatformUtil.reselectProject(part, new Action() {
			}, selection);
			return null;
		});
		// One reveal only, from the ObjectPluginAction, with the given selection.
		assertEquals(Arrays.asList(selection), revealed);
	}

	@Test
	public void filesAreWrittenReadAndCopied() throws Exception {
		File source = new File(temp.getRoot(), "source.txt");
		PlatformUtil.writeFile(source, "content");
		assertEquals("content", PlatformUtil.readFile(source));
		File copy = new File(temp.getRoot(), "copy.txt");
		PlatformUtil.copyFile(source, copy);
		assertEquals("content", PlatformUtil.readFile(copy));

		File missing = new File(temp.getRoot(), "missing.txt");
		// Reading a missing file gives an empty string, and copying it creates no target.
		assertEquals("", PlatformUtil.readFile(missing));
		PlatformUtil.copyFile(missing, new File(temp.getRoot(), "none.txt"));
		assertFalse(new File(temp.getRoot(), "none.txt").exists());

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// All 20000 bytes must arrive.
		PlatformUtil.transferStreams(new ByteArrayInputStream(new byte[20000]), out);
		assertEquals(20000, out.size());
	}

	@Test
	public void filenameFilters() {
		FilenameFilter jars = PlatformUtil.getJarZipFilenameFilter();
		// The directory argument is not used, so null is passed. Extensions match in any case.
		assertTrue(jars.accept(null, "lib.jar") && jars.accept(null, "LIB.ZIP"));
		assertFalse(jars.accept(null, "lib.txt"));
		FilenameFilter tlds = PlatformUtil.getTldFilenameFilter();
		assertTrue(tlds.accept(null, "tags.TLD"));
		assertFalse(tlds.accept(null, "tags.xml"));
	}

	@Test
	public void listsAreJoinedAndParsedBothWays() {
		assertEquals("a,b,c", PlatformUtil.createList(new String[] { "a", "b", "c" }, ','));
		assertEquals("a", PlatformUtil.createList(new String[] { "a" }, ','));
		assertEquals("", PlatformUtil.createList(new String[0], ','));
		assertArrayEquals(new String[] { "a", "b", "c" }, PlatformUtil.parseString("a,b,c", ','));
		// Empty pieces from leading, doubled or trailing separators are dropped. Pieces are not
		// trimmed.
		assertArrayEquals(new String[] { "a", "b" }, PlatformUtil.parseString(",a,,b,", ','));
		assertArrayEquals(new String[] { " a " }, PlatformUtil.parseString(" a ", ','));
		// Blank or null input gives an empty array.
		assertArrayEquals(new String[0], PlatformUtil.parseString("  ", ','));
		assertArrayEquals(new String[0], PlatformUtil.parseString(null, ','));
	}

	@Test
	public void classNamesBecomeFilePaths() {
		assertEquals("a/b/C", PlatformUtil.convertClassname2FilePath("a.b.C"));
		// false leaves out the class name, giving only the package path.
		assertEquals("a/b", PlatformUtil.convertClassname2FilePath("a.b.C", false));
		assertEquals("C", PlatformUtil.convertClassname2FilePath("C"));
	}

	@Test
	public void stringAndStatusHelpers() {
		assertEquals("x and y", PlatformUtil.format("{0} and {1}", "x", "y"));
		assertEquals("x!", PlatformUtil.format("{0}!", "x"));
		// A string of spaces only becomes empty; otherwise the spaces are kept.
		assertEquals("", PlatformUtil.emptyIfNull(" "));
		assertEquals(" a", PlatformUtil.emptyIfNull(" a"));
		assertEquals("", PlatformUtil.trimString(null));
		assertEquals("a", PlatformUtil.trimString(" a "));
		assertTrue(PlatformUtil.isNullOrEmpty(" ") && PlatformUtil.isNullOrEmpty((String) null));
		assertTrue(PlatformUtil.isNullOrEmpty(new Object[0]) && PlatformUtil.isNullOrEmpty((Object[]) null));
		assertFalse(PlatformUtil.isNullOrEmpty("a") || PlatformUtil.isNullOrEmpty(new Object[] { "a" }));
		// Only spaces are encoded, each as %20.
		assertEquals("a%20b%20", PlatformUtil.urlEncodeForSpaces("a b "));
		// Doubled separators collapse into one.
		assertEquals("a/b", PlatformUtil.flipPathSeparatorsForward("a//b"));
		assertEquals(Arrays.asList("a", "b"), PlatformUtil.iteratorToList(Arrays.asList("a", "b").iterator()));

		IStatus warning = new Status(IStatus.WARNING, "w", 0, "w", null);
		IStatus error = new Status(IStatus.ERROR, "e", 0, "e", null);
		IStatus otherError = new Status(IStatus.ERROR, "e2", 0, "e2", null);
		assertSame(error, PlatformUtil.mostSevere(warning, error));
		assertSame(error, PlatformUtil.mostSevere(error, warning));
		// On equal severity the first argument wins.
		assertSame(error, PlatformUtil.mostSevere(error, otherError));
		assertTrue(PlatformUtil.getOKStatus().isOK());
		IProgressMonitor monitor = new NullProgressMonitor();
		assertSame(monitor, PlatformUtil.initProgressMonitorIfNull(monitor));
		// null is replaced by a fresh monitor.
		assertNotNull(PlatformUtil.initProgressMonitorIfNull(null));
	}

	@Test
	public void coloursConvertToHexAndBack() throws Exception {
		// Lower-case hex with two digits per channel: 10 becomes 0a.
		assertEquals("00ff0a", PlatformUtil.convertRGB2HexString(new RGB(0, 255, 10)));
		assertEquals(new RGB(0, 255, 10), PlatformUtil.convertHexString2RGB("00ff0a"));
		// Input that is not hex gives null rather than an exception.
		assertNull(PlatformUtil.convertHexString2RGB("green"));
		Host.ui(() -> {
			Color color = PlatformUtil.getColor(new RGB(1, 2, 3));
			// Colours are kept in the JFace colour registry under RGB.toString(), so the same RGB
			// always gives the same Color.
			assertSame(JFaceResources.getColorRegistry().get(new RGB(1, 2, 3).toString()), color);
			assertSame(color, PlatformUtil.getColor(new RGB(1, 2, 3)));
			return null;
		});
	}

	@Test
	public void platformChecksOnLinux() {
		assertTrue(PlatformUtil.isLinuxPlatform());
		assertFalse(PlatformUtil.isWindowsPlatform() || PlatformUtil.isWindowsVistaPlatform()
				|| PlatformUtil.isWindows2000() || PlatformUtil.isMacPlatform());
		// The System32 path is a fixed string, returned even off Windows.
		assertEquals("C:\\winnt\\system32", PlatformUtil.getWindowsSystem32Path());
		// The flag is a system property; it is cleared afterwards so later checks see it unset.
		System.setProperty("linux.experimental", "TRUE");
		try {
			assertTrue(PlatformUtil.isLinuxExperimentalDefined());
			assertFalse(PlatformUtil.isMacExperimentalDefined());
		} finally {
			System.clearProperty("linux.experimental");
		}
		assertFalse(PlatformUtil.isLinuxExperimentalDefined());
	}

	@Test
	public void jreVersionIsComparedPartByPart() {
		Runtime.Version version = Runtime.version();
		int major = version.feature(), minor = version.interim(), update = version.update();
		// The running version and anything older pass. One step higher in any part fails.
		assertTrue(PlatformUtil.testJreVersion(major, minor, update));
		assertTrue(PlatformUtil.testJreVersion(1, 6, 0));
		assertFalse(PlatformUtil.testJreVersion(major, minor, update + 1));
		assertFalse(PlatformUtil.testJreVersion(major, minor + 1, 0));
		assertFalse(PlatformUtil.testJreVersion(major + 1, 0, 0));
		String running = System.getProperty("java.version");
		// The old 1.x form is read too, with the update after the underscore.
		System.setProperty("java.version", "1.6.0_20");
		try {
			assertTrue(PlatformUtil.testJreVersion(1, 6, 20));
			assertFalse(PlatformUtil.testJreVersion(1, 6, 21));
		} finally {
			// Restored so the rest of the JVM sees its real version again.
			System.setProperty("java.version", running);
		}
	}

	@Test
	public void pluginArtifactLocations() {
		PlatformCommonCore core = PlatformCommonCore.getDefault();
		// The plug-in runs from target/classes, so its artifacts resolve there.
		File manifest = new File("target/classes/META-INF/MANIFEST.MF").getAbsoluteFile();
		assertEquals(manifest, PlatformUtil.getPluginOSPath(core, new Path("META-INF/MANIFEST.MF")).toFile());
		// The plug-in path string is target/classes itself.
		assertEquals(manifest.getParentFile().getParent(), PlatformUtil.getPluginOSPathString(core));
		assertEquals(manifest.getPath(), PlatformUtil.getPluginOSPathString(core, "META-INF/MANIFEST.MF"));
		assertEquals(manifest.getPath(),
				PlatformUtil.getSystemPathForPluginArtifact(PrivavikPlugin.PLUGIN_ID, "META-INF/MANIFEST.MF"));
		// An unknown bundle gives null.
		assertNull(PlatformUtil.getSystemPathForPluginArtifact("no.such.bundle", "plugin.xml"));
		Bundle ui = Platform.getBundle("org.eclipse.ui");
		assertNotNull(PlatformUtil.createImageDescriptor(ui, new Path("icons/full/dlcl16/close_view.gif")));
		// A missing icon gives null rather than a descriptor.
		assertNull(PlatformUtil.createImageDescriptor(ui, new Path("icons/none.gif")));
	}

	@Test
	public void openLinkStartsTheBrowserWithTheUrl() throws Exception {
		// The browser the host starts writes each URL it gets to this file. Deleting it first
		// keeps an earlier run from satisfying the check.
		File record = new File("target/mozilla-urls");
		record.delete();
		assertTrue(PlatformUtil.openLink("http://localhost/docs"));
		// The browser starts asynchronously, so wait up to 100 × 50 ms = 5 s for the record.
		for (int i = 0; i < 100 && PlatformUtil.readFile(record).isEmpty(); i++) {
			Thread.sleep(50);
		}
		assertEquals("http://localhost/docs\n", PlatformUtil.readFile(record));
	}
}
