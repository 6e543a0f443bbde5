/*
 * Shows a wizard page with an empty body whose only content is its title and a message shown in
 * the error area. The page always reports itself complete, so it never holds the wizard back.
 */
package com.privavik.eclipse.core.ui.wizard;

import com.privavik.eclipse.core.PlatformMessages;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class ProLicenseSafeModeWizardPage extends WizardPage
{

	/**
	 * Constructor.
	 *  
	 */
	public ProLicenseSafeModeWizardPage(){
		super("ProLicenseRequirementSafeModeWizardPage"); //$NON-NLS-1$
		setTitle(PlatformMessages.ProLicenseSafeModeWizardPage_title);
		// The description text goes through setErrorMessage, so it shows with the error styling
		// rather than as a plain description.
		setErrorMessage(PlatformMessages.ProLicenseSafeModeWizardPage_description);
	}

	/*
	 * @see IDialogPage#createControl(Composite)
	 */
	public void createControl(Composite parent){
		// JFace expects createControl to set the page control, and an empty composite is enough
		// because nothing is entered on this page.
		setControl(new Composite(parent, SWT.NONE));
	}

	/*
	 * @see org.eclipse.jface.wizard.IWizardPage#isPageComplete()
	 */
	public boolean isPageComplete()
	{
		// Always true, so this page never holds back the wizard's Next or Finish.
		return true;
	}
}
