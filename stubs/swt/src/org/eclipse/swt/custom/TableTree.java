/*
 * Stand-in for SWT's TableTree, which SWT dropped after 3.110; no SWT served for both amd64 and
 * aarch64 still holds it. JFace 3.3's viewers name it only to ask whether a control is one, and
 * nothing here makes one, so it is the bare class in its place in the widget hierarchy.
 */
package org.eclipse.swt.custom;

import org.eclipse.swt.widgets.Composite;

public class TableTree extends Composite {

	/**
	 * SWT's constructor is public.
	 */
	private TableTree() {
		super(null, 0);
	}
}
