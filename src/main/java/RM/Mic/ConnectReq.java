/*
 * Immutable protobuf request naming a target user id, which is required, and an optional uniqueId,
 * both unsigned 64-bit, converted to and from bytes by the private Wire adapter in ADAPTER.
 * Messages are built through the nested Builder, whose build() throws when toUserId is missing.
 * Decode uses the same Builder and so rejects input that lacks tag 1. Unknown tags are kept as raw
 * bytes and written back on encode, while redact drops them.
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

/**
 * Puts a waiting user on the mic.
 */
public final class ConnectReq extends Message<ConnectReq, ConnectReq.Builder> {
  public static final ProtoAdapter<ConnectReq> ADAPTER = new ProtoAdapter_ConnectReq();

  private static final long serialVersionUID = 0L;

  /**
   * Not applied on decode: fields that are not present stay null.
   */
  public static final Long DEFAULT_TOUSERID = 0L;

  public static final Long DEFAULT_UNIQUEID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long toUserId;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long uniqueId;

  public ConnectReq(Long toUserId, Long uniqueId) {
    this(toUserId, uniqueId, ByteString.EMPTY);
  }

  /**
   * Fields are stored as given; only the Builder enforces that toUserId is set.
   */
  public ConnectReq(Long toUserId, Long uniqueId, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.toUserId = toUserId;
    this.uniqueId = uniqueId;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.toUserId = toUserId;
    builder.uniqueId = uniqueId;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ConnectReq)) return false;
    ConnectReq o = (ConnectReq) other;
    return unknownFields().equals(o.unknownFields())
        && toUserId.equals(o.toUserId)
        && Internal.equals(uniqueId, o.uniqueId);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Cached in the inherited hashCode field, where 0 marks not computed; each field is folded
      // in with a multiplier of 37.
      result = result * 37 + toUserId.hashCode();
      result = result * 37 + (uniqueId != null ? uniqueId.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", toUserId=").append(toUserId);
    if (uniqueId != null) builder.append(", uniqueId=").append(uniqueId);
    // Strips the leading ", " from the first part, giving for example ConnectReq{toUserId=42,
    // uniqueId=9}.
    return builder.replace(0, 2, "ConnectReq{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ConnectReq, Builder> {
    public Long toUserId;

    public Long uniqueId;

    public Builder() {
    }

    public Builder toUserId(Long toUserId) {
      this.toUserId = toUserId;
      return this;
    }

    public Builder uniqueId(Long uniqueId) {
      this.uniqueId = uniqueId;
      return this;
    }

    @Override
    public ConnectReq build() {
      if (toUserId == null) {
        throw Internal.missingRequiredFields(toUserId, "toUserId");
      }
      return new ConnectReq(toUserId, uniqueId, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ConnectReq extends ProtoAdapter<ConnectReq> {
    ProtoAdapter_ConnectReq() {
      super(FieldEncoding.LENGTH_DELIMITED, ConnectReq.class);
    }

    @Override
    public int encodedSize(ConnectReq value) {
      // Field 1 is always counted and field 2 only when set: toUserId 42 with uniqueId 9 is 2 + 2
      // bytes, plus the unknown fields.
      return ProtoAdapter.UINT64.encodedSizeWithTag(1, value.toUserId)
          + (value.uniqueId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(2, value.uniqueId) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ConnectReq value) throws IOException {
      // The writes come out as tag 1, then tag 2, then the unknown bytes; decode accepts the
      // fields in any order.
      ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.toUserId);
      if (value.uniqueId != null) ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.uniqueId);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ConnectReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads until nextTag returns -1; a repeated tag 1 or 2 overwrites the earlier value, since
      // the setters just assign.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.toUserId(ProtoAdapter.UINT64.decode(reader)); break;
          case 2: builder.uniqueId(ProtoAdapter.UINT64.decode(reader)); break;
          // Unknown tags are decoded with the raw adapter for their wire encoding and stored, so
          // nothing is lost.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Throws here, after all bytes are read, if tag 1 never appeared.
      return builder.build();
    }

    @Override
    public ConnectReq redact(ConnectReq value) {
      // Keeps both ids and removes only the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
