/*
 * Builds the product's dialogs, pages, dialog fields, viewer filter and layout helpers on the
 * host's UI thread and checks what they show and how they lay out. Tests that need a plain
 * container call parent, which stores a new three-column shell in the shell field, and
 * disposeShell disposes it after each test so that shells do not pile up. Modal dialogs are driven
 * through Host.openAndCheck: the opener blocks in the dialog while the check inspects its controls
 * and ends by pressing a button or closing it. Only then is the opener's result asserted. Expected
 * texts are read from the same properties bundle the product uses, so editing a label there does
 * not break the tests.
 */
package com.privavik.eclipse.core.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;
import java.util.stream.Collectors;

import com.privavik.eclipse.core.Host;
import com.privavik.eclipse.core.URLMessageDialog;
import com.privavik.eclipse.core.portability.wizard.IListAdapter;
import com.privavik.eclipse.core.portability.wizard.TypedViewerFilter;
import com.privavik.eclipse.core.ui.preference.ListButtonDetails;
import com.privavik.eclipse.core.ui.preference.MessageOnlyPreferencePage;
import com.privavik.eclipse.core.ui.wizard.ProLicenseSafeModeWizardPage;
import com.privavik.eclipse.core.ui.wizard.dialogfield.MEComboDialogField;
import com.privavik.eclipse.core.ui.wizard.dialogfield.MESelectionButtonDialogFieldGroup;
import com.privavik.eclipse.core.ui.wizard.dialogfield.SingleSelectCheckedListDialogField;
import com.privavik.eclipse.core.util.PlatformUIUtil;
import com.privavik.eclipse.core.util.PlatformUtil;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.ListDialogField;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** Dialogs, pages, dialog fields, filter and helpers on the UI thread. */
public class UiJobsTest {

	/**
	 * The properties bundle behind the product's messages; tests compare labels against it rather
	 * than against literal text.
	 */
	private static final ResourceBundle MESSAGES = ResourceBundle.getBundle("com.privavik.eclipse.core.platformmessages");

	/**
	 * JUnit makes a new instance for each test, so this stays null unless the current test called
	 * parent, which disposeShell checks for.
	 */
	private Shell shell;

	@BeforeClass
	public static void startHost() throws Exception {
		Host.display();
	}

	/** A shell with a three-column grid, for the controls a test makes. */
	private Composite parent() throws Exception {
		return Host.ui(() -> {
			// Widgets must be made on the display thread, hence Host.ui; the three columns match
			// the span of 3 used by the combo field and the tab folder below.
			shell = new Shell(PlatformUI.getWorkbench().getDisplay());
			shell.setLayout(new GridLayout(3, false));
			return shell;
		});
	}

	@After
	public void disposeShell() throws Exception {
		if (shell != null) {
			Host.ui(() -> {
				shell.dispose();
				return null;
			});
		}
	}

	private static Shell windowShell() {
		// Parent for the modal dialogs; it is only read inside openers, which run on the UI
		// thread.
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
	}

	@Test
	public void urlMessageDialogShowsTheUrlReadOnlyWithOneOkButton() throws Exception {
		int[] result = new int[1];
		Host.openAndCheck(URLMessageDialog.class, () -> {
			// open blocks until the dialog closes, so result[0] is set only after the check has
			// pressed OK, whose return code is 0.
			result[0] = new URLMessageDialog(windowShell(), "Update", "Get it here:", MessageDialog.INFORMATION,
					"http://localhost/update").open();
		}, dialog -> {
			Shell dialogShell = dialog.getShell();
			assertEquals("Update", dialogShell.getText());
			assertTrue(Host.texts(dialogShell).contains("Get it here:"));
			List<Text> texts = Host.find(dialogShell, Text.class);
			assertEquals(1, texts.size());
			assertEquals("http://localhost/update", texts.get(0).getText());
			// The URL is shown in a read-only text field, so it cannot be edited.
			assertTrue((texts.get(0).getStyle() & SWT.READ_ONLY) != 0);
			List<Button> buttons = Host.find(dialogShell, Button.class);
			// Exactly one button in total, so the dialog adds nothing beyond OK.
			assertEquals(1, buttons.size());
			Host.press(dialogShell, IDialogConstants.OK_LABEL);
		});
		assertEquals(0, result[0]);
	}

	@Test
	public void typedViewerFilterShowsAcceptedTypesButNotRejectedElements() throws Exception {
		Composite parent = parent();
		List<String> shown = Host.ui(() -> {
			TableViewer viewer = new TableViewer(parent);
			viewer.setContentProvider(new ArrayContentProvider());
			viewer.setLabelProvider(new LabelProvider());
			// The accepted types are CharSequence and Integer, and "rejected" is excluded. Of the
			// five inputs, "kept" and 1 pass, 2.5 (a Double) fails on type, "rejected" is dropped,
			// and the StringBuffer passes as a CharSequence, which gives kept, 1, buffer.
			viewer.addFilter(new TypedViewerFilter(new Class[] { CharSequence.class, Integer.class },
					new Object[] { "rejected" }));
			viewer.setInput(new Object[] { "kept", 1, 2.5, "rejected", new StringBuffer("buffer") });
			return Arrays.stream(viewer.getTable().getItems()).map(TableItem::getText).collect(Collectors.toList());
		});
		assertEquals(Arrays.asList("kept", "1", "buffer"), shown);
	}

	@Test
	public void listButtonDetailsDefaultsAreThePropertiesLabels() {
		ListButtonDetails details = new ListButtonDetails();
		assertEquals(MESSAGES.getString("ListButtonDetails_label_default_add_1"), details.getAddButton1Label());
		assertEquals(MESSAGES.getString("ListButtonDetails_label_default_remove"), details.getRemoveButtonLabel());
		assertEquals(MESSAGES.getString("ListButtonDetails_label_default_moveup"), details.getMoveUpButtonLabel());
		assertEquals(MESSAGES.getString("ListButtonDetails_labe_default_movedown"), details.getMoveDownButtonLabel());
		// The no-argument constructor fills four labels from the properties; the second add label
		// exists only as a constant, so hasAddButton2Label is false.
		assertEquals(MESSAGES.getString("ListButtonDetails_label_default_add_2"), ListButtonDetails.DEFAULT_ADD_LABEL2);
		assertFalse(details.hasAddButton2Label());
		assertTrue(details.hasAddButton1Label() && details.hasRemoveButtonLabel()
				&& details.hasMoveUpButton1Label() && details.hasMoveDownButton1Label());
	}

	@Test
	public void listButtonDetailsEmptyOrNullLabelMeansNoButton() {
		// The arguments map to add 1, add 2, remove, move up and move down. An empty string and
		// null both count as no label, so only add 1 and move up have buttons.
		ListButtonDetails details = new ListButtonDetails("Add", "", null, "Up", "");
		assertTrue(details.hasAddButton1Label());
		assertFalse(details.hasAddButton2Label());
		assertFalse(details.hasRemoveButtonLabel());
		assertTrue(details.hasMoveUpButton1Label());
		assertFalse(details.hasMoveDownButton1Label());

		details.setAddButton1Label("");
		// The setters follow the same rule: the empty add 1 and null move-up labels remove those
		// buttons, while the new add 2 and remove labels are read back as given.
		details.addButton2Label("More");
		details.setRemoveButtonLabel("Drop");
		details.setMoveUpButtonLabel(null);
		details.setMoveDownButtonLabel("");
		assertFalse(details.hasAddButton1Label());
		assertEquals("More", details.getAddButton2Label());
		assertEquals("Drop", details.getRemoveButtonLabel());
		assertFalse(details.hasMoveUpButton1Label());
		assertFalse(details.hasMoveDownButton1Label());
	}

	@Test
	public void messageOnlyPreferencePageShowsItsTextWithoutDefaultsAndApply() throws Exception {
		// The dialog is opened twice with a new page each time, closed once with OK and once with
		// Cancel; showPreferencePage must return true only for OK.
		for (String button : new String[] { IDialogConstants.OK_LABEL, IDialogConstants.CANCEL_LABEL }) {
			boolean[] result = new boolean[1];
			MessageOnlyPreferencePage page = new MessageOnlyPreferencePage();
			page.setLabel("Note:");
			page.setText("Nothing to set here.");
			page.init(PlatformUI.getWorkbench());
			Host.openAndCheck(PreferenceDialog.class, () -> {
				result[0] = PlatformUtil.showPreferencePage(windowShell(), "message.page", page);
			}, dialog -> {
				List<String> texts = Host.texts(dialog.getShell());
				assertTrue(texts.contains("Note:"));
				assertTrue(texts.contains("Nothing to set here."));
				// The labels under the JFace keys defaults and apply must not appear on a
				// message-only page.
				assertFalse(texts.contains(JFaceResources.getString("defaults")));
				assertFalse(texts.contains(JFaceResources.getString("apply")));
				Host.press(dialog.getShell(), button);
			});
			// Comparing by identity works because button holds the same constant object taken from
			// the array.
			assertEquals(button == IDialogConstants.OK_LABEL, result[0]);
		}
	}

	@Test
	public void proLicenseSafeModePageShowsItsDescriptionAsAnError() throws Exception {
		ProLicenseSafeModeWizardPage page = new ProLicenseSafeModeWizardPage();
		Host.openAndCheck(WizardDialog.class, () -> {
			// A minimal wizard that only hosts the page; performFinish returns true, but the check
			// closes the dialog directly instead.
			new WizardDialog(windowShell(), new Wizard() {
				public void addPages() {
					addPage(page);
				}

				public boolean performFinish() {
					return true;
				}
			}).open();
		}, dialog -> {
			List<String> texts = Host.texts(dialog.getShell());
			assertTrue(texts.contains(MESSAGES.getString("ProLicenseSafeModeWizardPage_title")));
			// The page reports its description as its error message and still counts as complete,
			// so that message does not block Finish.
			assertEquals(MESSAGES.getString("ProLicenseSafeModeWizardPage_description"), page.getErrorMessage());
			assertTrue(texts.contains(page.getErrorMessage()));
			assertTrue(page.isPageComplete());
			dialog.close();
		});
	}

	@Test
	public void dialogFieldsLayOutAsTheProductWants() throws Exception {
		Composite parent = parent();
		Host.ui(() -> {
			// Fills a label and a read-only combo into three columns; the combo must span the
			// remaining two and must not grab extra width.
			MEComboDialogField combo = new MEComboDialogField(SWT.READ_ONLY);
			combo.setLabelText("Server:");
			Control[] controls = combo.doFillIntoGrid(parent, 3);
			assertEquals("Server:", ((Label) controls[0]).getText());
			GridData comboData = (GridData) ((Combo) controls[1]).getLayoutData();
			assertFalse(comboData.grabExcessHorizontalSpace);
			assertEquals(2, comboData.horizontalSpan);

			MESelectionButtonDialogFieldGroup group = new MESelectionButtonDialogFieldGroup(SWT.RADIO,
					new String[] { "Short", "A much longer choice" }, 2);
			// The group must pass the spacing of 17 to its buttons' grid layout and not force
			// equal column widths, so the short and long choices keep their own widths.
			group.setHorizontalSpacing(17);
			GridLayout layout = (GridLayout) group.getSelectionButtonsGroup(parent).getLayout();
			assertEquals(17, layout.horizontalSpacing);
			assertFalse(layout.makeColumnsEqualWidth);

			// An adapter that ignores every event, because the test only checks the table's style.
			IListAdapter adapter = new IListAdapter() {
				public void customButtonPressed(ListDialogField field, int index) {
				}

				public void selectionChanged(ListDialogField field) {
				}

				public void doubleClicked(ListDialogField field) {
				}
			};
			SingleSelectCheckedListDialogField list = new SingleSelectCheckedListDialogField(adapter,
					new String[] { "Add" }, new LabelProvider());
			Table table = Host.find(list.getListControl(parent), Table.class).get(0);
			// The table must be created without SWT.MULTI, so only one row can be selected at a
			// time.
			assertEquals(0, table.getStyle() & SWT.MULTI);
			return null;
		});
	}

	@Test
	public void layoutAndControlHelpers() throws Exception {
		Composite parent = parent();
		Host.ui(() -> {
			// The folder must span all three columns of the parent grid, and createTab must add an
			// item whose control is a new composite with the given column count.
			TabFolder folder = PlatformUIUtil.createTabFolder(parent);
			assertEquals(3, ((GridData) folder.getLayoutData()).horizontalSpan);
			Composite page = PlatformUIUtil.createTab(folder, "General", 2);
			assertEquals("General", folder.getItem(0).getText());
			assertSame(page, folder.getItem(0).getControl());
			assertEquals(2, ((GridLayout) page.getLayout()).numColumns);

			Button check = new Button(page, SWT.CHECK);
			// The check is given layout data first, so after setVerticalGrabbing its layout data
			// can be read back as GridData with vertical grabbing on.
			check.setLayoutData(new GridData());
			PlatformUIUtil.setVerticalGrabbing(check);
			assertTrue(((GridData) check.getLayoutData()).grabExcessVerticalSpace);

			// Host.find includes the root, so this requires every control under parent, the parent
			// included, to end up disabled.
			PlatformUIUtil.disableAllControls(parent);
			for (Control control : Host.find(parent, Control.class)) {
				assertFalse(control.getEnabled());
			}
			return null;
		});
	}

	@Test
	public void singleFileValidatorAcceptsNoSelectionOrOneFile() throws Exception {
		IProject project = Host.project("validator");
		IFile file = project.getFile("one.txt");
		// An empty file is made so that the one-element selection refers to a file that exists.
		PlatformUtil.createFile(file, new java.io.ByteArrayInputStream(new byte[0]), null);
		PlatformUIUtil.SingleFileSelectionValidator validator = new PlatformUIUtil.SingleFileSelectionValidator();
		// An empty selection is accepted as well as a single file.
		assertTrue(validator.validate(new Object[0]).isOK());
		assertTrue(validator.validate(new Object[] { file }).isOK());
	}

	@Test
	public void singleFileValidatorRejectsAFolderOrTwoElements() throws Exception {
		IProject project = Host.project("validator");
		PlatformUIUtil.SingleFileSelectionValidator validator = new PlatformUIUtil.SingleFileSelectionValidator();
		// The folder need not exist: a single non-file element is rejected with the only-file
		// message.
		IStatus folder = validator.validate(new Object[] { project.getFolder("src") });
		assertEquals(IStatus.ERROR, folder.getSeverity());
		assertEquals(MESSAGES.getString("UIUtil_error_only_file_selection"), folder.getMessage());
		// Two elements give the one-element message even though one of them is a file.
		IStatus two = validator.validate(new Object[] { project, project.getFile("one.txt") });
		assertEquals(IStatus.ERROR, two.getSeverity());
		assertEquals(MESSAGES.getString("UIUtil_error_only_one_element_selection"), two.getMessage());
	}
}
