/*
 * Wraps a list of ChatMsg messages as a Wire protobuf message with a single repeated field, tag 1.
 * Encoding writes each list element as its own tag-1 entry in list order, and decoding appends
 * entries in the order they arrive, so the list order survives a round trip. Unrecognised tags are
 * kept as raw bytes and written back after the list.
 */
package RM.DrameRo;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

/**
 * The chat messages the server kept for a user who just joined, oldest first.
 */
public final class CacheMsg extends Message<CacheMsg, CacheMsg.Builder> {
  public static final ProtoAdapter<CacheMsg> ADAPTER = new ProtoAdapter_CacheMsg();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "RM.DrameRo.ChatMsg#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<ChatMsg> cacheChatMsg;

  public CacheMsg(List<ChatMsg> cacheChatMsg) {
    this(cacheChatMsg, ByteString.EMPTY);
  }

  public CacheMsg(List<ChatMsg> cacheChatMsg, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Stored as Wire's immutable copy, which the other methods read without null checks.
    this.cacheChatMsg = Internal.immutableCopyOf("cacheChatMsg", cacheChatMsg);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.cacheChatMsg = Internal.copyOf("cacheChatMsg", cacheChatMsg);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CacheMsg)) return false;
    CacheMsg o = (CacheMsg) other;
    return unknownFields().equals(o.unknownFields())
        && cacheChatMsg.equals(o.cacheChatMsg);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + cacheChatMsg.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // An empty list prints as "CacheMsg{}": nothing is appended, and replace(0, 2, ...) on the
    // empty builder just inserts the prefix.
    if (!cacheChatMsg.isEmpty()) builder.append(", cacheChatMsg=").append(cacheChatMsg);
    return builder.replace(0, 2, "CacheMsg{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<CacheMsg, Builder> {
    public List<ChatMsg> cacheChatMsg;

    public Builder() {
      // The list starts empty and mutable, so decode can add entries one by one and build() with
      // no messages gives an empty list.
      cacheChatMsg = Internal.newMutableList();
    }

    public Builder cacheChatMsg(List<ChatMsg> cacheChatMsg) {
      Internal.checkElementsNotNull(cacheChatMsg);
      // Replaces the current list rather than extending it, after checking that it holds no null
      // entries.
      this.cacheChatMsg = cacheChatMsg;
      return this;
    }

    @Override
    public CacheMsg build() {
      return new CacheMsg(cacheChatMsg, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_CacheMsg extends ProtoAdapter<CacheMsg> {
    ProtoAdapter_CacheMsg() {
      super(FieldEncoding.LENGTH_DELIMITED, CacheMsg.class);
    }

    @Override
    public int encodedSize(CacheMsg value) {
      // Each element costs a tag byte, a varint length and the ChatMsg's own encoded size; an
      // empty list adds 0.
      return ChatMsg.ADAPTER.asRepeated().encodedSizeWithTag(1, value.cacheChatMsg)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CacheMsg value) throws IOException {
      ChatMsg.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.cacheChatMsg);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CacheMsg decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag-1 entry is decoded as one full ChatMsg and appended after those already read.
          case 1: builder.cacheChatMsg.add(ChatMsg.ADAPTER.decode(reader)); break;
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
    public CacheMsg redact(CacheMsg value) {
      Builder builder = value.newBuilder();
      // Each cached ChatMsg in the builder's copy is replaced by its redacted form from
      // ChatMsg.ADAPTER, leaving this message's own list unchanged.
      Internal.redactElements(builder.cacheChatMsg, ChatMsg.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
