package com.privavik.eclipse.core.portability.wizard;

import org.eclipse.jface.viewers.ILabelProvider;

/**
 * The JDT UI checked list dialog field, under the package the product's dialog fields extend.
 */
public class CheckedListDialogField extends org.eclipse.jdt.internal.ui.wizards.dialogfields.CheckedListDialogField {

	/**
	 * Hands adapter, button labels and label provider unchanged to the JDT UI field and adds
	 * nothing.
	 */
	public CheckedListDialogField(IListAdapter adapter, String[] customButtonLabels, ILabelProvider lprovider) {
		super(adapter, customButtonLabels, lprovider);
	}
}
