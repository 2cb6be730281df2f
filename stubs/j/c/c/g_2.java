// Stand-in for Java-WebSocket's NotSendableException (org.java_websocket.exceptions) under its shrunk
// name g_2: a frame that could not be sent.
package j.c.c;

public class g_2 extends RuntimeException {
    public g_2(Throwable cause) {
        super(cause);
    }
}
