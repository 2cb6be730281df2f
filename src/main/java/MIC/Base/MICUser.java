/*
 * Holds a full user record as an immutable Wire protobuf message: a required unsigned 64-bit
 * userId under tag 1, then optional nickname, avatar, avatarType, userType, muteType and
 * userStatus under tags 2 to 7. Its fields match MICOnlineUser and add userStatus. Callers
 * assemble values in the Builder, whose build rejects a missing userId. The nested adapter decodes
 * bytes into a Builder and encodes set fields in tag order. Unrecognised tags and unmapped mute
 * numbers are kept as unknown bytes, and these bytes travel through newBuilder, equality, hashing
 * and re-encoding.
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

public final class MICUser extends Message<MICUser, MICUser.Builder> {
  /**
   * Single codec instance. Constructors pass it to the Message base class, and the nested adapter
   * does sizing, encoding, decoding and redaction.
   */
  public static final ProtoAdapter<MICUser> ADAPTER = new ProtoAdapter_MICUser();

  private static final long serialVersionUID = 0L;

  /**
   * None of the DEFAULT_ values are applied here. Unset fields remain null and are left out on
   * encode, so a reader wanting 0 or "" must substitute the default itself.
   */
  public static final Long DEFAULT_USERID = 0L;

  public static final String DEFAULT_NICKNAME = "";

  public static final String DEFAULT_AVATAR = "";

  public static final Integer DEFAULT_AVATARTYPE = 0;

  public static final Integer DEFAULT_USERTYPE = 0;

  public static final MuteType DEFAULT_MUTETYPE = MuteType.MUTE_TYPE_UNMUTE;

  public static final Integer DEFAULT_USERSTATUS = 0;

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
   * Stored as a raw int32 rather than an enum, so every integer value is kept as is.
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
   * 用户状态
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer userStatus;

  /**
   * Starts with empty unknown bytes; use it for messages created locally rather than decoded.
   */
  public MICUser(Long userId, String nickname, String avatar, Integer avatarType, Integer userType,
      MuteType muteType, Integer userStatus) {
    this(userId, nickname, avatar, avatarType, userType, muteType, userStatus, ByteString.EMPTY);
  }

  public MICUser(Long userId, String nickname, String avatar, Integer avatarType, Integer userType,
      MuteType muteType, Integer userStatus, ByteString unknownFields) {
    // The base class keeps the unknown bytes for unknownFields(). A null userId is not rejected
    // here, only in Builder.build.
    super(ADAPTER, unknownFields);
    this.userId = userId;
    this.nickname = nickname;
    this.avatar = avatar;
    this.avatarType = avatarType;
    this.userType = userType;
    this.muteType = muteType;
    this.userStatus = userStatus;
  }

  /**
   * Copies all seven fields and the unknown bytes into a new builder, so changes to the builder
   * leave this instance untouched.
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
    builder.userStatus = userStatus;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MICUser)) return false;
    MICUser o = (MICUser) other;
    // Unknown bytes are part of equality, so matching known fields alone do not make two users
    // equal. userId is called directly and relies on build having made it non-null.
    return unknownFields().equals(o.unknownFields())
        && userId.equals(o.userId)
        && Internal.equals(nickname, o.nickname)
        && Internal.equals(avatar, o.avatar)
        && Internal.equals(avatarType, o.avatarType)
        && Internal.equals(userType, o.userType)
        && Internal.equals(muteType, o.muteType)
        && Internal.equals(userStatus, o.userStatus);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed. A hash
    // that truly comes out as 0 is recomputed on each call, with the same result.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Accumulates as result times 37 plus the next field's hash, and null fields add 0. Order is
      // significant, so swapping two field values usually changes the hash.
      result = result * 37 + userId.hashCode();
      result = result * 37 + (nickname != null ? nickname.hashCode() : 0);
      result = result * 37 + (avatar != null ? avatar.hashCode() : 0);
      result = result * 37 + (avatarType != null ? avatarType.hashCode() : 0);
      result = result * 37 + (userType != null ? userType.hashCode() : 0);
      result = result * 37 + (muteType != null ? muteType.hashCode() : 0);
      result = result * 37 + (userStatus != null ? userStatus.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Every part begins with ", ". replace(0, 2, ...) turns the first separator into the class
    // name, so userId 7 with userStatus 1 prints as MICUser{userId=7, userStatus=1}.
    builder.append(", userId=").append(userId);
    if (nickname != null) builder.append(", nickname=").append(nickname);
    if (avatar != null) builder.append(", avatar=").append(avatar);
    if (avatarType != null) builder.append(", avatarType=").append(avatarType);
    if (userType != null) builder.append(", userType=").append(userType);
    if (muteType != null) builder.append(", muteType=").append(muteType);
    if (userStatus != null) builder.append(", userStatus=").append(userStatus);
    return builder.replace(0, 2, "MICUser{").append('}').toString();
  }

  /**
   * Mutable staging object for callers and for decode. Its public fields start null, and each
   * setter returns this for chaining.
   */
  public static final class Builder extends Message.Builder<MICUser, Builder> {
    public Long userId;

    public String nickname;

    public String avatar;

    public Integer avatarType;

    public Integer userType;

    public MuteType muteType;

    public Integer userStatus;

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

    /**
     * 用户状态
     */
    public Builder userStatus(Integer userStatus) {
      this.userStatus = userStatus;
      return this;
    }

    @Override
    public MICUser build() {
      // userId is the only required field. Without it, Internal.missingRequiredFields supplies the
      // exception that is thrown, and no message is created.
      if (userId == null) {
        throw Internal.missingRequiredFields(userId, "userId");
      }
      return new MICUser(userId, nickname, avatar, avatarType, userType, muteType, userStatus, super.buildUnknownFields());
    }
  }

  /**
   * Length-delimited, so an encoded MICUser can be embedded in another message as a sized field.
   */
  private static final class ProtoAdapter_MICUser extends ProtoAdapter<MICUser> {
    ProtoAdapter_MICUser() {
      super(FieldEncoding.LENGTH_DELIMITED, MICUser.class);
    }

    @Override
    public int encodedSize(MICUser value) {
      // Adds the tag plus payload size of every non-null field, then the unknown bytes. The total
      // must equal what encode writes, because callers rely on it for length prefixes.
      return ProtoAdapter.UINT64.encodedSizeWithTag(1, value.userId)
          + (value.nickname != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.nickname) : 0)
          + (value.avatar != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.avatar) : 0)
          + (value.avatarType != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.avatarType) : 0)
          + (value.userType != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.userType) : 0)
          + (value.muteType != null ? MuteType.ADAPTER.encodedSizeWithTag(6, value.muteType) : 0)
          + (value.userStatus != null ? ProtoAdapter.INT32.encodedSizeWithTag(7, value.userStatus) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MICUser value) throws IOException {
      // The required userId goes first without a null check. Each optional field follows in tag
      // order, and only when set.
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
      if (value.userStatus != null) {
        ProtoAdapter.INT32.encodeWithTag(writer, 7, value.userStatus);
      }
      // Unknown bytes are appended unchanged, so fields this class does not know survive a decode
      // and encode round trip.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MICUser decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage and endMessage mark this message's extent, and nextTag yields -1 at its end.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag calls the setter again, so the last value read wins.
          case 1: builder.userId(ProtoAdapter.UINT64.decode(reader)); break;
          case 2: builder.nickname(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.avatar(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.avatarType(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.userType(ProtoAdapter.INT32.decode(reader)); break;
          case 6: {
            try {
              builder.muteType(MuteType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // A mute number with no MuteType constant, for example 9, becomes an unknown varint
              // under tag 6. It is written back on encode rather than lost.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 7: builder.userStatus(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Unrecognised tags are read with the raw codec for their wire type and stored
            // verbatim as unknown fields.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Fails with an exception when tag 1 was absent, so payloads lacking userId cannot decode.
      return builder.build();
    }

    @Override
    public MICUser redact(MICUser value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
