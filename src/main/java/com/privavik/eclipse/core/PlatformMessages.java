/*
 * Supplies externalized UI strings for the core plugin from one properties bundle through two
 * paths. When the class is loaded, NLS fills each public static String field by matching the field
 * name to a key in the bundle, so callers read these constants directly. getString serves keys
 * known only at run time through a separate ResourceBundle loaded from the same base name. Both
 * are set up during class initialization, so the bundle must be present before any member of this
 * class is first touched.
 */
package com.privavik.eclipse.core;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.osgi.util.NLS;

public class PlatformMessages extends NLS {

	/**
	 * Base name shared by both lookup paths; it resolves through the class loader to a properties
	 * file named platformmessages in this package, and RESOURCE_BUNDLE is initialized from it
	 * before the static block below runs, because static initializers run in textual order.
	 */
	private static final String BUNDLE_NAME = "com.privavik.eclipse.core.platformmessages"; //$NON-NLS-1$
	
	/**
	 * The bundle used for lookups by getString
	 */
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	/**
	 * Each field name must equal a key in the bundle exactly, including case and the
	 * underscore-joined prefix; renaming a field without renaming its key leaves the field without
	 * the bundle's text.
	 */
	public static String ClasspathFieldEditor_filternames_newjarzip_1;
	public static String ClasspathFieldEditor_filternames_newjarzip_2;
	public static String ClasspathFieldEditor_label_default_adddir;
	public static String ClasspathFieldEditor_label_default_addjarzip;
	public static String CommonCoreConstant_title_java_app_launcher_name;
	public static String DialogFieldUtil_button_add_label;
	public static String DialogFieldUtil_button_browse_label;
	public static String DialogFieldUtil_button_down_label;
	public static String DialogFieldUtil_button_edit_label;
	public static String DialogFieldUtil_button_remove_label;
	public static String DialogFieldUtil_button_up_label;
	public static String EditorUtil_dialog_invalid_input_message;
	public static String EditorUtil_dialog_invalid_input_title;
	public static String EditorUtil_editor_conflicting_exception_message;	
	public static String EditorUtil_editor_open_exception_message;	
	public static String EditorUtil_editor_unsupported_exception_message;	
	public static String FileCreateUtil_dialog_core_exception_title;	
	public static String FileCreateUtil_dialog_get_newfile_error_message;	
	public static String FileCreateUtil_dialog_get_newfile_error_title;	
	public static String FileCreateUtil_dialog_open_in_editor_title;
	public static String FileCreateUtil_taskname_creating_file;
	public static String FileFolderDialogFieldHelper_error_file_name_blank;
	public static String FileFolderDialogFieldHelper_error_file_not_exist;
	public static String FileFolderDialogFieldHelper_error_folder_not_exist;
	public static String FileFolderDialogFieldHelper_error_folder_path_invalid;
	public static String JavaMetaUtils_warning_default_package;
	public static String JavaVMUtility_dialog_jdk_doesnt_exist_message;
	public static String JavaVMUtility_dialog_jdk_doesnt_exist_title;
	public static String JavaVMUtility_dialog_jdk_not_jre_message;
	public static String JavaVMUtility_dialog_jdk_not_jre_title;
	public static String JavaVMUtility_launchconfig_default_server_type_id_attr;
	public static String LibraryFieldEditor_filternames_allfiles;
	public static String LibraryFieldEditor_filternames_alljar_allzip;
	public static String LibraryFieldEditor_filternames_tld;
	public static String LibraryFieldEditor_label_default_addjarzip;
	public static String LibraryFieldEditor_label_default_addtld;
	public static String ListButtonDetails_labe_default_movedown;
	public static String ListButtonDetails_label_default_remove;
	public static String ListButtonDetails_label_default_add_1;
	public static String ListButtonDetails_label_default_add_2;
	public static String ListButtonDetails_label_default_moveup;
	public static String ListFieldEditor_dialog_parameter_input_message;
	public static String ListFieldEditor_dialog_parameter_input_title;
	public static String MELibraryFieldEditor_dialog_browse_jar_title;
	public static String MELibraryFieldEditor_dialog_invalidfile_message;
	public static String MELibraryFieldEditor_dialog_invalidfile_title;
	public static String MELibraryFieldEditor_button_add_label;
	public static String MELibraryFieldEditor_button_down_label;
	public static String MELibraryFieldEditor_button_edit_label;
	public static String MELibraryFieldEditor_button_remove_label;
	public static String MELibraryFieldEditor_button_up_label;
	public static String MELibraryWizardPage_description;
	public static String MELibraryWizardPage_error_selection_onlyone;
	public static String MELibraryWizardPage_error_selection_zero;
	public static String MELibraryWizardPage_list_library_selector_label;
	public static String MELibraryWizardPage_title;	
	public static String ModuleUserLibListLabelProvider_label_myeclipse_library;
	public static String ModuleUserLibListLabelProvider_label_noname_library;
	public static String ModuleUserLibListLabelProvider_label_user_library;
	public static String PathFieldEditor_label_default_dir;
	public static String SrcPackageDialogFieldHelper_button_new_srcfolder_label;
	public static String SrcPackageDialogFieldHelper_button_newpackage_label;
	public static String SrcPackageDialogFieldHelper_button_package_label;
	public static String SrcPackageDialogFieldHelper_combo_srcfolder_label;
	public static String SrcPackageDialogFieldHelper_dialog_package_selection_message;
	public static String SrcPackageDialogFieldHelper_dialog_package_selection_title;
	public static String SrcPackageDialogFieldHelper_error_package_doesnotexist;
	public static String SrcPackageDialogFieldHelper_label_java_package;
	public static String SrcPackageDialogFieldHelper_warning_empty_package;
	public static String TBDWizardPage_label;
	public static String UIUtil_error_only_file_selection;
	public static String UIUtil_error_only_one_element_selection;
	
	/**
	 * These upper-case fields are filled by the same name-to-key rule as the ones above; NLS
	 * requires only that the name equals a key, not any naming style.
	 */
	public static String XFIRE_CORE_LIBRARIES;
	public static String XFIRE_JAXB2_LIBRARIES;
	public static String XFIRE_JAXB1_LIBRARIES;
	public static String XFIRE_XMLBEANS_LIBRARIES;
	public static String XFIRE_HTTP_CLIENT_LIBRARIES;
	public static String XFIRE_SECURITY_LIBRARIES;
	public static String XFIRE_MISC_LIBRARIES;

	public static String SPRING12_AOP_LIBRARIES;
	public static String SPRING12_CORE_LIBRARIES;		
	public static String SPRING12_DAO_LIBRARIES;		
	public static String SPRING12_DAO_HIBERNATE2_LIBRARIES;
	public static String SPRING12_REMOTING_LIBRARIES;
	public static String SPRING12_SUPPORT_LIBRARIES;
	public static String SPRING12_TESTING_LIBRARIES;			
	public static String SPRING12_WEB_LIBRARIES;	
	
	public static String HIBERNATE3_CORE_LIBRARIES;	
	public static String HIBERNATE3_EXTRAS_LIBRARIES;
	public static String HIBERNATE3_1_CORE_LIBRARIES;	
	public static String HIBERNATE3_1_EXTRAS_LIBRARIES;
	public static String HIBERNATE2_1_CORE_LIBRARIES;	
	public static String HIBERNATE2_1_EXTRAS_LIBRARIES;
	
	public static String ProLicenseSafeModeWizardPage_description;
	public static String ProLicenseSafeModeWizardPage_title;
	
	public static String ProLicenseSafeModeComposite_description;

	static {
		// Initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, PlatformMessages.class);
	}

	/**
	 * @param key the key, optionally prefixed with "%"
	 * @return The externalized string associated with the key, or the key, if
	 * 	the key has no string associated with it.
	 */
	public static String getString(String key) {
		// Only MissingResourceException is caught here, so a null key still throws
		// NullPointerException from startsWith, and a ClassCastException from a non-string bundle
		// value also passes through.
		try {
			// Exactly one leading percent sign is dropped, so "%TBDWizardPage_label" and
			// "TBDWizardPage_label" find the same entry, while "%%x" looks up "%x".
			if( key.startsWith( "%" ) ) { //$NON-NLS-1$
				key = key.substring( 1 );
			}
			// Reads from RESOURCE_BUNDLE rather than from the NLS fields, so any key in the bundle
			// can be found, whether or not a field with its name exists.
			return RESOURCE_BUNDLE.getString(key);
		} 
		catch (MissingResourceException e) {
			// Returns the key as reassigned above, so a missing "%foo" yields "foo" without its
			// percent sign, while a missing "foo" yields "foo" unchanged.
			return key;
		}
	}
	
	/**
	 * Private, so the class is used only through its static members.
	 */
	private PlatformMessages() {
	}
}
