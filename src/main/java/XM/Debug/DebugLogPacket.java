/*
 * Wraps one optional content string as an immutable Wire protobuf message. Its Builder checks
 * nothing, and its codec writes tag 1 only when content is non-null, followed by any unknown
 * fields kept from decoding. decode fills a fresh Builder and calls build(), so any byte sequence
 * that parses, even one without tag 1, yields a message.
 */
package XM.Debug;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

/**
 * One piece of log text sent to the remote debug log server.
 */
public final class DebugLogPacket extends Message<DebugLogPacket, DebugLogPacket.Builder> {
  public static final ProtoAdapter<DebugLogPacket> ADAPTER = new ProtoAdapter_DebugLogPacket();

  private static final long serialVersionUID = 0L;

  /**
   * Proto default; it is not applied, so a packet decoded without tag 1 has null content rather
   * than this value.
   */
  public static final String DEFAULT_CONTENT = "";

  /**
   * STRING is UTF-8 on the wire with a length prefix, so the encoded size depends on the
   * characters, not just the String length.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String content;

  public DebugLogPacket(String content) {
    this(content, ByteString.EMPTY);
  }

  public DebugLogPacket(String content, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.content = content;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.content = content;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DebugLogPacket)) return false;
    DebugLogPacket o = (DebugLogPacket) other;
    // Unknown fields take part in equality; Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(content, o.content);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (content != null ? content.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Null content gives "DebugLogPacket{}" because replace clamps its end to the empty buffer's
    // length.
    if (content != null) builder.append(", content=").append(content);
    return builder.replace(0, 2, "DebugLogPacket{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<DebugLogPacket, Builder> {
    public String content;

    public Builder() {
    }

    public Builder content(String content) {
      this.content = content;
      return this;
    }

    @Override
    public DebugLogPacket build() {
      // No required fields, so build() never throws over missing values.
      return new DebugLogPacket(content, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DebugLogPacket extends ProtoAdapter<DebugLogPacket> {
    ProtoAdapter_DebugLogPacket() {
      super(FieldEncoding.LENGTH_DELIMITED, DebugLogPacket.class);
    }

    @Override
    public int encodedSize(DebugLogPacket value) {
      // A non-null content is counted even with no characters, costing the tag and a zero length
      // byte; only null is skipped.
      return (value.content != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.content) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DebugLogPacket value) throws IOException {
      if (value.content != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.content);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DebugLogPacket decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads to the end of the message; a repeated tag 1 keeps the last string.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.content(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public DebugLogPacket redact(DebugLogPacket value) {
      // Copy with unknown fields dropped; content is kept as it is.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
