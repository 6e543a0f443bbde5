/*
 * Drives the workbench window the launcher opened: the active-part getters, a window action
 * contributed by the test bundle's action set, the console view helper, the product preference
 * dialogs and editor images. startHost captures the active window once on the UI thread, and the
 * tests compare against that window. checkPreferences opens a preference dialog through
 * Host.openAndCheck, expands its whole tree, then compares the set of page ids with the expected
 * set and the selected page with the expected one.
 */
package com.privavik.eclipse.core.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import com.privavik.eclipse.core.Host;
import com.privavik.eclipse.core.ui.action.AbstractActionDelegate;
import com.privavik.eclipse.core.ui.preference.MessageOnlyPreferencePage;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.SubContributionItem;
import org.eclipse.jface.preference.IPreferenceNode;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.WorkbenchWindow;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Window actions, the console view, the preference dialogs and editor images, in the workbench
 * window the launcher opened.
 */
public class WorkbenchJobsTest {

	/**
	 * View id of the platform console; showing it gives the page an active part.
	 */
	private static final String CONSOLE = "org.eclipse.ui.console.ConsoleView";
	private static final String ROOT = PreferencesUtils.ROOT_MYECLIPSE_PREF_ID;
	private static final String SERVERS = PreferencesUtils.ROOT_APPSERVER_PREF_ID;
	/**
	 * Child page ids are their parent's id plus a suffix.
	 */
	private static final String TOMCAT = SERVERS + ".tomcat";
	private static final String EDITORS = ROOT + ".editor";
	private static final String HTML = EDITORS + ".html";
	/**
	 * Pages whose ids lie outside the root and server ids; the root dialog must still show them.
	 */
	private static final String CAPABILITIES = "com.privavik.eclipse.j2ee.capabilities.preferencepage";
	private static final String WEB = "com.privavik.eclipse.j2ee.capabilities.web";
	private static final String SQL = "com.privavik.eclipse.sqlexplorer.preferences.GeneralPreferencePage";
	private static final String DERBY = "com.privavik.eclipse.derby.prefpage";

	private static IWorkbenchWindow window;

	@BeforeClass
	public static void startHost() throws Exception {
		// Fetched on the UI thread, because getActiveWorkbenchWindow returns null when called from
		// any other thread.
		window = Host.ui(() -> PlatformUI.getWorkbench().getActiveWorkbenchWindow());
	}

	@Test
	public void activeWindowPageAndPartFromTheUiThreadAndAnother() throws Exception {
		Object[] expected = Host.ui(() -> {
			IWorkbenchPage page = window.getActivePage();
			// Showing the console makes it the active part, so the fourth expected value is not
			// null.
			page.showView(CONSOLE);
			return new Object[] { window, window.getShell(), page, page.getActivePart() };
		});
		assertNotNull(expected[3]);
		// Each getter appears once for each helper class, which is why the expected array repeats
		// the four values.
		Host.UiCode<Object[]> actives = () -> new Object[] { PlatformUIUtil.getActiveWorkbenchWindow(),
				PlatformUIUtil.getActiveShell(), PlatformUIUtil.getActivePage(), PlatformUIUtil.getActivePart(),
				PlatformUtil.getActiveWorkbenchWindow(), PlatformUtil.getActiveShell(), PlatformUtil.getActivePage(),
				PlatformUtil.getActivePart() };
		Object[] twice = { expected[0], expected[1], expected[2], expected[3], expected[0], expected[1], expected[2],
				expected[3] };
		assertArrayEquals(twice, Host.ui(actives));
		// Called directly from the test thread, so both helpers must return the same answers off
		// the UI thread as on it.
		assertArrayEquals(twice, actives.run());
		assertSame(PlatformUI.getWorkbench(), PlatformUtil.getWorkbench());
		assertSame(PlatformUI.getWorkbench(), PlatformUtil.getActiveWorkbench());
	}

	/** A window action of the suite, contributed by the test bundle's action set. */
	public static class WindowAction extends AbstractActionDelegate {
		/**
		 * Static so the test can read what run saw once the menu action has run; both are set only
		 * when the action runs.
		 */
		static IWorkbenchWindow ranIn;
		static IAction ranAs;

		public void run(IAction action) {
			ranIn = getWindow();
			ranAs = action;
		}
	}

	/** The menu item itself, inside the action set's wrappers. */
	private static IContributionItem inner(IContributionItem item) {
		// Action set contributions can be wrapped more than once, so unwrapping continues until
		// the item is not a SubContributionItem.
		while (item instanceof SubContributionItem) {
			item = ((SubContributionItem) item).getInnerItem();
		}
		return item;
	}

	@Test
	public void windowActionRunsWithItsWindow() throws Exception {
		IAction action = Host.ui(() -> {
			// coreTests is the menu that the test bundle's action set adds to the window's menu
			// bar.
			IMenuManager menu = (IMenuManager) inner(((WorkbenchWindow) window).getMenuBarManager().find("coreTests"));
			IAction menuAction = ((ActionContributionItem) inner(menu.find("com.privavik.eclipse.core.tests.window")))
					.getAction();
			// Running the menu's action must reach the delegate with the window that the action
			// belongs to.
			menuAction.run();
			return menuAction;
		});
		assertSame(window, WindowAction.ranIn);
		assertSame(action, WindowAction.ranAs);
	}

	@Test
	public void showConsoleViewOpensTheConsole() throws Exception {
		assertNotNull(Host.ui(() -> {
			AbstractActionDelegate.showConsoleView();
			return window.getActivePage().findView(CONSOLE);
		}));
	}

	/** A preference page of the suite's plug-ins, contributed by the test bundle. */
	public static class ProductPage extends MessageOnlyPreferencePage {
		public ProductPage() {
			setLabel("Note:");
			setText("A page of the suite.");
		}
	}

	private static void collect(TreeItem[] items, Set<String> ids) {
		for (TreeItem item : items) {
			// Each tree item's data is its preference node, so its id is collected; recursion then
			// covers the child items.
			ids.add(((IPreferenceNode) item.getData()).getId());
			collect(item.getItems(), ids);
		}
	}

	/** Checks that the preference dialog shows just these pages, with the first one selected. */
	private static void checkPreferences(Runnable open, String selected, String... shown) throws Exception {
		Host.openAndCheck(PreferenceDialog.class, open, dialog -> {
			TreeViewer tree = dialog.getTreeViewer();
			// Child items of collapsed nodes may not exist yet, so the tree is expanded before the
			// ids are collected.
			tree.expandAll();
			Set<String> ids = new HashSet<>();
			collect(tree.getTree().getItems(), ids);
			assertEquals(new HashSet<>(Arrays.asList(shown)), ids);
			// The first element of the selection is the page the dialog opened on.
			assertEquals(selected, ((IPreferenceNode) ((IStructuredSelection) tree.getSelection()).getFirstElement()).getId());
			dialog.close();
		});
	}

	@Test
	public void rootPreferencesShowOnlyTheProductsPages() throws Exception {
		// The root dialog shows all nine product pages and nothing else, opening on ROOT or on the
		// page asked for.
		String[] all = { ROOT, SERVERS, TOMCAT, EDITORS, HTML, CAPABILITIES, WEB, SQL, DERBY };
		checkPreferences(PreferencesUtils::openMyEclipsePreferences, ROOT, all);
		checkPreferences(() -> PreferencesUtils.openMyEclipsePreferences(HTML), HTML, all);
		// An unknown page id falls back to the next id given, and this dialog shows only the root
		// and the editor pages.
		checkPreferences(() -> PreferencesUtils.openMyEclipsePreferences("unknown.page", EDITORS), EDITORS, ROOT,
				EDITORS, HTML);
	}

	@Test
	public void sectionPreferencesShowTheirPagesAndFallBackToTheirOwn() throws Exception {
		// The server dialog also shows the SQL and DERBY pages, while the editor and capabilities
		// pages are left out.
		checkPreferences(() -> PreferencesUtils.openServerPreferences(TOMCAT), TOMCAT, ROOT, SERVERS, TOMCAT, SQL,
				DERBY);
		// A null page falls back to the section's own page, here EDITORS.
		checkPreferences(() -> PreferencesUtils.openEditorPreferences(null), EDITORS, ROOT, EDITORS, HTML);
		checkPreferences(() -> PreferencesUtils.openCapabilitiesPreferences(WEB), WEB, ROOT, CAPABILITIES, WEB);
	}

	@Test
	public void editorImagesComeFromTheEditorRegistry() throws Exception {
		Host.ui(() -> {
			assertSame(PlatformUI.getWorkbench().getEditorRegistry().getImageDescriptor("notes.txt"),
					PlatformUtil.getEditorImageDescriptor(" notes.txt "));
			assertNull(PlatformUtil.getEditorImageDescriptor(""));
			return null;
		});
	}
}
