// Stand-in for Java-WebSocket's WebSocketClient (org.java_websocket.client) under its shrunk name c_2:
// hands on to Java-WebSocket, with the handshake, opcodes and send errors under their shrunk names.
package j.c.a;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;
import org.java_websocket.exceptions.NotSendableException;
import org.java_websocket.exceptions.WebsocketNotConnectedException;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.Map;

import j.c.c.g_2;
import j.c.c.h_2;
import j.c.e.f_2;

public abstract class c_2 extends WebSocketClient {
    public c_2(URI serverUri, Draft draft, Map<String, String> httpHeaders, int connectTimeout) {
        super(serverUri, draft, httpHeaders, connectTimeout);
    }

    public abstract void onOpen(j.c.f.h_2 handshake);

    @Override
    public void onOpen(final ServerHandshake handshake) {
        onOpen(new j.c.f.h_2() {
            @Override
            public short getHttpStatus() {
                return handshake.getHttpStatus();
            }

            @Override
            public String getHttpStatusMessage() {
                return handshake.getHttpStatusMessage();
            }

            @Override
            public Iterator<String> iterateHttpFields() {
                return handshake.iterateHttpFields();
            }

            @Override
            public String getFieldValue(String name) {
                return handshake.getFieldValue(name);
            }

            @Override
            public boolean hasFieldValue(String name) {
                return handshake.hasFieldValue(name);
            }

            @Override
            public byte[] getContent() {
                return handshake.getContent();
            }
        });
    }

    public void sendFragmentedFrame(f_2.a_2 op, ByteBuffer buffer, boolean fin) {
        try {
            sendFragmentedFrame(op.opcode, buffer, fin);
        } catch (WebsocketNotConnectedException e) {
            throw new h_2(e);
        } catch (NotSendableException e) {
            throw new g_2(e);
        }
    }
}
