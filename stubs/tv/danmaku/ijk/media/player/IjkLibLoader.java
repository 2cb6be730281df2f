// Stand-in for ijkplayer (tv.danmaku.ijk.media.player), the video engine, whose native player can't load on the JVM: the native
// library loader interface.
package tv.danmaku.ijk.media.player;

public interface IjkLibLoader {
    void loadLibrary(String libName) throws UnsatisfiedLinkError, SecurityException;
}
