/*
 * Models one protobuf message as an immutable value, built through the nested Builder and
 * converted to and from wire bytes by the private ProtoAdapter held in ADAPTER. Decoding reads
 * each tagged field into a Builder and then calls build(), so a payload without tag 2 fails to
 * decode, while the other four fields are optional and stay null when absent. Fields with
 * unrecognised tags are kept as unknown-field bytes, carried through newBuilder(), and re-emitted
 * after the known fields on encode. This keeps a round trip lossless.
 */
package PK.DrameRo;

import PK.Draberex.VersionInfo;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class OverPkRsp extends Message<OverPkRsp, OverPkRsp.Builder> {
  /**
   * Single adapter shared by every instance; the Message superclass receives it in the constructor
   * and uses it for encoding.
   */
  public static final ProtoAdapter<OverPkRsp> ADAPTER = new ProtoAdapter_OverPkRsp();

  private static final long serialVersionUID = 0L;

  /**
   * These constants are not applied by decode: an absent optional field stays null rather than
   * taking these values.
   */
  public static final VersionInfo DEFAULT_VERSIONINFO = VersionInfo.VERSION_01;

  public static final Integer DEFAULT_RESULTCODE = 0;

  public static final String DEFAULT_REASON = "";

  public static final Long DEFAULT_UNIQUEID = 0L;

  public static final Long DEFAULT_ROOMID = 0L;

  @WireField(
      tag = 1,
      adapter = "PK.Draberex.VersionInfo#ADAPTER"
  )
  public final VersionInfo versionInfo;

  /**
   * Only required field: build() throws when it is null, and encode and encodedSize write it
   * without a null check.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer resultCode;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String reason;

  /**
   * UINT64 values travel in a signed Java Long, so wire values above Long.MAX_VALUE show up as
   * negative numbers.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long uniqueId;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long roomId;

  public OverPkRsp(VersionInfo versionInfo, Integer resultCode, String reason, Long uniqueId,
      Long roomId) {
    this(versionInfo, resultCode, reason, uniqueId, roomId, ByteString.EMPTY);
  }

  /**
   * Unknown-field bytes passed here are what encode appends after the known fields, and they take
   * part in equals and hashCode.
   */
  public OverPkRsp(VersionInfo versionInfo, Integer resultCode, String reason, Long uniqueId,
      Long roomId, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.versionInfo = versionInfo;
    this.resultCode = resultCode;
    this.reason = reason;
    this.uniqueId = uniqueId;
    this.roomId = roomId;
  }

  /**
   * Returns a Builder with the same field values and unknown fields, so a changed copy can be
   * built without touching this immutable instance.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.versionInfo = versionInfo;
    builder.resultCode = resultCode;
    builder.reason = reason;
    builder.uniqueId = uniqueId;
    builder.roomId = roomId;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof OverPkRsp)) return false;
    OverPkRsp o = (OverPkRsp) other;
    // Unknown fields count, so two messages with equal known fields but different extra bytes are
    // not equal; resultCode is compared with no null guard because build() rejects null.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(versionInfo, o.versionInfo)
        && resultCode.equals(o.resultCode)
        && Internal.equals(reason, o.reason)
        && Internal.equals(uniqueId, o.uniqueId)
        && Internal.equals(roomId, o.roomId);
  }

  @Override
  public int hashCode() {
    // Caches the hash in the inherited hashCode field, using 0 to mean "not yet computed"; a hash
    // that really works out to 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (versionInfo != null ? versionInfo.hashCode() : 0);
      result = result * 37 + resultCode.hashCode();
      result = result * 37 + (reason != null ? reason.hashCode() : 0);
      result = result * 37 + (uniqueId != null ? uniqueId.hashCode() : 0);
      result = result * 37 + (roomId != null ? roomId.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each part starts with ", " and the first two characters are then replaced by the class
    // prefix, giving for example resultCode=3 and reason "x" as OverPkRsp{resultCode=3, reason=x}.
    StringBuilder builder = new StringBuilder();
    if (versionInfo != null) builder.append(", versionInfo=").append(versionInfo);
    builder.append(", resultCode=").append(resultCode);
    if (reason != null) builder.append(", reason=").append(reason);
    if (uniqueId != null) builder.append(", uniqueId=").append(uniqueId);
    if (roomId != null) builder.append(", roomId=").append(roomId);
    return builder.replace(0, 2, "OverPkRsp{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<OverPkRsp, Builder> {
    public VersionInfo versionInfo;

    public Integer resultCode;

    public String reason;

    public Long uniqueId;

    public Long roomId;

    public Builder() {
    }

    public Builder versionInfo(VersionInfo versionInfo) {
      this.versionInfo = versionInfo;
      return this;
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

    public Builder roomId(Long roomId) {
      this.roomId = roomId;
      return this;
    }

    @Override
    public OverPkRsp build() {
      // Only resultCode is checked; missingRequiredFields builds the exception that names the
      // missing field.
      if (resultCode == null) {
        throw Internal.missingRequiredFields(resultCode, "resultCode");
      }
      return new OverPkRsp(versionInfo, resultCode, reason, uniqueId, roomId, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_OverPkRsp extends ProtoAdapter<OverPkRsp> {
    ProtoAdapter_OverPkRsp() {
      super(FieldEncoding.LENGTH_DELIMITED, OverPkRsp.class);
    }

    @Override
    public int encodedSize(OverPkRsp value) {
      // Must add up the same fields encode writes, with null optional fields contributing nothing,
      // so the length prefix matches the bytes that follow.
      return (value.versionInfo != null ? VersionInfo.ADAPTER.encodedSizeWithTag(1, value.versionInfo) : 0)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.resultCode)
          + (value.reason != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.reason) : 0)
          + (value.uniqueId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(4, value.uniqueId) : 0)
          + (value.roomId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(5, value.roomId) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, OverPkRsp value) throws IOException {
      if (value.versionInfo != null) VersionInfo.ADAPTER.encodeWithTag(writer, 1, value.versionInfo);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.resultCode);
      if (value.reason != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.reason);
      if (value.uniqueId != null) ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.uniqueId);
      if (value.roomId != null) ProtoAdapter.UINT64.encodeWithTag(writer, 5, value.roomId);
      // Unknown fields go last as raw bytes, already tagged, exactly as they were read.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public OverPkRsp decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be handed back to endMessage so the reader can close this
      // message's length-delimited span.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.versionInfo(VersionInfo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An enum number this code does not know is kept as a VARINT unknown field instead
              // of failing the whole decode, so it survives re-encoding.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // Each setter overwrites, so when a tag repeats in the input the last value read wins.
          case 2: builder.resultCode(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.reason(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.uniqueId(ProtoAdapter.UINT64.decode(reader)); break;
          case 5: builder.roomId(ProtoAdapter.UINT64.decode(reader)); break;
          default: {
            // Any other tag is read raw according to its wire type and stored, so newer fields
            // pass through unchanged.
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
    public OverPkRsp redact(OverPkRsp value) {
      Builder builder = value.newBuilder();
      // Redaction here only drops the unknown fields, because no known field carries a redaction
      // mark; build() still requires resultCode.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
