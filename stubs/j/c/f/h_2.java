// Stand-in for Java-WebSocket's ServerHandshake (org.java_websocket.handshake) under its shrunk name h_2.
package j.c.f;

import org.java_websocket.handshake.ServerHandshake;

public interface h_2 extends ServerHandshake {
}
