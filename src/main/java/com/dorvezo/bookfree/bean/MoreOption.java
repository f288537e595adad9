/*
 * Row model built only through the nine-argument constructor. The type and state fields are plain
 * ints meant to hold the constants declared here, and each field can be changed later through its
 * setter.
 */
package com.dorvezo.bookfree.bean;

/**
 * One row of the reader's more-options list: page style, font or theme.
 */
public class MoreOption {

    private String typeTitle;
    private String name;
    private int iconId;
    private int type;
    private int state;
    private int value;
    private String url;
    private int fontSize;
    private String fontName;

    /**
     * Values for type: 0 is page, 1 is font and 2 is theme.
     */
    public static final int MORE_OPTION_PAGE = 0;
    public static final int MORE_OPTION_FONT = 1;
    public static final int MORE_OPTION_THEME = 2;

    /**
     * Values for state, 0 through 4. The setters take any int, so a value outside these is stored
     * without complaint.
     */
    public static final int MORE_OPTION_STATE_UN_USE = 0;
    public static final int MORE_OPTION_STATE_USED = 1;
    public static final int MORE_OPTION_STATE_UN_DOWNLOAD = 2;
    public static final int MORE_OPTION_STATE_DOWNLOADING = 3;
    public static final int MORE_OPTION_STATE_DOWNLOADED = 4;

    /**
     * Copies the arguments straight into the fields with no checks. The arguments are positional,
     * so type, state, value and fontSize, all ints, can be swapped unnoticed. For example, passing
     * MORE_OPTION_FONT then MORE_OPTION_STATE_UN_DOWNLOAD gives type 1 and state 2, while swapping
     * them gives type 2 (theme) and state 1 (used).
     */
    public MoreOption(String typeTitle, String name, int iconId, int type, int state, int value, String url, int fontSize, String fontName) {
        this.typeTitle = typeTitle;
        this.name = name;
        this.iconId = iconId;
        this.type = type;
        this.state = state;
        this.value = value;
        this.url = url;
        this.fontSize = fontSize;
        this.fontName = fontName;
    }

    public String getTypeTitle() {
        return typeTitle;
    }

    public void setTypeTitle(String typeTitle) {
        this.typeTitle = typeTitle;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }
}
