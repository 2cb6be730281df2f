// Stand-in for the Sina HTTP-DNS library (com.sina.util.dnscache) around the tree's DNSCache; its HTTP-DNS and
// speed-test servers cannot be reached here, so no server lookup runs and the cache only holds what is put in it.
package com.sina.util.dnscache;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Servers that just failed stay out of use for a while ("the dark room").
 */
public class DarkRoomManager {
    static final long DARK_ROOM_TIME = 5 * 60 * 1000L;

    private final ConcurrentHashMap<String, Long> rooms = new ConcurrentHashMap<>();

    public void addToDarkRoom(String server, long time) {
        if (server != null) {
            rooms.put(server, time);
        }
    }

    public boolean isInDarkRoom(String server) {
        if (server == null) {
            return false;
        }
        Long since = rooms.get(server);
        if (since == null) {
            return false;
        }
        if (System.currentTimeMillis() - since > DARK_ROOM_TIME) {
            rooms.remove(server);
            return false;
        }
        return true;
    }
}
