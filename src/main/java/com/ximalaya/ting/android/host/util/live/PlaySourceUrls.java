/*
 * Adds a playSource query parameter to a URL unless one is already present.
 */
package com.ximalaya.ting.android.host.util.live;

import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;

public class PlaySourceUrls {

    public static String appendPlaySource(String souurl, int what) {
        // Trims first; a null URL throws here, and an empty result returns "".
        String detailurl = souurl.trim();
        if (TextUtils.isEmpty(detailurl)) {
            return "";
        }
        // Any occurrence of the text counts, and the untrimmed original is returned; otherwise "
        // a?x=1 " with 3 gives "a?x=1&playSource=3".
        if (detailurl.contains("playSource")) {
            return souurl;
        }
        return detailurl + "&playSource=" + what;
    }

}
