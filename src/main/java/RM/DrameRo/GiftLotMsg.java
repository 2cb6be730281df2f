/*
 * Holds an immutable protobuf message in which senderInfo, giftLotId and giftId are required and
 * the other five fields may be null. Every optional field is handled the same way: encodedSize,
 * encode and toString skip it when null, equals compares it with the null-safe Internal.equals,
 * and hashCode counts a null as 0. A Builder gathers values, and the private adapter decodes tags
 * into it and then calls build(), which throws only when a required field is null. Unrecognized
 * tags are kept as unknown fields and written back after the known ones.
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
 * A gift lot drawn in the room: giftLotId and giftLotQuantity name the lots, giftId and
 * giftQuantity the gifts drawn.
 */
public final class GiftLotMsg extends Message<GiftLotMsg, GiftLotMsg.Builder> {
  /**
   * Shared codec handed to the Message base. Its decode() and redact() both end in
   * Builder.build(), so both share the same required-field check.
   */
  public static final ProtoAdapter<GiftLotMsg> ADAPTER = new ProtoAdapter_GiftLotMsg();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_GIFTLOTID = 0;

  public static final Integer DEFAULT_GIFTLOTQUANTITY = 0;

  public static final Integer DEFAULT_GIFTID = 0;

  public static final Integer DEFAULT_GIFTQUANTITY = 0;

  public static final Long DEFAULT_SENDTIME = 0L;

  public static final Integer DEFAULT_NOBLETEMPLATEID = 0;

  @WireField(
      tag = 1,
      adapter = "RM.Base.UserInfo#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  public final UserInfo senderInfo;

  /**
   * Optional: null means tag 2 was absent, and encode() writes nothing for it.
   */
  @WireField(
      tag = 2,
      adapter = "RM.Base.UserInfo#ADAPTER"
  )
  public final UserInfo receiverInfo;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer giftLotId;

  /**
   * A null here differs from 0. A value of 0 is written as tag 4 with value 0, null writes
   * nothing, and equals treats the two as unequal.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer giftLotQuantity;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer giftId;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer giftQuantity;

  /**
   * Decoded as UINT64, so a value at or above 2^63 appears in this Long as a negative number.
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long sendTime;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer nobleTemplateId;

  public GiftLotMsg(UserInfo senderInfo, UserInfo receiverInfo, Integer giftLotId, Integer giftLotQuantity, Integer giftId, Integer giftQuantity, Long sendTime, Integer nobleTemplateId) {
    // Starts with no unknown fields. No null check happens here, so a message built this way skips
    // the required-field rule that build() applies.
    this(senderInfo, receiverInfo, giftLotId, giftLotQuantity, giftId, giftQuantity, sendTime, nobleTemplateId, ByteString.EMPTY);
  }

  public GiftLotMsg(UserInfo senderInfo, UserInfo receiverInfo, Integer giftLotId, Integer giftLotQuantity, Integer giftId, Integer giftQuantity, Long sendTime, Integer nobleTemplateId, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.senderInfo = senderInfo;
    this.receiverInfo = receiverInfo;
    this.giftLotId = giftLotId;
    this.giftLotQuantity = giftLotQuantity;
    this.giftId = giftId;
    this.giftQuantity = giftQuantity;
    this.sendTime = sendTime;
    this.nobleTemplateId = nobleTemplateId;
  }

  @Override
  public Builder newBuilder() {
    // The builder receives the same field references plus the unknown bytes, so calling build()
    // without changes gives an equal message.
    Builder builder = new Builder();
    builder.senderInfo = senderInfo;
    builder.receiverInfo = receiverInfo;
    builder.giftLotId = giftLotId;
    builder.giftLotQuantity = giftLotQuantity;
    builder.giftId = giftId;
    builder.giftQuantity = giftQuantity;
    builder.sendTime = sendTime;
    builder.nobleTemplateId = nobleTemplateId;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GiftLotMsg)) return false;
    GiftLotMsg o = (GiftLotMsg) other;
    // Required fields use plain equals and so must be non-null. Optional ones go through
    // Internal.equals, where two nulls match but null against a set value does not, so a
    // receiverInfo present on only one side makes the messages unequal.
    return unknownFields().equals(o.unknownFields())
        && senderInfo.equals(o.senderInfo)
        && Internal.equals(receiverInfo, o.receiverInfo)
        && giftLotId.equals(o.giftLotId)
        && Internal.equals(giftLotQuantity, o.giftLotQuantity)
        && giftId.equals(o.giftId)
        && Internal.equals(giftQuantity, o.giftQuantity)
        && Internal.equals(sendTime, o.sendTime)
        && Internal.equals(nobleTemplateId, o.nobleTemplateId);
  }

  @Override
  public int hashCode() {
    // Cached in the Message base's hashCode field. A computed 0 is indistinguishable from "not yet
    // computed", so it is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + senderInfo.hashCode();
      result = result * 37 + (receiverInfo != null ? receiverInfo.hashCode() : 0);
      result = result * 37 + giftLotId.hashCode();
      // A null optional adds 0, and an Integer 0 also hashes to 0. So giftLotQuantity null and
      // giftLotQuantity 0 give the same hash even though equals tells them apart.
      result = result * 37 + (giftLotQuantity != null ? giftLotQuantity.hashCode() : 0);
      result = result * 37 + giftId.hashCode();
      result = result * 37 + (giftQuantity != null ? giftQuantity.hashCode() : 0);
      result = result * 37 + (sendTime != null ? sendTime.hashCode() : 0);
      result = result * 37 + (nobleTemplateId != null ? nobleTemplateId.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", senderInfo=").append(senderInfo);
    // Null optional fields are left out entirely. senderInfo S, giftLotId 3 and giftId 9 with
    // nothing else print as GiftLotMsg{senderInfo=S, giftLotId=3, giftId=9}. The first append is
    // never skipped, so replace always finds the leading separator.
    if (receiverInfo != null) builder.append(", receiverInfo=").append(receiverInfo);
    builder.append(", giftLotId=").append(giftLotId);
    if (giftLotQuantity != null) builder.append(", giftLotQuantity=").append(giftLotQuantity);
    builder.append(", giftId=").append(giftId);
    if (giftQuantity != null) builder.append(", giftQuantity=").append(giftQuantity);
    if (sendTime != null) builder.append(", sendTime=").append(sendTime);
    if (nobleTemplateId != null) builder.append(", nobleTemplateId=").append(nobleTemplateId);
    return builder.replace(0, 2, "GiftLotMsg{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GiftLotMsg, Builder> {
    public UserInfo senderInfo;

    public UserInfo receiverInfo;

    public Integer giftLotId;

    public Integer giftLotQuantity;

    public Integer giftId;

    public Integer giftQuantity;

    public Long sendTime;

    public Integer nobleTemplateId;

    public Builder() {
    }

    public Builder senderInfo(UserInfo senderInfo) {
      this.senderInfo = senderInfo;
      return this;
    }

    public Builder receiverInfo(UserInfo receiverInfo) {
      this.receiverInfo = receiverInfo;
      return this;
    }

    public Builder giftLotId(Integer giftLotId) {
      this.giftLotId = giftLotId;
      return this;
    }

    public Builder giftLotQuantity(Integer giftLotQuantity) {
      this.giftLotQuantity = giftLotQuantity;
      return this;
    }

    public Builder giftId(Integer giftId) {
      this.giftId = giftId;
      return this;
    }

    public Builder giftQuantity(Integer giftQuantity) {
      this.giftQuantity = giftQuantity;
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
    public GiftLotMsg build() {
      // Only the three required fields are checked. The five optional ones may stay null and are
      // then omitted from the encoded bytes.
      if (senderInfo == null
          || giftLotId == null
          || giftId == null) {
        throw Internal.missingRequiredFields(senderInfo, "senderInfo",
            giftLotId, "giftLotId",
            giftId, "giftId");
      }
      return new GiftLotMsg(senderInfo, receiverInfo, giftLotId, giftLotQuantity, giftId, giftQuantity, sendTime, nobleTemplateId, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GiftLotMsg extends ProtoAdapter<GiftLotMsg> {
    ProtoAdapter_GiftLotMsg() {
      super(FieldEncoding.LENGTH_DELIMITED, GiftLotMsg.class);
    }

    @Override
    public int encodedSize(GiftLotMsg value) {
      // Optional terms add 0 when null, matching encode(), which writes nothing for them. For
      // example, a giftLotId of 3 costs 2 bytes: one tag byte and one varint byte.
      return UserInfo.ADAPTER.encodedSizeWithTag(1, value.senderInfo)
          + (value.receiverInfo != null ? UserInfo.ADAPTER.encodedSizeWithTag(2, value.receiverInfo) : 0)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.giftLotId)
          + (value.giftLotQuantity != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.giftLotQuantity) : 0)
          + ProtoAdapter.INT32.encodedSizeWithTag(5, value.giftId)
          + (value.giftQuantity != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, value.giftQuantity) : 0)
          + (value.sendTime != null ? ProtoAdapter.UINT64.encodedSizeWithTag(7, value.sendTime) : 0)
          + (value.nobleTemplateId != null ? ProtoAdapter.INT32.encodedSizeWithTag(8, value.nobleTemplateId) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GiftLotMsg value) throws IOException {
      // Known fields go out in tag order, with optional ones written only when set. Unknown bytes
      // follow last, in the order they were read.
      UserInfo.ADAPTER.encodeWithTag(writer, 1, value.senderInfo);
      if (value.receiverInfo != null) UserInfo.ADAPTER.encodeWithTag(writer, 2, value.receiverInfo);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.giftLotId);
      if (value.giftLotQuantity != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.giftLotQuantity);
      ProtoAdapter.INT32.encodeWithTag(writer, 5, value.giftId);
      if (value.giftQuantity != null) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.giftQuantity);
      if (value.sendTime != null) ProtoAdapter.UINT64.encodeWithTag(writer, 7, value.sendTime);
      if (value.nobleTemplateId != null) ProtoAdapter.INT32.encodeWithTag(writer, 8, value.nobleTemplateId);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GiftLotMsg decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be returned through endMessage so the reader goes back to
      // the enclosing message's bounds. Skipping that call leaves the reader inside this message.
      long token = reader.beginMessage();
      // Reading stops when nextTag() returns -1. Tags may arrive in any order, and a repeated tag
      // replaces the earlier value rather than merging it.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.senderInfo(UserInfo.ADAPTER.decode(reader)); break;
          case 2: builder.receiverInfo(UserInfo.ADAPTER.decode(reader)); break;
          case 3: builder.giftLotId(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.giftLotQuantity(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.giftId(ProtoAdapter.INT32.decode(reader)); break;
          case 6: builder.giftQuantity(ProtoAdapter.INT32.decode(reader)); break;
          case 7: builder.sendTime(ProtoAdapter.UINT64.decode(reader)); break;
          case 8: builder.nobleTemplateId(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Any other tag is read with the raw adapter for its wire type and stored with that
            // encoding, so it is written back intact.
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
    public GiftLotMsg redact(GiftLotMsg value) {
      Builder builder = value.newBuilder();
      // Both user infos are redacted, receiverInfo only when present because it may be null. The
      // numeric fields are kept and unknown fields are cleared.
      builder.senderInfo = UserInfo.ADAPTER.redact(builder.senderInfo);
      if (builder.receiverInfo != null) builder.receiverInfo = UserInfo.ADAPTER.redact(builder.receiverInfo);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
