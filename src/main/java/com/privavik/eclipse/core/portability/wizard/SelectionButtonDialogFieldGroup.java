package com.privavik.eclipse.core.portability.wizard;

/**
 * The JDT UI selection button group, under the package the product's dialog fields extend.
 */
public class SelectionButtonDialogFieldGroup extends org.eclipse.jdt.internal.ui.wizards.dialogfields.SelectionButtonDialogFieldGroup {

	/**
	 * Style, button names and column count pass unchanged to the JDT UI group.
	 */
	public SelectionButtonDialogFieldGroup(int buttonsStyle, String[] buttonNames, int nColumns) {
		super(buttonsStyle, buttonNames, nColumns);
	}
}
