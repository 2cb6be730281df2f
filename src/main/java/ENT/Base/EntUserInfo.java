/*
 * Pairs a user's info with a signed charm value as a protobuf message, with the UserInfo message
 * nested under tag 1. The builder requires userInfo and leaves charmValue optional. The private
 * adapter encodes both in tag order and keeps unrecognized tags as unknown fields; on redaction it
 * redacts the nested UserInfo through that message's own adapter.
 */
package ENT.Base;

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
 * A gift receiver and the charm value the gift added.
 */
public final class EntUserInfo extends Message<EntUserInfo, EntUserInfo.Builder> {
  public static final ProtoAdapter<EntUserInfo> ADAPTER = new ProtoAdapter_EntUserInfo();

  private static final long serialVersionUID = 0L;

  /**
   * build() does not apply this default; an unset charmValue stays null and is not written.
   */
  public static final Long DEFAULT_CHARMVALUE = 0L;

  @WireField(
      tag = 1,
      adapter = "RM.Base.UserInfo#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  public final UserInfo userInfo;

  /**
   * charmValue uses SINT64, a zigzag encoding, so small negative values stay short: -1 becomes 1
   * and takes one byte, where plain INT64 would take ten.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#SINT64"
  )
  public final Long charmValue;

  public EntUserInfo(UserInfo userInfo, Long charmValue) {
    this(userInfo, charmValue, ByteString.EMPTY);
  }

  public EntUserInfo(UserInfo userInfo, Long charmValue, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.userInfo = userInfo;
    this.charmValue = charmValue;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.userInfo = userInfo;
    builder.charmValue = charmValue;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EntUserInfo)) return false;
    EntUserInfo o = (EntUserInfo) other;
    // userInfo is compared with equals directly because build() rejects a null one; charmValue may
    // be null on either side.
    return unknownFields().equals(o.unknownFields())
        && userInfo.equals(o.userInfo)
        && Internal.equals(charmValue, o.charmValue);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // The nested message's own hash is folded in, so any change inside userInfo changes this
      // hash too.
      result = result * 37 + userInfo.hashCode();
      result = result * 37 + (charmValue != null ? charmValue.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // userInfo prints through its own toString, and replace(0, 2, ...) turns the leading ", " into
    // "EntUserInfo{".
    builder.append(", userInfo=").append(userInfo);
    if (charmValue != null) builder.append(", charmValue=").append(charmValue);
    return builder.replace(0, 2, "EntUserInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<EntUserInfo, Builder> {
    public UserInfo userInfo;

    public Long charmValue;

    public Builder() {
    }

    public Builder userInfo(UserInfo userInfo) {
      this.userInfo = userInfo;
      return this;
    }

    public Builder charmValue(Long charmValue) {
      this.charmValue = charmValue;
      return this;
    }

    @Override
    public EntUserInfo build() {
      // A decode that never saw tag 1 ends here with the missing-field exception, instead of
      // producing a message that lacks its user.
      if (userInfo == null) {
        throw Internal.missingRequiredFields(userInfo, "userInfo");
      }
      return new EntUserInfo(userInfo, charmValue, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_EntUserInfo extends ProtoAdapter<EntUserInfo> {
    ProtoAdapter_EntUserInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, EntUserInfo.class);
    }

    @Override
    public int encodedSize(EntUserInfo value) {
      // The nested UserInfo is counted with its key and length prefix via encodedSizeWithTag; the
      // whole sum must match what encode writes.
      return UserInfo.ADAPTER.encodedSizeWithTag(1, value.userInfo)
          + (value.charmValue != null ? ProtoAdapter.SINT64.encodedSizeWithTag(2, value.charmValue) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, EntUserInfo value) throws IOException {
      UserInfo.ADAPTER.encodeWithTag(writer, 1, value.userInfo);
      if (value.charmValue != null) ProtoAdapter.SINT64.encodeWithTag(writer, 2, value.charmValue);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public EntUserInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // UserInfo.ADAPTER.decode reads a nested length-delimited message; a second tag 1
          // replaces the first instead of being merged with it.
          case 1: builder.userInfo(UserInfo.ADAPTER.decode(reader)); break;
          case 2: builder.charmValue(ProtoAdapter.SINT64.decode(reader)); break;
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
    public EntUserInfo redact(EntUserInfo value) {
      Builder builder = value.newBuilder();
      // The nested message is replaced with its redacted form before build(), so the redaction
      // rules of UserInfo apply here too; userInfo is never null at this point, because the
      // message was built.
      builder.userInfo = UserInfo.ADAPTER.redact(builder.userInfo);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
