/*
 * A checked list field that lets the user select only one row at a time. It does this by taking
 * the multi-select flag out of the inherited list style.
 */
package com.privavik.eclipse.core.ui.wizard.dialogfield;

import com.privavik.eclipse.core.portability.wizard.CheckedListDialogField;
import com.privavik.eclipse.core.portability.wizard.IListAdapter;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.swt.SWT;

public class SingleSelectCheckedListDialogField extends CheckedListDialogField 
{
	public SingleSelectCheckedListDialogField(IListAdapter listAdapter, String[] buttonLabels, ILabelProvider lprovider)
	{
		super(listAdapter, buttonLabels, lprovider);
	}
	
	@Override
    protected int getListStyle()
	{
		// ANDing with the complement clears only the SWT.MULTI bit and keeps every other style
		// bit, whether or not MULTI was set.
		return super.getListStyle() & (~SWT.MULTI);
	}
}
