/*
 * Serves as a base for workbench window action delegates. init keeps the window so subclasses can
 * reach it through getWindow inside run, while dispose and selectionChanged do nothing unless
 * overridden.
 */
package com.privavik.eclipse.core.ui.action;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PlatformUI;

public abstract class AbstractActionDelegate implements IWorkbenchWindowActionDelegate {
    
    private IWorkbenchWindow	window;

    public void init(IWorkbenchWindow window) {
        this.window = window;
    }

    public abstract void run(IAction action);

    public void dispose() {
    }
    public void selectionChanged(IAction action, ISelection selection) {
    }
    
    protected IWorkbenchWindow getWindow() {
        return window;
    }
    
    /**
     * Needs an active workbench window with an active page, or the chained calls fail with an
     * exception.
     */
    public static void showConsoleView() throws Exception {
        PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().showView("org.eclipse.ui.console.ConsoleView");
    }

}
