/*
 * Opens the workbench preference dialog restricted to the plugin's own preference subtree,
 * optionally narrowed to one child page and with a chosen node selected first. Each public entry
 * point picks a subtree id and delegates to the private three-argument method. That method
 * collects every descendant through findSubNodes and passes their ids to the dialog as the set of
 * pages to show.
 */
package com.privavik.eclipse.core.util;

import java.util.Collection;
import java.util.LinkedList;

import org.eclipse.jface.preference.IPreferenceNode;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PreferencesUtil;

public final class PreferencesUtils {

	public static String ROOT_MYECLIPSE_PREF_ID="com.privavik.eclipse.viper.preferencepage";  //$NON-NLS-1$
	public static String ROOT_APPSERVER_PREF_ID=ROOT_MYECLIPSE_PREF_ID+".appserver";  //$NON-NLS-1$
	private static String ROOT_EDITOR_PREF_ID=ROOT_MYECLIPSE_PREF_ID+".editor";  //$NON-NLS-1$
	private static String ROOT_CAPABILITIES_PREF_ID="com.privavik.eclipse.j2ee.capabilities.preferencepage"; //$NON-NLS-1$
	private static String DERBY_PREF_ID="com.privavik.eclipse.derby.prefpage";  //$NON-NLS-1$
	private static String DERBY_PARENT_PREF_ID="com.privavik.eclipse.sqlexplorer.preferences.GeneralPreferencePage"; //$NON-NLS-1$
	
	private PreferencesUtils() {}

	public static void openMyEclipsePreferences() {
		openMyEclipsePreferences(null);
	}
	
	public static void openMyEclipsePreferences(String nodeId) {
		openMyEclipsePreferences(nodeId,null,null);
	}
	
	public static void openServerPreferences(String nodeId) {
		// The extra page is addressed by its full slash-separated path under the root and is shown
		// alongside the server subtree's pages.
		final String derbyPath = ROOT_MYECLIPSE_PREF_ID+"/"+DERBY_PARENT_PREF_ID+"/"+DERBY_PREF_ID; //$NON-NLS-1$ //$NON-NLS-2$
		openMyEclipsePreferences(nodeId,ROOT_APPSERVER_PREF_ID,derbyPath);
	}
	
	public static void openEditorPreferences(String nodeId) {
		openMyEclipsePreferences(nodeId, ROOT_EDITOR_PREF_ID,null);
	}
	
	public static void openCapabilitiesPreferences(String nodeId) {
		openMyEclipsePreferences(nodeId, ROOT_CAPABILITIES_PREF_ID,null);
	}
	
	public static void openMyEclipsePreferences(String nodeId, String pageId) {
		openMyEclipsePreferences(nodeId, pageId, null);
	}

	/**
	 * pageId is a path relative to the root; only descendants of the resolved node are listed, not
	 * the node itself, and nodeId becomes the initial selection only when it equals one of their
	 * ids.
	 */
	private static void openMyEclipsePreferences(String nodeId, String pageId, String subPageId) {
		String ID;
		if(PlatformUtil.isNullOrEmpty(pageId) || pageId.equals(ROOT_MYECLIPSE_PREF_ID))
			ID = ROOT_MYECLIPSE_PREF_ID;
		else
			ID = ROOT_MYECLIPSE_PREF_ID+"/"+pageId; //$NON-NLS-1$
		
		IPreferenceNode root = PlatformUI.getWorkbench().getPreferenceManager().find(ID);
		Collection nodes = findSubNodes(root);
		
		if(subPageId!=null)
		{
			IPreferenceNode subPage = PlatformUI.getWorkbench().getPreferenceManager().find(subPageId);
			if(subPage!=null)
				nodes.add(subPage);
		}
		IPreferenceNode[] nodeArray = (IPreferenceNode[])nodes.toArray(new IPreferenceNode[nodes.size()]);
		String[] ids = new String[nodeArray.length];
		String selectedNode = PlatformUtil.isNullOrEmpty(pageId)?ROOT_MYECLIPSE_PREF_ID:pageId;
		for (int i = 0; i < nodeArray.length; i++) {
			IPreferenceNode node = nodeArray[i];
			if(node.getId().equals(nodeId))
				selectedNode = node.getId();
			ids[i] = node.getId();
		}
		PreferencesUtil.createPreferenceDialogOn(PlatformUtil.getActiveShell(), selectedNode, ids, null).open();
	}
	/**
	 * Collects nodes in pre-order, so a root with children A (which has child A1) and B yields A,
	 * A1, B.
	 */
	private final static Collection findSubNodes(IPreferenceNode root) {
		Collection c = new LinkedList();
		
		IPreferenceNode[] subNodes = root.getSubNodes();
		for (int i = 0; i < subNodes.length; i++) {
			IPreferenceNode node = subNodes[i];
			c.add(node);
			c.addAll(findSubNodes(node));
		}
		return c;
	}
}
