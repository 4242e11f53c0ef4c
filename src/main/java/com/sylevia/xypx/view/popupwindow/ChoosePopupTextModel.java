package com.sylevia.xypx.view.popupwindow;

/**
 * One choice of a ChoosePopupWindow: its id, its text and whether it is the chosen one.
 */
public class ChoosePopupTextModel {
    /**
     * Fields start as null, null and false; nothing here keeps only one choice selected at a time.
     */
    private String id;
    private String text;
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
