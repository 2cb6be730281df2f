// Stand-in for Java-WebSocket's Framedata (org.java_websocket.framing) under its shrunk name f_2, with
// its opcodes as a_2.
package j.c.e;

import org.java_websocket.enums.Opcode;

public interface f_2 {
    enum a_2 {
        CONTINUOUS(Opcode.CONTINUOUS), TEXT(Opcode.TEXT), BINARY(Opcode.BINARY),
        PING(Opcode.PING), PONG(Opcode.PONG), CLOSING(Opcode.CLOSING);

        public final Opcode opcode;

        a_2(Opcode opcode) {
            this.opcode = opcode;
        }
    }
}
