package com.galnevex.media.camera.view.utils;

/**
 * Stand-in for the camera engine's filter kinds: the ones the dub camera view sets.
 */
public enum XMFilterType {
    NONE,
    FILTER_BEAUTY
}
