/*
 * Describes one waiting user as a protobuf message and converts it to and from bytes. It holds a
 * required unsigned userId, an optional nickname and an optional micNo. Decoding in the nested
 * adapter fills a Builder tag by tag and then calls build(), which rejects a missing userId.
 * Encoding writes the present fields in tag order, followed by any unknown bytes kept from
 * decoding. Instances are immutable, so a change goes through newBuilder() and a fresh build().
 */
package LOVE.Base;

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
 * A user in the queue for a seat.
 */
public final class WaitUser extends Message<WaitUser, WaitUser.Builder> {
  public static final ProtoAdapter<WaitUser> ADAPTER = new ProtoAdapter_WaitUser();

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_USERID = 0L;

  public static final String DEFAULT_NICKNAME = "";

  public static final Integer DEFAULT_MICNO = 0;

  /**
   * Required: every WaitUser made through the builder has a non-null userId, which lets equals,
   * hashCode and encode use it directly. It is read as UINT64, so a wire value above
   * Long.MAX_VALUE arrives as a negative Long.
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
  public final String nickname;

  /**
   * INT32 on the wire: a micNo from 0 to 127 takes one byte after the key, while a negative one is
   * sign-extended to ten bytes.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer micNo;

  public WaitUser(Long userId, String nickname, Integer micNo) {
    this(userId, nickname, micNo, ByteString.EMPTY);
  }

  public WaitUser(Long userId, String nickname, Integer micNo, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.userId = userId;
    this.nickname = nickname;
    this.micNo = micNo;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.userId = userId;
    builder.nickname = nickname;
    builder.micNo = micNo;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof WaitUser)) return false;
    WaitUser o = (WaitUser) other;
    // Includes unknown fields, so a copy decoded from bytes with extra tags differs from one built
    // by hand with the same three values.
    return unknownFields().equals(o.unknownFields())
        && userId.equals(o.userId)
        && Internal.equals(nickname, o.nickname)
        && Internal.equals(micNo, o.micNo);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // Computed once and stored in the inherited hashCode field; a result of 0 cannot be told apart
    // from "not computed" and is recomputed on every call.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + userId.hashCode();
      result = result * 37 + (nickname != null ? nickname.hashCode() : 0);
      result = result * 37 + (micNo != null ? micNo.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", userId=").append(userId);
    if (nickname != null) builder.append(", nickname=").append(nickname);
    if (micNo != null) builder.append(", micNo=").append(micNo);
    // userId is always appended first, so the buffer always begins with the ", " that the replace
    // strips, e.g. "WaitUser{userId=7, micNo=2}" when nickname is null.
    return builder.replace(0, 2, "WaitUser{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<WaitUser, Builder> {
    public Long userId;

    public String nickname;

    public Integer micNo;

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

    public Builder micNo(Integer micNo) {
      this.micNo = micNo;
      return this;
    }

    @Override
    public WaitUser build() {
      // Throws for a missing userId; nickname and micNo may stay null and are then left out of the
      // encoding.
      if (userId == null) {
        throw Internal.missingRequiredFields(userId, "userId");
      }
      return new WaitUser(userId, nickname, micNo, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_WaitUser extends ProtoAdapter<WaitUser> {
    ProtoAdapter_WaitUser() {
      super(FieldEncoding.LENGTH_DELIMITED, WaitUser.class);
    }

    @Override
    public int encodedSize(WaitUser value) {
      // For userId 7, a null nickname and micNo 2 this gives 2 + 0 + 2 = 4 bytes plus any unknown
      // bytes: one key byte and one varint byte for each present field.
      return ProtoAdapter.UINT64.encodedSizeWithTag(1, value.userId)
          + (value.nickname != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.nickname) : 0)
          + (value.micNo != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.micNo) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, WaitUser value) throws IOException {
      ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.userId);
      if (value.nickname != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.nickname);
      if (value.micNo != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.micNo);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public WaitUser decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads until nextTag reports -1; if a tag appears twice, the setter keeps the last value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.userId(ProtoAdapter.UINT64.decode(reader)); break;
          case 2: builder.nickname(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.micNo(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // Other tags are decoded by their wire type and saved, so re-encoding does not lose
            // them.
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public WaitUser redact(WaitUser value) {
      // No field here is redacted, so only the unknown fields are dropped. build() still requires
      // userId, which newBuilder copied across.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
