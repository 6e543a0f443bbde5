package com.privavik.eclipse.core.portability.wizard;

/**
 * The JDT UI combo dialog field, under the package the product's dialog fields extend.
 */
public class ComboDialogField extends org.eclipse.jdt.internal.ui.wizards.dialogfields.ComboDialogField {

	/**
	 * The flags pass unchanged to the JDT UI combo field; nothing is added.
	 */
	public ComboDialogField(int flags) {
		super(flags);
	}
}
