/*
 * Holds a protobuf response made of a required int32 result code, an optional reason string and
 * two optional unsigned 64-bit ids, and converts it to and from wire bytes. Instances are
 * immutable. The nested Builder collects the fields, and its build() rejects a missing result
 * code. The private adapter writes the fields in tag order and then any retained unknown fields.
 * Decoding reads each tag into a Builder, so bytes without tag 1 fail at the same check.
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

public final class PlaySongRsp extends Message<PlaySongRsp, PlaySongRsp.Builder> {
  public static final ProtoAdapter<PlaySongRsp> ADAPTER = new ProtoAdapter_PlaySongRsp();

  private static final long serialVersionUID = 0L;

  /**
   * Absent optional fields stay null. No constructor, builder or decoder here fills in these
   * DEFAULT_ constants.
   */
  public static final Integer DEFAULT_RESULTCODE = 0;

  public static final String DEFAULT_REASON = "";

  public static final Long DEFAULT_UNIQUEID = 0L;


  public static final Long DEFAULT_REQID = 0L;

  /**
   * Encode always writes tag 1. Because the value is a signed int32, a negative code takes a
   * ten-byte varint.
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
   * UINT64 treats the Long's bits as unsigned, so a negative Long is written as a large unsigned
   * value of ten varint bytes.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long uniqueId;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long reqId;

  public PlaySongRsp(Integer resultCode, String reason, Long uniqueId, Long reqId) {
    this(resultCode, reason, uniqueId, reqId, ByteString.EMPTY);
  }

  /**
   * Only Builder.build() checks resultCode. equals and hashCode call methods on it directly, so it
   * must be non-null here.
   */
  public PlaySongRsp(Integer resultCode, String reason, Long uniqueId, Long reqId, ByteString unknownFields) {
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
    if (!(other instanceof PlaySongRsp)) return false;
    PlaySongRsp o = (PlaySongRsp) other;
    // Unknown fields count toward equality, so the same known fields with different retained extra
    // bytes compare unequal.
    return unknownFields().equals(o.unknownFields())
        && resultCode.equals(o.resultCode)
        && Internal.equals(reason, o.reason)
        && Internal.equals(uniqueId, o.uniqueId)
        && Internal.equals(reqId, o.reqId);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // The inherited hashCode field caches the result, and 0 means not yet computed. A hash that
    // comes out as 0 is recomputed on every call. Each step multiplies by 37 and adds the next
    // field's hash, or 0 for a null field.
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
    // Every part starts with ", ", and the replace swaps that leading separator for the prefix.
    // For example, ", resultCode=5, reason=busy" becomes "PlaySongRsp{resultCode=5, reason=busy}".
    return builder.replace(0, 2, "PlaySongRsp{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<PlaySongRsp, Builder> {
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
    public PlaySongRsp build() {
      if (resultCode == null) {
        throw Internal.missingRequiredFields(resultCode, "resultCode");
      }
      return new PlaySongRsp(resultCode, reason, uniqueId, reqId, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PlaySongRsp extends ProtoAdapter<PlaySongRsp> {
    ProtoAdapter_PlaySongRsp() {
      super(FieldEncoding.LENGTH_DELIMITED, PlaySongRsp.class);
    }

    @Override
    public int encodedSize(PlaySongRsp value) {
      // This must match encode exactly. resultCode 0 alone costs one tag byte plus one value byte,
      // 2 in all, while -1 costs 1 + 10 = 11.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.resultCode)
          + (value.reason != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.reason) : 0)
          + (value.uniqueId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(3, value.uniqueId) : 0)
          +
          (value.reqId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(4, value.reqId) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PlaySongRsp value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.resultCode);
      if (value.reason != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.reason);
      if (value.uniqueId != null) ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.uniqueId);
      if (value.reqId != null) ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.reqId);
      // Unknown fields are appended after the known ones, so a re-encoded message can order its
      // tags differently from the input.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PlaySongRsp decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token must go back to endMessage so the reader leaves this message's bounds, and
      // nextTag returns -1 there. A repeated tag overwrites the earlier value.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.resultCode(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.reason(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.uniqueId(ProtoAdapter.UINT64.decode(reader)); break;
          case 4: builder.reqId(ProtoAdapter.UINT64.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // Each unrecognized tag is read with the raw adapter for its wire type and kept, so
            // encode writes it back.
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public PlaySongRsp redact(PlaySongRsp value) {
      Builder builder = value.newBuilder();
      // No field is marked for redaction, so this only drops unknown fields.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
