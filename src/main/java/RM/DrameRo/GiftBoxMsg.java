/*
 * Describes one gift-box event as an immutable Wire message and converts it to and from bytes.
 * Four fields are required: chatId, userInfo, giftBoxId and giftId. Builder.build() rejects any
 * instance missing one, and decode builds through the same method, so the check also covers
 * received data. Since those four are then non-null, equals, hashCode, toString, encodedSize and
 * encode use them directly and test only the five optional fields for null. The two nested
 * UserInfo values go through UserInfo.ADAPTER for sizing, encoding, decoding and redaction, and
 * unknown tags are kept and written back after the known ones.
 */
package RM.DrameRo;

import RM.Base.UserInfo;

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
 * A gift box opened in the room: giftBoxId is the box, giftId the gift that came out of it.
 */
public final class GiftBoxMsg extends Message<GiftBoxMsg, GiftBoxMsg.Builder> {
  public static final ProtoAdapter<GiftBoxMsg> ADAPTER = new ProtoAdapter_GiftBoxMsg();

  private static final long serialVersionUID = 0L;

  /**
   * None of these defaults is applied by decode or the constructors. An absent prize, for example,
   * stays null rather than becoming false.
   */
  public static final Long DEFAULT_CHATID = 0L;

  public static final Integer DEFAULT_GIFTBOXID = 0;

  public static final Integer DEFAULT_GIFTID = 0;

  public static final Boolean DEFAULT_PRIZE = false;

  public static final Integer DEFAULT_QUANTITY = 0;

  public static final Long DEFAULT_SENDTIME = 0L;

  public static final Integer DEFAULT_NOBLETEMPLATEID = 0;

  /**
   * Tag numbers here must stay in step with the cases in decode and the tags in encode and
   * encodedSize. UINT64 arrives in a signed Long, so 2^64-1 on the wire reads as -1L.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long chatId;

  /**
   * userInfo is the required nested message. redact passes it straight to UserInfo.ADAPTER.redact
   * without a null test, relying on build() having rejected a null.
   */
  @WireField(
      tag = 2,
      adapter = "RM.Base.UserInfo#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  public final UserInfo userInfo;

  /**
   * Optional second UserInfo, encoded at tag 3 only when set and redacted only when non-null.
   */
  @WireField(
      tag = 3,
      adapter = "RM.Base.UserInfo#ADAPTER"
  )
  public final UserInfo receiverInfo;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer giftBoxId;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer giftId;

  /**
   * BOOL encodes as a single varint byte, so a present prize adds 2 bytes including its tag.
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean prize;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer quantity;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long sendTime;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer nobleTemplateId;

  /**
   * The constructors do not check the required fields. Callers must pass non-null chatId,
   * userInfo, giftBoxId and giftId, because equals, hashCode, toString and encode dereference
   * them.
   */
  public GiftBoxMsg(Long chatId, UserInfo userInfo, UserInfo receiverInfo, Integer giftBoxId, Integer giftId, Boolean prize, Integer quantity, Long sendTime, Integer nobleTemplateId) {
    this(chatId, userInfo, receiverInfo, giftBoxId, giftId, prize, quantity, sendTime, nobleTemplateId, ByteString.EMPTY);
  }

  public GiftBoxMsg(Long chatId, UserInfo userInfo, UserInfo receiverInfo, Integer giftBoxId, Integer giftId, Boolean prize, Integer quantity, Long sendTime, Integer nobleTemplateId, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.chatId = chatId;
    this.userInfo = userInfo;
    this.receiverInfo = receiverInfo;
    this.giftBoxId = giftBoxId;
    this.giftId = giftId;
    this.prize = prize;
    this.quantity = quantity;
    this.sendTime = sendTime;
    this.nobleTemplateId = nobleTemplateId;
  }

  /**
   * Copies all nine references and the unknown fields. The nested UserInfo objects are shared with
   * the new Builder, not duplicated.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.chatId = chatId;
    builder.userInfo = userInfo;
    builder.receiverInfo = receiverInfo;
    builder.giftBoxId = giftBoxId;
    builder.giftId = giftId;
    builder.prize = prize;
    builder.quantity = quantity;
    builder.sendTime = sendTime;
    builder.nobleTemplateId = nobleTemplateId;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Required fields use their own equals and optional ones use Internal.equals. userInfo and
   * receiverInfo compare through UserInfo's equals, so nested content decides equality.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GiftBoxMsg)) return false;
    GiftBoxMsg o = (GiftBoxMsg) other;
    return unknownFields().equals(o.unknownFields())
        && chatId.equals(o.chatId)
        && userInfo.equals(o.userInfo)
        && Internal.equals(receiverInfo, o.receiverInfo)
        && giftBoxId.equals(o.giftBoxId)
        && giftId.equals(o.giftId)
        && Internal.equals(prize, o.prize)
        && Internal.equals(quantity, o.quantity)
        && Internal.equals(sendTime, o.sendTime)
        && Internal.equals(nobleTemplateId, o.nobleTemplateId);
  }

  /**
   * Cached in the inherited hashCode field, with 0 meaning not computed. After the unknown-field
   * hash, the nine field hashes are folded in declaration order with factor 37, and null optionals
   * add 0.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + chatId.hashCode();
      result = result * 37 + userInfo.hashCode();
      result = result * 37 + (receiverInfo != null ? receiverInfo.hashCode() : 0);
      result = result * 37 + giftBoxId.hashCode();
      result = result * 37 + giftId.hashCode();
      result = result * 37 + (prize != null ? prize.hashCode() : 0);
      result = result * 37 + (quantity != null ? quantity.hashCode() : 0);
      result = result * 37 + (sendTime != null ? sendTime.hashCode() : 0);
      result = result * 37 + (nobleTemplateId != null ? nobleTemplateId.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Required fields print unconditionally and chatId comes first, so replace(0, 2, ...) always
   * swaps chatId's leading separator for the prefix. Optional fields appear only when set, in tag
   * order.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", chatId=").append(chatId);
    builder.append(", userInfo=").append(userInfo);
    if (receiverInfo != null) builder.append(", receiverInfo=").append(receiverInfo);
    builder.append(", giftBoxId=").append(giftBoxId);
    builder.append(", giftId=").append(giftId);
    if (prize != null) builder.append(", prize=").append(prize);
    if (quantity != null) builder.append(", quantity=").append(quantity);
    if (sendTime != null) builder.append(", sendTime=").append(sendTime);
    if (nobleTemplateId != null) builder.append(", nobleTemplateId=").append(nobleTemplateId);
    return builder.replace(0, 2, "GiftBoxMsg{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GiftBoxMsg, Builder> {
    public Long chatId;

    public UserInfo userInfo;

    public UserInfo receiverInfo;

    public Integer giftBoxId;

    public Integer giftId;

    public Boolean prize;

    public Integer quantity;

    public Long sendTime;

    public Integer nobleTemplateId;

    public Builder() {
    }

    public Builder chatId(Long chatId) {
      this.chatId = chatId;
      return this;
    }

    public Builder userInfo(UserInfo userInfo) {
      this.userInfo = userInfo;
      return this;
    }

    public Builder receiverInfo(UserInfo receiverInfo) {
      this.receiverInfo = receiverInfo;
      return this;
    }

    public Builder giftBoxId(Integer giftBoxId) {
      this.giftBoxId = giftBoxId;
      return this;
    }

    public Builder giftId(Integer giftId) {
      this.giftId = giftId;
      return this;
    }

    public Builder prize(Boolean prize) {
      this.prize = prize;
      return this;
    }

    public Builder quantity(Integer quantity) {
      this.quantity = quantity;
      return this;
    }

    public Builder sendTime(Long sendTime) {
      this.sendTime = sendTime;
      return this;
    }

    public Builder nobleTemplateId(Integer nobleTemplateId) {
      this.nobleTemplateId = nobleTemplateId;
      return this;
    }

    /**
     * All four required fields are tested before anything is built. Internal.missingRequiredFields
     * receives each value with its name so it can report the null ones in a single exception.
     */
    @Override
    public GiftBoxMsg build() {
      if (chatId == null
          || userInfo == null
          || giftBoxId == null
          || giftId == null) {
        throw Internal.missingRequiredFields(chatId, "chatId",
            userInfo, "userInfo",
            giftBoxId, "giftBoxId",
            giftId, "giftId");
      }
      return new GiftBoxMsg(chatId, userInfo, receiverInfo, giftBoxId, giftId, prize, quantity, sendTime, nobleTemplateId, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GiftBoxMsg extends ProtoAdapter<GiftBoxMsg> {
    ProtoAdapter_GiftBoxMsg() {
      super(FieldEncoding.LENGTH_DELIMITED, GiftBoxMsg.class);
    }

    /**
     * Must equal the byte count encode produces. With chatId 1, giftBoxId 2, giftId 3 and no
     * optionals, those three cost 2 bytes each (tag plus a one-byte varint). userInfo adds 1 tag
     * byte, a length varint and UserInfo's own encoded size, and a null receiverInfo adds 0.
     */
    @Override
    public int encodedSize(GiftBoxMsg value) {
      return ProtoAdapter.UINT64.encodedSizeWithTag(1, value.chatId)
          + UserInfo.ADAPTER.encodedSizeWithTag(2, value.userInfo)
          + (value.receiverInfo != null ? UserInfo.ADAPTER.encodedSizeWithTag(3, value.receiverInfo) : 0)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.giftBoxId)
          + ProtoAdapter.INT32.encodedSizeWithTag(5, value.giftId)
          + (value.prize != null ? ProtoAdapter.BOOL.encodedSizeWithTag(6, value.prize) : 0)
          + (value.quantity != null ? ProtoAdapter.INT32.encodedSizeWithTag(7, value.quantity) : 0)
          + (value.sendTime != null ? ProtoAdapter.UINT64.encodedSizeWithTag(8, value.sendTime) : 0)
          + (value.nobleTemplateId != null ? ProtoAdapter.INT32.encodedSizeWithTag(9, value.nobleTemplateId) : 0)
          + value.unknownFields().size();
    }

    /**
     * Fields are written in tag order, so receiverInfo sits between userInfo and giftBoxId because
     * its tag is 3. Unknown fields go last as raw tagged bytes.
     */
    @Override
    public void encode(ProtoWriter writer, GiftBoxMsg value) throws IOException {
      ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.chatId);
      UserInfo.ADAPTER.encodeWithTag(writer, 2, value.userInfo);
      if (value.receiverInfo != null) UserInfo.ADAPTER.encodeWithTag(writer, 3, value.receiverInfo);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.giftBoxId);
      ProtoAdapter.INT32.encodeWithTag(writer, 5, value.giftId);
      if (value.prize != null) ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.prize);
      if (value.quantity != null) ProtoAdapter.INT32.encodeWithTag(writer, 7, value.quantity);
      if (value.sendTime != null) ProtoAdapter.UINT64.encodeWithTag(writer, 8, value.sendTime);
      if (value.nobleTemplateId != null) ProtoAdapter.INT32.encodeWithTag(writer, 9, value.nobleTemplateId);
      writer.writeBytes(value.unknownFields());
    }

    /**
     * Tags may arrive in any order, and a repeated tag keeps its last value, so a second userInfo
     * replaces the first. Unknown tags are stored with their encoding. build() runs the
     * required-field check, so a message lacking any of tags 1, 2, 4 or 5 throws instead of
     * returning.
     */
    @Override
    public GiftBoxMsg decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.chatId(ProtoAdapter.UINT64.decode(reader)); break;
          case 2: builder.userInfo(UserInfo.ADAPTER.decode(reader)); break;
          case 3: builder.receiverInfo(UserInfo.ADAPTER.decode(reader)); break;
          case 4: builder.giftBoxId(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.giftId(ProtoAdapter.INT32.decode(reader)); break;
          case 6: builder.prize(ProtoAdapter.BOOL.decode(reader)); break;
          case 7: builder.quantity(ProtoAdapter.INT32.decode(reader)); break;
          case 8: builder.sendTime(ProtoAdapter.UINT64.decode(reader)); break;
          case 9: builder.nobleTemplateId(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    /**
     * Redacts both nested users through UserInfo.ADAPTER and drops unknown fields, while the
     * scalar fields pass through unchanged.
     */
    @Override
    public GiftBoxMsg redact(GiftBoxMsg value) {
      Builder builder = value.newBuilder();
      builder.userInfo = UserInfo.ADAPTER.redact(builder.userInfo);
      if (builder.receiverInfo != null) builder.receiverInfo = UserInfo.ADAPTER.redact(builder.receiverInfo);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
