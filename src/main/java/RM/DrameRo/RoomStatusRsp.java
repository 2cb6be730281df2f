/*
 * Holds a room status reply whose fields are all optional: a result code, reason text, an online
 * user count, a hot value and a 64-bit id. It also converts the reply to and from protobuf bytes.
 * Since nothing is required, build() never throws, and any field may be null in a built or decoded
 * instance. The Builder serves both newBuilder() edits and ADAPTER's decode. encode writes the
 * present fields in tag order 1 to 5 and then the kept unknown bytes, and encodedSize must add up
 * to exactly what encode writes, so the two change together.
 */
package RM.DrameRo;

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
 * Answer to RoomStatusReq: how many users are online and the room's hot value.
 */
public final class RoomStatusRsp extends Message<RoomStatusRsp, RoomStatusRsp.Builder> {
  public static final ProtoAdapter<RoomStatusRsp> ADAPTER = new ProtoAdapter_RoomStatusRsp();

  private static final long serialVersionUID = 0L;

  /**
   * Never used to fill nulls: an absent field stays null, and a reader applies these constants
   * itself.
   */
  public static final Integer DEFAULT_RESULTCODE = 0;

  public static final String DEFAULT_REASON = "";

  public static final Long DEFAULT_USERCNT = 0L;

  public static final Long DEFAULT_HOTVALUE = 0L;

  public static final Long DEFAULT_UNIQUEID = 0L;

  /**
   * Unlike in RoomLeaveRsp, resultCode is optional here, so code reading it must handle null.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer resultCode;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String reason;

  /**
   * Tags 3 to 5 are unsigned varints: a negative Long is written as 10 bytes and reads back as the
   * same negative Long.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long userCnt;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long hotValue;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long uniqueId;

  public RoomStatusRsp(Integer resultCode, String reason, Long userCnt, Long hotValue, Long uniqueId) {
    this(resultCode, reason, userCnt, hotValue, uniqueId, ByteString.EMPTY);
  }

  public RoomStatusRsp(Integer resultCode, String reason, Long userCnt, Long hotValue, Long uniqueId, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.resultCode = resultCode;
    this.reason = reason;
    this.userCnt = userCnt;
    this.hotValue = hotValue;
    this.uniqueId = uniqueId;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.resultCode = resultCode;
    builder.reason = reason;
    builder.userCnt = userCnt;
    builder.hotValue = hotValue;
    builder.uniqueId = uniqueId;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RoomStatusRsp)) return false;
    RoomStatusRsp o = (RoomStatusRsp) other;
    // Every known field uses the null-tolerant comparison, since none is required; the unknown
    // bytes are compared first.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(resultCode, o.resultCode)
        && Internal.equals(reason, o.reason)
        && Internal.equals(userCnt, o.userCnt)
        && Internal.equals(hotValue, o.hotValue)
        && Internal.equals(uniqueId, o.uniqueId);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited field and rebuilt while it is 0; each of the five fields is added
    // after a multiply by 37, and a null adds 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (resultCode != null ? resultCode.hashCode() : 0);
      result = result * 37 + (reason != null ? reason.hashCode() : 0);
      result = result * 37 + (userCnt != null ? userCnt.hashCode() : 0);
      result = result * 37 + (hotValue != null ? hotValue.hashCode() : 0);
      result = result * 37 + (uniqueId != null ? uniqueId.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Only set fields are listed: userCnt 3 alone gives RoomStatusRsp{userCnt=3}, and no fields
    // give RoomStatusRsp{}.
    if (resultCode != null) builder.append(", resultCode=").append(resultCode);
    if (reason != null) builder.append(", reason=").append(reason);
    if (userCnt != null) builder.append(", userCnt=").append(userCnt);
    if (hotValue != null) builder.append(", hotValue=").append(hotValue);
    if (uniqueId != null) builder.append(", uniqueId=").append(uniqueId);
    return builder.replace(0, 2, "RoomStatusRsp{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<RoomStatusRsp, Builder> {
    public Integer resultCode;

    public String reason;

    public Long userCnt;

    public Long hotValue;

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

    public Builder userCnt(Long userCnt) {
      this.userCnt = userCnt;
      return this;
    }

    public Builder hotValue(Long hotValue) {
      this.hotValue = hotValue;
      return this;
    }

    public Builder uniqueId(Long uniqueId) {
      this.uniqueId = uniqueId;
      return this;
    }

    @Override
    public RoomStatusRsp build() {
      // No checks are made, so any mix of null fields builds.
      return new RoomStatusRsp(resultCode, reason, userCnt, hotValue, uniqueId, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_RoomStatusRsp extends ProtoAdapter<RoomStatusRsp> {
    ProtoAdapter_RoomStatusRsp() {
      super(FieldEncoding.LENGTH_DELIMITED, RoomStatusRsp.class);
    }

    @Override
    public int encodedSize(RoomStatusRsp value) {
      // Worked size: resultCode 0 and userCnt 300 cost 2 bytes for tag 1 plus 3 for tag 3 (key
      // 0x18 and two varint bytes for 300), 5 bytes in all with no unknown bytes.
      return (value.resultCode != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.resultCode) : 0)
          + (value.reason != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.reason) : 0)
          + (value.userCnt != null ? ProtoAdapter.UINT64.encodedSizeWithTag(3, value.userCnt) : 0)
          + (value.hotValue != null ? ProtoAdapter.UINT64.encodedSizeWithTag(4, value.hotValue) : 0)
          + (value.uniqueId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(5, value.uniqueId) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RoomStatusRsp value) throws IOException {
      if (value.resultCode != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.resultCode);
      if (value.reason != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.reason);
      if (value.userCnt != null) ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.userCnt);
      if (value.hotValue != null) ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.hotValue);
      if (value.uniqueId != null) ProtoAdapter.UINT64.encodeWithTag(writer, 5, value.uniqueId);
      // Unknown bytes go last, after tag 5, matching the last term of encodedSize.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RoomStatusRsp decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Fields may arrive in any order; each case sends its tag to the matching setter, and a
      // repeated tag overwrites the earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.resultCode(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.reason(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.userCnt(ProtoAdapter.UINT64.decode(reader)); break;
          case 4: builder.hotValue(ProtoAdapter.UINT64.decode(reader)); break;
          case 5: builder.uniqueId(ProtoAdapter.UINT64.decode(reader)); break;
          default: {
            // Tags outside 1 to 5 are kept as unknown fields, using the wire type peeked from the
            // key.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Restores the outer read limit so that a message containing this one can keep decoding.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public RoomStatusRsp redact(RoomStatusRsp value) {
      // No field is redacted here; only the unknown bytes are cleared.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
