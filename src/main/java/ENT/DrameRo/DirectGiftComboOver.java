/*
 * Models one protobuf message of direct gift combo data and converts it to and from bytes with the
 * Wire library. Instances are immutable: they come from Builder, whose build() rejects any null
 * required field, or from the adapter's decode, which fills a Builder tag by tag. encodedSize and
 * encode walk tags 1 to 9 in order and skip tag 8 when timeStamp is null. Tags the decoder does
 * not recognise are kept as unknown fields and written back on encode, and redact returns a copy
 * with nested users redacted and unknown fields dropped.
 */
package ENT.DrameRo;

import ENT.Base.EntUserInfo;

import RM.Base.UserInfo;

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
 * Wire message for a finished direct gift combo: required app, room, sender, serial number, gift,
 * quantity and pay type, any number of receivers, and an optional timeStamp.
 */
public final class DirectGiftComboOver extends Message<DirectGiftComboOver, DirectGiftComboOver.Builder> {
  /**
   * Single adapter shared by every instance; the constructor hands it to the Message superclass.
   */
  public static final ProtoAdapter<DirectGiftComboOver> ADAPTER = new ProtoAdapter_DirectGiftComboOver();

  private static final long serialVersionUID = 0L;

  /**
   * These default values are never copied into fields by build(), so a required field left null
   * still fails as missing rather than becoming zero or empty.
   */
  public static final Long DEFAULT_APPID = 0L;

  public static final Long DEFAULT_ROOMID = 0L;

  public static final String DEFAULT_CONSEUNIFIEDNO = "";

  public static final Integer DEFAULT_GIFTID = 0;

  public static final Integer DEFAULT_QUANTITY = 0;

  public static final Long DEFAULT_TIMESTAMP = 0L;

  public static final Integer PAY_TYPE = 0;

  /**
   * UINT64 is carried in a signed Long, so wire values above Long.MAX_VALUE read back as negative
   * numbers.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long appId;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long roomId;

  @WireField(
      tag = 3,
      adapter = "RM.Base.UserInfo#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  public final UserInfo sender;

  /**
   * Repeated field: each element is written under its own tag 4, and an empty list writes nothing.
   */
  @WireField(
      tag = 4,
      adapter = "ENT.Base.EntUserInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<EntUserInfo> receivers;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String conseUnifiedNo;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer giftId;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer quantity;

  /**
   * The only optional field and the only one that may be null in a built message, so equals,
   * hashCode, toString, encodedSize and encode each handle null for it alone.
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long timeStamp;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer payType;

  /**
   * Convenience form for messages built in code, with no unknown fields to carry.
   */
  public DirectGiftComboOver(Long appId, Long roomId, UserInfo sender, List<EntUserInfo> receivers,
      String conseUnifiedNo, Integer giftId, Integer quantity, Long timeStamp, Integer payType) {
    this(appId, roomId, sender, receivers, conseUnifiedNo, giftId, quantity, timeStamp, payType, ByteString.EMPTY);
  }

  public DirectGiftComboOver(Long appId, Long roomId, UserInfo sender, List<EntUserInfo> receivers,
      String conseUnifiedNo, Integer giftId, Integer quantity, Long timeStamp, Integer payType,
      ByteString unknownFields) {
    // The unknown fields kept here are what encode appends after the known tags.
    super(ADAPTER, unknownFields);
    this.appId = appId;
    this.roomId = roomId;
    this.sender = sender;
    // Stores an immutable copy, so later edits to the caller's list cannot change this message.
    this.receivers = Internal.immutableCopyOf("receivers", receivers);
    this.conseUnifiedNo = conseUnifiedNo;
    this.giftId = giftId;
    this.quantity = quantity;
    this.timeStamp = timeStamp;
    this.payType = payType;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.appId = appId;
    builder.roomId = roomId;
    builder.sender = sender;
    // Copied into a mutable list so edits through the builder leave this message untouched.
    builder.receivers = Internal.copyOf("receivers", receivers);
    builder.conseUnifiedNo = conseUnifiedNo;
    builder.giftId = giftId;
    builder.quantity = quantity;
    builder.timeStamp = timeStamp;
    builder.payType = payType;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DirectGiftComboOver)) return false;
    DirectGiftComboOver o = (DirectGiftComboOver) other;
    // Required fields are compared with equals directly because build() guarantees they are
    // non-null, while timeStamp goes through Internal.equals to allow null. Unknown fields are
    // compared too, so two messages that differ only in unrecognised tags are not equal.
    return unknownFields().equals(o.unknownFields())
        && appId.equals(o.appId)
        && roomId.equals(o.roomId)
        && sender.equals(o.sender)
        && receivers.equals(o.receivers)
        && conseUnifiedNo.equals(o.conseUnifiedNo)
        && giftId.equals(o.giftId)
        && quantity.equals(o.quantity)
        && Internal.equals(timeStamp, o.timeStamp)
        && payType.equals(o.payType);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, where 0 means not yet computed; a
    // message whose hash truly comes out as 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + appId.hashCode();
      result = result * 37 + roomId.hashCode();
      result = result * 37 + sender.hashCode();
      result = result * 37 + receivers.hashCode();
      result = result * 37 + conseUnifiedNo.hashCode();
      result = result * 37 + giftId.hashCode();
      result = result * 37 + quantity.hashCode();
      // A null timeStamp contributes 0 to the hash.
      result = result * 37 + (timeStamp != null ? timeStamp.hashCode() : 0);
      result = result * 39 + payType.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Every part begins with ", "; the final replace turns the first two characters into the class
    // name and brace, so appId 7 yields "DirectGiftComboOver{appId=7, roomId=...}".
    builder.append(", appId=").append(appId);
    builder.append(", roomId=").append(roomId);
    builder.append(", sender=").append(sender);
    // An empty receivers list and a null timeStamp are left out of the text.
    if (!receivers.isEmpty()) builder.append(", receivers=").append(receivers);
    builder.append(", conseUnifiedNo=").append(conseUnifiedNo);
    builder.append(", giftId=").append(giftId);
    builder.append(", quantity=").append(quantity);
    if (timeStamp != null) builder.append(", timeStamp=").append(timeStamp);
    builder.append(", payType=").append(payType);
    return builder.replace(0, 2, "DirectGiftComboOver{").append('}').toString();
  }

  /**
   * Fields are public so decode can append to receivers directly; nothing is validated until
   * build().
   */
  public static final class Builder extends Message.Builder<DirectGiftComboOver, Builder> {
    public Long appId;

    public Long roomId;

    public UserInfo sender;

    public List<EntUserInfo> receivers;

    public String conseUnifiedNo;

    public Integer giftId;

    public Integer quantity;

    public Long timeStamp;

    public Integer payType;

    public Builder() {
      // Starts as an empty mutable list, so decode can add receivers without calling the setter.
      receivers = Internal.newMutableList();
    }

    public Builder appId(Long appId) {
      this.appId = appId;
      return this;
    }

    public Builder roomId(Long roomId) {
      this.roomId = roomId;
      return this;
    }

    public Builder sender(UserInfo sender) {
      this.sender = sender;
      return this;
    }

    public Builder receivers(List<EntUserInfo> receivers) {
      // Rejects null elements, but keeps the caller's list itself, so changes made to it before
      // build() still show up in the built message.
      Internal.checkElementsNotNull(receivers);
      this.receivers = receivers;
      return this;
    }

    public Builder conseUnifiedNo(String conseUnifiedNo) {
      this.conseUnifiedNo = conseUnifiedNo;
      return this;
    }

    public Builder giftId(Integer giftId) {
      this.giftId = giftId;
      return this;
    }

    public Builder quantity(Integer quantity) {
      this.quantity = quantity;
      return this;
    }

    public Builder timeStamp(Long timeStamp) {
      this.timeStamp = timeStamp;
      return this;
    }

    public Builder payType(Integer payType) {
      this.payType = payType;
      return this;
    }

    @Override
    public DirectGiftComboOver build() {
      // Only receivers and timeStamp may be absent; an empty receivers list passes. The thrown
      // exception names each required field that is still null.
      if (appId == null || roomId == null || sender == null || conseUnifiedNo == null || giftId == null || quantity == null || payType == null) {
        throw Internal.missingRequiredFields(appId, "appId", roomId, "roomId", sender, "sender", conseUnifiedNo, "conseUnifiedNo", giftId, "giftId", quantity, "quantity", payType, "payType");
      }
      // buildUnknownFields gathers whatever addUnknownField recorded, which during decode means
      // tags outside 1 to 9.
      return new DirectGiftComboOver(appId, roomId, sender, receivers, conseUnifiedNo, giftId, quantity, timeStamp, payType, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DirectGiftComboOver extends ProtoAdapter<DirectGiftComboOver> {
    ProtoAdapter_DirectGiftComboOver() {
      // LENGTH_DELIMITED means that when this message is nested in another, it is written as a
      // length prefix followed by its bytes.
      super(FieldEncoding.LENGTH_DELIMITED, DirectGiftComboOver.class);
    }

    @Override
    public int encodedSize(DirectGiftComboOver value) {
      // Must add up to exactly the byte count encode writes, since a length prefix is produced
      // from it. A null timeStamp adds 0, matching encode skipping tag 8, and each receiver adds
      // its own tag and length.
      return ProtoAdapter.UINT64.encodedSizeWithTag(1, value.appId)
          + ProtoAdapter.UINT64.encodedSizeWithTag(2, value.roomId)
          + UserInfo.ADAPTER.encodedSizeWithTag(3, value.sender)
          + EntUserInfo.ADAPTER.asRepeated().encodedSizeWithTag(4, value.receivers)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.conseUnifiedNo)
          + ProtoAdapter.INT32.encodedSizeWithTag(6, value.giftId)
          + ProtoAdapter.INT32.encodedSizeWithTag(7, value.quantity)
          + (value.timeStamp != null ? ProtoAdapter.UINT64.encodedSizeWithTag(8, value.timeStamp) : 0)
          + ProtoAdapter.INT32.encodedSizeWithTag(9, value.payType)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DirectGiftComboOver value) throws IOException {
      ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.appId);
      ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.roomId);
      UserInfo.ADAPTER.encodeWithTag(writer, 3, value.sender);
      EntUserInfo.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.receivers);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.conseUnifiedNo);
      ProtoAdapter.INT32.encodeWithTag(writer, 6, value.giftId);
      ProtoAdapter.INT32.encodeWithTag(writer, 7, value.quantity);
      if (value.timeStamp != null) {
        ProtoAdapter.UINT64.encodeWithTag(writer, 8, value.timeStamp);
      }
      ProtoAdapter.INT32.encodeWithTag(writer, 9, value.payType);
      // Raw unknown bytes go last, after all known tags, so a re-encoded message can differ in
      // byte order from its input while keeping the same content.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DirectGiftComboOver decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage is passed to endMessage so the reader returns to the enclosing
      // message's bounds after this one.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. A repeated scalar tag overwrites the
      // earlier value, while each tag 4 adds another receiver.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.appId(ProtoAdapter.UINT64.decode(reader)); break;
          case 2: builder.roomId(ProtoAdapter.UINT64.decode(reader)); break;
          case 3: builder.sender(UserInfo.ADAPTER.decode(reader)); break;
          case 4: builder.receivers.add(EntUserInfo.ADAPTER.decode(reader)); break;
          case 5: builder.conseUnifiedNo(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.giftId(ProtoAdapter.INT32.decode(reader)); break;
          case 7: builder.quantity(ProtoAdapter.INT32.decode(reader)); break;
          case 8: builder.timeStamp(ProtoAdapter.UINT64.decode(reader)); break;
          case 9: builder.payType(ProtoAdapter.INT32.decode(reader)); break;
          // The wire type of an unrecognised tag is peeked so its value can be read raw and stored
          // with that encoding for later re-encoding.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Input that lacks any required tag makes build() throw here, so decode never returns a
      // partial message.
      return builder.build();
    }

    @Override
    public DirectGiftComboOver redact(DirectGiftComboOver value) {
      // newBuilder supplies a mutable copy of receivers, which redactElements then rewrites in
      // place without touching the original message.
      Builder builder = value.newBuilder();
      builder.sender = UserInfo.ADAPTER.redact(builder.sender);
      Internal.redactElements(builder.receivers, EntUserInfo.ADAPTER);
      // Unknown fields are dropped because their contents are not understood and cannot be
      // redacted field by field.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
