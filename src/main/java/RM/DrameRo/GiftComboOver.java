/*
 * Holds an immutable protobuf message of five required fields, with a Builder that collects values
 * and a private adapter that converts instances to protobuf bytes and back. Decoding reads each
 * tag into a Builder and keeps any unrecognized tag as raw unknown-field bytes. It then calls
 * build(), which throws if any of the five fields never arrived. Encoding writes the five fields
 * in tag order, followed by those kept bytes, so the message carries fields this class does not
 * know when it is passed on. equals, hashCode and toString treat every field as present, which
 * holds for instances made by build().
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
 * Ends a run of gifts sent in a row, with the run's total quantity.
 */
public final class GiftComboOver extends Message<GiftComboOver, GiftComboOver.Builder> {
  /**
   * Single shared codec that the constructor hands to the Message base, so encoding and decoding
   * of any instance go through ProtoAdapter_GiftComboOver.
   */
  public static final ProtoAdapter<GiftComboOver> ADAPTER = new ProtoAdapter_GiftComboOver();

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_CHATID = 0L;

  public static final Integer DEFAULT_GIFTID = 0;

  public static final String DEFAULT_CONSEUNIFIEDNO = "";

  public static final Integer DEFAULT_TOTALQUANTITY = 0;

  /**
   * UINT64 on the wire: a negative Long is sent as its unsigned 64-bit pattern and takes ten
   * varint bytes, while a value of 7 takes one.
   */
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

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String conseUnifiedNo;

  /**
   * INT32 varint: a negative total such as -1 is sign-extended and costs ten bytes plus the tag
   * byte, while 0 to 127 cost one byte plus the tag byte.
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer totalQuantity;

  public GiftComboOver(Long chatId, UserInfo userInfo, Integer giftId, String conseUnifiedNo, Integer totalQuantity) {
    // Starts with no unknown fields. Neither constructor checks for null, so only build() enforces
    // the required fields.
    this(chatId, userInfo, giftId, conseUnifiedNo, totalQuantity, ByteString.EMPTY);
  }

  public GiftComboOver(Long chatId, UserInfo userInfo, Integer giftId, String conseUnifiedNo, Integer totalQuantity, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.chatId = chatId;
    this.userInfo = userInfo;
    this.giftId = giftId;
    this.conseUnifiedNo = conseUnifiedNo;
    this.totalQuantity = totalQuantity;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.chatId = chatId;
    builder.userInfo = userInfo;
    builder.giftId = giftId;
    builder.conseUnifiedNo = conseUnifiedNo;
    builder.totalQuantity = totalQuantity;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GiftComboOver)) return false;
    GiftComboOver o = (GiftComboOver) other;
    // Required fields are compared with equals() directly, so this relies on them being non-null,
    // as build() ensures. Unknown fields count too, so two messages that differ only in
    // unrecognized tags are unequal.
    return unknownFields().equals(o.unknownFields())
        && chatId.equals(o.chatId)
        && userInfo.equals(o.userInfo)
        && giftId.equals(o.giftId)
        && conseUnifiedNo.equals(o.conseUnifiedNo)
        && totalQuantity.equals(o.totalQuantity);
  }

  @Override
  public int hashCode() {
    // hashCode is the cache held by the Message base, and 0 means not yet computed. A result that
    // happens to be 0 is therefore recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash: a running value of 2 and a
      // chatId hash of 5 give 2*37+5 = 79.
      result = result * 37 + chatId.hashCode();
      result = result * 37 + userInfo.hashCode();
      result = result * 37 + giftId.hashCode();
      result = result * 37 + conseUnifiedNo.hashCode();
      result = result * 37 + totalQuantity.hashCode();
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
    builder.append(", conseUnifiedNo=").append(conseUnifiedNo);
    builder.append(", totalQuantity=").append(totalQuantity);
    // Every append starts with a separator, so the first two characters are always the comma and
    // space, and these are swapped for the type name. A chatId of 7 yields GiftComboOver{chatId=7,
    // userInfo=...}.
    return builder.replace(0, 2, "GiftComboOver{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GiftComboOver, Builder> {
    public Long chatId;

    public UserInfo userInfo;

    public Integer giftId;

    public String conseUnifiedNo;

    public Integer totalQuantity;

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

    public Builder totalQuantity(Integer totalQuantity) {
      this.totalQuantity = totalQuantity;
      return this;
    }

    @Override
    public GiftComboOver build() {
      // build() throws with the names of the fields left null rather than return a partial
      // message. decode() relies on this to reject input that lacks any of tags 1 to 5.
      if (chatId == null
          || userInfo == null
          || giftId == null
          || conseUnifiedNo == null
          || totalQuantity == null) {
        throw Internal.missingRequiredFields(chatId, "chatId",
            userInfo, "userInfo",
            giftId, "giftId",
            conseUnifiedNo, "conseUnifiedNo",
            totalQuantity, "totalQuantity");
      }
      return new GiftComboOver(chatId, userInfo, giftId, conseUnifiedNo, totalQuantity, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GiftComboOver extends ProtoAdapter<GiftComboOver> {
    ProtoAdapter_GiftComboOver() {
      super(FieldEncoding.LENGTH_DELIMITED, GiftComboOver.class);
    }

    @Override
    public int encodedSize(GiftComboOver value) {
      // Must match encode() byte for byte. Each term is the tag size plus the value size, and the
      // unknown bytes are counted raw because encode() writes them unchanged.
      return ProtoAdapter.UINT64.encodedSizeWithTag(1, value.chatId)
          + UserInfo.ADAPTER.encodedSizeWithTag(2, value.userInfo)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.giftId)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.conseUnifiedNo)
          + ProtoAdapter.INT32.encodedSizeWithTag(5, value.totalQuantity)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GiftComboOver value) throws IOException {
      ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.chatId);
      UserInfo.ADAPTER.encodeWithTag(writer, 2, value.userInfo);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.giftId);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.conseUnifiedNo);
      ProtoAdapter.INT32.encodeWithTag(writer, 5, value.totalQuantity);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GiftComboOver decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag() returns -1 at the end of this message. A tag seen twice overwrites the earlier
      // value through its setter.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.chatId(ProtoAdapter.UINT64.decode(reader)); break;
          case 2: builder.userInfo(UserInfo.ADAPTER.decode(reader)); break;
          case 3: builder.giftId(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.conseUnifiedNo(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.totalQuantity(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Tags outside 1 to 5 are read with the raw adapter for their wire type and kept, so
            // encode() can write them back.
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
    public GiftComboOver redact(GiftComboOver value) {
      Builder builder = value.newBuilder();
      // Only the nested user info goes through its own redaction, and the ids and total are kept
      // as they are. Unknown fields are dropped, and build() checks the required fields again.
      builder.userInfo = UserInfo.ADAPTER.redact(builder.userInfo);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
