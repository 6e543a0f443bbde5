/*
 * Shows a message dialog with a single OK button and, beneath the message, a read-only text field
 * holding a URL that the user can select and copy.
 */
package com.privavik.eclipse.core;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * A dialog that displays a message with a link that may be copied into
 * a web browser.
 */
public class URLMessageDialog extends MessageDialog {
    private String url;

    public URLMessageDialog(Shell parentShell, String dialogTitle,
            String message, int dialogImageType, String url) {
        // Passes no title image, a single OK label, and index 0 so that OK is the default button.
        super(parentShell, dialogTitle, null, message, dialogImageType,
                new String[] { IDialogConstants.OK_LABEL }, 0);
        this.url = url;
    }

    protected Control createCustomArea(Composite parent) {
        super.createCustomArea(parent);

        // Uses a read-only Text rather than a label so the URL can be selected and copied but not
        // edited.
        Text text = new Text(parent, SWT.BORDER | SWT.READ_ONLY);
        
        GridData gd = new GridData();
        gd.grabExcessHorizontalSpace = true;
        gd.horizontalAlignment = GridData.FILL;
        gd.horizontalSpan = 1;
        text.setLayoutData(gd);
        // Matches the parent's background so the field reads as part of the message area.
        text.setBackground(parent.getBackground());
        text.setText(url);

        // Returns the parent rather than the new text field.
        return parent;
    }
}
