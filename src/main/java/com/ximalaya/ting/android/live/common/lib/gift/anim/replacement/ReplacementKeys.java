/*
 * Names of replaceable slots in SVGA animation assets.
 */
package com.ximalaya.ting.android.live.common.lib.gift.anim.replacement;

public class ReplacementKeys {
    /**
     * The danmu animation uses only this key, for the sender's circular avatar.
     */
    public static final String IMAGE_REPLACEMENT = "img_replacement";
    public static final String IMAGE2_REPLACEMENT = "img2_replacement";
    public static final String IMAGE3_REPLACEMENT = "img3_replacement";
    public static final String IMAGE4_REPLACEMENT = "img4_replacement";
    public static final String TEXT_REPLACEMENT = "text_replacement";
    public static final String BACKGROUND_REPLACEMENT = "background_replacement";
}
