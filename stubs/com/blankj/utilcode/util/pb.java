// Stand-in for AndroidUtilCode's ToastUtils under its shrunk name pb (com.blankj.utilcode); hands on to the real
// ToastUtils' default maker.
package com.blankj.utilcode.util;

public final class pb {
    /** setGravity */
    public static void a(int gravity, int xOffset, int yOffset) {
        ToastUtils.getDefaultMaker().setGravity(gravity, xOffset, yOffset);
    }

    /** setBgColor */
    public static void a(int backgroundColor) {
        ToastUtils.getDefaultMaker().setBgColor(backgroundColor);
    }

    /** setMsgColor */
    public static void c(int msgColor) {
        ToastUtils.getDefaultMaker().setTextColor(msgColor);
    }

    /** showLong */
    public static void a(CharSequence text) {
        ToastUtils.showLong(text);
    }

    /** showShort */
    public static void b(CharSequence text) {
        ToastUtils.showShort(text);
    }
}
