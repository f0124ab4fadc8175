/*
 * Describes one row with a left title, right-side text, an input string and an isEdit flag, each
 * behind a plain accessor.
 */
package com.mimevo.letwo.bean;

public class CompletePInfoItem {
    private boolean isEdit;
    private String leftTitle;
    private String rightText;
    private String input;

    public String getInput() {
        return input;
    }

    public void setInput(String input) {
        this.input = input;
    }

    public boolean isEdit() {
        return isEdit;
    }

    /**
     * The setter is named setEdit and the getter isEdit, following the boolean naming rule, while
     * the field keeps its is prefix.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public String getLeftTitle() {
        return leftTitle;
    }

    public void setLeftTitle(String leftTitle) {
        this.leftTitle = leftTitle;
    }

    public String getRightText() {
        return rightText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }
}
