/*
 * Lays out a combo field as one grid row. The label takes one column and the combo takes the rest
 * of the columns. The combo keeps its own width instead of stretching to fill the row.
 */
package com.privavik.eclipse.core.ui.wizard.dialogfield;

import com.privavik.eclipse.core.portability.wizard.ComboDialogField;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

public class MEComboDialogField extends ComboDialogField {

	public MEComboDialogField(int flags) {
		super(flags);
	}

	/*
	 * @see DialogField#doFillIntoGrid
	 */
	public Control[] doFillIntoGrid(Composite parent, int nColumns)
	{
		assertEnoughColumns(nColumns);
		
		Label label= getLabelControl(parent);
		label.setLayoutData(gridDataForLabel(1));
		
		Combo combo= getComboControl(parent);
		// The combo takes every column the label leaves. For example, with nColumns 3 the label
		// spans 1 column and the combo spans 2.
		combo.setLayoutData(gridDataForCombo(nColumns - 1));
		
		// The label comes first, then the combo, which matches the left-to-right order the grid
		// fills cells in.
		return new Control[] {
			label, combo
		};
	}

	/**
	 * The combo spans the given number of columns and does not grab extra width.
	 */
	protected static GridData gridDataForCombo(int span)
	{
		GridData gd= new GridData();
		// Turning off grabbing keeps the combo at its preferred width even when the row is wider.
		gd.grabExcessHorizontalSpace= false;
		gd.horizontalSpan= span;
		return gd;
	}
}
