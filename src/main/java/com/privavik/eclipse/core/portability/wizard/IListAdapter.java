package com.privavik.eclipse.core.portability.wizard;

/**
 * The JDT UI list adapter, under the package the product's dialog fields use.
 */
public interface IListAdapter extends org.eclipse.jdt.internal.ui.wizards.dialogfields.IListAdapter {
}
