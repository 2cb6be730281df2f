/*
 * Pairs a nested UserInfo message with a gift count and a gift id, all required, as an immutable
 * Wire message that also keeps unrecognised wire fields as raw bytes. Builder collects the values,
 * and build() rejects any that are missing. The nested adapter writes tag 1 as an embedded message
 * through UserInfo.ADAPTER, then tags 2 and 3 as int32, then the unknown bytes. Decoding reverses
 * this and fails through build() when a required tag is absent.
 */
package PK.Draberex;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class CollectTaskUser extends Message<CollectTaskUser, CollectTaskUser.Builder> {
  public static final ProtoAdapter<CollectTaskUser> ADAPTER = new ProtoAdapter_CollectTaskUser();

  private static final long serialVersionUID = 0L;

  /**
   * build() and decode() never apply these defaults; a missing giftCount or giftId makes build()
   * throw.
   */
  public static final Integer DEFAULT_GIFTCOUNT = 0;

  public static final Integer DEFAULT_GIFTID = 0;

  @WireField(
      tag = 1,
      adapter = "PK.Draberex.UserInfo#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  public final UserInfo userInfo;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer giftCount;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer giftId;

  public CollectTaskUser(UserInfo userInfo, Integer giftCount, Integer giftId) {
    this(userInfo, giftCount, giftId, ByteString.EMPTY);
  }

  public CollectTaskUser(UserInfo userInfo, Integer giftCount, Integer giftId, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.userInfo = userInfo;
    this.giftCount = giftCount;
    this.giftId = giftId;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.userInfo = userInfo;
    builder.giftCount = giftCount;
    builder.giftId = giftId;
    // Carrying the unknown bytes over lets a rebuilt message re-encode the fields this class does
    // not recognise.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CollectTaskUser)) return false;
    CollectTaskUser o = (CollectTaskUser) other;
    // The nested user is compared with its own equals, and differing unknown bytes also make two
    // messages unequal.
    return unknownFields().equals(o.unknownFields())
        && userInfo.equals(o.userInfo)
        && giftCount.equals(o.giftCount)
        && giftId.equals(o.giftId);
  }

  @Override
  public int hashCode() {
    // The hash is cached once it is computed, and zero means not yet computed. The nested user's
    // hash feeds in first, so a change there changes this hash.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + userInfo.hashCode();
      result = result * 37 + giftCount.hashCode();
      result = result * 37 + giftId.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", userInfo=").append(userInfo);
    builder.append(", giftCount=").append(giftCount);
    builder.append(", giftId=").append(giftId);
    // userInfo is printed through its own toString, so the nested message appears inline inside
    // CollectTaskUser{...}.
    return builder.replace(0, 2, "CollectTaskUser{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<CollectTaskUser, Builder> {
    public UserInfo userInfo;

    public Integer giftCount;

    public Integer giftId;

    public Builder() {
    }

    /**
     * 用户详细
     */
    public Builder userInfo(UserInfo userInfo) {
      this.userInfo = userInfo;
      return this;
    }

    public Builder giftCount(Integer giftCount) {
      this.giftCount = giftCount;
      return this;
    }

    public Builder giftId(Integer giftId) {
      this.giftId = giftId;
      return this;
    }

    @Override
    public CollectTaskUser build() {
      // All three fields are required, and the exception lists whichever of them are still null.
      if (userInfo == null
          || giftCount == null
          || giftId == null) {
        throw Internal.missingRequiredFields(userInfo, "userInfo", giftCount, "giftCount", giftId, "giftId");
      }
      return new CollectTaskUser(userInfo, giftCount, giftId, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_CollectTaskUser extends ProtoAdapter<CollectTaskUser> {
    ProtoAdapter_CollectTaskUser() {
      super(FieldEncoding.LENGTH_DELIMITED, CollectTaskUser.class);
    }

    @Override
    public int encodedSize(CollectTaskUser value) {
      // The size for tag 1 covers the tag, a length prefix and the nested message's own encoded
      // size, so a larger UserInfo grows this total.
      return UserInfo.ADAPTER.encodedSizeWithTag(1, value.userInfo)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.giftCount)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.giftId)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CollectTaskUser value) throws IOException {
      UserInfo.ADAPTER.encodeWithTag(writer, 1, value.userInfo);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.giftCount);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.giftId);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CollectTaskUser decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Tag 1 goes to UserInfo's adapter, which reads the whole embedded message before the
          // loop moves on to the next tag.
          case 1: builder.userInfo(UserInfo.ADAPTER.decode(reader)); break;
          case 2: builder.giftCount(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.giftId(ProtoAdapter.INT32.decode(reader)); break;
          // An unrecognised tag is decoded by wire type and stored, so a later encode preserves
          // it.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Throws if tag 1, 2 or 3 never appeared in the input.
      return builder.build();
    }

    @Override
    public CollectTaskUser redact(CollectTaskUser value) {
      Builder builder = value.newBuilder();
      // The nested user is first passed through its own adapter's redact, so anything that adapter
      // removes is removed here too; after that, this message's unknown fields are dropped.
      builder.userInfo = UserInfo.ADAPTER.redact(builder.userInfo);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
