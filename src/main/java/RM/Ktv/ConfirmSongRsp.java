/*
 * Holds an immutable protobuf message with a required signed 32-bit resultCode (tag 1) and three
 * optional fields: a reason string (tag 2), a uniqueId (tag 3) and a reqId (tag 4). ADAPTER writes
 * the wire form and reads it back, and its decode gathers fields into the nested Builder and ends
 * with build(), which rejects a missing resultCode. Unrecognized tags are kept as unknownFields
 * and count toward equality, hashing and the encoded size, so a decode followed by an encode keeps
 * them.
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

public final class ConfirmSongRsp extends Message<ConfirmSongRsp, ConfirmSongRsp.Builder> {
  public static final ProtoAdapter<ConfirmSongRsp> ADAPTER = new ProtoAdapter_ConfirmSongRsp();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_RESULTCODE = 0;

  public static final String DEFAULT_REASON = "";

  public static final Long DEFAULT_UNIQUEID = 0L;

  public static final Long DEFAULT_REQID = 0L;

  /**
   * This field is encoded as INT32, so a negative resultCode such as -1 is sign-extended to a
   * 10-byte varint, while values from 0 to 127 take a single byte.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer resultCode;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String reason;

  /**
   * Both unsigned 64-bit fields are held in a signed Long, so values beyond Long.MAX_VALUE read
   * back negative.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long uniqueId;

  /**
   * reqId is tag 4 here but tag 1 in ConfirmSongReq, so each message has to keep its own tag
   * numbers as declared.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long reqId;

  public ConfirmSongRsp(Integer resultCode, String reason, Long uniqueId, Long reqId) {
    this(resultCode, reason, uniqueId, reqId, ByteString.EMPTY);
  }

  public ConfirmSongRsp(Integer resultCode, String reason, Long uniqueId, Long reqId,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.resultCode = resultCode;
    this.reason = reason;
    this.uniqueId = uniqueId;
    this.reqId = reqId;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.resultCode = resultCode;
    builder.reason = reason;
    builder.uniqueId = uniqueId;
    builder.reqId = reqId;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ConfirmSongRsp)) return false;
    ConfirmSongRsp o = (ConfirmSongRsp) other;
    // resultCode is compared directly because build() never leaves it null, and the three optional
    // fields are compared null-safely.
    return unknownFields().equals(o.unknownFields())
        && resultCode.equals(o.resultCode)
        && Internal.equals(reason, o.reason)
        && Internal.equals(uniqueId, o.uniqueId)
        && Internal.equals(reqId, o.reqId);
  }

  @Override
  public int hashCode() {
    // The value is cached in the inherited hashCode field and recomputed whenever it reads 0. A
    // null optional field adds 0, and so does an empty reason, because "".hashCode() is 0, so
    // those two hash alike even though equals tells them apart.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + resultCode.hashCode();
      result = result * 37 + (reason != null ? reason.hashCode() : 0);
      result = result * 37 + (uniqueId != null ? uniqueId.hashCode() : 0);
      result = result * 37 + (reqId != null ? reqId.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", resultCode=").append(resultCode);
    if (reason != null) builder.append(", reason=").append(reason);
    if (uniqueId != null) builder.append(", uniqueId=").append(uniqueId);
    if (reqId != null) builder.append(", reqId=").append(reqId);
    // For resultCode=0, reason "ok" and nothing else set, the builder holds ", resultCode=0,
    // reason=ok", which becomes ConfirmSongRsp{resultCode=0, reason=ok}. The reason is printed
    // without quotes.
    return builder.replace(0, 2, "ConfirmSongRsp{").append('}').toString();
  }

  private static final class ProtoAdapter_ConfirmSongRsp extends ProtoAdapter<ConfirmSongRsp> {
    ProtoAdapter_ConfirmSongRsp() {
      super(FieldEncoding.LENGTH_DELIMITED, ConfirmSongRsp.class);
    }

    @Override
    public int encodedSize(ConfirmSongRsp value) {
      // This has to match encode byte for byte. The string counts its tag, its length prefix and
      // its UTF-8 bytes, and optional fields add nothing when null.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.resultCode)
          + (value.reason != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.reason) : 0)
          + (value.uniqueId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(3, value.uniqueId) : 0)
          + (value.reqId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(4, value.reqId) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ConfirmSongRsp value) throws IOException {
      // Fields are written in tag order, 1 through 4, and the preserved unknown bytes are appended
      // after them unchanged.
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.resultCode);
      if (value.reason != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.reason);
      if (value.uniqueId != null) ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.uniqueId);
      if (value.reqId != null) ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.reqId);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ConfirmSongRsp decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop ends when nextTag reports -1 at the end of the message. A tag seen twice keeps
      // its last value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.resultCode(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.reason(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.uniqueId(ProtoAdapter.UINT64.decode(reader)); break;
          case 4: builder.reqId(ProtoAdapter.UINT64.decode(reader)); break;
          default: {
            // An unknown tag is decoded by the raw adapter for its wire type and kept with that
            // encoding, so it can be written back exactly.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // This throws if tag 1 never appeared in the input, while any of tags 2 to 4 may be absent
      // and stay null.
      return builder.build();
    }

    @Override
    public ConfirmSongRsp redact(ConfirmSongRsp value) {
      // No field carries a redaction mark, so this only strips unknown fields and keeps all four
      // known values.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<ConfirmSongRsp, Builder> {
    public Integer resultCode;

    public String reason;

    public Long uniqueId;

    public Long reqId;

    public Builder() {
    }

    public Builder resultCode(Integer resultCode) {
      this.resultCode = resultCode;
      return this;
    }

    public Builder reason(String reason) {
      this.reason = reason;
      return this;
    }

    public Builder uniqueId(Long uniqueId) {
      this.uniqueId = uniqueId;
      return this;
    }

    public Builder reqId(Long reqId) {
      this.reqId = reqId;
      return this;
    }

    @Override
    public ConfirmSongRsp build() {
      // missingRequiredFields throws for the missing resultCode, and the throw null after it only
      // lets the compiler see that this branch ends.
      if (resultCode == null) {
        Internal.missingRequiredFields(resultCode, "resultCode");
        throw null;
      }
      return new ConfirmSongRsp(resultCode, reason, uniqueId, reqId, super.buildUnknownFields());
    }
  }
}
