/*
 * Read-only toolbar entry: a type code, a drawable resource id shown as the grid icon, a label,
 * and a click listener.
 */
package com.ximalaya.ting.android.main.chat.media;

/**
 * 工具栏的Item
 */
public class MediaBean {

    private int type;
    private int icon;
    private String text;
    private MediaListener listener;

    public MediaBean(int type, int icon, String text, MediaListener listener) {
        this.type = type;
        this.icon = icon;
        this.text = text;
        this.listener = listener;
    }

    public int getIcon() {
        return icon;
    }


    public int getType() {
        return type;
    }

    public MediaListener getListener() {
        return listener;
    }

    public String getText() {
        return text;
    }

    /**
     * Receives the entry's own type code, so one listener can serve several entries and branch on
     * it.
     */
    public interface MediaListener {

        void onMediaClick(int type);

    }

}
