/*
 * Holds one immutable protobuf message built on the Wire library, with a required int32 result
 * code, an optional reason string, a repeated list of OnlineUser entries and three optional
 * numeric fields. Instances come either from the Builder, whose build() enforces the required
 * field, or from the nested adapter, which decodes wire bytes into that same Builder and then
 * calls build(). The shared ADAPTER handles sizing, writing, reading and redacting, and its tag
 * numbers must match the WireField annotations. Tags the adapter does not recognise are kept as
 * unknown fields, so they survive a decode and re-encode.
 */
package RM.Mic;

import RM.Mic.Model.OnlineUser;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

/**
 * The users on the mic, at most maxCnt of them. Also pushed when they change.
 */
public final class OnlineUserRsp extends Message<OnlineUserRsp, OnlineUserRsp.Builder> {
  /**
   * Shared adapter handed to the superclass of every instance; Message uses it when the value is
   * serialized.
   */
  public static final ProtoAdapter<OnlineUserRsp> ADAPTER = new ProtoAdapter_OnlineUserRsp();

  private static final long serialVersionUID = 0L;

  /**
   * Declared for reference only: neither build() nor the constructors put these defaults in place,
   * so an optional field that was never set stays null.
   */
  public static final Integer DEFAULT_RESULTCODE = 0;

  public static final String DEFAULT_REASON = "";

  public static final Long DEFAULT_TIMESTAMP = 0L;

  public static final Long DEFAULT_UNIQUEID = 0L;

  public static final Integer DEFAULT_MAXCNT = 0;

  /**
   * The only required field: build() throws when it is unset, and encodedSize and encode use it
   * without the null check the other fields get.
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
   * Held as an immutable copy made in the constructor, so later edits to the list a caller passed
   * in are not seen; an empty list adds zero bytes when encoded.
   */
  @WireField(
      tag = 3,
      adapter = "RM.Mic.Model.OnlineUser#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<OnlineUser> onlineUsers;

  /**
   * Declared UINT64 but held in a signed Long, so a wire value above Long.MAX_VALUE reads back as
   * a negative number.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long timestamp;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long uniqueId;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer maxCnt;

  /**
   * Convenience form that starts with no unknown fields.
   */
  public OnlineUserRsp(Integer resultCode, String reason, List<OnlineUser> onlineUsers, Long timestamp, Long uniqueId, Integer maxCnt) {
    this(resultCode, reason, onlineUsers, timestamp, uniqueId, maxCnt, ByteString.EMPTY);
  }

  public OnlineUserRsp(Integer resultCode, String reason, List<OnlineUser> onlineUsers, Long timestamp, Long uniqueId, Integer maxCnt, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.resultCode = resultCode;
    this.reason = reason;
    this.onlineUsers = Internal.immutableCopyOf("onlineUsers", onlineUsers);
    this.timestamp = timestamp;
    this.uniqueId = uniqueId;
    this.maxCnt = maxCnt;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.resultCode = resultCode;
    builder.reason = reason;
    // Gives the builder a mutable copy, so adding to or clearing builder.onlineUsers leaves this
    // message's list untouched.
    builder.onlineUsers = Internal.copyOf("onlineUsers", onlineUsers);
    builder.timestamp = timestamp;
    builder.uniqueId = uniqueId;
    builder.maxCnt = maxCnt;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Unknown fields count toward equality, so two decoded messages with the same known values but
   * different extra tags are unequal. resultCode is compared with a direct equals because build()
   * refuses a null there.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof OnlineUserRsp)) return false;
    OnlineUserRsp o = (OnlineUserRsp) other;
    return unknownFields().equals(o.unknownFields())
        && resultCode.equals(o.resultCode)
        && Internal.equals(reason, o.reason)
        && onlineUsers.equals(o.onlineUsers)
        && Internal.equals(timestamp, o.timestamp)
        && Internal.equals(uniqueId, o.uniqueId)
        && Internal.equals(maxCnt, o.maxCnt);
  }

  /**
   * Computed once and cached in the inherited hashCode field, where 0 means not yet computed; a
   * message whose hash really is 0 is recomputed on every call. Each step multiplies by 37 and
   * adds the next field's hash, with null counting as 0.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + resultCode.hashCode();
      result = result * 37 + (reason != null ? reason.hashCode() : 0);
      result = result * 37 + onlineUsers.hashCode();
      result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
      result = result * 37 + (uniqueId != null ? uniqueId.hashCode() : 0);
      result = result * 37 + (maxCnt != null ? maxCnt.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Every part starts with ", " and the final replace turns the first two characters into the
   * class name and brace. For example, resultCode 0 with reason x gives
   * OnlineUserRsp{resultCode=0, reason=x}. Null fields and an empty list are left out.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", resultCode=").append(resultCode);
    if (reason != null) builder.append(", reason=").append(reason);
    if (!onlineUsers.isEmpty()) builder.append(", onlineUsers=").append(onlineUsers);
    if (timestamp != null) builder.append(", timestamp=").append(timestamp);
    if (uniqueId != null) builder.append(", uniqueId=").append(uniqueId);
    if (maxCnt != null) builder.append(", maxCnt=").append(maxCnt);
    return builder.replace(0, 2, "OnlineUserRsp{").append('}').toString();
  }

  /**
   * Mutable builder whose public fields may also be set directly. Each build() makes its own
   * immutable copy of the list, so one builder can produce several messages.
   */
  public static final class Builder extends Message.Builder<OnlineUserRsp, Builder> {
    public Integer resultCode;

    public String reason;

    public List<OnlineUser> onlineUsers;

    public Long timestamp;

    public Long uniqueId;

    public Integer maxCnt;

    public Builder() {
      // Starts with an empty mutable list so that decode can append elements through
      // onlineUsers.add.
      onlineUsers = Internal.newMutableList();
    }

    public Builder resultCode(Integer resultCode) {
      this.resultCode = resultCode;
      return this;
    }

    public Builder reason(String reason) {
      this.reason = reason;
      return this;
    }

    /**
     * Rejects null elements, then keeps a reference to the caller's list rather than a copy, so
     * edits made to that list before build() do show up in the built message.
     */
    public Builder onlineUsers(List<OnlineUser> onlineUsers) {
      Internal.checkElementsNotNull(onlineUsers);
      this.onlineUsers = onlineUsers;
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

    public Builder maxCnt(Integer maxCnt) {
      this.maxCnt = maxCnt;
      return this;
    }

    /**
     * Fails through Internal.missingRequiredFields when resultCode is unset; every other field may
     * be null.
     */
    @Override
    public OnlineUserRsp build() {
      if (resultCode == null) {
        throw Internal.missingRequiredFields(resultCode, "resultCode");
      }
      return new OnlineUserRsp(resultCode, reason, onlineUsers, timestamp, uniqueId, maxCnt, super.buildUnknownFields());
    }
  }

  /**
   * Uses LENGTH_DELIMITED because the message is written as a length-prefixed run of bytes when it
   * is nested or repeated.
   */
  private static final class ProtoAdapter_OnlineUserRsp extends ProtoAdapter<OnlineUserRsp> {
    ProtoAdapter_OnlineUserRsp() {
      super(FieldEncoding.LENGTH_DELIMITED, OnlineUserRsp.class);
    }

    @Override
    public int encodedSize(OnlineUserRsp value) {
      // Must count exactly the bytes encode writes, with the same null checks. Example: resultCode
      // 0 takes 2 bytes, the key 0x08 and a one-byte varint. A negative resultCode takes 11 bytes,
      // because an int32 below zero is written as a ten-byte varint. Unknown fields add their raw
      // length.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.resultCode)
          + (value.reason != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.reason) : 0)
          + OnlineUser.ADAPTER.asRepeated().encodedSizeWithTag(3, value.onlineUsers)
          + (value.timestamp != null ? ProtoAdapter.UINT64.encodedSizeWithTag(4, value.timestamp) : 0)
          + (value.uniqueId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(5, value.uniqueId) : 0)
          + (value.maxCnt != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, value.maxCnt) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, OnlineUserRsp value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.resultCode);
      if (value.reason != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.reason);
      // Writes one tag-3 record for each element, in list order.
      OnlineUser.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.onlineUsers);
      if (value.timestamp != null) ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.timestamp);
      if (value.uniqueId != null) ProtoAdapter.UINT64.encodeWithTag(writer, 5, value.uniqueId);
      if (value.maxCnt != null) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.maxCnt);
      // Writes unknown fields last, after the known tags, so that tags kept by decode are written
      // out again.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public OnlineUserRsp decode(ProtoReader reader) throws IOException {
      // Reads tags until nextTag returns -1 at the end of this message. A scalar tag that appears
      // twice keeps the later value, while each tag-3 record appends one OnlineUser in stream
      // order.
      Builder builder = new Builder();
      // The token from beginMessage must be passed back to endMessage once the loop ends.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.resultCode(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.reason(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.onlineUsers.add(OnlineUser.ADAPTER.decode(reader)); break;
          case 4: builder.timestamp(ProtoAdapter.UINT64.decode(reader)); break;
          case 5: builder.uniqueId(ProtoAdapter.UINT64.decode(reader)); break;
          case 6: builder.maxCnt(ProtoAdapter.INT32.decode(reader)); break;
          // For an unrecognised tag, the reader peeks at its wire encoding so the raw value can be
          // read and stored instead of being dropped.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Throws when no tag 1 was read, so input that lacks resultCode cannot be decoded.
      return builder.build();
    }

    /**
     * Drops unknown fields and redacts each OnlineUser through its own adapter. No field here is
     * marked as redacted, so resultCode, reason and the numeric fields are copied unchanged.
     */
    @Override
    public OnlineUserRsp redact(OnlineUserRsp value) {
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.onlineUsers, OnlineUser.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
