// Stand-in for ijkplayer (tv.danmaku.ijk.media.player), the video engine, whose native player can't load on the JVM: its
// verbose logging switch.
package tv.danmaku.ijk.media.player.pragma;

public class Pragma {
    public static boolean ENABLE_VERBOSE = false;
}
