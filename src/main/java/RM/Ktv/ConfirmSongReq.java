/*
 * Holds an immutable protobuf message with a required unsigned 64-bit reqId (tag 1) and an
 * optional uniqueId (tag 2). It is built through the nested Builder and converted to and from
 * bytes by the static ADAPTER. decode fills a Builder and ends with build(), so parsed and
 * hand-built messages pass the same required-field check. Tags this class does not recognize are
 * kept as unknownFields, which equals, hashCode, encodedSize and encode all include.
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

public final class ConfirmSongReq extends Message<ConfirmSongReq, ConfirmSongReq.Builder> {
  public static final ProtoAdapter<ConfirmSongReq> ADAPTER = new ProtoAdapter_ConfirmSongReq();

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_REQID = 0L;

  public static final Long DEFAULT_UNIQUEID = 0L;

  /**
   * UINT64 values are held in a signed Long, so a wire value above Long.MAX_VALUE reads back
   * negative; for example, 2^64-1 arrives as -1.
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

  public ConfirmSongReq(Long reqId, Long uniqueId) {
    this(reqId, uniqueId, ByteString.EMPTY);
  }

  public ConfirmSongReq(Long reqId, Long uniqueId, ByteString unknownFields) {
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
    if (!(other instanceof ConfirmSongReq)) return false;
    ConfirmSongReq o = (ConfirmSongReq) other;
    // reqId is compared directly because build() refuses a null reqId, while uniqueId may be null
    // and so goes through Internal.equals.
    return unknownFields().equals(o.unknownFields())
        && reqId.equals(o.reqId)
        && Internal.equals(uniqueId, o.uniqueId);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, where 0 means not yet computed, so a
    // message whose hash really is 0 is recomputed on every call.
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
    // Each field is appended with a leading ", ", and replace(0, 2, ...) turns the first one into
    // the prefix; reqId=5 with no uniqueId gives ConfirmSongReq{reqId=5}.
    return builder.replace(0, 2, "ConfirmSongReq{").append('}').toString();
  }

  private static final class ProtoAdapter_ConfirmSongReq extends ProtoAdapter<ConfirmSongReq> {
    ProtoAdapter_ConfirmSongReq() {
      super(FieldEncoding.LENGTH_DELIMITED, ConfirmSongReq.class);
    }

    @Override
    public int encodedSize(ConfirmSongReq value) {
      // This must equal the bytes encode writes: tag 1 is always counted, tag 2 only when uniqueId
      // is set, and the raw unknown-field bytes come last.
      return ProtoAdapter.UINT64.encodedSizeWithTag(1, value.reqId)
          + (value.uniqueId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(2, value.uniqueId) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ConfirmSongReq value) throws IOException {
      ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.reqId);
      if (value.uniqueId != null) ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.uniqueId);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ConfirmSongReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 when the message bytes run out, and a repeated tag overwrites the
      // earlier value in the builder.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.reqId(ProtoAdapter.UINT64.decode(reader)); break;
          case 2: builder.uniqueId(ProtoAdapter.UINT64.decode(reader)); break;
          default: {
            // An unrecognized tag is read with the raw adapter for its wire type and stored, so
            // encoding the message again writes it back.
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
    public ConfirmSongReq redact(ConfirmSongReq value) {
      // No field here is marked redacted, so only the unknown fields are dropped and both known
      // values are kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<ConfirmSongReq, Builder> {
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
    public ConfirmSongReq build() {
      // missingRequiredFields throws for the absent field, which is what happens on decode when
      // the input has no tag 1; the throw null that follows only shows the compiler that the
      // branch cannot fall through.
      if (reqId == null) {
        Internal.missingRequiredFields(reqId, "reqId");
        throw null;
      }
      return new ConfirmSongReq(reqId, uniqueId, super.buildUnknownFields());
    }
  }
}
