/*
 * Lets the inherited button group be built first, then changes its grid layout. The columns then
 * size to their own buttons, and the gap between them comes from a spacing value the caller can
 * set.
 */
package com.privavik.eclipse.core.ui.wizard.dialogfield;

import com.privavik.eclipse.core.portability.wizard.SelectionButtonDialogFieldGroup;

import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public class MESelectionButtonDialogFieldGroup extends SelectionButtonDialogFieldGroup
{
	/**
	 * Defaults to 0 pixels, so the buttons sit side by side with no extra gap.
	 */
	private int horizontalSpacing = 0;
	public MESelectionButtonDialogFieldGroup(int buttonStyle, String[] buttonLabels, int nColumns)
	{
		super(buttonStyle, buttonLabels, nColumns);
	}

	@Override
    public Composite getSelectionButtonsGroup(Composite parent)
	{
		Composite composite = super.getSelectionButtonsGroup(parent);
		// The cast only works if the inherited group uses a GridLayout; any other layout throws
		// ClassCastException.
		GridLayout layout = (GridLayout)composite.getLayout();
		layout.makeColumnsEqualWidth = false;
		// The spacing is read only while the group is built, so setHorizontalSpacing must be
		// called before this method to take effect.
		layout.horizontalSpacing = getHorizontalSpacing();
		return composite;
	}
	
	public void setHorizontalSpacing(int spacing)
	{
		this.horizontalSpacing = spacing;
	}
	
	public int getHorizontalSpacing()
	{
		return horizontalSpacing;
	}
}
