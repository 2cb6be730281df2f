// Stand-in for ijkplayer (tv.danmaku.ijk.media.player), the video engine, whose native player can't load on the JVM: a
// data source the player reads the media from.
package tv.danmaku.ijk.media.player.misc;

import java.io.IOException;

public interface IMediaDataSource {
    int readAt(long position, byte[] buffer, int offset, int size) throws IOException;

    long getSize() throws IOException;

    void close() throws IOException;
}
