/*
 * Holds an immutable protobuf message with six required fields and one optional int32 field, and
 * converts it to and from the wire format through the Wire library. Values are gathered in the
 * mutable Builder, and its build() rejects any missing required field. Decoding fills a Builder
 * tag by tag and then calls that same build(), so a decoded message meets the same rule as a
 * hand-built one. The nested adapter sizes, writes, reads and redacts instances, and keeps bytes
 * for unrecognized tags in unknownFields so they survive a decode-then-encode round trip.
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

public final class EmojiMsg extends Message<EmojiMsg, EmojiMsg.Builder> {
  /**
   * Every constructor passes this single codec to the Message base class, so instances encode
   * through it.
   */
  public static final ProtoAdapter<EmojiMsg> ADAPTER = new ProtoAdapter_EmojiMsg();

  private static final long serialVersionUID = 0L;

  /**
   * An absent showType stays null in the message; the constructors and the adapter never put these
   * default values in its place.
   */
  public static final Long DEFAULT_CHATID = 0L;

  public static final Long DEFAULT_MSGID = 0L;

  public static final Integer DEFAULT_EMOJITYPE = 0;

  public static final Integer DEFAULT_EMOJITEMPLATEID = 0;

  public static final Integer DEFAULT_SHOWTEMPLATEID = 0;

  public static final Integer DEFAULT_SHOWTYPE = 0;

  /**
   * UINT64 maps an unsigned 64-bit varint onto a signed Long, so ids above Long.MAX_VALUE appear
   * negative in Java.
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
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long msgId;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer emojiType;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer emojiTemplateId;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer showTemplateId;

  /**
   * The only field without the REQUIRED label, so it may be null; equals, hashCode, toString and
   * the adapter each check for that.
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer showType;

  /**
   * Starts with no unknown fields, as for a message built by hand rather than decoded.
   */
  public EmojiMsg(Long chatId, UserInfo userInfo, Long msgId, Integer emojiType,
      Integer emojiTemplateId, Integer showTemplateId, Integer showType) {
    this(chatId, userInfo, msgId, emojiType, emojiTemplateId, showTemplateId, showType, ByteString.EMPTY);
  }

  /**
   * Stores the arguments without null checks; only Builder.build() enforces the required fields,
   * while equals, hashCode and the adapter dereference them directly.
   */
  public EmojiMsg(Long chatId, UserInfo userInfo, Long msgId, Integer emojiType,
      Integer emojiTemplateId, Integer showTemplateId, Integer showType, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.chatId = chatId;
    this.userInfo = userInfo;
    this.msgId = msgId;
    this.emojiType = emojiType;
    this.emojiTemplateId = emojiTemplateId;
    this.showTemplateId = showTemplateId;
    this.showType = showType;
  }

  /**
   * Copies every field and the raw unknown bytes into a fresh Builder, so a caller can change some
   * values and rebuild; redact depends on this copy.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.chatId = chatId;
    builder.userInfo = userInfo;
    builder.msgId = msgId;
    builder.emojiType = emojiType;
    builder.emojiTemplateId = emojiTemplateId;
    builder.showTemplateId = showTemplateId;
    builder.showType = showType;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EmojiMsg)) return false;
    EmojiMsg o = (EmojiMsg) other;
    // Required fields use plain equals because build() guarantees they are non-null; only showType
    // goes through the null-tolerant Internal.equals.
    return unknownFields().equals(o.unknownFields())
        && chatId.equals(o.chatId)
        && userInfo.equals(o.userInfo)
        && msgId.equals(o.msgId)
        && emojiType.equals(o.emojiType)
        && emojiTemplateId.equals(o.emojiTemplateId)
        && showTemplateId.equals(o.showTemplateId)
        && Internal.equals(showType, o.showType);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the base-class field, with 0 meaning not yet computed. Each step
    // multiplies by 37 and adds the next field: with unknown-field hash u and chatId hash c, the
    // value after the chatId step is 37u + c.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + chatId.hashCode();
      result = result * 37 + userInfo.hashCode();
      result = result * 37 + msgId.hashCode();
      result = result * 37 + emojiType.hashCode();
      result = result * 37 + emojiTemplateId.hashCode();
      result = result * 37 + showTemplateId.hashCode();
      // A missing showType adds 0, so it hashes the same as a showType whose hashCode is 0.
      result = result * 37 + (showType != null ? showType.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", chatId=").append(chatId);
    builder.append(", userInfo=").append(userInfo);
    builder.append(", msgId=").append(msgId);
    builder.append(", emojiType=").append(emojiType);
    builder.append(", emojiTemplateId=").append(emojiTemplateId);
    builder.append(", showTemplateId=").append(showTemplateId);
    if (showType != null) builder.append(", showType=").append(showType);
    // Every field is appended with a leading ", ", and the first two characters are then replaced
    // with the class prefix. For example, ", chatId=5, ..." becomes "EmojiMsg{chatId=5, ...}".
    return builder.replace(0, 2, "EmojiMsg{").append('}').toString();
  }

  /**
   * The fields are public and each setter returns this, so values can be set either by chaining or
   * by direct assignment.
   */
  public static final class Builder extends Message.Builder<EmojiMsg, Builder> {
    public Long chatId;

    public UserInfo userInfo;

    public Long msgId;

    public Integer emojiType;

    public Integer emojiTemplateId;

    public Integer showTemplateId;

    public Integer showType;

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

    public Builder msgId(Long msgId) {
      this.msgId = msgId;
      return this;
    }

    public Builder emojiType(Integer emojiType) {
      this.emojiType = emojiType;
      return this;
    }

    public Builder emojiTemplateId(Integer emojiTemplateId) {
      this.emojiTemplateId = emojiTemplateId;
      return this;
    }

    public Builder showTemplateId(Integer showTemplateId) {
      this.showTemplateId = showTemplateId;
      return this;
    }

    public Builder showType(Integer showType) {
      this.showType = showType;
      return this;
    }

    @Override
    public EmojiMsg build() {
      // All six REQUIRED fields are checked here; showType may stay null.
      if (chatId == null
          || userInfo == null
          || msgId == null
          || emojiType == null
          || emojiTemplateId == null
          || showTemplateId == null) {
        // The exception built by Internal.missingRequiredFields lists the name of each null field
        // among the pairs given.
        throw Internal.missingRequiredFields(chatId, "chatId",
            userInfo, "userInfo",
            msgId, "msgId",
            emojiType, "emojiType",
            emojiTemplateId, "emojiTemplateId",
            showTemplateId, "showTemplateId");
      }
      // Attaches the unknown fields gathered by addUnknownField during decoding, or copied in by
      // newBuilder.
      return new EmojiMsg(chatId, userInfo, msgId, emojiType, emojiTemplateId, showTemplateId, showType, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_EmojiMsg extends ProtoAdapter<EmojiMsg> {
    ProtoAdapter_EmojiMsg() {
      // LENGTH_DELIMITED because, when nested inside another message, this one is written as a
      // length-prefixed block.
      super(FieldEncoding.LENGTH_DELIMITED, EmojiMsg.class);
    }

    @Override
    public int encodedSize(EmojiMsg value) {
      // Must count exactly the bytes that encode writes, including skipping an absent showType,
      // because a nested message's length prefix comes from this size.
      return ProtoAdapter.UINT64.encodedSizeWithTag(1, value.chatId)
          + UserInfo.ADAPTER.encodedSizeWithTag(2, value.userInfo)
          + ProtoAdapter.UINT64.encodedSizeWithTag(3, value.msgId)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.emojiType)
          + ProtoAdapter.INT32.encodedSizeWithTag(5, value.emojiTemplateId)
          + ProtoAdapter.INT32.encodedSizeWithTag(6, value.showTemplateId)
          + (value.showType != null ? ProtoAdapter.INT32.encodedSizeWithTag(7, value.showType) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, EmojiMsg value) throws IOException {
      // Writes the fields in tag order, then appends the unknown bytes unchanged after them.
      ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.chatId);
      UserInfo.ADAPTER.encodeWithTag(writer, 2, value.userInfo);
      ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.msgId);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.emojiType);
      ProtoAdapter.INT32.encodeWithTag(writer, 5, value.emojiTemplateId);
      ProtoAdapter.INT32.encodeWithTag(writer, 6, value.showTemplateId);
      if (value.showType != null) ProtoAdapter.INT32.encodeWithTag(writer, 7, value.showType);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public EmojiMsg decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage bounds this message within the stream, and nextTag returns -1
      // once that bound is reached.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a tag repeats in the input, the later value overwrites the earlier one in the
          // builder.
          case 1: builder.chatId(ProtoAdapter.UINT64.decode(reader)); break;
          case 2: builder.userInfo(UserInfo.ADAPTER.decode(reader)); break;
          case 3: builder.msgId(ProtoAdapter.UINT64.decode(reader)); break;
          case 4: builder.emojiType(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.emojiTemplateId(ProtoAdapter.INT32.decode(reader)); break;
          case 6: builder.showTemplateId(ProtoAdapter.INT32.decode(reader)); break;
          case 7: builder.showType(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // For a tag this class does not define, the value is read with a raw adapter for its
            // wire type and kept, so re-encoding preserves it.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Throws when the input lacked any required tag, so a partial message is never returned.
      return builder.build();
    }

    @Override
    public EmojiMsg redact(EmojiMsg value) {
      Builder builder = value.newBuilder();
      // Only userInfo is passed through a nested redactor; the numeric fields are copied as they
      // are, and all unknown fields are dropped.
      builder.userInfo = UserInfo.ADAPTER.redact(builder.userInfo);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
