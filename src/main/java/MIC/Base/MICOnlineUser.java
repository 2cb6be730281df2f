/*
 * Holds one online user as an immutable protobuf message on the Wire runtime: a required unsigned
 * 64-bit userId and optional nickname, avatar, avatarType, userType and muteType under tags 1 to
 * 6. Callers build instances through the Builder, which refuses to build without userId. The
 * nested adapter's decode also fills a Builder, and its encode writes the set fields in tag order.
 * Unrecognised tags, and mute numbers that have no MuteType constant, are kept as unknown-field
 * bytes. These bytes follow the message through newBuilder, equals, hashCode and re-encoding.
 */
package MIC.Base;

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
 * 在线用户信息结构
 */
public final class MICOnlineUser extends Message<MICOnlineUser, MICOnlineUser.Builder> {
  /**
   * Shared codec for this type. Each constructor hands it to the Message base class, and the
   * nested adapter holds the size, encode, decode and redact logic.
   */
  public static final ProtoAdapter<MICOnlineUser> ADAPTER = new ProtoAdapter_MICOnlineUser();

  private static final long serialVersionUID = 0L;

  /**
   * Nothing in this class reads the DEFAULT_ constants. An unset field stays null and is skipped
   * on encode, so a caller that wants a default, such as 0 for userId, must substitute it itself.
   */
  public static final Long DEFAULT_USERID = 0L;

  public static final String DEFAULT_NICKNAME = "";

  public static final String DEFAULT_AVATAR = "";

  public static final Integer DEFAULT_AVATARTYPE = 0;

  public static final Integer DEFAULT_USERTYPE = 0;

  public static final MuteType DEFAULT_MUTETYPE = MuteType.MUTE_TYPE_UNMUTE;

  /**
   * 用户ID
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long userId;

  /**
   * 呢称
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String nickname;

  /**
   * 头像
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String avatar;

  /**
   * 头像类型
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer avatarType;

  /**
   * Plain int32 with no enum adapter, so any integer passes through decode and encode unchanged.
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer userType;

  /**
   * 是否被禁言
   */
  @WireField(
      tag = 6,
      adapter = "MIC.Base.MuteType#ADAPTER"
  )
  public final MuteType muteType;

  /**
   * For messages made locally; they start with no unknown fields.
   */
  public MICOnlineUser(Long userId, String nickname, String avatar, Integer avatarType,
      Integer userType, MuteType muteType) {
    this(userId, nickname, avatar, avatarType, userType, muteType, ByteString.EMPTY);
  }

  public MICOnlineUser(Long userId, String nickname, String avatar, Integer avatarType,
      Integer userType, MuteType muteType, ByteString unknownFields) {
    // The base class stores the unknown bytes that unknownFields() returns later. This constructor
    // does not check userId for null; only Builder.build does.
    super(ADAPTER, unknownFields);
    this.userId = userId;
    this.nickname = nickname;
    this.avatar = avatar;
    this.avatarType = avatarType;
    this.userType = userType;
    this.muteType = muteType;
  }

  /**
   * Copies every field and the unknown bytes into a fresh builder, so edits to the builder never
   * reach this immutable instance.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.userId = userId;
    builder.nickname = nickname;
    builder.avatar = avatar;
    builder.avatarType = avatarType;
    builder.userType = userType;
    builder.muteType = muteType;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MICOnlineUser)) return false;
    MICOnlineUser o = (MICOnlineUser) other;
    // Unknown bytes count toward equality, so two users whose known fields match but whose
    // unrecognised tags differ are unequal. userId is dereferenced directly, so it must be
    // non-null, as build ensures.
    return unknownFields().equals(o.unknownFields())
        && userId.equals(o.userId)
        && Internal.equals(nickname, o.nickname)
        && Internal.equals(avatar, o.avatar)
        && Internal.equals(avatarType, o.avatarType)
        && Internal.equals(userType, o.userType)
        && Internal.equals(muteType, o.muteType);
  }

  @Override
  public int hashCode() {
    // Caches the result in the inherited hashCode field, where 0 means not yet computed. A message
    // whose hash really is 0 recomputes it on every call and gets the same value each time.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, and a null field adds 0. Field
      // order therefore matters: swapping the nickname and avatar values changes the result.
      result = result * 37 + userId.hashCode();
      result = result * 37 + (nickname != null ? nickname.hashCode() : 0);
      result = result * 37 + (avatar != null ? avatar.hashCode() : 0);
      result = result * 37 + (avatarType != null ? avatarType.hashCode() : 0);
      result = result * 37 + (userType != null ? userType.hashCode() : 0);
      result = result * 37 + (muteType != null ? muteType.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each part starts with ", ". replace(0, 2, ...) then swaps the first separator for the class
    // name, so userId 7 alone prints as MICOnlineUser{userId=7}.
    builder.append(", userId=").append(userId);
    if (nickname != null) builder.append(", nickname=").append(nickname);
    if (avatar != null) builder.append(", avatar=").append(avatar);
    if (avatarType != null) builder.append(", avatarType=").append(avatarType);
    if (userType != null) builder.append(", userType=").append(userType);
    if (muteType != null) builder.append(", muteType=").append(muteType);
    return builder.replace(0, 2, "MICOnlineUser{").append('}').toString();
  }

  /**
   * Mutable collector used by callers and by decode. Its public fields start null, and each setter
   * returns this so calls can be chained.
   */
  public static final class Builder extends Message.Builder<MICOnlineUser, Builder> {
    public Long userId;

    public String nickname;

    public String avatar;

    public Integer avatarType;

    public Integer userType;

    public MuteType muteType;

    public Builder() {
    }

    /**
     * 用户ID
     */
    public Builder userId(Long userId) {
      this.userId = userId;
      return this;
    }

    /**
     * 呢称
     */
    public Builder nickname(String nickname) {
      this.nickname = nickname;
      return this;
    }

    /**
     * 头像
     */
    public Builder avatar(String avatar) {
      this.avatar = avatar;
      return this;
    }

    /**
     * 头像类型
     */
    public Builder avatarType(Integer avatarType) {
      this.avatarType = avatarType;
      return this;
    }

    public Builder userType(Integer userType) {
      this.userType = userType;
      return this;
    }

    /**
     * 是否被禁言
     */
    public Builder muteType(MuteType muteType) {
      this.muteType = muteType;
      return this;
    }

    @Override
    public MICOnlineUser build() {
      // userId is the one required field. Building without it throws from
      // Internal.missingRequiredFields instead of producing a message with a null id.
      if (userId == null) {
        throw Internal.missingRequiredFields(userId, "userId");
      }
      return new MICOnlineUser(userId, nickname, avatar, avatarType, userType, muteType, super.buildUnknownFields());
    }
  }

  /**
   * Length-delimited, so the encoded message can be nested inside another message as a sized
   * field.
   */
  private static final class ProtoAdapter_MICOnlineUser extends ProtoAdapter<MICOnlineUser> {
    ProtoAdapter_MICOnlineUser() {
      super(FieldEncoding.LENGTH_DELIMITED, MICOnlineUser.class);
    }

    @Override
    public int encodedSize(MICOnlineUser value) {
      // Adds up the tag plus payload size of each present field, then the raw unknown bytes. The
      // sum must match what encode writes, field for field, because writers use it to size buffers
      // and length prefixes.
      return ProtoAdapter.UINT64.encodedSizeWithTag(1, value.userId)
          + (value.nickname != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.nickname) : 0)
          + (value.avatar != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.avatar) : 0)
          + (value.avatarType != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.avatarType) : 0)
          + (value.userType != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.userType) : 0)
          + (value.muteType != null ? MuteType.ADAPTER.encodedSizeWithTag(6, value.muteType) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MICOnlineUser value) throws IOException {
      // userId is always written because it is required. Optional fields follow in tag order, and
      // only when non-null.
      ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.userId);
      if (value.nickname != null) {
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.nickname);
      }
      if (value.avatar != null) {
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.avatar);
      }
      if (value.avatarType != null) {
        ProtoAdapter.INT32.encodeWithTag(writer, 4, value.avatarType);
      }
      if (value.userType != null) {
        ProtoAdapter.INT32.encodeWithTag(writer, 5, value.userType);
      }
      if (value.muteType != null) {
        MuteType.ADAPTER.encodeWithTag(writer, 6, value.muteType);
      }
      // The preserved unknown bytes go last, copied unchanged, so unrecognised data survives a
      // decode and encode round trip.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MICOnlineUser decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage and endMessage bracket this message's bytes, and nextTag returns -1 once that
      // section is used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a tag repeats, its setter overwrites the earlier value, so the last occurrence
          // wins.
          case 1: builder.userId(ProtoAdapter.UINT64.decode(reader)); break;
          case 2: builder.nickname(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.avatar(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.avatarType(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.userType(ProtoAdapter.INT32.decode(reader)); break;
          case 6: {
            try {
              builder.muteType(MuteType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // A mute number with no MuteType constant, for example 5, is kept as an unknown
              // varint under tag 6. Re-encoding then writes it back instead of dropping it.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // Any other tag is read with the raw codec for its wire type and kept verbatim as an
            // unknown field.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Throws if tag 1 never appeared, so a payload that lacks userId fails to decode.
      return builder.build();
    }

    @Override
    public MICOnlineUser redact(MICOnlineUser value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
