/*
 * Immutable protobuf message with one optional unsigned 64-bit field, uniqueId, plus any unknown
 * fields, converted to and from bytes by the private Wire adapter in ADAPTER. Decoding collects
 * fields into a Builder and builds it. Because no field is required, build() never throws, and an
 * empty input yields a message whose uniqueId is null.
 */
package RM.Ktv;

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
 * Asks for the songs ordered in the room, answered by SongListRsp.
 */
public final class SongListReq extends Message<SongListReq, SongListReq.Builder> {
  public static final ProtoAdapter<SongListReq> ADAPTER = new ProtoAdapter_SongListReq();

  private static final long serialVersionUID = 0L;

  /**
   * Not applied on decode: without tag 1, uniqueId stays null.
   */
  public static final Long DEFAULT_UNIQUEID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long uniqueId;

  public SongListReq(Long uniqueId) {
    this(uniqueId, ByteString.EMPTY);
  }

  public SongListReq(Long uniqueId, ByteString unknownFields) {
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
    if (!(other instanceof SongListReq)) return false;
    SongListReq o = (SongListReq) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(uniqueId, o.uniqueId);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field, where 0 means not computed; a null uniqueId adds 0
    // to the mix.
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
    // With uniqueId null nothing is appended, and replace on the empty builder still works, giving
    // SongListReq{}.
    if (uniqueId != null) builder.append(", uniqueId=").append(uniqueId);
    return builder.replace(0, 2, "SongListReq{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SongListReq, Builder> {
    public Long uniqueId;

    public Builder() {
    }

    public Builder uniqueId(Long uniqueId) {
      this.uniqueId = uniqueId;
      return this;
    }

    @Override
    public SongListReq build() {
      // No required field is checked here, so any Builder state, including all nulls, builds.
      return new SongListReq(uniqueId, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SongListReq extends ProtoAdapter<SongListReq> {
    ProtoAdapter_SongListReq() {
      super(FieldEncoding.LENGTH_DELIMITED, SongListReq.class);
    }

    @Override
    public int encodedSize(SongListReq value) {
      // With uniqueId null the size is just the unknown fields, for example 0 for a fresh request;
      // uniqueId 5 adds a key byte and one varint byte, 2 in all.
      return (value.uniqueId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(1, value.uniqueId) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SongListReq value) throws IOException {
      if (value.uniqueId != null) ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.uniqueId);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SongListReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.uniqueId(ProtoAdapter.UINT64.decode(reader)); break;
          // Any tag other than 1 is read with its own wire encoding and kept, so it is written
          // back on encode.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Must be given the token from beginMessage so the reader leaves this message's scope.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public SongListReq redact(SongListReq value) {
      // Redaction only drops unknown fields; uniqueId is kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
