/*
 * Defines a Wire protocol-buffer message carrying a required integer result code plus an optional
 * version enum, two unsigned 64-bit values and a reason string. It follows the same shape as the
 * request message: immutable instances, a Builder whose build() requires resultCode, and a private
 * adapter whose decode fills the Builder and whose encode writes fields in tag order. Unrecognised
 * tags and unknown enum numbers are kept as unknown-field bytes and written back out on encode.
 */
package LOVE.DrameRo;

import LOVE.Base.VersionInfo;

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
 * 长连接用户登入返回
 */
public final class StartRsp extends Message<StartRsp, StartRsp.Builder> {
  /**
   * Shared by all instances through the constructor and used for every encode, decode and redact
   * of this type.
   */
  public static final ProtoAdapter<StartRsp> ADAPTER = new ProtoAdapter_StartRsp();

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are not read by the shown code; absent optional fields decode as null.
   */
  public static final VersionInfo DEFAULT_VERSIONINFO = VersionInfo.VERSION_01;

  /**
   * The result code is signed 32-bit, so on the wire a negative value takes ten bytes as a varint.
   */
  public static final Integer DEFAULT_RESULTCODE = 0;

  /**
   * Both 64-bit fields are unsigned on the wire but held in a signed Long, so values above
   * Long.MAX_VALUE read back as negative numbers.
   */
  public static final Long DEFAULT_UNIQUEID = 0L;

  public static final Long DEFAULT_TIMESTAMP = 0L;

  public static final String DEFAULT_REASON = "";

  /**
   * 携带版本信息
   */
  @WireField(
      tag = 1,
      adapter = "LOVE.Base.VersionInfo#ADAPTER"
  )
  public final VersionInfo versionInfo;

  /**
   * 结果
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer resultCode;

  /**
   * 长连接唯一标识
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long uniqueId;

  /**
   * 时间戳
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long timeStamp;

  /**
   * 原因
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String reason;

  public StartRsp(VersionInfo versionInfo, Integer resultCode, Long uniqueId, Long timeStamp,
      String reason) {
    this(versionInfo, resultCode, uniqueId, timeStamp, reason, ByteString.EMPTY);
  }

  /**
   * Stores the values without checking them; only Builder.build enforces that resultCode is
   * present.
   */
  public StartRsp(VersionInfo versionInfo, Integer resultCode, Long uniqueId, Long timeStamp,
      String reason, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.versionInfo = versionInfo;
    this.resultCode = resultCode;
    this.uniqueId = uniqueId;
    this.timeStamp = timeStamp;
    this.reason = reason;
  }

  /**
   * Copies all fields and unknown bytes into a fresh builder, letting callers change one field and
   * rebuild.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.versionInfo = versionInfo;
    builder.resultCode = resultCode;
    builder.uniqueId = uniqueId;
    builder.timeStamp = timeStamp;
    builder.reason = reason;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof StartRsp)) return false;
    StartRsp o = (StartRsp) other;
    // resultCode is compared directly because it is required and non-null after build(); the other
    // fields tolerate null on either side.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(versionInfo, o.versionInfo)
        && resultCode.equals(o.resultCode)
        && Internal.equals(uniqueId, o.uniqueId)
        && Internal.equals(timeStamp, o.timeStamp)
        && Internal.equals(reason, o.reason);
  }

  @Override
  public int hashCode() {
    // Computed once and kept in the inherited field, zero standing for not computed; the 37
    // multiplier folds in fields in declaration order after the unknown bytes.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (versionInfo != null ? versionInfo.hashCode() : 0);
      result = result * 37 + resultCode.hashCode();
      result = result * 37 + (uniqueId != null ? uniqueId.hashCode() : 0);
      result = result * 37 + (timeStamp != null ? timeStamp.hashCode() : 0);
      result = result * 37 + (reason != null ? reason.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (versionInfo != null) builder.append(", versionInfo=").append(versionInfo);
    // resultCode is always printed, even when zero, while the other fields appear only when
    // non-null.
    builder.append(", resultCode=").append(resultCode);
    if (uniqueId != null) builder.append(", uniqueId=").append(uniqueId);
    if (timeStamp != null) builder.append(", timeStamp=").append(timeStamp);
    if (reason != null) builder.append(", reason=").append(reason);
    // For example ", resultCode=0, reason=ok" becomes "StartRsp{resultCode=0, reason=ok}".
    return builder.replace(0, 2, "StartRsp{").append('}').toString();
  }

  private static final class ProtoAdapter_StartRsp extends ProtoAdapter<StartRsp> {
    ProtoAdapter_StartRsp() {
      super(FieldEncoding.LENGTH_DELIMITED, StartRsp.class);
    }

    @Override
    public int encodedSize(StartRsp value) {
      // Has to match encode field for field, since the enclosing writer uses it for the length
      // prefix; a mismatch would misalign every following field.
      return (value.versionInfo != null ? VersionInfo.ADAPTER.encodedSizeWithTag(1, value.versionInfo) : 0)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.resultCode)
          + (value.uniqueId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(3, value.uniqueId) : 0)
          + (value.timeStamp != null ? ProtoAdapter.UINT64.encodedSizeWithTag(4, value.timeStamp) : 0)
          + (value.reason != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.reason) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, StartRsp value) throws IOException {
      // resultCode is written unconditionally; the null checks apply only to the optional fields.
      if (value.versionInfo != null) VersionInfo.ADAPTER.encodeWithTag(writer, 1, value.versionInfo);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.resultCode);
      if (value.uniqueId != null) ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.uniqueId);
      if (value.timeStamp != null) ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.timeStamp);
      if (value.reason != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.reason);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public StartRsp decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // Paired with endMessage below so that only this message's bytes are consumed when it sits
      // inside a larger stream.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.versionInfo(VersionInfo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // A version number with no matching enum constant is preserved as an unknown varint
              // rather than dropped or failing the decode.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // A repeated tag replaces the earlier value, so the last occurrence wins.
          case 2: builder.resultCode(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.uniqueId(ProtoAdapter.UINT64.decode(reader)); break;
          case 4: builder.timeStamp(ProtoAdapter.UINT64.decode(reader)); break;
          case 5: builder.reason(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Any other tag is decoded by its wire type and stored unchanged so a later encode
            // writes it back.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Fails when tag 2 never appeared, since build() requires resultCode.
      return builder.build();
    }

    @Override
    public StartRsp redact(StartRsp value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Fields are public and setters return the builder for chaining; nothing is validated until
   * build().
   */
  public static final class Builder extends Message.Builder<StartRsp, Builder> {
    public VersionInfo versionInfo;

    public Integer resultCode;

    public Long uniqueId;

    public Long timeStamp;

    public String reason;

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

    public Builder uniqueId(Long uniqueId) {
      this.uniqueId = uniqueId;
      return this;
    }

    public Builder timeStamp(Long timeStamp) {
      this.timeStamp = timeStamp;
      return this;
    }

    public Builder reason(String reason) {
      this.reason = reason;
      return this;
    }

    @Override
    public StartRsp build() {
      // resultCode is the only required field, so it is the only one checked here.
      if (resultCode == null) {
        throw Internal.missingRequiredFields(resultCode, "resultCode");
      }
      // Unknown fields collected during decode or copied by newBuilder are attached to the new
      // message.
      return new StartRsp(versionInfo, resultCode, uniqueId, timeStamp, reason, buildUnknownFields());
    }
  }
}
