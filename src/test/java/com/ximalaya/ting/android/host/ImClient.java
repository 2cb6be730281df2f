package com.ximalaya.ting.android.host;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.ximalaya.ting.android.im.base.model.ByteDataMessage;
import com.ximalaya.ting.android.im.base.utils.ImUtils;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * Another user's IM client, as a test plays it: a socket to the IM server the backend's address requests name (the
 * backend.im property), written and read in the app's own framing and Wire messages.
 */
public final class ImClient implements AutoCloseable {
    private final Socket socket;
    private final DataInputStream in;

    public ImClient() throws IOException {
        String address = System.getProperty("backend.im");
        int colon = address.lastIndexOf(':');
        socket = new Socket(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1)));
        socket.setSoTimeout(10_000);
        in = new DataInputStream(socket.getInputStream());
    }

    public void send(Message<?, ?> message) throws IOException {
        socket.getOutputStream().write(ImUtils.encodeProtobufData(message));
    }

    /** The next message of that type the server sends (others are skipped). */
    public <T extends Message<?, ?>> T read(Class<T> type) throws Exception {
        while (true) {
            ByteDataMessage frame = ImUtils.parseInComeByteData(ImUtils.readResponse2(in));
            if (type.getName().equals(frame.getName())) {
                return type.cast(((ProtoAdapter<?>) type.getField("ADAPTER").get(null)).decode(frame.getContent()));
            }
        }
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}
