/*
 * Holds a mic status reply as an immutable Wire protobuf message and converts it to and from the
 * protobuf wire format. resultCode is the one required field; the other seven are optional.
 * Callers fill a Builder, whose build() refuses a missing resultCode, and the nested adapter
 * writes fields in tag order 1 to 8, followed by any unknown fields kept from decoding. Decoding
 * runs the other way: the adapter reads tags into a fresh Builder and ends with build(), so bytes
 * without tag 1 fail to decode. newBuilder() copies a message back into a Builder for edits.
 */
package RM.Mic;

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
 * One's own place on the mic. status holds a UserStatus value and muteType a MuteType value.
 */
public final class UserStatusSyncRsp extends Message<UserStatusSyncRsp, UserStatusSyncRsp.Builder> {
  /**
   * Single shared codec for encoding, sizing, decoding and redaction; each constructor passes it
   * to the Message superclass.
   */
  public static final ProtoAdapter<UserStatusSyncRsp> ADAPTER = new ProtoAdapter_UserStatusSyncRsp();

  private static final long serialVersionUID = 0L;

  /**
   * Proto default values for each field. Nothing in this class substitutes them, so an absent
   * field stays null on a decoded message and callers must apply the default themselves.
   */
  public static final Integer DEFAULT_RESULTCODE = 0;

  public static final String DEFAULT_REASON = "";

  public static final Integer DEFAULT_STATUS = 0;

  public static final Integer DEFAULT_MUTETYPE = 0;

  public static final Integer DEFAULT_USERMICTYPE = 0;

  public static final Integer DEFAULT_MICNO = 0;

  public static final Long DEFAULT_TIMESTAMP = 0L;

  public static final Long DEFAULT_UNIQUEID = 0L;

  /**
   * Required: build() throws when it is null, and encode writes it without a null check. INT32
   * writes a negative code as a ten-byte varint.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer resultCode;

  /**
   * From here on every field is optional and null when absent; encode skips null ones, and equals,
   * hashCode and toString accept null.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String reason;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer status;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer muteType;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer userMicType;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer micNo;

  /**
   * UINT64 carries an unsigned 64-bit value in a signed Long, so values above Long.MAX_VALUE read
   * back as negative numbers.
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long timestamp;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long uniqueId;

  /**
   * Convenience form for a message with no unknown fields; unlike Builder.build(), it runs no
   * required-field check.
   */
  public UserStatusSyncRsp(Integer resultCode, String reason, Integer status, Integer muteType, Integer userMicType, Integer micNo, Long timestamp, Long uniqueId) {
    this(resultCode, reason, status, muteType, userMicType, micNo, timestamp, uniqueId, ByteString.EMPTY);
  }

  /**
   * unknownFields holds the raw bytes of tags this class does not know, so a decode-then-encode
   * round trip keeps them.
   */
  public UserStatusSyncRsp(Integer resultCode, String reason, Integer status, Integer muteType, Integer userMicType, Integer micNo, Long timestamp, Long uniqueId, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.resultCode = resultCode;
    this.reason = reason;
    this.status = status;
    this.muteType = muteType;
    this.userMicType = userMicType;
    this.micNo = micNo;
    this.timestamp = timestamp;
    this.uniqueId = uniqueId;
  }

  @Override
  public Builder newBuilder() {
    // Copies every field and the unknown fields into a new Builder, so edits there leave this
    // immutable message unchanged.
    Builder builder = new Builder();
    builder.resultCode = resultCode;
    builder.reason = reason;
    builder.status = status;
    builder.muteType = muteType;
    builder.userMicType = userMicType;
    builder.micNo = micNo;
    builder.timestamp = timestamp;
    builder.uniqueId = uniqueId;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserStatusSyncRsp)) return false;
    UserStatusSyncRsp o = (UserStatusSyncRsp) other;
    // Unknown fields take part, so messages with equal known values but different unknown bytes
    // are unequal. resultCode is dereferenced directly, relying on build() having rejected null.
    return unknownFields().equals(o.unknownFields())
        && resultCode.equals(o.resultCode)
        && Internal.equals(reason, o.reason)
        && Internal.equals(status, o.status)
        && Internal.equals(muteType, o.muteType)
        && Internal.equals(userMicType, o.userMicType)
        && Internal.equals(micNo, o.micNo)
        && Internal.equals(timestamp, o.timestamp)
        && Internal.equals(uniqueId, o.uniqueId);
  }

  @Override
  public int hashCode() {
    // hashCode is a cached field inherited from Message, where 0 means not yet computed; a hash
    // that really comes out as 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, counting null as 0. Fields are
      // taken in declaration order, so that order shapes the result.
      result = result * 37 + resultCode.hashCode();
      result = result * 37 + (reason != null ? reason.hashCode() : 0);
      result = result * 37 + (status != null ? status.hashCode() : 0);
      result = result * 37 + (muteType != null ? muteType.hashCode() : 0);
      result = result * 37 + (userMicType != null ? userMicType.hashCode() : 0);
      result = result * 37 + (micNo != null ? micNo.hashCode() : 0);
      result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
      result = result * 37 + (uniqueId != null ? uniqueId.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Every part starts with ", ", and replace(0, 2, ...) then swaps the first separator for the
    // class name. For example, resultCode 0 and reason "ok" give "UserStatusSyncRsp{resultCode=0,
    // reason=ok}".
    builder.append(", resultCode=").append(resultCode);
    if (reason != null) builder.append(", reason=").append(reason);
    if (status != null) builder.append(", status=").append(status);
    if (muteType != null) builder.append(", muteType=").append(muteType);
    if (userMicType != null) builder.append(", userMicType=").append(userMicType);
    if (micNo != null) builder.append(", micNo=").append(micNo);
    if (timestamp != null) builder.append(", timestamp=").append(timestamp);
    if (uniqueId != null) builder.append(", uniqueId=").append(uniqueId);
    return builder.replace(0, 2, "UserStatusSyncRsp{").append('}').toString();
  }

  /**
   * Mutable staging area with public fields and chained setters; nothing is validated until
   * build().
   */
  public static final class Builder extends Message.Builder<UserStatusSyncRsp, Builder> {
    public Integer resultCode;

    public String reason;

    public Integer status;

    public Integer muteType;

    public Integer userMicType;

    public Integer micNo;

    public Long timestamp;

    public Long uniqueId;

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

    public Builder status(Integer status) {
      this.status = status;
      return this;
    }

    public Builder muteType(Integer muteType) {
      this.muteType = muteType;
      return this;
    }

    public Builder userMicType(Integer userMicType) {
      this.userMicType = userMicType;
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

    public Builder uniqueId(Long uniqueId) {
      this.uniqueId = uniqueId;
      return this;
    }

    @Override
    public UserStatusSyncRsp build() {
      // Only the required resultCode is checked; optional fields may stay null.
      if (resultCode == null) {
        throw Internal.missingRequiredFields(resultCode, "resultCode");
      }
      // buildUnknownFields gathers whatever addUnknownField or addUnknownFields collected, such as
      // tags skipped during decode.
      return new UserStatusSyncRsp(resultCode, reason, status, muteType, userMicType, micNo, timestamp, uniqueId, super.buildUnknownFields());
    }
  }

  /**
   * encodedSize must count exactly the bytes encode writes, because Wire uses that size as the
   * length prefix when this message is nested or written length-delimited.
   */
  private static final class ProtoAdapter_UserStatusSyncRsp extends ProtoAdapter<UserStatusSyncRsp> {
    ProtoAdapter_UserStatusSyncRsp() {
      super(FieldEncoding.LENGTH_DELIMITED, UserStatusSyncRsp.class);
    }

    @Override
    public int encodedSize(UserStatusSyncRsp value) {
      // Adds each field's tagged size, skipping null optionals, plus the unknown-field bytes,
      // mirroring encode field for field.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.resultCode)
          + (value.reason != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.reason) : 0)
          + (value.status != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.status) : 0)
          + (value.muteType != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.muteType) : 0)
          + (value.userMicType != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.userMicType) : 0)
          + (value.micNo != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, value.micNo) : 0)
          + (value.timestamp != null ? ProtoAdapter.UINT64.encodedSizeWithTag(7, value.timestamp) : 0)
          + (value.uniqueId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(8, value.uniqueId) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserStatusSyncRsp value) throws IOException {
      // Fields go out in tag order with unknown fields last; resultCode has no null check because
      // it is required.
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.resultCode);
      if (value.reason != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.reason);
      if (value.status != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.status);
      if (value.muteType != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.muteType);
      if (value.userMicType != null) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.userMicType);
      if (value.micNo != null) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.micNo);
      if (value.timestamp != null) ProtoAdapter.UINT64.encodeWithTag(writer, 7, value.timestamp);
      if (value.uniqueId != null) ProtoAdapter.UINT64.encodeWithTag(writer, 8, value.uniqueId);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserStatusSyncRsp decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage and endMessage bracket this message's bytes, and the token from one must be
      // passed to the other.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. A repeated tag overwrites the earlier
      // value, so the last occurrence wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.resultCode(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.reason(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.status(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.muteType(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.userMicType(ProtoAdapter.INT32.decode(reader)); break;
          case 6: builder.micNo(ProtoAdapter.INT32.decode(reader)); break;
          case 7: builder.timestamp(ProtoAdapter.UINT64.decode(reader)); break;
          case 8: builder.uniqueId(ProtoAdapter.UINT64.decode(reader)); break;
          // An unknown tag is read with the raw adapter for its wire encoding and stored on the
          // Builder, so encode can write it back.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // build() throws here if tag 1 never appeared.
      return builder.build();
    }

    /**
     * Returns a copy with the unknown fields dropped; no known field of this message is cleared.
     */
    @Override
    public UserStatusSyncRsp redact(UserStatusSyncRsp value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
