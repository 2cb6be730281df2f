// Stand-in for ijkplayer (tv.danmaku.ijk.media.player), the video engine, whose native player can't load on the JVM: its log,
// to android.util.Log.
package tv.danmaku.ijk.media.player;

import android.util.Log;

import tv.danmaku.ijk.media.player.pragma.Pragma;

public class VideoLogger {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (Pragma.ENABLE_VERBOSE) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
