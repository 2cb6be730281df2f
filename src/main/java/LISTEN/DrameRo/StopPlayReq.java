/*
 * Holds a request as an immutable Wire protobuf message with a single optional unsigned 64-bit
 * identifier. Builder collects the identifier and unknown fields, and newBuilder copies a message
 * back into one. The nested adapter, published as ADAPTER, writes field 1 followed by preserved
 * unknown bytes and parses them back. No field is required, so building and decoding both accept
 * an empty message.
 */
package LISTEN.DrameRo;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class StopPlayReq extends Message<StopPlayReq, StopPlayReq.Builder> {
  public static final ProtoAdapter<StopPlayReq> ADAPTER = new ProtoAdapter_StopPlayReq();

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_UNIQUEID = 0L;

  /**
   * Stays null when absent; the adapter then writes nothing for tag 1 rather than a zero.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long uniqueId;

  public StopPlayReq(Long uniqueId) {
    this(uniqueId, ByteString.EMPTY);
  }

  public StopPlayReq(Long uniqueId, ByteString unknownFields) {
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
    if (!(other instanceof StopPlayReq)) return false;
    StopPlayReq o = (StopPlayReq) other;
    // Unknown fields take part in equality, so the same identifier with different extra tags is
    // not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(uniqueId, o.uniqueId);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited field, with 0 as the not-yet-computed marker, so a true
    // hash of 0 is recomputed on every call.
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
    // Drops the leading two-character separator; with a null identifier the output is
    // StopPlayReq{}.
    return builder.replace(0, 2, "StopPlayReq{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<StopPlayReq, Builder> {
    public Long uniqueId;

    public Builder() {
    }

    public Builder uniqueId(Long uniqueId) {
      this.uniqueId = uniqueId;
      return this;
    }

    @Override
    public StopPlayReq build() {
      return new StopPlayReq(uniqueId, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_StopPlayReq extends ProtoAdapter<StopPlayReq> {
    ProtoAdapter_StopPlayReq() {
      super(FieldEncoding.LENGTH_DELIMITED, StopPlayReq.class);
    }

    @Override
    public int encodedSize(StopPlayReq value) {
      // Must match what encode writes. For uniqueId 5 the size is 2 bytes (one tag byte and one
      // varint byte), plus the unknown bytes.
      return (value.uniqueId != null ? UINT64.encodedSizeWithTag(1, value.uniqueId) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, StopPlayReq value) throws IOException {
      if (value.uniqueId != null) UINT64.encodeWithTag(writer, 1, value.uniqueId);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public StopPlayReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag 1 overwrites the earlier value through the setter.
          case 1: builder.uniqueId(UINT64.decode(reader)); break;
          default: {
            // Other tags are kept as unknown fields using the raw adapter for their wire type, so
            // they survive re-encoding.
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
    public StopPlayReq redact(StopPlayReq value) {
      // Keeps the identifier and discards only the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
