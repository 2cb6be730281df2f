// Stand-in for Java-WebSocket's WebsocketNotConnectedException (org.java_websocket.exceptions) under
// its shrunk name h_2: a send on a socket that is not open.
package j.c.c;

public class h_2 extends RuntimeException {
    public h_2(Throwable cause) {
        super(cause);
    }
}
