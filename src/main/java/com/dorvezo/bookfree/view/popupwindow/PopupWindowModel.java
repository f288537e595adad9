/*
 * Describes one popup row for PopupWindowAdapter: the title is passed to TextView.setText and the
 * icon to setImageResource as resource ids. The key is carried for the click listener, and the
 * font color overrides the adapter default. The adapter treats a font color of 0 as "use the
 * default" and shows an icon only for ids above 0.
 */
package com.dorvezo.bookfree.view.popupwindow;

/**
 * description：适配器的数据model，实体类--->实际的数据格式
 */
public class PopupWindowModel {
    /**
     * Passed to TextView.setText(int), so it must be a string resource id.
     */
    private int modelTitle;
    private int modelIcon;
    /**
     * Not read by the adapter except when copied in setItemData; callers tell clicked rows apart
     * by it.
     */
    private int modelKey;
    /**
     * 0, the value left by the no-argument and two-argument constructors, makes the adapter fall
     * back to its own color.
     */
    private int fontColor;

    /**
     * Leaves every field at 0, so the row shows no icon and uses the default color.
     */
    public PopupWindowModel() {
    }

    public PopupWindowModel(int modelTitle, int modelIcon, int modelKey) {
        super();
        this.modelTitle = modelTitle;
        this.modelIcon = modelIcon;
        this.modelKey = modelKey;
        this.fontColor = 0;
    }

    public PopupWindowModel(int modelTitle, int modelIcon, int modelKey, int fontColor) {
        super();
        this.modelTitle = modelTitle;
        this.modelIcon = modelIcon;
        this.modelKey = modelKey;
        this.fontColor = fontColor;
    }

    public PopupWindowModel(int modelTitle, int modelKey) {
        super();
        this.modelTitle = modelTitle;
        this.modelKey = modelKey;
        this.modelIcon = -1;
    }

    public int getModelTitle() {
        return modelTitle;
    }

    public void setModelTitle(int modelTitle) {
        this.modelTitle = modelTitle;
    }

    public int getModelIcon() {
        return modelIcon;
    }

    public void setModelIcon(int modelIcon) {
        this.modelIcon = modelIcon;
    }

    public int getModelKey() {
        return modelKey;
    }

    public void setModelKey(int modelKey) {
        this.modelKey = modelKey;
    }

    public int getFontColor() {
        return fontColor;
    }

    public void setFontColor(int fontColor) {
        this.fontColor = fontColor;
    }
}
