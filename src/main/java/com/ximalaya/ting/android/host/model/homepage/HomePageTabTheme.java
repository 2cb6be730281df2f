/*
 * Holds a tab's header colors as raw strings beside three named foreground color values; nothing
 * here checks a stored color against those names.
 */
package com.ximalaya.ting.android.host.model.homepage;

public class HomePageTabTheme {

    public static final String FOREGROUND_COLOR_WHITE = "white";
    public static final String FOREGROUND_COLOR_BLACK = "black";
    public static final String FOREGROUND_COLOR_GOLDEN = "golden";
    /**
     * Kept as a string; this class never parses it, so a malformed value is stored unchanged.
     */
    private String headerBGColor;
    // 头部文字、far、选择器颜色
    private String searchBoxColor;

    public String getHeaderBGColor() {
        return headerBGColor;
    }

    public String getSearchBoxColor() {
        return searchBoxColor;
    }

    public void setHeaderBGColor(String headerBGColor) {
        this.headerBGColor = headerBGColor;
    }

    public void setSearchBoxColor(String searchBoxColor) {
        this.searchBoxColor = searchBoxColor;
    }
}
