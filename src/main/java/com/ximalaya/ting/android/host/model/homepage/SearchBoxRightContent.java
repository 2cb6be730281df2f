/*
 * Holds what a tab shows at the right of its search box: description text, an icon key and an
 * iting string, all stored as given with no validation.
 */
package com.ximalaya.ting.android.host.model.homepage;

public class SearchBoxRightContent {
    /**
     * Named values for the icon field; the setter accepts any string.
     */
    public static final String ICON_TYPE_SELECT = "select";
    public static final String ICON_TYPE_LAMIA = "lamia";
    public static final String ICON_TYPE_LOCAL_LISTEN = "locallisten";

    private String description;
    private String icon;
    private String iting;

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public String getIting() {
        return iting;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIting(String iting) {
        this.iting = iting;
    }
}
