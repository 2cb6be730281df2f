/*
 * Carries an invitation delivered to a user: a required UINT64 userId plus optional nickName and
 * msg strings, encoded and decoded through ADAPTER. Builder gathers the fields, and build() throws
 * when userId is null, so decode fails on bytes without tag 1. Tags other than 1 to 3 are
 * preserved as unknown fields through decode and encode, count in equals and hashCode, and are
 * stripped by redact.
 */
package ENT.DrameRo;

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
 * The preside invites this user to a seat.
 */
public final class InviteMsg extends Message<InviteMsg, InviteMsg.Builder> {
  public static final ProtoAdapter<InviteMsg> ADAPTER = new ProtoAdapter_InviteMsg();

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are not used by build() or decode(); an absent nickName or msg stays null.
   */
  public static final Long DEFAULT_USERID = 0L;

  public static final String DEFAULT_NICKNAME = "";

  public static final String DEFAULT_MSG = "";

  /**
   * Required; read from UINT64 into a signed Long, so values of 2^63 and above appear negative.
   */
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
  public final String nickName;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String msg;

  public InviteMsg(Long userId, String nickName, String msg) {
    this(userId, nickName, msg, ByteString.EMPTY);
  }

  /**
   * userId is not checked here, yet equals, hashCode and encode dereference it, so callers must
   * pass it non-null.
   */
  public InviteMsg(Long userId, String nickName, String msg, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.userId = userId;
    this.nickName = nickName;
    this.msg = msg;
  }

  @Override
  public Builder newBuilder() {
    // Copies every field and the unknown bytes, so an unchanged builder rebuilds an equal message.
    Builder builder = new Builder();
    builder.userId = userId;
    builder.nickName = nickName;
    builder.msg = msg;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof InviteMsg)) return false;
    InviteMsg o = (InviteMsg) other;
    // The strings compare through Internal.equals, so two null optionals count as equal; unknown
    // bytes must match as well.
    return unknownFields().equals(o.unknownFields())
        && userId.equals(o.userId)
        && Internal.equals(nickName, o.nickName)
        && Internal.equals(msg, o.msg);
  }

  @Override
  public int hashCode() {
    // 0 in the inherited cache means not yet computed. Example: only userId 7 set gives (h0*37 +
    // 7), then two more *37 steps adding 0 for each null string.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + userId.hashCode();
      result = result * 37 + (nickName != null ? nickName.hashCode() : 0);
      result = result * 37 + (msg != null ? msg.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Parts start with a comma and space; replace(0, 2, ...) swaps the first for the class name,
    // so userId 7 alone prints InviteMsg{userId=7}.
    builder.append(", userId=").append(userId);
    if (nickName != null) builder.append(", nickName=").append(nickName);
    if (msg != null) builder.append(", msg=").append(msg);
    return builder.replace(0, 2, "InviteMsg{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<InviteMsg, Builder> {
    public Long userId;

    public String nickName;

    public String msg;

    public Builder() {
    }

    public Builder userId(Long userId) {
      this.userId = userId;
      return this;
    }

    public Builder nickName(String nickName) {
      this.nickName = nickName;
      return this;
    }

    public Builder msg(String msg) {
      this.msg = msg;
      return this;
    }

    @Override
    public InviteMsg build() {
      if (userId == null) {
        // The exception names userId as the missing field.
        throw Internal.missingRequiredFields(userId, "userId");
      }
      return new InviteMsg(userId, nickName, msg, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_InviteMsg extends ProtoAdapter<InviteMsg> {
    ProtoAdapter_InviteMsg() {
      super(FieldEncoding.LENGTH_DELIMITED, InviteMsg.class);
    }

    @Override
    public int encodedSize(InviteMsg value) {
      // Must equal what encode writes: tag 1 always, tags 2 and 3 only when non-null, plus the raw
      // unknown bytes.
      return ProtoAdapter.UINT64.encodedSizeWithTag(1, value.userId)
          + (value.nickName != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.nickName) : 0)
          + (value.msg != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.msg) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, InviteMsg value) throws IOException {
      // Fields are written in tag order, followed by the unknown bytes kept from decoding.
      ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.userId);
      if (value.nickName != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.nickName);
      if (value.msg != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.msg);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public InviteMsg decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes; a repeated tag overwrites the
      // earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.userId(ProtoAdapter.UINT64.decode(reader)); break;
          case 2: builder.nickName(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.msg(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Any other tag is read with the raw adapter for its wire type and kept, so it is
            // written back on encode.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Throws when no tag 1 was read.
      return builder.build();
    }

    @Override
    public InviteMsg redact(InviteMsg value) {
      // Only unknown fields are removed; userId, nickName and msg stay.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
