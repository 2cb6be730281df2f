package com.ximalaya.ting.android.firework.model;

/**
 * One of the app's own dialogs that the popup flow knows: whether it may show and whether it counts
 * against the popup frequency.
 */
public class NativeDialog {
    private static final int STATUS_ON = 1;

    public String nativeId;
    public String pageId;
    public String dialogId;
    public String title;
    public String dialogClass;
    public int status = STATUS_ON;
    public boolean inFrequency;

    public NativeDialog(String nativeId) {
        this.nativeId = nativeId;
    }

    public NativeDialog(String nativeId, String pageId, String dialogId, String title, String dialogClass) {
        this.nativeId = nativeId;
        this.pageId = pageId;
        this.dialogId = dialogId;
        this.title = title;
        this.dialogClass = dialogClass;
    }

    public boolean isOn() {
        return status == STATUS_ON;
    }

    public boolean isInFrequency() {
        return inFrequency;
    }

    public void setInFrequency(boolean inFrequency) {
        this.inFrequency = inFrequency;
    }
}
