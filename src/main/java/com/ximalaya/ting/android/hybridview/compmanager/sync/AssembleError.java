/*
 * Names the failure codes of a component package install and turns each code into a short message.
 * The Error annotation lets Android lint flag an int argument that is not one of these codes; it
 * is kept only in source.
 */
package com.ximalaya.ting.android.hybridview.compmanager.sync;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The error codes of installing a component package.
 */
public class AssembleError {
    /**
     * The codes are not consecutive: 103, 104, 108 and 109 are not used.
     */
    public static final int NO_PACKAGE = 101;
    public static final int NO_COMPONENT = 102;
    public static final int COPY_BASE_FAILED = 105;
    public static final int CONFIG_MISSING = 106;
    public static final int UNZIP_FAILED = 107;
    public static final int INSTALL_FAILED = 110;
    public static final int RENAME_FAILED = 111;
    public static final int SAVE_FAILED = 112;

    @IntDef({NO_PACKAGE, NO_COMPONENT, COPY_BASE_FAILED, CONFIG_MISSING, UNZIP_FAILED, INSTALL_FAILED, RENAME_FAILED,
            SAVE_FAILED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Error {
    }

    /**
     * Maps each listed code to a fixed message through a switch, so the result never depends on
     * any other state.
     */
    public static String getErrorMessage(@Error int errorCode) {
        switch (errorCode) {
            case NO_PACKAGE:
                return "package file is null";
            case NO_COMPONENT:
                return "component info is null";
            case COPY_BASE_FAILED:
                return "copy base version failed";
            case CONFIG_MISSING:
                return "config.json missing";
            case UNZIP_FAILED:
                return "unzip package failed";
            case INSTALL_FAILED:
                return "install package failed";
            case RENAME_FAILED:
                return "rename package dir failed";
            case SAVE_FAILED:
                return "save component failed";
            // Any other code still gets a message, so the method never returns null; for example,
            // 103 gives "unknown error 103".
            default:
                return "unknown error " + errorCode;
        }
    }
}
