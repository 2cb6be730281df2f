/*
 * Holds one reply to an invitation as an immutable Wire protobuf message with two optional
 * UserInfo submessages (tags 1 and 2) and an optional reason string (tag 3). The nested ADAPTER
 * turns instances into bytes and back. decode() builds each message through Builder, and
 * newBuilder() copies a message back into a Builder for edits. Every field may be null, and tags
 * the class does not know are kept as raw bytes, so re-encoding does not lose them.
 */
package ENT.DrameRo;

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
 * How an invited user answered.
 */
public final class InviteResultMsg extends Message<InviteResultMsg, InviteResultMsg.Builder> {
  public static final ProtoAdapter<InviteResultMsg> ADAPTER = new ProtoAdapter_InviteResultMsg();

  private static final long serialVersionUID = 0L;

  /**
   * decode() leaves reason null when tag 3 is absent rather than filling in this empty default.
   */
  public static final String DEFAULT_REASON = "";

  @WireField(
      tag = 1,
      adapter = "RM.Base.UserInfo#ADAPTER"
  )
  public final UserInfo userInfo;

  @WireField(
      tag = 2,
      adapter = "RM.Base.UserInfo#ADAPTER"
  )
  public final UserInfo toUserInfo;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String reason;

  public InviteResultMsg(UserInfo userInfo, UserInfo toUserInfo, String reason) {
    this(userInfo, toUserInfo, reason, ByteString.EMPTY);
  }

  /**
   * unknownFields holds the raw bytes of tags outside 1 to 3; the three-argument form passes
   * ByteString.EMPTY, so a hand-built message carries none.
   */
  public InviteResultMsg(UserInfo userInfo, UserInfo toUserInfo, String reason, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.userInfo = userInfo;
    this.toUserInfo = toUserInfo;
    this.reason = reason;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.userInfo = userInfo;
    builder.toUserInfo = toUserInfo;
    builder.reason = reason;
    // Copying unknown fields keeps them through a newBuilder().build() round trip, until redact()
    // clears them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof InviteResultMsg)) return false;
    InviteResultMsg o = (InviteResultMsg) other;
    // Unknown fields take part in equality, so two messages with the same three values but
    // different extra tags are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(userInfo, o.userInfo)
        && Internal.equals(toUserInfo, o.toUserInfo)
        && Internal.equals(reason, o.reason);
  }

  @Override
  public int hashCode() {
    // hashCode is the cached slot from Message, and zero means not yet computed, so a hash that
    // truly works out to zero is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (userInfo != null ? userInfo.hashCode() : 0);
      result = result * 37 + (toUserInfo != null ? toUserInfo.hashCode() : 0);
      result = result * 37 + (reason != null ? reason.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (userInfo != null) builder.append(", userInfo=").append(userInfo);
    if (toUserInfo != null) builder.append(", toUserInfo=").append(toUserInfo);
    if (reason != null) builder.append(", reason=").append(reason);
    // Each present field adds a leading ", ", and replace(0, 2, ...) swaps the first one for the
    // opening brace. With every field null the buffer is empty, the replace range is clamped to
    // it, and the result is "InviteResultMsg{}".
    return builder.replace(0, 2, "InviteResultMsg{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<InviteResultMsg, Builder> {
    public UserInfo userInfo;

    public UserInfo toUserInfo;

    public String reason;

    public Builder() {
    }

    public Builder userInfo(UserInfo userInfo) {
      this.userInfo = userInfo;
      return this;
    }

    public Builder toUserInfo(UserInfo toUserInfo) {
      this.toUserInfo = toUserInfo;
      return this;
    }

    public Builder reason(String reason) {
      this.reason = reason;
      return this;
    }

    @Override
    public InviteResultMsg build() {
      return new InviteResultMsg(userInfo, toUserInfo, reason, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_InviteResultMsg extends ProtoAdapter<InviteResultMsg> {
    ProtoAdapter_InviteResultMsg() {
      super(FieldEncoding.LENGTH_DELIMITED, InviteResultMsg.class);
    }

    @Override
    public int encodedSize(InviteResultMsg value) {
      // Sums each present field's key, length and payload sizes; the unknown-field bytes are added
      // as stored, since encode() writes them verbatim.
      return (value.userInfo != null ? UserInfo.ADAPTER.encodedSizeWithTag(1, value.userInfo) : 0)
          + (value.toUserInfo != null ? UserInfo.ADAPTER.encodedSizeWithTag(2, value.toUserInfo) : 0)
          + (value.reason != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.reason) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, InviteResultMsg value) throws IOException {
      if (value.userInfo != null) UserInfo.ADAPTER.encodeWithTag(writer, 1, value.userInfo);
      if (value.toUserInfo != null) UserInfo.ADAPTER.encodeWithTag(writer, 2, value.toUserInfo);
      if (value.reason != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.reason);
      // Unknown fields are written after the known ones, so an unknown tag that arrived between
      // tags 1 and 2 comes out at the end on re-encoding.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public InviteResultMsg decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag() returns -1 once the reader passes the end of the span opened by beginMessage().
      // A repeated tag overwrites: two tag 3 entries "a" then "b" leave reason "b", and a second
      // tag 1 replaces the whole earlier userInfo.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.userInfo(UserInfo.ADAPTER.decode(reader)); break;
          case 2: builder.toUserInfo(UserInfo.ADAPTER.decode(reader)); break;
          case 3: builder.reason(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unknown tags are read raw with their wire encoding so encode() can write them back
            // unchanged.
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
    public InviteResultMsg redact(InviteResultMsg value) {
      // Redaction passes both users through UserInfo's own redact, keeps reason as it is, and
      // drops unknown fields.
      Builder builder = value.newBuilder();
      if (builder.userInfo != null) builder.userInfo = UserInfo.ADAPTER.redact(builder.userInfo);
      if (builder.toUserInfo != null) builder.toUserInfo = UserInfo.ADAPTER.redact(builder.toUserInfo);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
