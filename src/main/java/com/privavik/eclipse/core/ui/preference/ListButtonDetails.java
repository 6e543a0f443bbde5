/*
 * Holds the captions for a list editor's buttons, where a null caption means that button is
 * absent. The no-argument constructor starts from localized defaults with only the first add
 * button enabled. Each setter turns an empty string into null, and the has methods report whether
 * a caption is non-null, so callers can decide which buttons to create.
 */
package com.privavik.eclipse.core.ui.preference;

import com.privavik.eclipse.core.PlatformMessages;

public class ListButtonDetails {

    /**
     * These are read once from the message class when this class is initialized, so later changes
     * there do not reach these constants.
     */
    final public static String DEFAULT_ADD_LABEL1 = PlatformMessages.ListButtonDetails_label_default_add_1;
    final public static String DEFAULT_ADD_LABEL2 = PlatformMessages.ListButtonDetails_label_default_add_2;
    final public static String DEFAULT_REMOVE_LABEL = PlatformMessages.ListButtonDetails_label_default_remove;
    final public static String DEFAULT_MOVEUP_LABEL = PlatformMessages.ListButtonDetails_label_default_moveup;
    final public static String DEFAULT_MOVEDOWN_LABEL = PlatformMessages.ListButtonDetails_labe_default_movedown;
    private String addButton1Label = DEFAULT_ADD_LABEL1;
    /**
     * Unlike the other buttons, the second add button has no default caption, so
     * hasAddButton2Label is false until a label is given.
     */
    private String addButton2Label = null;
    private String removeButtonLabel = DEFAULT_REMOVE_LABEL;
    private String moveUpButtonLabel = DEFAULT_MOVEUP_LABEL;
    private String moveDownButtonLabel = DEFAULT_MOVEDOWN_LABEL;

    public ListButtonDetails() {
    }

    public ListButtonDetails(String addButton1Label, String addButton2Label, String removeButtonLabel, String moveUpButtonLabel, String moveDownButtonLabel) {
        // The field initializers run first, but every argument then overwrites them through the
        // setters, so passing null or "" here removes a button rather than keeping its default.
        this();
        setAddButton1Label(addButton1Label);
        addButton2Label(addButton2Label);
        setRemoveButtonLabel(removeButtonLabel);
        setMoveUpButtonLabel(moveUpButtonLabel);
        setMoveDownButtonLabel(moveDownButtonLabel);
    }

    public String getAddButton1Label() {
        return addButton1Label;
    }

    public String getAddButton2Label() {
        return addButton2Label;
    }

    public String getMoveDownButtonLabel() {
        return moveDownButtonLabel;
    }

    public String getMoveUpButtonLabel() {
        return moveUpButtonLabel;
    }

    public String getRemoveButtonLabel() {
        return removeButtonLabel;
    }

    /**
     * Empty and null both end as null; e.g. setAddButton1Label("") makes hasAddButton1Label return
     * false, while any other string, even whitespace, is stored as is.
     */
    public void setAddButton1Label(String newButtonLabel) {
        if (newButtonLabel != null && newButtonLabel.length() == 0)
            addButton1Label = null;
        else
            addButton1Label = newButtonLabel;
    }

    /**
     * Same normalization as the other setters: "" and null both clear the second add button's
     * caption.
     */
    public void addButton2Label(String newButtonLabel) {
        if (newButtonLabel != null && newButtonLabel.length() == 0)
            addButton2Label = null;
        else
            addButton2Label = newButtonLabel;
    }

    public void setMoveDownButtonLabel(String newButtonLabel) {
        if (newButtonLabel != null && newButtonLabel.length() == 0)
            moveDownButtonLabel = null;
        else
            moveDownButtonLabel = newButtonLabel;
    }

    public void setMoveUpButtonLabel(String newButtonLabel) {
        if (newButtonLabel != null && newButtonLabel.length() == 0)
            moveUpButtonLabel = null;
        else
            moveUpButtonLabel = newButtonLabel;
    }

    public void setRemoveButtonLabel(String newButtonLabel) {
        if (newButtonLabel != null && newButtonLabel.length() == 0)
            removeButtonLabel = null;
        else
            removeButtonLabel = newButtonLabel;
    }

    /**
     * True only when a caption is stored; the has methods never look at the text itself.
     */
    public boolean hasAddButton1Label() {
        if (getAddButton1Label() != null)
            return true;
        else
            return false;
    }

    public boolean hasAddButton2Label() {
        if (getAddButton2Label() != null)
            return true;
        else
            return false;
    }

    public boolean hasRemoveButtonLabel() {
        if (getRemoveButtonLabel() != null)
            return true;
        else
            return false;
    }

    /**
     * Reports on the move-up caption despite the numbered name; likewise hasMoveDownButton1Label
     * checks the move-down caption.
     */
    public boolean hasMoveUpButton1Label() {
        if (getMoveUpButtonLabel() != null)
            return true;
        else
            return false;
    }

    public boolean hasMoveDownButton1Label() {
        if (getMoveDownButtonLabel() != null)
            return true;
        else
            return false;
    }

}
