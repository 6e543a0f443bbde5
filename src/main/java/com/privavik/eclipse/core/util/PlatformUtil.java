/*
 * Gathers static helpers used across the plugin: workspace lookups from an IPath, plugin bundle
 * locations on disk, string splitting and joining, file and stream copying, workbench access,
 * selection checks, OS and JRE version tests, and RGB to hex color conversion. The class keeps no
 * shared state beyond two system-property names, so calls can come in any order. Several methods
 * build on one another: copyFile hands both streams to transferStreams, getFolder narrows
 * getContainer, and getSystemPathForPluginArtifact encodes spaces with urlEncodeForSpaces before
 * building a URI. Many of them report failure by returning null, false or an empty value instead
 * of throwing.
 */
package com.privavik.eclipse.core.util;

import com.privavik.eclipse.core.PlatformCommonCore;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URI;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

import org.eclipse.core.resources.ICommand;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceStatus;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.content.IContentDescription;
import org.eclipse.core.runtime.content.IContentType;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.preference.IPreferencePage;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.jface.preference.PreferenceNode;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.ObjectPluginAction;
import org.eclipse.ui.part.ISetSelectionTarget;
import org.osgi.framework.Bundle;

public class PlatformUtil {

	/**
	 * Name of the system property read by isMacExperimentalDefined; only the value "true", in any
	 * case, turns it on.
	 */
	private static String MAC_EXPERIMENTAL = "mac.experimental"; //$NON-NLS-1$
	/**
	 * Name of the system property read by isLinuxExperimentalDefined, tested the same way.
	 */
	private static String LINUX_EXPERIMENTAL = "linux.experimental"; //$NON-NLS-1$

	public static String getPluginOSPathString(Plugin plugin) {
		return getPluginOSPathString(plugin, null);
	}

	/**
	 * Returns null when the path has one segment, since getContainer then yields a project, which
	 * is not an IFolder.
	 */
	public static IFolder getFolder(IPath path) {
		IContainer folder = getContainer(path);
		if (folder instanceof IFolder) {
			return (IFolder) folder;
		}
		return null;
	}

	/**
	 * Builds a handle only, so the resource need not exist; "/proj" gives a project handle while
	 * "/proj/src" gives a folder handle.
	 */
	public static IContainer getContainer(IPath path) {
		IWorkspaceRoot rootResource = ResourcesPlugin.getWorkspace().getRoot();
		IContainer container;
		if (path.segmentCount() == 1) {
			container = rootResource.getProject(path.segment(0));
		} else {
			container = rootResource.getFolder(path);
		}

		return container;
	}

	/**
	 * Unlike getContainer, findMember returns only resources that exist, and null for anything not
	 * in the workspace.
	 */
	public static IResource getResource(IPath path) {
		IWorkspaceRoot rootResource = ResourcesPlugin.getWorkspace().getRoot();
		return rootResource.findMember(path);
	}

	/**
	 * A null relPath is passed through so the bundle root itself is located, and a null IPath
	 * result becomes a null string.
	 */
	public static String getPluginOSPathString(Plugin plugin,
			String relPath) {
		IPath path = relPath != null ? getPluginOSPath(plugin, new Path(
				relPath)) : getPluginOSPath(plugin, null);
		return path != null ? path.toString() : null;
	}

	public static IStatus getOKStatus() {
		return StatusInfo.OK_STATUS;
	}

	public static IPath getPluginOSPath(Plugin plugin) {
		return getPluginOSPath(plugin, null);
	}

	/**
	 * Returns null when the plugin has no bundle, or when resolving or converting the URL fails in
	 * any way.
	 */
	public static IPath getPluginOSPath(Plugin plugin, IPath relPath) {
		Bundle bundle = plugin.getBundle();
		if (bundle == null)
			return null;
		URL bundleUrl = bundle.getEntry("/"); //$NON-NLS-1$
		URL fileUrl = null;
		try {
			// No Eclipse API returns the OS path of a plugin, so the bundle
			// root is resolved to a local URL and converted from there.
			URL localUrl = Platform.asLocalURL(bundleUrl);
			// A relative path resolves against the bundle's local root URL, so "icons/a.gif" lands
			// inside the bundle directory.
			fileUrl = relPath != null ? new URL(localUrl, relPath.toString())
					: localUrl;

			String path = fileUrl.getPath();
			File f = new File(path); // temporary conversion to java.io.File for
										// locating the absolute path location
			String absPath = f.getAbsolutePath();
			return new Path(absPath);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Path keeps its segments with '/' separators, so backslashes the platform treats as
	 * separators come back as '/'; null or empty input is returned unchanged.
	 */
	public static String flipPathSeparatorsForward(String file) {
		if (file == null || file.length() == 0)
			return file;
		Path p = new Path(file);
		return p.toString();
	}

	public static String convertClassname2FilePath(String classname) {
		return convertClassname2FilePath(classname, true);
	}

	public static String convertClassname2FilePath(String classname,
			boolean includeName) {
		StringBuffer path = new StringBuffer(classname.length() + 10);
		int lastDot = classname.lastIndexOf('.');
		char[] chars = classname.toCharArray();
		// Every dot up to and including the last one becomes a slash, so "a.b.C" gives "a/b/C". A
		// name with no dot has lastDot -1, so nothing is replaced.
		for (int i = 0; i <= lastDot; i++) {
			if (chars[i] == '.')
				chars[i] = '/';
		}

		// With includeName false the result is cut at the last dot, so "a.b.C" gives "a/b"; with no
		// dot at all, lastDot is -1 and String.valueOf throws.
		String result = String.valueOf(chars, 0,
				includeName ? classname.length() : lastDot);
		return result;
	}

	/**
	 * Puts the delimiter only between items, so {"a","b"} with ',' gives "a,b" and an empty array
	 * gives "".
	 */
	public static String createList(String[] list, char delim) {
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < list.length; i++) {
			buf.append(list[i]);
			if (i < list.length - 1) {
				buf.append(delim);
			}
		}

		return buf.toString();
	}

	/**
	 * Null or blank input yields an empty array, and a string without the delimiter is returned
	 * whole and untrimmed; StringTokenizer drops empty tokens, so "a,,b" gives {"a","b"}.
	 */
	public static String[] parseString(String list, char delim) {
		if (isNullOrEmpty(list)) {
			return new String[0];
		}

		if (list.indexOf(delim) == -1)
			return new String[] { list };

		StringTokenizer st = new StringTokenizer(list, String.valueOf(delim));
		ArrayList elements = new ArrayList();
		while (st.hasMoreElements()) {
			elements.add(st.nextElement());
		}

		String[] parsed = (String[]) elements.toArray(new String[elements
				.size()]);
		return parsed;
	}

	/**
	 * A null or missing source is skipped silently; if opening dest fails, the already open input
	 * stream is closed before the exception is rethrown.
	 */
	public static void copyFile(File source, File dest) throws IOException {
		if (source == null || !source.exists())
			return;

		BufferedInputStream in = new BufferedInputStream(new FileInputStream(
				source));
		BufferedOutputStream out;
		try {
			out = new BufferedOutputStream(new FileOutputStream(dest));
		} catch (IOException e) {
			in.close();
			throw e;
		}
		// transferStreams closes both streams, so no close is needed here.
		transferStreams(in, out);
	}

	/**
	 * Any existing file is deleted first, with delete failures ignored, so the create call
	 * normally starts from an empty location.
	 */
	public static void createFile(IFile file, InputStream in,
			IProgressMonitor monitor) throws CoreException {
		try {
			file.delete(true, monitor);
		} catch (Exception e) {
		}
		try {
			file.create(in, false, monitor);
		} catch (CoreException e) {
			// PATH_OCCUPIED: refresh instead of failing
			if (e.getStatus().getCode() == IResourceStatus.PATH_OCCUPIED) {
				file.refreshLocal(IResource.DEPTH_ZERO, null);
			} else {
				throw e;
			}
		}

		// Cancellation is checked only after the work is done, so a cancelled monitor still leaves
		// the file written.
		if (monitor != null && monitor.isCanceled()) {
			throw new OperationCanceledException();
		}
	}

	/**
	 * Copies in 8192-byte chunks until read returns -1 and closes both streams even when a read or
	 * write fails, swallowing close errors; with either stream null it returns at once and closes
	 * neither.
	 */
	public static void transferStreams(InputStream source,
			OutputStream destination) throws IOException {
		if (source == null || destination == null) {
			return;
		}
		try {
			byte[] buffer = new byte[8192];
			while (true) {
				int bytesRead = source.read(buffer);
				if (bytesRead == -1) {
					break;
				}
				destination.write(buffer, 0, bytesRead);
			}
		} finally {
			try {
				source.close();
			} catch (IOException e) {
			}
			try {
				destination.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Reads character by character with the platform default charset; a null or missing file gives
	 * "", and a read error is logged while whatever was read so far is returned.
	 */
	public static String readFile(File file) {
		InputStreamReader in = null;
		StringBuffer content = new StringBuffer(3096);
		if (file == null || !file.exists())
			return ""; //$NON-NLS-1$

		try {
			in = new InputStreamReader(new FileInputStream(file));
			int c;
			while ((c = in.read()) != -1) {
				content.append((char) c);
			}
		} catch (Exception e) {
			PlatformCommonCore.getDefault()
					.log(
							"Error reading " //$NON-NLS-1$
									+ file.getAbsolutePath(), e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e1) {
				}
			}
		}

		return content.toString();
	}

	/**
	 * Replaces existing content using the platform default charset; a null file is ignored and
	 * write errors are logged, not thrown, and the close in finally covers the case where write
	 * throws before the first close.
	 */
	public static void writeFile(final File file, final String content) {
		if (file == null)
			return;
		FileWriter out = null;
		try {
			out = new FileWriter(file);
			out.write(content);
			out.flush();
			out.close();
		} catch (Exception e) {
			PlatformCommonCore.getDefault().log(
					"Error writing " + file.getAbsolutePath(), e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e1) {
				}
			}
		}
	}

	public static Shell getActiveShell() {
		return PlatformUIUtil.getActiveShell();
	}

	public static IWorkbenchPage getActivePage() {
		return PlatformUIUtil.getActivePage();
	}

	public static IWorkbenchPart getActivePart() {
		return PlatformUIUtil.getActivePart();
	}

	public static IWorkbenchWindow getActiveWorkbenchWindow() {
		return PlatformUIUtil.getActiveWorkbenchWindow();
	}

	public static IWorkbench getWorkbench() {
		return PlatformUI.getWorkbench();
	}

	public static IWorkbench getActiveWorkbench() {
		return getWorkbench();
	}

	public static IWorkspace getWorkspace() {
		return ResourcesPlugin.getWorkspace();
	}

	public static IWorkspaceRoot getWorkspaceRoot() {
		return getWorkspace().getRoot();
	}

	/**
	 * Looks only at the first element of a structured selection and adapts it to IResource when it
	 * is not one; the adapter may return null, and any other selection type gives null.
	 */
	public static IResource extractSelection(ISelection sel) {
		if (sel == null || !(sel instanceof IStructuredSelection)) {
			return null;
		}
		Object o = ((IStructuredSelection) sel).getFirstElement();
		if (o instanceof IResource) {
			return (IResource) o;
		}
		if (o instanceof IAdaptable) {
			IAdaptable adaptable = (IAdaptable) o;
			Object adapter = adaptable.getAdapter(IResource.class);
			return (IResource) adapter;
		}
		return null;
	}

	/**
	 * Stops at the first element that is not an instance of type; an empty selection returns true.
	 */
	public static boolean areSelectedResourcesOfType(
			IStructuredSelection selection, Class type) {
		boolean ok = true;
		for (Iterator iter = selection.iterator(); iter.hasNext() && ok;) {
			Object element = iter.next();
			if (!type.isInstance(element)) {
				ok = false;
			}
		}

		return ok;
	}

	public static IProgressMonitor initProgressMonitorIfNull(
			IProgressMonitor pm) {
		return pm == null ? new NullProgressMonitor() : pm;
	}

	/**
	 * Whitespace-only strings count as empty, since the check trims first.
	 */
	public static boolean isNullOrEmpty(String str) {
		return str == null || (str.trim().length() == 0);
	}

	public static boolean isNullOrEmpty(Object[] list) {
		return list == null || list.length == 0;
	}

	public static String trimString(String s) {
		return s != null ? s.trim() : ""; //$NON-NLS-1$
	}

	/**
	 * Blank input becomes ""; any other string is returned untrimmed, unlike trimString.
	 */
	public static String emptyIfNull(String s) {
		return (s == null || s.trim().length() == 0) ? "" : s; //$NON-NLS-1$
	}

	/**
	 * Compares severities numerically; on a tie s1 is returned, so two OK statuses give the first
	 * one.
	 */
	public static IStatus mostSevere(IStatus s1, IStatus s2) {
		if ((s1.getSeverity()) > s2.getSeverity()) {
			return s1;
		} else if ((s2.getSeverity()) > s1.getSeverity()) {
			return s2;
		} else {
			return s1;
		}
	}

	/**
	 * Matches by case-insensitive suffix alone, with no dot required, so "LIB.JAR" and "a.zip"
	 * both pass.
	 */
	public static FilenameFilter getJarZipFilenameFilter() {
		return new FilenameFilter() {

			public boolean accept(File dir, String name) {
				if (name.toLowerCase().endsWith("jar") //$NON-NLS-1$
						|| name.toLowerCase().endsWith("zip")) //$NON-NLS-1$
					return true;
				return false;
			}

		};
	}

	public static FilenameFilter getTldFilenameFilter() {
		return new FilenameFilter() {

			public boolean accept(File dir, String name) {
				return name.toLowerCase().endsWith("tld"); //$NON-NLS-1$
			}

		};
	}

	/**
	 * A CoreException while reading the project description is treated as the builder being
	 * absent.
	 */
	public static boolean hasBuilder(IProject project, String builderId) {
		if (project == null || isNullOrEmpty(builderId))
			return false;
		boolean result = false;
		try {
			result = hasBuilder(project.getDescription(), builderId);
		} catch (CoreException e) {
		}
		return result;
	}

	public static boolean hasBuilder(IProjectDescription description,
			String builderId) {
		if (description == null || isNullOrEmpty(builderId))
			return false;
		boolean result = false;
		ICommand[] commands = description.getBuildSpec();
		// Builder ids are compared exactly, and the loop ends at the first match.
		for (int i = 0; i < commands.length && !result; i++) {
			if (commands[i].getBuilderName().equals(builderId))
				result = true;
		}
		return result;
	}

	/**
	 * Colors are cached in the shared JFace color registry under rgb.toString(), so equal RGB
	 * values return the same Color, which the registry owns and disposes.
	 */
	public static Color getColor(RGB rgb) {
		if (rgb == null)
			return null;
		Color c = JFaceResources.getColorRegistry().get(rgb.toString());
		if (c == null) {
			JFaceResources.getColorRegistry().put(rgb.toString(), rgb);
			c = JFaceResources.getColorRegistry().get(rgb.toString());
		}
		return c;
	}

	/**
	 * An interrupt ends the sleep early and is swallowed without error.
	 */
	public static void sleep(long time) {
		try {
			Thread.sleep(time);
		} catch (InterruptedException e1) {
		}
	}

	/**
	 * Walks from the resource up through each ancestor until getParent returns null, so a file
	 * inside a derived folder also counts as derived.
	 */
	public static boolean isDerivedOrTeamPrivate(IResource resource) {
		boolean result = resource.isDerived()
				|| resource.isTeamPrivateMember();
		if (!result) {
			IResource parent = resource.getParent();
			while (!result && parent != null) {
				result = parent.isDerived() || parent.isTeamPrivateMember();
				parent = parent.getParent();
			}
		}
		return result;
	}

	/**
	 * On platforms other than Windows and Mac the URL is appended to a fixed browser command and
	 * run, and true only means the process started; on Windows and Mac SWT's Program.launch opens
	 * it.
	 */
	public static boolean openLink(String url) {
		if (!isWindowsPlatform() && !isMacPlatform()) {
			try {
				Runtime.getRuntime().exec("mozilla " + url); //$NON-NLS-1$
			} catch (IOException e) {
				return false;
			}
			return true;
		} 
		return Program.launch(url);
	}

	public static ImageDescriptor getEditorImageDescriptor(String file) {
		if (isNullOrEmpty(file))
			return null;
		return getWorkbench().getEditorRegistry().getImageDescriptor(file.trim());
	}

	/**
	 * Shows a dialog holding only the given page under a fresh PreferenceManager; the one-element
	 * array lets the anonymous Runnable pass the OK result out, and showWhile runs it
	 * synchronously, so result[0] is set before the return.
	 */
	public static boolean showPreferencePage(Shell shell,
			String preferenceID, IPreferencePage preferencePage) {
		final PreferenceNode targetNode = new PreferenceNode(preferenceID,
				preferencePage);

		PreferenceManager manager = new PreferenceManager();
		manager.addToRoot(targetNode);
		final PreferenceDialog dialog = new PreferenceDialog(shell, manager);
		final boolean[] result = new boolean[1];
		BusyIndicator.showWhile(shell.getDisplay(), new Runnable() {
			public void run() {
				dialog.create();
				dialog.setMessage(targetNode.getLabelText());
				result[0] = dialog.open() == Window.OK;
			}
		});
		return result[0];
	}

	/**
	 * Reveals the selection only when the action is an object contribution and the part accepts
	 * selection targets; otherwise it does nothing.
	 */
	public static void reselectProject(IWorkbenchPart part,
			IAction delegateAction, ISelection selection) {
		if (delegateAction instanceof ObjectPluginAction
				&& part instanceof ISetSelectionTarget && selection != null) {
			((ISetSelectionTarget) part).selectReveal(selection);
		}
	}

	public static boolean isWindowsPlatform() {
		return Platform.getOS().equals(Platform.OS_WIN32);
	}

	/**
	 * Besides the Win32 check, the os.name property must equal "windows vista" once lower-cased.
	 */
	public static boolean isWindowsVistaPlatform() {
		if (!isWindowsPlatform())
			return false;
		String vista = System.getProperty("os.name"); //$NON-NLS-1$
		if (isNullOrEmpty(vista) || !vista.toLowerCase().equals("windows vista")) //$NON-NLS-1$
			return false;
		return true;
	}

	public static boolean isMacPlatform() {
			return Platform.getOS().equals(Platform.OS_MACOSX);
	}

	public static boolean isMacExperimentalDefined() {
		String def = System.getProperty(MAC_EXPERIMENTAL);
		if (def != null && "true".equalsIgnoreCase(def)){ //$NON-NLS-1$
			return true;
		}
		return false;
	}

	public static boolean isLinuxPlatform() {
		return Platform.getOS().equals(Platform.OS_LINUX);
	}
	
	public static boolean isLinuxExperimentalDefined() {
		String def = System.getProperty(LINUX_EXPERIMENTAL);
		if (def != null && "true".equalsIgnoreCase(def)){ //$NON-NLS-1$
			return true;
		}
		return false;
	}

	/**
	 * Package-private, so only classes in this package can create an instance, though every member
	 * is static.
	 */
	PlatformUtil() {
	}

	/**
	 * Prefers the WinDir environment variable plus "\system32"; without it, the first default
	 * directory is used if it exists, and otherwise the second is returned without checking.
	 */
	public static String getWindowsSystem32Path() {
		String dirName = null;

		try {
			String windir = System.getenv("WinDir");
			if (windir != null && windir.length() > 0) {
				dirName = windir + "\\system32";
			}
		} catch (Throwable t) {
			// in case reading the environment fails here ...
		}
		if (dirName == null) {
			dirName = "C:\\windows\\system32";
			if (!new File(dirName).exists()) {
				dirName = "C:\\winnt\\system32";
			}
		}
		return dirName;
	}

	/**
	 * Returns true when the running Java is at least major.minor with the given update;
	 * non-numeric parts, a security failure, or a version that ends before the minor part also
	 * give true.
	 */
	public static boolean testJreVersion(int major, int minor, int update) {
		String sysVersion = System.getProperty("java.version");

		// Splits on space, dot and underscore, so "1.6.0_20" gives 1, 6, 0, 20; the update is the
		// token after the underscore, past the micro version 0.
		StringTokenizer tkz = new StringTokenizer(sysVersion, " ._");
		try {
			int val;

			// major check
			if (!tkz.hasMoreTokens())
				return true;
			val = Integer.parseInt(tkz.nextToken());
			if (val != major) {
				return val > major;
			}

			// minor check
			if (!tkz.hasMoreTokens())
				return true;
			val = Integer.parseInt(tkz.nextToken());
			if (val != minor) {
				return val > minor;
			}

			// update check
			if (sysVersion.indexOf('_') != -1 && tkz.hasMoreTokens())
				tkz.nextToken();
			// A version with no update token passes only when the requested update is 0.
			if (!tkz.hasMoreTokens())
				return update == 0;
			val = Integer.parseInt(tkz.nextToken());
			return (val >= update);
		} catch (SecurityException e) {
			return true;
		} catch (NumberFormatException e) {
			return true;
		}
	}

	/**
	 * MessageFormat fills {0} in the pattern with param1, and the two-argument overload also fills
	 * {1}.
	 */
	public static String format(String pattern, String param1) {
		return MessageFormat.format(pattern, new String[] { param1 });
	}

	public static String format(String pattern, String param1, String param2) {
		return MessageFormat.format(pattern, new String[] { param1, param2 });
	}


	/**
	 * Drains the iterator into a new list, leaving the iterator exhausted.
	 */
	public static List iteratorToList(Iterator i) {
		List list = new LinkedList();
		while (i.hasNext()) {
			list.add(i.next());
		}
		return list;
	}

	/**
	 * Returns hex string suitable for storage in preference store
	 * 
	 * @param rgb
	 * @return
	 */
	public static String convertRGB2HexString(RGB rgb) {
		// Packs the channels into one int, so RGB(0,255,16) gives 0xff10, printed as "ff10"; the
		// padding below turns it into "00ff10".
		String code = Integer.toHexString((rgb.red << 16) + (rgb.green << 8)
				+ rgb.blue);
		// make it six digits
		String pad = "000000"; //$NON-NLS-1$
		String prefix = pad.substring(0, 6 - code.length());
		return prefix + code;
	}

	/**
	 * Takes string value retrieved from preference store and converts it to RGB
	 * or returns null if the string does not represent valid six digit hex
	 * color code.
	 * 
	 * @param colorCode
	 * @return null if the conversion fails
	 */
	public static RGB convertHexString2RGB(String colorCode) {
		RGB rgb = null;

		if (!isNullOrEmpty(colorCode)) {
			try {
				// Parses the whole string as hex and keeps the low three bytes, so "00ff10" gives
				// RGB(0,255,16); non-hex input leaves rgb null.
				int rgbInt = Integer.parseInt(colorCode, 16);
				rgb = new RGB((rgbInt >> 16) & 0xff, (rgbInt >> 8) & 0xff,
						(rgbInt & 0xff));
			} catch (NumberFormatException e) {
			}
		}

		return rgb;
	}

	/**
	 * Returns null when the path is not found in the bundle.
	 */
	public static ImageDescriptor createImageDescriptor(Bundle bundle,
			IPath path) {
		URL url = FileLocator.find(bundle, path, null);
		if (url != null) {
			return ImageDescriptor.createFromURL(url);
		}
		return null;
	}

	/**
	 * Returns false when the content description cannot be read, is absent or has no content type;
	 * the id must match exactly.
	 */
	public static boolean isContentType(IFile file, String contentTypeId) {
		IContentDescription contentDesc = null;
		try {
			contentDesc = file.getContentDescription();
		} catch (CoreException e) {

		}

		if (contentDesc != null) {
			IContentType contentType = contentDesc.getContentType();
			if (contentType != null
					&& contentTypeId.equals(contentType.getId())) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Windows 2000 is recognised by the os.version property being "5.0".
	 */
	public static boolean isWindows2000() {
		if (isWindowsPlatform()

				&& System.getProperty("os.version").equals("5.0")) {
			return true;
		} else
			return false;
	}

	public static String urlEncodeForSpaces(String input) {
		return urlEncodeForSpaces(input.toCharArray());
	}

	/**
	 * Encodes spaces only, so "a b" becomes "a%20b"; every other character is copied unchanged.
	 */
	public static String urlEncodeForSpaces(char[] input) {
		StringBuffer resultStr = new StringBuffer(input.length);
		for (int i = 0; i < input.length; i++) {
			if (input[i] == ' ')
				resultStr.append("%20"); //$NON-NLS-1$
			else
				resultStr.append(input[i]);
		}
		return resultStr.toString();
	}

	/**
	 * Resolves the bundle entry to a file URL, which FileLocator may extract to disk, and then to
	 * a java.io.File; spaces are encoded first because URI parsing rejects raw spaces. Any
	 * failure, including a missing entry, returns null.
	 */
	public static String getSystemPathForPluginArtifact(String pluginId,
			String relativePath) {
		try {
			Bundle bundle = Platform.getBundle(pluginId);
			URL dirURL = FileLocator.find(bundle, new Path(relativePath), null);
			File f = new File(new URI(urlEncodeForSpaces(FileLocator
					.toFileURL(dirURL).toExternalForm())));
			return f.getAbsolutePath();
		} catch (Exception e) {
			return null;
		}
	}
}
