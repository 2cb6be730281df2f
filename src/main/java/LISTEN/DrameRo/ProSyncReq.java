/*
 * Defines an immutable protobuf message holding one optional unsigned 64-bit uniqueId at tag 1,
 * with a Wire codec. The nested adapter's decode loops over tags into a Builder, whose build()
 * accepts a null uniqueId. Unknown tags are retained and written after uniqueId.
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

public final class ProSyncReq extends Message<ProSyncReq, ProSyncReq.Builder> {
  public static final ProtoAdapter<ProSyncReq> ADAPTER = new ProtoAdapter_ProSyncReq();

  private static final long serialVersionUID = 0L;

  /**
   * Proto default only; an absent uniqueId stays null in the shown code.
   */
  public static final Long DEFAULT_UNIQUEID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long uniqueId;

  public ProSyncReq(Long uniqueId) {
    this(uniqueId, ByteString.EMPTY);
  }

  /**
   * unknownFields carries tags outside this schema; the one-argument constructor passes
   * ByteString.EMPTY.
   */
  public ProSyncReq(Long uniqueId, ByteString unknownFields) {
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
    if (!(other instanceof ProSyncReq)) return false;
    ProSyncReq o = (ProSyncReq) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(uniqueId, o.uniqueId);
  }

  @Override
  public int hashCode() {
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
    // Example: uniqueId 42 gives ", uniqueId=42", whose leading comma and space are replaced to
    // yield ProSyncReq{uniqueId=42}.
    return builder.replace(0, 2, "ProSyncReq{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ProSyncReq, Builder> {
    public Long uniqueId;

    public Builder uniqueId(Long uniqueId) {
      this.uniqueId = uniqueId;
      return this;
    }

    @Override
    public ProSyncReq build() {
      return new ProSyncReq(uniqueId, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ProSyncReq extends ProtoAdapter<ProSyncReq> {
    ProtoAdapter_ProSyncReq() {
      // LENGTH_DELIMITED is how this message is framed when it is nested inside another message.
      super(FieldEncoding.LENGTH_DELIMITED, ProSyncReq.class);
    }

    @Override
    public int encodedSize(ProSyncReq value) {
      // UINT64 is a plain varint, so uniqueId 300 takes a 1-byte key plus 2 bytes, 3 in total.
      // Values of 2^63 and above, held as negative Longs, take 10 bytes plus the key.
      return (value.uniqueId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(1, value.uniqueId) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ProSyncReq value) throws IOException {
      if (value.uniqueId != null) ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.uniqueId);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ProSyncReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage returns a token that endMessage needs after the loop to close this message's
      // bounds.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.uniqueId(ProtoAdapter.UINT64.decode(reader)); break;
          default: {
            // Unrecognised tags are read raw by wire type and kept, so they survive a re-encode.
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
    public ProSyncReq redact(ProSyncReq value) {
      // Redaction keeps uniqueId and removes only unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
