/*
 * Holds a welcome notice for a user entering the room. It has a required 64-bit user id plus an
 * optional nickname, the anchor's user info as a nested message, text placed before and after the
 * name, and an automatic flag, and it converts to and from protobuf bytes. build() throws only
 * when userId is null, so decode fails for input lacking tag 1 but accepts any mix of the other
 * five. encode writes tag 1 every time, tags 2 to 6 only when set, then the unknown bytes, and
 * encodedSize adds up the same parts. The nested anchor is sized, written, read and redacted
 * through UserInfo's adapter.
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
 * The anchor welcomes a user who came in: beforeContent and afterContent stand before and after
 * the user's name.
 */
public final class WelcomeMsg extends Message<WelcomeMsg, WelcomeMsg.Builder> {
  public static final ProtoAdapter<WelcomeMsg> ADAPTER = new ProtoAdapter_WelcomeMsg();

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_USERID = 0L;

  public static final String DEFAULT_NICKNAME = "";

  public static final String DEFAULT_BEFORECONTENT = "";

  public static final String DEFAULT_AFTERCONTENT = "";

  /**
   * As with the other defaults, false is not put in place of a null automatic; readers must treat
   * null as unset themselves.
   */
  public static final Boolean DEFAULT_AUTOMATIC = false;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long userId;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String nickname;

  /**
   * Optional nested message: when it is null, encode skips it and redact leaves it alone.
   */
  @WireField(
      tag = 3,
      adapter = "RM.Base.UserInfo#ADAPTER"
  )
  public final UserInfo anchorUser;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String beforeContent;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String afterContent;

  /**
   * A bool is a one-byte varint, so when set it costs 2 bytes with key 0x30.
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean automatic;

  public WelcomeMsg(Long userId, String nickname, UserInfo anchorUser, String beforeContent, String afterContent, Boolean automatic) {
    this(userId, nickname, anchorUser, beforeContent, afterContent, automatic, ByteString.EMPTY);
  }

  public WelcomeMsg(Long userId, String nickname, UserInfo anchorUser, String beforeContent, String afterContent, Boolean automatic, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.userId = userId;
    this.nickname = nickname;
    this.anchorUser = anchorUser;
    this.beforeContent = beforeContent;
    this.afterContent = afterContent;
    this.automatic = automatic;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.userId = userId;
    builder.nickname = nickname;
    builder.anchorUser = anchorUser;
    builder.beforeContent = beforeContent;
    builder.afterContent = afterContent;
    builder.automatic = automatic;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof WelcomeMsg)) return false;
    WelcomeMsg o = (WelcomeMsg) other;
    // userId, the one required field, is compared directly; the five optional fields use the
    // null-tolerant comparison, and the anchor compares by UserInfo's equals.
    return unknownFields().equals(o.unknownFields())
        && userId.equals(o.userId)
        && Internal.equals(nickname, o.nickname)
        && Internal.equals(anchorUser, o.anchorUser)
        && Internal.equals(beforeContent, o.beforeContent)
        && Internal.equals(afterContent, o.afterContent)
        && Internal.equals(automatic, o.automatic);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited field while it is nonzero; the required id is folded in directly,
    // and each null optional field adds 0 after the multiply by 37.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + userId.hashCode();
      result = result * 37 + (nickname != null ? nickname.hashCode() : 0);
      result = result * 37 + (anchorUser != null ? anchorUser.hashCode() : 0);
      result = result * 37 + (beforeContent != null ? beforeContent.hashCode() : 0);
      result = result * 37 + (afterContent != null ? afterContent.hashCode() : 0);
      result = result * 37 + (automatic != null ? automatic.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // userId always appears and the rest only when set, so id 9 with nickname a gives
    // WelcomeMsg{userId=9, nickname=a}.
    builder.append(", userId=").append(userId);
    if (nickname != null) builder.append(", nickname=").append(nickname);
    if (anchorUser != null) builder.append(", anchorUser=").append(anchorUser);
    if (beforeContent != null) builder.append(", beforeContent=").append(beforeContent);
    if (afterContent != null) builder.append(", afterContent=").append(afterContent);
    if (automatic != null) builder.append(", automatic=").append(automatic);
    return builder.replace(0, 2, "WelcomeMsg{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<WelcomeMsg, Builder> {
    public Long userId;

    public String nickname;

    public UserInfo anchorUser;

    public String beforeContent;

    public String afterContent;

    public Boolean automatic;

    public Builder() {
    }

    public Builder userId(Long userId) {
      this.userId = userId;
      return this;
    }

    public Builder nickname(String nickname) {
      this.nickname = nickname;
      return this;
    }

    public Builder anchorUser(UserInfo anchorUser) {
      this.anchorUser = anchorUser;
      return this;
    }

    public Builder beforeContent(String beforeContent) {
      this.beforeContent = beforeContent;
      return this;
    }

    public Builder afterContent(String afterContent) {
      this.afterContent = afterContent;
      return this;
    }

    public Builder automatic(Boolean automatic) {
      this.automatic = automatic;
      return this;
    }

    @Override
    public WelcomeMsg build() {
      // Only userId is checked, and the exception names it as the missing field.
      if (userId == null) {
        throw Internal.missingRequiredFields(userId, "userId");
      }
      return new WelcomeMsg(userId, nickname, anchorUser, beforeContent, afterContent, automatic, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_WelcomeMsg extends ProtoAdapter<WelcomeMsg> {
    ProtoAdapter_WelcomeMsg() {
      super(FieldEncoding.LENGTH_DELIMITED, WelcomeMsg.class);
    }

    @Override
    public int encodedSize(WelcomeMsg value) {
      // Worked size: userId 9 and automatic true with nothing else take 2 bytes for tag 1 plus 2
      // for tag 6, 4 in all without unknown bytes.
      return ProtoAdapter.UINT64.encodedSizeWithTag(1, value.userId)
          + (value.nickname != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.nickname) : 0)
          + (value.anchorUser != null ? UserInfo.ADAPTER.encodedSizeWithTag(3, value.anchorUser) : 0)
          + (value.beforeContent != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.beforeContent) : 0)
          + (value.afterContent != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.afterContent) : 0)
          + (value.automatic != null ? ProtoAdapter.BOOL.encodedSizeWithTag(6, value.automatic) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, WelcomeMsg value) throws IOException {
      ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.userId);
      if (value.nickname != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.nickname);
      // The anchor is written as a length-delimited nested message whose length comes from
      // UserInfo.ADAPTER's encodedSize.
      if (value.anchorUser != null) UserInfo.ADAPTER.encodeWithTag(writer, 3, value.anchorUser);
      if (value.beforeContent != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.beforeContent);
      if (value.afterContent != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.afterContent);
      if (value.automatic != null) ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.automatic);
      // Unknown bytes go after tag 6, matching the last term of encodedSize.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public WelcomeMsg decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Fields may arrive in any order and a repeated tag keeps its last value; for the nested
      // anchor, a later message replaces the earlier one instead of being merged with it.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.userId(ProtoAdapter.UINT64.decode(reader)); break;
          case 2: builder.nickname(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.anchorUser(UserInfo.ADAPTER.decode(reader)); break;
          case 4: builder.beforeContent(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.afterContent(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.automatic(ProtoAdapter.BOOL.decode(reader)); break;
          default: {
            // Tags outside 1 to 6 are stored as unknown fields, using the wire type peeked from
            // the key.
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
    public WelcomeMsg redact(WelcomeMsg value) {
      Builder builder = value.newBuilder();
      // The null check keeps an absent anchor absent; a present one is replaced by its redacted
      // copy before the unknown bytes are cleared.
      if (builder.anchorUser != null) builder.anchorUser = UserInfo.ADAPTER.redact(builder.anchorUser);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
