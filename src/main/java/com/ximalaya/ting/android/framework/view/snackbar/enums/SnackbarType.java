package com.ximalaya.ting.android.framework.view.snackbar.enums;

/**
 * How many lines a snackbar's text may take.
 */
public enum SnackbarType {
    SINGLE_LINE(1),
    MULTI_LINE(2);

    private final int maxLines;

    SnackbarType(int maxLines) {
        this.maxLines = maxLines;
    }

    public int getMaxLines() {
        return maxLines;
    }
}
