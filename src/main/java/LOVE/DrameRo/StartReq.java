/*
 * Defines a protocol-buffer message built on the Wire library, holding a version enum, room and
 * user ids, a nickname, a client-type enum and four optional strings or ids, plus any unrecognised
 * fields. Instances are immutable and are made either through the constructors or through the
 * nested Builder, whose build() rejects a missing roomId, userId, nickname or clientType. The
 * private adapter turns instances into bytes and back: encode and encodedSize walk the fields in
 * tag order, and decode fills a Builder tag by tag before calling build(). The cached hashCode,
 * equals and toString all read the same field set, including the unknown-field bytes.
 */
package LOVE.DrameRo;

import LOVE.Base.ClientType;
import LOVE.Base.VersionInfo;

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
 * 长连接用户登入
 */
public final class StartReq extends Message<StartReq, StartReq.Builder> {
  /**
   * The single adapter instance; every constructor passes it to the Message base, and it does all
   * encoding, decoding and redaction for this type.
   */
  public static final ProtoAdapter<StartReq> ADAPTER = new ProtoAdapter_StartReq();

  private static final long serialVersionUID = 0L;

  /**
   * Declared default values; the decode and build paths here never substitute them, so an absent
   * optional field stays null rather than taking these values.
   */
  public static final VersionInfo DEFAULT_VERSIONINFO = VersionInfo.VERSION_01;

  public static final Long DEFAULT_ROOMID = 0L;

  public static final Long DEFAULT_USERID = 0L;

  public static final String DEFAULT_NICKNAME = "";

  public static final ClientType DEFAULT_CLIENTTYPE = ClientType.CLIENT_TYPE_ANDROID;

  public static final String DEFAULT_DEVICEID = "";

  public static final String DEFAULT_VERSION = "";

  public static final Long DEFAULT_UNIQUEID = 0L;

  public static final String DEFAULT_CHANNELNAME = "";

  /**
   * 携带版本信息
   */
  @WireField(
      tag = 1,
      adapter = "LOVE.Base.VersionInfo#ADAPTER"
  )
  public final VersionInfo versionInfo;

  /**
   * 房间号
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long roomId;

  /**
   * 用户ID
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long userId;

  /**
   * 用户昵称
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String nickname;

  /**
   * 长连接类型
   */
  @WireField(
      tag = 5,
      adapter = "LOVE.Base.ClientType#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  public final ClientType clientType;

  /**
   * 设备ID
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String deviceId;

  /**
   * 版本号
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String version;

  /**
   * 长连接唯一标识
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long uniqueId;

  /**
   * 渠道号
   */
  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String channelName;

  /**
   * Convenience constructor for messages that carry no unrecognised fields; it delegates with an
   * empty byte string.
   */
  public StartReq(VersionInfo versionInfo, Long roomId, Long userId, String nickname,
      ClientType clientType, String deviceId, String version, Long uniqueId, String channelName) {
    this(versionInfo, roomId, userId, nickname, clientType, deviceId, version, uniqueId, channelName, ByteString.EMPTY);
  }

  /**
   * Values are stored exactly as given; the non-null check on the four required fields lives only
   * in Builder.build, so this constructor does not perform it.
   */
  public StartReq(VersionInfo versionInfo, Long roomId, Long userId, String nickname,
      ClientType clientType, String deviceId, String version, Long uniqueId, String channelName,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.versionInfo = versionInfo;
    this.roomId = roomId;
    this.userId = userId;
    this.nickname = nickname;
    this.clientType = clientType;
    this.deviceId = deviceId;
    this.version = version;
    this.uniqueId = uniqueId;
    this.channelName = channelName;
  }

  /**
   * Copies every field and the unknown-field bytes, so build() on the returned builder yields an
   * equal message unless a setter is called first.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.versionInfo = versionInfo;
    builder.roomId = roomId;
    builder.userId = userId;
    builder.nickname = nickname;
    builder.clientType = clientType;
    builder.deviceId = deviceId;
    builder.version = version;
    builder.uniqueId = uniqueId;
    builder.channelName = channelName;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof StartReq)) return false;
    StartReq o = (StartReq) other;
    // Required fields are compared with a direct equals call because build() guarantees they are
    // non-null, while optional ones go through the null-tolerant Internal.equals; unknown bytes
    // count, so two messages differing only in unrecognised fields are unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(versionInfo, o.versionInfo)
        && roomId.equals(o.roomId)
        && userId.equals(o.userId)
        && nickname.equals(o.nickname)
        && clientType.equals(o.clientType)
        && Internal.equals(deviceId, o.deviceId)
        && Internal.equals(version, o.version)
        && Internal.equals(uniqueId, o.uniqueId)
        && Internal.equals(channelName, o.channelName);
  }

  @Override
  public int hashCode() {
    // The value is cached in the inherited hashCode field, with zero meaning not yet computed; a
    // message whose real hash is zero is therefore recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, null optional fields adding 0,
      // so field order matters: with unknown bytes hashing to 0 and no versionInfo, the running
      // value is still 0 before roomId is added.
      result = result * 37 + (versionInfo != null ? versionInfo.hashCode() : 0);
      result = result * 37 + roomId.hashCode();
      result = result * 37 + userId.hashCode();
      result = result * 37 + nickname.hashCode();
      result = result * 37 + clientType.hashCode();
      result = result * 37 + (deviceId != null ? deviceId.hashCode() : 0);
      result = result * 37 + (version != null ? version.hashCode() : 0);
      result = result * 37 + (uniqueId != null ? uniqueId.hashCode() : 0);
      result = result * 37 + (channelName != null ? channelName.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each present field appends a leading ", " so none needs to know whether it comes first.
    if (versionInfo != null) builder.append(", versionInfo=").append(versionInfo);
    builder.append(", roomId=").append(roomId);
    builder.append(", userId=").append(userId);
    builder.append(", nickname=").append(nickname);
    builder.append(", clientType=").append(clientType);
    if (deviceId != null) builder.append(", deviceId=").append(deviceId);
    if (version != null) builder.append(", version=").append(version);
    if (uniqueId != null) builder.append(", uniqueId=").append(uniqueId);
    if (channelName != null) builder.append(", channelName=").append(channelName);
    // Swaps the first ", " for the type name; for example ", roomId=5, userId=7" becomes
    // "StartReq{roomId=5, userId=7" before the closing brace, and since roomId is always appended
    // the builder is never empty.
    return builder.replace(0, 2, "StartReq{").append('}').toString();
  }

  /**
   * Length-delimited encoding means that, when nested in another message, this one is written as a
   * length prefix followed by its bytes.
   */
  private static final class ProtoAdapter_StartReq extends ProtoAdapter<StartReq> {
    ProtoAdapter_StartReq() {
      super(FieldEncoding.LENGTH_DELIMITED, StartReq.class);
    }

    @Override
    public int encodedSize(StartReq value) {
      // Must sum exactly what encode writes, skipping the same null optional fields, because the
      // writer sizes the length prefix from this value; unknown fields add their raw byte count.
      return (value.versionInfo != null ? VersionInfo.ADAPTER.encodedSizeWithTag(1, value.versionInfo) : 0)
          + ProtoAdapter.UINT64.encodedSizeWithTag(2, value.roomId)
          + ProtoAdapter.UINT64.encodedSizeWithTag(3, value.userId)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.nickname)
          + ClientType.ADAPTER.encodedSizeWithTag(5, value.clientType)
          + (value.deviceId != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.deviceId) : 0)
          + (value.version != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.version) : 0)
          + (value.uniqueId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(8, value.uniqueId) : 0)
          + (value.channelName != null ? ProtoAdapter.STRING.encodedSizeWithTag(9, value.channelName) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, StartReq value) throws IOException {
      // Fields go out in tag order, with optional ones omitted when null and required ones always
      // written; the unknown-field bytes come last, already in wire form.
      if (value.versionInfo != null) VersionInfo.ADAPTER.encodeWithTag(writer, 1, value.versionInfo);
      ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.roomId);
      ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.userId);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.nickname);
      ClientType.ADAPTER.encodeWithTag(writer, 5, value.clientType);
      if (value.deviceId != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.deviceId);
      if (value.version != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.version);
      if (value.uniqueId != null) ProtoAdapter.UINT64.encodeWithTag(writer, 8, value.uniqueId);
      if (value.channelName != null) ProtoAdapter.STRING.encodeWithTag(writer, 9, value.channelName);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public StartReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage marks the end of this message's bytes and must be handed back
      // to endMessage so reading resumes after it.
      long token = reader.beginMessage();
      // nextTag returns -1 once this message's bytes are used up, which ends the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.versionInfo(VersionInfo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An enum number this build does not know is kept as an unknown varint under the
              // same tag, so re-encoding the message still carries it.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // If a tag appears twice, the later value overwrites the earlier one through the builder
          // setter.
          case 2: builder.roomId(ProtoAdapter.UINT64.decode(reader)); break;
          case 3: builder.userId(ProtoAdapter.UINT64.decode(reader)); break;
          case 4: builder.nickname(ProtoAdapter.STRING.decode(reader)); break;
          case 5: {
            try {
              builder.clientType(ClientType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 6: builder.deviceId(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.version(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.uniqueId(ProtoAdapter.UINT64.decode(reader)); break;
          case 9: builder.channelName(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Tags outside 1 to 9 are read with the raw adapter for their wire type and stored
            // verbatim, so they survive a decode then encode round trip.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Throws if any required tag was absent from the input, so a partial message never comes out
      // of decode.
      return builder.build();
    }

    @Override
    public StartReq redact(StartReq value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable holder with public fields and chained setters; it does no checks until build().
   */
  public static final class Builder extends Message.Builder<StartReq, Builder> {
    public VersionInfo versionInfo;

    public Long roomId;

    public Long userId;

    public String nickname;

    public ClientType clientType;

    public String deviceId;

    public String version;

    public Long uniqueId;

    public String channelName;

    public Builder() {
    }

    public Builder versionInfo(VersionInfo versionInfo) {
      this.versionInfo = versionInfo;
      return this;
    }

    public Builder roomId(Long roomId) {
      this.roomId = roomId;
      return this;
    }

    public Builder userId(Long userId) {
      this.userId = userId;
      return this;
    }

    public Builder nickname(String nickname) {
      this.nickname = nickname;
      return this;
    }

    public Builder clientType(ClientType clientType) {
      this.clientType = clientType;
      return this;
    }

    public Builder deviceId(String deviceId) {
      this.deviceId = deviceId;
      return this;
    }

    public Builder version(String version) {
      this.version = version;
      return this;
    }

    public Builder uniqueId(Long uniqueId) {
      this.uniqueId = uniqueId;
      return this;
    }

    public Builder channelName(String channelName) {
      this.channelName = channelName;
      return this;
    }

    @Override
    public StartReq build() {
      // All four required fields are checked before any failure is raised, so the exception names
      // every missing one at once rather than only the first.
      if (roomId == null
          || userId == null
          || nickname == null
          || clientType == null) {
        throw Internal.missingRequiredFields(roomId, "roomId",
            userId, "userId",
            nickname, "nickname",
            clientType, "clientType");
      }
      // buildUnknownFields gathers whatever addUnknownField or addUnknownFields collected, or the
      // copied bytes from newBuilder.
      return new StartReq(versionInfo, roomId, userId, nickname, clientType, deviceId, version, uniqueId, channelName, buildUnknownFields());
    }
  }
}
