/*
 * Immutable Wire protobuf message holding a required unsigned 64-bit reqId (tag 1) and an optional
 * unsigned 64-bit uniqueId (tag 2). Instances come from the Builder or from ADAPTER.decode(), and
 * both paths go through build(), which refuses a null reqId. Any other tag in the input is kept as
 * raw bytes and appended after the known fields on encode, so a decode-then-encode round trip
 * preserves it.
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

public final class DeleteSongReq extends Message<DeleteSongReq, DeleteSongReq.Builder> {
  public static final ProtoAdapter<DeleteSongReq> ADAPTER = new ProtoAdapter_DeleteSongReq();

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are not applied by build() or decode(), so an unset uniqueId remains null.
   */
  public static final Long DEFAULT_REQID = 0L;

  public static final Long DEFAULT_UNIQUEID = 0L;

  /**
   * Required, and checked only in build(); the public constructors accept a null.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long reqId;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long uniqueId;

  public DeleteSongReq(Long reqId, Long uniqueId) {
    this(reqId, uniqueId, ByteString.EMPTY);
  }

  public DeleteSongReq(Long reqId, Long uniqueId, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.reqId = reqId;
    this.uniqueId = uniqueId;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.reqId = reqId;
    builder.uniqueId = uniqueId;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DeleteSongReq)) return false;
    DeleteSongReq o = (DeleteSongReq) other;
    // reqId.equals is called directly and so depends on reqId being non-null. uniqueId uses a
    // null-safe comparison, so two messages without it compare equal.
    return unknownFields().equals(o.unknownFields())
        && reqId.equals(o.reqId)
        && Internal.equals(uniqueId, o.uniqueId);
  }

  @Override
  public int hashCode() {
    // Zero marks the cached hash as not computed, so a value that hashes to 0 is simply recomputed
    // each time with the same result.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + reqId.hashCode();
      result = result * 37 + (uniqueId != null ? uniqueId.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", reqId=").append(reqId);
    if (uniqueId != null) builder.append(", uniqueId=").append(uniqueId);
    // For reqId=7 and no uniqueId the output is DeleteSongReq{reqId=7}: the leading ", " of the
    // first part is replaced by the name and brace.
    return builder.replace(0, 2, "DeleteSongReq{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<DeleteSongReq, Builder> {
    public Long reqId;

    public Long uniqueId;

    public Builder() {
    }

    public Builder reqId(Long reqId) {
      this.reqId = reqId;
      return this;
    }

    public Builder uniqueId(Long uniqueId) {
      this.uniqueId = uniqueId;
      return this;
    }

    @Override
    public DeleteSongReq build() {
      // Reached from both the Builder and decode(), so input without tag 1 throws here.
      if (reqId == null) {
        throw Internal.missingRequiredFields(reqId, "reqId");
      }
      return new DeleteSongReq(reqId, uniqueId, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DeleteSongReq extends ProtoAdapter<DeleteSongReq> {
    ProtoAdapter_DeleteSongReq() {
      super(FieldEncoding.LENGTH_DELIMITED, DeleteSongReq.class);
    }

    @Override
    public int encodedSize(DeleteSongReq value) {
      // Both fields are varints in the same wire form. reqId=1 alone is 2 bytes, and a value read
      // back as negative (2^63 or more unsigned) needs a ten-byte varint, 11 bytes with its tag.
      return ProtoAdapter.UINT64.encodedSizeWithTag(1, value.reqId)
          + (value.uniqueId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(2, value.uniqueId) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DeleteSongReq value) throws IOException {
      ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.reqId);
      if (value.uniqueId != null) ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.uniqueId);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DeleteSongReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop ends when nextTag() returns -1. If a tag appears twice, the setter keeps the
      // later value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.reqId(ProtoAdapter.UINT64.decode(reader)); break;
          case 2: builder.uniqueId(ProtoAdapter.UINT64.decode(reader)); break;
          default: {
            // Any tag other than 1 or 2 is decoded as raw data of its wire type and retained for
            // re-encoding.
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
    public DeleteSongReq redact(DeleteSongReq value) {
      // Only the unknown fields are stripped, because neither field is marked redacted.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
