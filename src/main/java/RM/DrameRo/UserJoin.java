/*
 * Defines an immutable protobuf message with a chat id, a UserInfo, a text content and three
 * optional display fields, together with a mutable Builder and a ProtoAdapter that converts it to
 * and from wire bytes. Instances come from the Builder, whose build() rejects a missing chatId,
 * userInfo or content. decode fills a Builder tag by tag and ends with build(), so incoming bytes
 * lacking tag 1, 2 or 3 fail. Tags the adapter doesn't know are kept as unknown fields, written
 * back by encode after the known fields, and dropped by redact.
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

public final class UserJoin extends Message<UserJoin, UserJoin.Builder> {
  public static final ProtoAdapter<UserJoin> ADAPTER = new ProtoAdapter_UserJoin();

  private static final long serialVersionUID = 0L;

  /**
   * These are protobuf defaults; decode and build here leave an absent optional field null rather
   * than filling in these constants.
   */
  public static final Long DEFAULT_CHATID = 0L;

  public static final String DEFAULT_CONTENT = "";

  public static final Integer DEFAULT_STYLETYPE = 0;

  public static final Boolean DEFAULT_ISNOBLE = false;

  public static final Integer DEFAULT_ANIMATEDSTYLETYPE = DEFAULT_STYLETYPE;

  /**
   * Tags 1–3 are REQUIRED: build() ensures they are non-null, and equals, hashCode and toString
   * use them without null checks.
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
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String content;

  /**
   * Tags 4–6 are optional and may be null; every method below guards them, and encode leaves them
   * out when null.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer styleType;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean isNoble;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer animatedStyleType;

  public UserJoin(Long chatId, UserInfo userInfo, String content, Integer styleType, Boolean isNoble,
      Integer animatedStyleType) {
    this(chatId, userInfo, content, styleType, isNoble, animatedStyleType, ByteString.EMPTY);
  }

  /**
   * Takes the values as given, with no null checks, so a caller bypassing the Builder must pass
   * non-null chatId, userInfo and content or later equals and hashCode calls throw.
   */
  public UserJoin(Long chatId, UserInfo userInfo, String content, Integer styleType, Boolean isNoble,
      Integer animatedStyleType, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.chatId = chatId;
    this.userInfo = userInfo;
    this.content = content;
    this.styleType = styleType;
    this.isNoble = isNoble;
    this.animatedStyleType = animatedStyleType;
  }

  /**
   * Copies every field plus the unknown-field bytes, so build() on the result gives an equal
   * message; redact starts from this copy.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.chatId = chatId;
    builder.userInfo = userInfo;
    builder.content = content;
    builder.styleType = styleType;
    builder.isNoble = isNoble;
    builder.animatedStyleType = animatedStyleType;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserJoin)) return false;
    UserJoin o = (UserJoin) other;
    // Unknown fields take part, so messages with the same known fields but different unknown tags
    // are unequal; optional fields go through the null-tolerant Internal.equals.
    return unknownFields().equals(o.unknownFields())
        && chatId.equals(o.chatId)
        && userInfo.equals(o.userInfo)
        && content.equals(o.content)
        && Internal.equals(styleType, o.styleType)
        && Internal.equals(isNoble, o.isNoble)
        && Internal.equals(animatedStyleType, o.animatedStyleType);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
    // message whose real hash is 0 is recomputed on every call; null optional fields add 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + chatId.hashCode();
      result = result * 37 + userInfo.hashCode();
      result = result * 37 + content.hashCode();
      result = result * 37 + (styleType != null ? styleType.hashCode() : 0);
      result = result * 37 + (isNoble != null ? isNoble.hashCode() : 0);
      result = result * 37 + (animatedStyleType != null ? animatedStyleType.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each part begins with ", " and the final replace swaps the first two characters for the
    // prefix, e.g. "UserJoin{chatId=5, userInfo=…, content=hi}".
    builder.append(", chatId=").append(chatId);
    builder.append(", userInfo=").append(userInfo);
    builder.append(", content=").append(content);
    if (styleType != null) builder.append(", styleType=").append(styleType);
    if (isNoble != null) builder.append(", isNoble=").append(isNoble);
    if (animatedStyleType != null) builder.append(", animatedStyleType=").append(animatedStyleType);
    return builder.replace(0, 2, "UserJoin{").append('}').toString();
  }

  /**
   * Callers and decode fill this holder; the setters return this for chaining, and nothing is
   * validated until build().
   */
  public static final class Builder extends Message.Builder<UserJoin, Builder> {
    public Long chatId;

    public UserInfo userInfo;

    public String content;

    public Integer styleType;

    public Boolean isNoble;

    public Integer animatedStyleType;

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

    public Builder content(String content) {
      this.content = content;
      return this;
    }

    public Builder styleType(Integer styleType) {
      this.styleType = styleType;
      return this;
    }

    public Builder isNoble(Boolean isNoble) {
      this.isNoble = isNoble;
      return this;
    }

    public Builder animatedStyleType(Integer animatedStyleType) {
      this.animatedStyleType = animatedStyleType;
      return this;
    }

    @Override
    public UserJoin build() {
      if (chatId == null
          || userInfo == null
          || content == null) {
        // The thrown exception names each of the three required fields that is null.
        throw Internal.missingRequiredFields(chatId, "chatId",
            userInfo, "userInfo",
            content, "content");
      }
      return new UserJoin(chatId, userInfo, content, styleType, isNoble, animatedStyleType, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UserJoin extends ProtoAdapter<UserJoin> {
    ProtoAdapter_UserJoin() {
      super(FieldEncoding.LENGTH_DELIMITED, UserJoin.class);
    }

    @Override
    public int encodedSize(UserJoin value) {
      // Must count exactly what encode writes. For example, chatId 300 takes one tag byte plus a
      // two-byte varint, 3 bytes in all, while a negative styleType such as -1 takes 1 + 10 bytes
      // because INT32 sign-extends to 64 bits.
      return ProtoAdapter.UINT64.encodedSizeWithTag(1, value.chatId)
          + UserInfo.ADAPTER.encodedSizeWithTag(2, value.userInfo)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.content)
          + (value.styleType != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.styleType) : 0)
          + (value.isNoble != null ? ProtoAdapter.BOOL.encodedSizeWithTag(5, value.isNoble) : 0)
          + (value.animatedStyleType != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, value.animatedStyleType) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserJoin value) throws IOException {
      ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.chatId);
      UserInfo.ADAPTER.encodeWithTag(writer, 2, value.userInfo);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.content);
      if (value.styleType != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.styleType);
      if (value.isNoble != null) ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.isNoble);
      if (value.animatedStyleType != null) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.animatedStyleType);
      // Unknown-field bytes already carry their tags and go out unchanged after the known fields.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserJoin decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads until nextTag returns -1, which marks the end of this message's bytes. A repeated
      // tag keeps its last value, since each case only calls the setter.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.chatId(ProtoAdapter.UINT64.decode(reader)); break;
          case 2: builder.userInfo(UserInfo.ADAPTER.decode(reader)); break;
          case 3: builder.content(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.styleType(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.isNoble(ProtoAdapter.BOOL.decode(reader)); break;
          case 6: builder.animatedStyleType(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // An unrecognised tag is read with the raw adapter for its wire type and kept, so
            // re-encoding preserves it.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Throws if tag 1, 2 or 3 never appeared.
      return builder.build();
    }

    @Override
    public UserJoin redact(UserJoin value) {
      Builder builder = value.newBuilder();
      // The nested UserInfo is redacted by its own adapter; chatId, content and the optional
      // fields are copied unchanged.
      builder.userInfo = UserInfo.ADAPTER.redact(builder.userInfo);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
