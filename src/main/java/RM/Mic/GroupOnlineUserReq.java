/*
 * Holds one optional unsigned 64-bit uniqueId and converts it to and from protobuf wire bytes
 * through the shared ADAPTER. Instances are immutable, so changes go through newBuilder.
 * newBuilder copies the value and any unknown fields into a Builder, and its build creates a fresh
 * instance. Decoding fills a Builder tag by tag and keeps unrecognised tags as unknown fields, so
 * encoding a decoded message writes them back out.
 */
package RM.Mic;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class GroupOnlineUserReq extends Message<GroupOnlineUserReq, GroupOnlineUserReq.Builder> {
  public static final ProtoAdapter<GroupOnlineUserReq> ADAPTER = new ProtoAdapter_GroupOnlineUserReq();

  private static final long serialVersionUID = 0L;

  /**
   * Nothing here applies this default: an absent uniqueId stays null after decoding or building,
   * so callers that want 0 must substitute it themselves.
   */
  public static final Long DEFAULT_UNIQUEID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long uniqueId;

  public GroupOnlineUserReq(Long uniqueId) {
    this(uniqueId, ByteString.EMPTY);
  }

  public GroupOnlineUserReq(Long uniqueId, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.uniqueId = uniqueId;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.uniqueId = uniqueId;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GroupOnlineUserReq)) return false;
    GroupOnlineUserReq o = (GroupOnlineUserReq) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(uniqueId, o.uniqueId);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited field. A computed hash of exactly 0 looks the same as
    // one not yet computed, so it is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (uniqueId != null ? uniqueId.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (uniqueId != null) builder.append(", uniqueId=").append(uniqueId);
    // Drops the leading ", " of the first entry. With uniqueId=5 the text ", uniqueId=5" becomes
    // "GroupOnlineUserReq{uniqueId=5}", and with null the result is "GroupOnlineUserReq{}".
    return builder.replace(0, 2, "GroupOnlineUserReq{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GroupOnlineUserReq, Builder> {
    public Long uniqueId;

    public Builder() {
    }

    public Builder uniqueId(Long uniqueId) {
      this.uniqueId = uniqueId;
      return this;
    }

    @Override
    public GroupOnlineUserReq build() {
      return new GroupOnlineUserReq(uniqueId, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GroupOnlineUserReq extends ProtoAdapter<GroupOnlineUserReq> {
    ProtoAdapter_GroupOnlineUserReq() {
      super(FieldEncoding.LENGTH_DELIMITED, GroupOnlineUserReq.class);
    }

    @Override
    public int encodedSize(GroupOnlineUserReq value) {
      // Cost is one key byte plus a varint, so uniqueId=300 costs 1 + 2 = 3 bytes, and a null
      // field costs nothing.
      return (value.uniqueId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(1, value.uniqueId) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GroupOnlineUserReq value) throws IOException {
      if (value.uniqueId != null) ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.uniqueId);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GroupOnlineUserReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes. A repeated tag 1 overwrites the
      // earlier value, so the last one wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.uniqueId(ProtoAdapter.UINT64.decode(reader)); break;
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
    public GroupOnlineUserReq redact(GroupOnlineUserReq value) {
      Builder builder = value.newBuilder();
      // No field is marked for redaction, so only unknown fields are stripped and uniqueId
      // survives.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
