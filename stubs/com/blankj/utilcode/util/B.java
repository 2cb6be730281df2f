// Stand-in for AndroidUtilCode's ClipboardUtils under its shrunk name B (com.blankj.utilcode); hands on to the
// real ClipboardUtils.
package com.blankj.utilcode.util;

public final class B {
    /** copyText */
    public static void a(CharSequence text) {
        ClipboardUtils.copyText(text);
    }
}
