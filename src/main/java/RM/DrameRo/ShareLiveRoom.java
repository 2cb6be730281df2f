/*
 * Records that a user shared the room. It has three required parts, a 64-bit chat id, the sharing
 * user's info as a nested message, and text content, and it converts to and from protobuf bytes.
 * build() throws unless all three are set, so a decoded message missing any of them fails instead
 * of being returned. Encoding writes tags 1 to 3 with no null checks and then the kept unknown
 * bytes. The nested user is sized, written, read and redacted through UserInfo's own adapter.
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
 * A user shared the room.
 */
public final class ShareLiveRoom extends Message<ShareLiveRoom, ShareLiveRoom.Builder> {
  public static final ProtoAdapter<ShareLiveRoom> ADAPTER = new ProtoAdapter_ShareLiveRoom();

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_CHATID = 0L;

  public static final String DEFAULT_CONTENT = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long chatId;

  /**
   * Nested message at tag 2, written as a length-delimited field whose bytes come from
   * UserInfo.ADAPTER.
   */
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

  public ShareLiveRoom(Long chatId, UserInfo userInfo, String content) {
    this(chatId, userInfo, content, ByteString.EMPTY);
  }

  public ShareLiveRoom(Long chatId, UserInfo userInfo, String content, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.chatId = chatId;
    this.userInfo = userInfo;
    this.content = content;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.chatId = chatId;
    builder.userInfo = userInfo;
    builder.content = content;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ShareLiveRoom)) return false;
    ShareLiveRoom o = (ShareLiveRoom) other;
    // All three fields are compared with equals directly, which relies on them being non-null; the
    // nested user is compared by its own equals.
    return unknownFields().equals(o.unknownFields())
        && chatId.equals(o.chatId)
        && userInfo.equals(o.userInfo)
        && content.equals(o.content);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Cached on first use while the stored value is 0; userInfo contributes its own hash to the
      // chain.
      result = result * 37 + chatId.hashCode();
      result = result * 37 + userInfo.hashCode();
      result = result * 37 + content.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Every required field is always printed, and the leading comma is then replaced by the
    // prefix, giving ShareLiveRoom{chatId=..., userInfo=..., content=...}.
    builder.append(", chatId=").append(chatId);
    builder.append(", userInfo=").append(userInfo);
    builder.append(", content=").append(content);
    return builder.replace(0, 2, "ShareLiveRoom{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ShareLiveRoom, Builder> {
    public Long chatId;

    public UserInfo userInfo;

    public String content;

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

    @Override
    public ShareLiveRoom build() {
      if (chatId == null
          || userInfo == null
          || content == null) {
        // The library call builds one exception naming each of the three that is null, so all
        // missing fields are listed together.
        throw Internal.missingRequiredFields(chatId, "chatId",
            userInfo, "userInfo",
            content, "content");
      }
      return new ShareLiveRoom(chatId, userInfo, content, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ShareLiveRoom extends ProtoAdapter<ShareLiveRoom> {
    ProtoAdapter_ShareLiveRoom() {
      super(FieldEncoding.LENGTH_DELIMITED, ShareLiveRoom.class);
    }

    @Override
    public int encodedSize(ShareLiveRoom value) {
      // Required fields are always counted: an empty content string still costs 2 bytes at tag 3
      // (key 0x1A and a zero length).
      return ProtoAdapter.UINT64.encodedSizeWithTag(1, value.chatId)
          + UserInfo.ADAPTER.encodedSizeWithTag(2, value.userInfo)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.content)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ShareLiveRoom value) throws IOException {
      ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.chatId);
      UserInfo.ADAPTER.encodeWithTag(writer, 2, value.userInfo);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.content);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ShareLiveRoom decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.chatId(ProtoAdapter.UINT64.decode(reader)); break;
          // The nested user is decoded by UserInfo.ADAPTER within its own length bounds, then
          // control returns to this loop.
          case 2: builder.userInfo(UserInfo.ADAPTER.decode(reader)); break;
          case 3: builder.content(ProtoAdapter.STRING.decode(reader)); break;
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

    @Override
    public ShareLiveRoom redact(ShareLiveRoom value) {
      Builder builder = value.newBuilder();
      // Redaction recurses into the nested user, applying whatever UserInfo.ADAPTER removes,
      // before the unknown bytes here are cleared.
      builder.userInfo = UserInfo.ADAPTER.redact(builder.userInfo);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
