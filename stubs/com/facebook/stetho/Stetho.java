// Stand-in for Facebook's Stetho debug bridge (com.facebook.stetho), which serves Chrome DevTools over a local
// socket; there is no such bridge here.
package com.facebook.stetho;

import android.content.Context;

public class Stetho {
    public static void initializeWithDefaults(Context context) {
    }
}
