/*
 * Holds an immutable protobuf message in which chatId, userInfo, giftId and quantity are required,
 * while conseUnifiedNo, hits, duration, sendTime and nobleTemplateId may be null. Tags 1 to 4 have
 * the same types as in GiftComboOver, but conseUnifiedNo is optional here. A Builder collects
 * values, and the private adapter decodes tags into it and calls build(), which throws when any
 * required field is null. Encoding writes the required fields, the non-null optional ones, and
 * then any unknown fields kept from decoding. Null optional fields are skipped in toString,
 * compared null-safely in equals and hashed as 0.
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
 * A gift sent in the room. Gifts sent in a row share conseUnifiedNo, and hits counts them.
 */
public final class GiftMsg extends Message<GiftMsg, GiftMsg.Builder> {
  /**
   * Shared codec that the constructor passes to the Message base; every encode and decode of this
   * type uses it.
   */
  public static final ProtoAdapter<GiftMsg> ADAPTER = new ProtoAdapter_GiftMsg();

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_CHATID = 0L;

  public static final Integer DEFAULT_GIFTID = 0;

  public static final String DEFAULT_CONSEUNIFIEDNO = "";

  public static final Integer DEFAULT_QUANTITY = 0;

  public static final Integer DEFAULT_HITS = 0;

  public static final Integer DEFAULT_DURATION = 0;

  public static final Long DEFAULT_SENDTIME = 0L;

  public static final Integer DEFAULT_NOBLETEMPLATEID = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long chatId;

  @WireField(
      tag = 2,
      adapter = "RM.Base.UserInfo#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  public final UserInfo userInfo;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer giftId;

  /**
   * Optional, unlike the required field with the same tag in GiftComboOver. When null, tag 4 is
   * not written, and equals matches it only against another null.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String conseUnifiedNo;

  /**
   * Required INT32: a count of 1 costs 2 bytes with its tag, and a negative count costs 11.
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer quantity;

  /**
   * Optional INT32: null and 0 are distinct here, because 0 is still written as tag 6 while null
   * writes nothing.
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer hits;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer duration;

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

  public GiftMsg(Long chatId, UserInfo userInfo, Integer giftId, String conseUnifiedNo, Integer quantity, Integer hits, Integer duration, Long sendTime, Integer nobleTemplateId) {
    // Starts with no unknown fields. Unlike build(), neither constructor checks the required
    // fields for null.
    this(chatId, userInfo, giftId, conseUnifiedNo, quantity, hits, duration, sendTime, nobleTemplateId, ByteString.EMPTY);
  }

  public GiftMsg(Long chatId, UserInfo userInfo, Integer giftId, String conseUnifiedNo, Integer quantity, Integer hits, Integer duration, Long sendTime, Integer nobleTemplateId, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.chatId = chatId;
    this.userInfo = userInfo;
    this.giftId = giftId;
    this.conseUnifiedNo = conseUnifiedNo;
    this.quantity = quantity;
    this.hits = hits;
    this.duration = duration;
    this.sendTime = sendTime;
    this.nobleTemplateId = nobleTemplateId;
  }

  @Override
  public Builder newBuilder() {
    // Copies every field reference and the unknown bytes into a fresh builder, so changes made
    // through it never touch this message.
    Builder builder = new Builder();
    builder.chatId = chatId;
    builder.userInfo = userInfo;
    builder.giftId = giftId;
    builder.conseUnifiedNo = conseUnifiedNo;
    builder.quantity = quantity;
    builder.hits = hits;
    builder.duration = duration;
    builder.sendTime = sendTime;
    builder.nobleTemplateId = nobleTemplateId;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GiftMsg)) return false;
    GiftMsg o = (GiftMsg) other;
    // The four required fields are compared with equals() directly and must be non-null, as
    // build() ensures. The five optional fields go through Internal.equals, which treats two nulls
    // as equal.
    return unknownFields().equals(o.unknownFields())
        && chatId.equals(o.chatId)
        && userInfo.equals(o.userInfo)
        && giftId.equals(o.giftId)
        && Internal.equals(conseUnifiedNo, o.conseUnifiedNo)
        && quantity.equals(o.quantity)
        && Internal.equals(hits, o.hits)
        && Internal.equals(duration, o.duration)
        && Internal.equals(sendTime, o.sendTime)
        && Internal.equals(nobleTemplateId, o.nobleTemplateId);
  }

  @Override
  public int hashCode() {
    // Reads the cache held by the Message base. Only a nonzero value is reused, so a hash that
    // comes out as 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + chatId.hashCode();
      result = result * 37 + userInfo.hashCode();
      result = result * 37 + giftId.hashCode();
      // A null optional adds 0 before the next multiply by 37. With a running value of 4, a null
      // conseUnifiedNo gives 4*37+0 = 148.
      result = result * 37 + (conseUnifiedNo != null ? conseUnifiedNo.hashCode() : 0);
      result = result * 37 + quantity.hashCode();
      result = result * 37 + (hits != null ? hits.hashCode() : 0);
      result = result * 37 + (duration != null ? duration.hashCode() : 0);
      result = result * 37 + (sendTime != null ? sendTime.hashCode() : 0);
      result = result * 37 + (nobleTemplateId != null ? nobleTemplateId.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", chatId=").append(chatId);
    builder.append(", userInfo=").append(userInfo);
    builder.append(", giftId=").append(giftId);
    // Each optional field appears only when set. chatId 1, userInfo U, giftId 2 and quantity 3
    // alone print as GiftMsg{chatId=1, userInfo=U, giftId=2, quantity=3}. chatId is always
    // appended first, so replace always removes a separator.
    if (conseUnifiedNo != null) builder.append(", conseUnifiedNo=").append(conseUnifiedNo);
    builder.append(", quantity=").append(quantity);
    if (hits != null) builder.append(", hits=").append(hits);
    if (duration != null) builder.append(", duration=").append(duration);
    if (sendTime != null) builder.append(", sendTime=").append(sendTime);
    if (nobleTemplateId != null) builder.append(", nobleTemplateId=").append(nobleTemplateId);
    return builder.replace(0, 2, "GiftMsg{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GiftMsg, Builder> {
    public Long chatId;

    public UserInfo userInfo;

    public Integer giftId;

    public String conseUnifiedNo;

    public Integer quantity;

    public Integer hits;

    public Integer duration;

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

    public Builder giftId(Integer giftId) {
      this.giftId = giftId;
      return this;
    }

    public Builder conseUnifiedNo(String conseUnifiedNo) {
      this.conseUnifiedNo = conseUnifiedNo;
      return this;
    }

    public Builder quantity(Integer quantity) {
      this.quantity = quantity;
      return this;
    }

    public Builder hits(Integer hits) {
      this.hits = hits;
      return this;
    }

    public Builder duration(Integer duration) {
      this.duration = duration;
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

    @Override
    public GiftMsg build() {
      // Checks only the four required fields. The optional five pass through as null, and the
      // adapter then leaves them out of the bytes.
      if (chatId == null
          || userInfo == null
          || giftId == null
          || quantity == null) {
        throw Internal.missingRequiredFields(chatId, "chatId",
            userInfo, "userInfo",
            giftId, "giftId",
            quantity, "quantity");
      }
      return new GiftMsg(chatId, userInfo, giftId, conseUnifiedNo, quantity, hits, duration, sendTime, nobleTemplateId, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GiftMsg extends ProtoAdapter<GiftMsg> {
    ProtoAdapter_GiftMsg() {
      super(FieldEncoding.LENGTH_DELIMITED, GiftMsg.class);
    }

    @Override
    public int encodedSize(GiftMsg value) {
      // Sizes must agree with encode(). A 3-character ASCII conseUnifiedNo costs 5 bytes: one tag
      // byte, one length byte and three data bytes. A null field adds nothing.
      return ProtoAdapter.UINT64.encodedSizeWithTag(1, value.chatId)
          + UserInfo.ADAPTER.encodedSizeWithTag(2, value.userInfo)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.giftId)
          + (value.conseUnifiedNo != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.conseUnifiedNo) : 0)
          + ProtoAdapter.INT32.encodedSizeWithTag(5, value.quantity)
          + (value.hits != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, value.hits) : 0)
          + (value.duration != null ? ProtoAdapter.INT32.encodedSizeWithTag(7, value.duration) : 0)
          + (value.sendTime != null ? ProtoAdapter.UINT64.encodedSizeWithTag(8, value.sendTime) : 0)
          + (value.nobleTemplateId != null ? ProtoAdapter.INT32.encodedSizeWithTag(9, value.nobleTemplateId) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GiftMsg value) throws IOException {
      // Writes in tag order, skipping null optional fields. The unknown bytes are appended after
      // tag 9, exactly as kept.
      ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.chatId);
      UserInfo.ADAPTER.encodeWithTag(writer, 2, value.userInfo);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.giftId);
      if (value.conseUnifiedNo != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.conseUnifiedNo);
      ProtoAdapter.INT32.encodeWithTag(writer, 5, value.quantity);
      if (value.hits != null) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.hits);
      if (value.duration != null) ProtoAdapter.INT32.encodeWithTag(writer, 7, value.duration);
      if (value.sendTime != null) ProtoAdapter.UINT64.encodeWithTag(writer, 8, value.sendTime);
      if (value.nobleTemplateId != null) ProtoAdapter.INT32.encodeWithTag(writer, 9, value.nobleTemplateId);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GiftMsg decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed back to endMessage once the loop ends, so the
      // reader resumes at the enclosing message's bounds.
      long token = reader.beginMessage();
      // nextTag() returns -1 at the end of the message. A tag that occurs twice overwrites the
      // value set first, and a missing required tag makes the final build() throw.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.chatId(ProtoAdapter.UINT64.decode(reader)); break;
          case 2: builder.userInfo(UserInfo.ADAPTER.decode(reader)); break;
          case 3: builder.giftId(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.conseUnifiedNo(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.quantity(ProtoAdapter.INT32.decode(reader)); break;
          case 6: builder.hits(ProtoAdapter.INT32.decode(reader)); break;
          case 7: builder.duration(ProtoAdapter.INT32.decode(reader)); break;
          case 8: builder.sendTime(ProtoAdapter.UINT64.decode(reader)); break;
          case 9: builder.nobleTemplateId(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Tags outside 1 to 9 are read with the raw adapter for their peeked wire type and
            // stored so encode() writes them back.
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
    public GiftMsg redact(GiftMsg value) {
      Builder builder = value.newBuilder();
      // Only the nested user info is redacted, and unknown fields are cleared. The counts, times
      // and ids are kept, and build() checks the required fields again.
      builder.userInfo = UserInfo.ADAPTER.redact(builder.userInfo);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
