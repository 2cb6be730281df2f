package com.ximalaya.ting.android.feed.imageviewer;

/**
 * Tells the viewer whether the app runs as a debug build (extra logging and checks).
 */
public interface IDebugger {
    boolean isDebug();
}
