package com.privavik.eclipse.core.util;

import com.privavik.eclipse.core.PlatformMessages;
import com.privavik.eclipse.core.ui.util.PlatformSWTUtil;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.ISelectionStatusValidator;

public class PlatformUIUtil
{
    public static Shell getActiveShell(){
	    // get the active shell
	    IWorkbenchWindow window = getActiveWorkbenchWindow();
	    Shell retval = null;
	    if(window != null) {
	        retval = window.getShell();
	    }
	    return retval;
	}

    /**
	 * Convenience method for getting the active page without having to check to make sure that the active workbench window is not null.
	 * @return org.eclipse.ui.IWorkbenchPage
	 */
	public static IWorkbenchPage getActivePage()
	{
		IWorkbenchWindow window = getActiveWorkbenchWindow();
		return window == null ? null : window.getActivePage();
	}
	
	/**
	 * Convenience method for getting the active part.
	 * @return org.eclipse.ui.IWorkbenchPart
	 */
	public static IWorkbenchPart getActivePart()
	{
		IWorkbenchPage page = getActivePage();
		return page == null ? null : page.getActivePart();
	}

	/**
	 * Returns the active workbench window.
	 * @return The workbench window. This can be <code>null</code>.
	 */
	public static IWorkbenchWindow getActiveWorkbenchWindow()
	{
		// The workbench window is read on the display thread; the result comes back through the
		// field.
		class SwtRunner implements Runnable
		{
			private IWorkbenchWindow window;
			public IWorkbenchWindow getWindow()
			{
				return window;
			}
			public void computeActiveWindow()
			{
				PlatformSWTUtil.invokeOnDisplayThread(this);
			}
			public void run()
			{
				window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
			}
		}
		SwtRunner runner = new SwtRunner();
		runner.computeActiveWindow();
		// Null when the run has not completed or there is no active window.
		return runner.getWindow();
	}	

	/**
	 * Creates a tab to be put inside a tab folder
	 */
	public static Composite createTab(TabFolder tabFolder, String tabTitle, int numColumns)
	{
		TabItem tab = new TabItem(tabFolder, SWT.NONE);
		// The page is parented to the folder, not the tab; TabItem.setControl requires that.
		Composite tabPage = new Composite(tabFolder, SWT.NONE);
		tabPage.setLayout(new GridLayout(numColumns, false));
		tab.setText(tabTitle);
		tab.setControl(tabPage);
		return tabPage;
	}

	/**
	 * Creates a tab folder to be put inside a page
	 */
	public static TabFolder createTabFolder(Composite parent)
	{
		TabFolder tabFolder = new TabFolder(parent, SWT.NONE);
		GridData gd = new GridData(GridData.FILL_BOTH);
		// Spans three columns, so the parent is expected to use a three-column GridLayout.
		gd.horizontalSpan = 3;
		tabFolder.setLayoutData(gd);
		return tabFolder;
	}
	
	public static final class SingleFileSelectionValidator implements ISelectionStatusValidator {
		public IStatus validate(Object[] selection) {
			if (selection.length > 1) {
				return new Status(
						IStatus.ERROR,
					    "a", //$NON-NLS-1$
					    1, 
					    PlatformMessages.UIUtil_error_only_one_element_selection, 
					    null
					    );
			}
			
			if (selection.length == 0)
				return PlatformUtil.getOKStatus();
			
			// Assumes every selected element is IAdaptable; anything else throws
			// ClassCastException.
			IAdaptable item = (IAdaptable)selection[0];
			
			// An element counts as a file only when it adapts to IFile.
			if (item.getAdapter(IFile.class) == null) 
				return new Status(
						IStatus.ERROR,
					    "a", //$NON-NLS-1$
					    1, 
					    PlatformMessages.UIUtil_error_only_file_selection, 
					    null
					    );

			return PlatformUtil.getOKStatus();
		}
	};

	/**
	 * Sets vertical grabbing for the control specified
	 * @param control
	 */
	public static void setVerticalGrabbing(Control control)
	{
		((GridData)control.getLayoutData()).grabExcessVerticalSpace = true;
	}
	
	public static void disableAllControls(Control parent)
	{
		if (parent == null)
			return;
		// Disables the composite and then each descendant recursively, so every control in the
		// subtree ends up disabled.
		parent.setEnabled(false);
		if (parent instanceof Composite) {
			Control[] children = ((Composite)parent).getChildren();
			for (int i = 0; i < children.length; i++)
				disableAllControls(children[i]);
		}
	}
}
