/*
 * Answers a seat request as a Wire protobuf message whose only required field is resultCode
 * (int32, tag 1). Tags 2 to 8 are optional: a reason string, an SdkInfo submessage, UserStatus and
 * MuteType enums, a uint64 uniqueId, an int32 micNo and a uint64 timestamp. Messages are
 * immutable; decode() collects tags into a Builder whose build() rejects a missing resultCode, and
 * newBuilder() turns a message back into a Builder for edits. Unknown tags, and enum numbers
 * outside UserStatus or MuteType, are kept as unknown-field bytes and written back on encode.
 */
package ENT.DrameRo;

import RM.Base.MuteType;
import RM.Base.SdkInfo;
import RM.Base.UserStatus;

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
 * Answer to JoinReq. Tags 1 to 6 are those of PresideRsp.
 */
public final class JoinRsp extends Message<JoinRsp, JoinRsp.Builder> {
  public static final ProtoAdapter<JoinRsp> ADAPTER = new ProtoAdapter_JoinRsp();

  private static final long serialVersionUID = 0L;

  /**
   * decode() fills in none of these defaults; an optional field absent from the bytes stays null.
   */
  public static final Integer DEFAULT_RESULTCODE = 0;

  public static final String DEFAULT_REASON = "";

  public static final UserStatus DEFAULT_STATUS = UserStatus.USER_STATUS_OFFLINE;

  public static final MuteType DEFAULT_MUTETYPE = MuteType.MUTE_TYPE_UNMUTE;

  public static final Long DEFAULT_UNIQUEID = 0L;

  public static final Integer DEFAULT_MICNO = 0;

  public static final Long DEFAULT_TIMESTAMP = 0L;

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

  @WireField(
      tag = 3,
      adapter = "RM.Base.SdkInfo#ADAPTER"
  )
  public final SdkInfo sdkInfo;

  @WireField(
      tag = 4,
      adapter = "RM.Base.UserStatus#ADAPTER"
  )
  public final UserStatus status;

  @WireField(
      tag = 5,
      adapter = "RM.Base.MuteType#ADAPTER"
  )
  public final MuteType muteType;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long uniqueId;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer micNo;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long timestamp;

  public JoinRsp(Integer resultCode, String reason, SdkInfo sdkInfo, UserStatus status, MuteType muteType, Long uniqueId, Integer micNo, Long timestamp) {
    this(resultCode, reason, sdkInfo, status, muteType, uniqueId, micNo, timestamp, ByteString.EMPTY);
  }

  /**
   * Stores values as given; only Builder.build() checks that resultCode is present.
   */
  public JoinRsp(Integer resultCode, String reason, SdkInfo sdkInfo, UserStatus status, MuteType muteType, Long uniqueId, Integer micNo, Long timestamp, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.resultCode = resultCode;
    this.reason = reason;
    this.sdkInfo = sdkInfo;
    this.status = status;
    this.muteType = muteType;
    this.uniqueId = uniqueId;
    this.micNo = micNo;
    this.timestamp = timestamp;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.resultCode = resultCode;
    builder.reason = reason;
    builder.sdkInfo = sdkInfo;
    builder.status = status;
    builder.muteType = muteType;
    builder.uniqueId = uniqueId;
    builder.micNo = micNo;
    builder.timestamp = timestamp;
    // Carrying the unknown fields over keeps them through a newBuilder().build() round trip.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof JoinRsp)) return false;
    JoinRsp o = (JoinRsp) other;
    // resultCode is compared without a null check, relying on build() having required it. The
    // seven optional fields go through the null-tolerant Internal.equals, and unknown fields count
    // too.
    return unknownFields().equals(o.unknownFields())
        && resultCode.equals(o.resultCode)
        && Internal.equals(reason, o.reason)
        && Internal.equals(sdkInfo, o.sdkInfo)
        && Internal.equals(status, o.status)
        && Internal.equals(muteType, o.muteType)
        && Internal.equals(uniqueId, o.uniqueId)
        && Internal.equals(micNo, o.micNo)
        && Internal.equals(timestamp, o.timestamp);
  }

  @Override
  public int hashCode() {
    // The hash is cached in Message's hashCode slot, and zero marks it unset, so a result of
    // exactly zero is recomputed on each call. Each null optional field adds 0 before the next
    // multiply by 37.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + resultCode.hashCode();
      result = result * 37 + (reason != null ? reason.hashCode() : 0);
      result = result * 37 + (sdkInfo != null ? sdkInfo.hashCode() : 0);
      result = result * 37 + (status != null ? status.hashCode() : 0);
      result = result * 37 + (muteType != null ? muteType.hashCode() : 0);
      result = result * 37 + (uniqueId != null ? uniqueId.hashCode() : 0);
      result = result * 37 + (micNo != null ? micNo.hashCode() : 0);
      result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // resultCode always comes first, so there is always a ", " for replace(0, 2, ...) to turn into
    // "JoinRsp{". A message with only resultCode 0 prints "JoinRsp{resultCode=0}".
    builder.append(", resultCode=").append(resultCode);
    if (reason != null) builder.append(", reason=").append(reason);
    if (sdkInfo != null) builder.append(", sdkInfo=").append(sdkInfo);
    if (status != null) builder.append(", status=").append(status);
    if (muteType != null) builder.append(", muteType=").append(muteType);
    if (uniqueId != null) builder.append(", uniqueId=").append(uniqueId);
    if (micNo != null) builder.append(", micNo=").append(micNo);
    if (timestamp != null) builder.append(", timestamp=").append(timestamp);
    return builder.replace(0, 2, "JoinRsp{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<JoinRsp, Builder> {
    public Integer resultCode;

    public String reason;

    public SdkInfo sdkInfo;

    public UserStatus status;

    public MuteType muteType;

    public Long uniqueId;

    public Integer micNo;

    public Long timestamp;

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

    public Builder sdkInfo(SdkInfo sdkInfo) {
      this.sdkInfo = sdkInfo;
      return this;
    }

    public Builder status(UserStatus status) {
      this.status = status;
      return this;
    }

    public Builder muteType(MuteType muteType) {
      this.muteType = muteType;
      return this;
    }

    public Builder uniqueId(Long uniqueId) {
      this.uniqueId = uniqueId;
      return this;
    }

    public Builder micNo(Integer micNo) {
      this.micNo = micNo;
      return this;
    }

    public Builder timestamp(Long timestamp) {
      this.timestamp = timestamp;
      return this;
    }

    @Override
    public JoinRsp build() {
      // A missing resultCode throws the exception from Internal.missingRequiredFields; every other
      // field may stay null.
      if (resultCode == null) {
        throw Internal.missingRequiredFields(resultCode, "resultCode");
      }
      return new JoinRsp(resultCode, reason, sdkInfo, status, muteType, uniqueId, micNo, timestamp, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_JoinRsp extends ProtoAdapter<JoinRsp> {
    ProtoAdapter_JoinRsp() {
      super(FieldEncoding.LENGTH_DELIMITED, JoinRsp.class);
    }

    @Override
    public int encodedSize(JoinRsp value) {
      // Tag 1 always counts, and each optional field adds its key, length and payload only when
      // set. With resultCode 0 and nothing else the size is 2 bytes: a one-byte key and a one-byte
      // zero varint.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.resultCode)
          + (value.reason != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.reason) : 0)
          + (value.sdkInfo != null ? SdkInfo.ADAPTER.encodedSizeWithTag(3, value.sdkInfo) : 0)
          + (value.status != null ? UserStatus.ADAPTER.encodedSizeWithTag(4, value.status) : 0)
          + (value.muteType != null ? MuteType.ADAPTER.encodedSizeWithTag(5, value.muteType) : 0)
          + (value.uniqueId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(6, value.uniqueId) : 0)
          + (value.micNo != null ? ProtoAdapter.INT32.encodedSizeWithTag(7, value.micNo) : 0)
          + (value.timestamp != null ? ProtoAdapter.UINT64.encodedSizeWithTag(8, value.timestamp) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, JoinRsp value) throws IOException {
      // Fields are written in tag order, followed by the stored unknown-field bytes verbatim.
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.resultCode);
      if (value.reason != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.reason);
      if (value.sdkInfo != null) SdkInfo.ADAPTER.encodeWithTag(writer, 3, value.sdkInfo);
      if (value.status != null) UserStatus.ADAPTER.encodeWithTag(writer, 4, value.status);
      if (value.muteType != null) MuteType.ADAPTER.encodeWithTag(writer, 5, value.muteType);
      if (value.uniqueId != null) ProtoAdapter.UINT64.encodeWithTag(writer, 6, value.uniqueId);
      // micNo uses INT32, so a negative value costs ten bytes; uniqueId and timestamp are UINT64
      // varints.
      if (value.micNo != null) ProtoAdapter.INT32.encodeWithTag(writer, 7, value.micNo);
      if (value.timestamp != null) ProtoAdapter.UINT64.encodeWithTag(writer, 8, value.timestamp);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public JoinRsp decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Loops until nextTag() returns -1 at the end of the span opened by beginMessage(); a
      // repeated tag overwrites the earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.resultCode(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.reason(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.sdkInfo(SdkInfo.ADAPTER.decode(reader)); break;
          // A status number that UserStatus does not define is stored as an unknown varint under
          // tag 4. status stays null, yet the number is still re-encoded; tag 5 does the same for
          // MuteType.
          case 4: {
            try {
              builder.status(UserStatus.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 5: {
            try {
              builder.muteType(MuteType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 6: builder.uniqueId(ProtoAdapter.UINT64.decode(reader)); break;
          case 7: builder.micNo(ProtoAdapter.INT32.decode(reader)); break;
          case 8: builder.timestamp(ProtoAdapter.UINT64.decode(reader)); break;
          // Unknown tags are decoded raw with their wire encoding so they survive a round trip.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Fails here if the bytes held no tag 1.
      return builder.build();
    }

    @Override
    public JoinRsp redact(JoinRsp value) {
      Builder builder = value.newBuilder();
      // Only sdkInfo holds a nested message, so it alone goes through its adapter's redact; the
      // other fields are kept and unknown fields dropped.
      if (builder.sdkInfo != null) builder.sdkInfo = SdkInfo.ADAPTER.redact(builder.sdkInfo);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
