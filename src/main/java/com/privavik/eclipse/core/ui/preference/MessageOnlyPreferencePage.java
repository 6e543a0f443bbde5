/*
 * Shows a preference page whose only content is a note built from a label and a message, with no
 * Defaults or Apply button. The label and text must be set through the setters before the page
 * creates its controls, because createContents reads them once and nothing refreshes the note
 * later.
 */
package com.privavik.eclipse.core.ui.preference;

import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class MessageOnlyPreferencePage extends PreferencePage 
    implements IWorkbenchPreferencePage {

    private String label;
    private String text;


    public void init(IWorkbench workbench) {
        // The workbench calls init before the page builds its controls, and the request to drop
        // the Defaults and Apply buttons has to come before that point.
        noDefaultAndApplyButton();
    }
    
    protected Control createContents(Composite parent) {
        Font font = parent.getFont();

        Composite composite = new Composite (parent, SWT.NONE);
        GridLayout layout = new GridLayout ();
        layout.numColumns = 1;
        layout.marginWidth = 0;
        layout.marginHeight = 0;
        composite.setLayout (layout);
        GridData data = new GridData ();
        data.verticalAlignment=GridData.FILL;
        data.horizontalAlignment= GridData.FILL;
        composite.setLayoutData(data);
        composite.setFont(font);

        // Helper inherited from PreferencePage; a label or text that was never set reaches it as
        // null.
        Composite noteComposite = createNoteComposite(font, composite, getLabel(), getText());        
        data = new GridData ();
        data.horizontalSpan = 1;
        noteComposite.setLayoutData (data);
        
        createSpacer(composite);
        
        return composite;
        
    }    

    private void createSpacer(Composite composite) {
        Label spacer = new Label(composite, SWT.NONE);
        GridData gd = new GridData();
        gd.horizontalSpan = 2;
        spacer.setLayoutData(gd);
    }    

    public String getLabel() {
        return label;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setLabel(String label) {
        this.label = label;
    }

}
