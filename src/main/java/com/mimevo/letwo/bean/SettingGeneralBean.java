/*
 * Holds the values for one settings row: a left title, right-hand text, and flags for an arrow, a
 * divider and an update icon. Each value is kept and returned by plain getters and setters with no
 * checks.
 */
package com.mimevo.letwo.bean;

public class SettingGeneralBean {
    private String leftTitle;
    private String rightContent;
    private boolean rightArrowExist;
    /**
     * Stored as an int, not a boolean, so the row keeps whatever value is set, since no range is
     * enforced.
     */
    private int dividerFlag;
    private boolean showUpdateIcon;

    public boolean isShowUpdateIcon() {
        return showUpdateIcon;
    }

    public void setShowUpdateIcon(boolean showUpdateIcon) {
        this.showUpdateIcon = showUpdateIcon;
    }

    public String getLeftTitle() {
        return leftTitle;
    }

    public void setLeftTitle(String leftTitle) {
        this.leftTitle = leftTitle;
    }

    public String getRightContent() {
        return rightContent;
    }

    public void setRightContent(String rightContent) {
        this.rightContent = rightContent;
    }

    public boolean isRightArrowExist() {
        return rightArrowExist;
    }

    public void setRightArrowExist(boolean rightArrowExist) {
        this.rightArrowExist = rightArrowExist;
    }

    public int getDividerFlag() {
        return dividerFlag;
    }

    public void setDividerFlag(int dividerFlag) {
        this.dividerFlag = dividerFlag;
    }
}
