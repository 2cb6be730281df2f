// Stand-in for Java-WebSocket's Draft_6455 (org.java_websocket.drafts) under its shrunk name b_2.
package j.c.b;

import org.java_websocket.drafts.Draft_6455;

public class b_2 extends Draft_6455 {
}
