// Stand-in for ijkplayer (tv.danmaku.ijk.media.player), the video engine, whose native player can't load on the JVM: its debug
// switch.
package tv.danmaku.ijk.media.player;

public class Constants {
    public static boolean isDebug = false;
}
