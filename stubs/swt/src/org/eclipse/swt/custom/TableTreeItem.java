/*
 * Stand-in for SWT's TableTreeItem, which SWT dropped after 3.110; no SWT served for both amd64
 * and aarch64 still holds it. JFace 3.3's viewers name it only beside TableTree, which nothing
 * here makes, so it is the bare class in its place in the widget hierarchy.
 */
package org.eclipse.swt.custom;

import org.eclipse.swt.widgets.Item;

public class TableTreeItem extends Item {

	/**
	 * SWT's constructor is public.
	 */
	private TableTreeItem() {
		super(null, 0);
	}
}
