/*
 * Holds what a client sends to join a room's chat: three required unsigned 64-bit ids (room, chat,
 * user), two required int32 codes (app id, client type), and eleven optional strings, numbers and
 * a flag. These travel as protobuf tags 1 to 16 through Wire. Objects are immutable: Builder
 * collects the values, and build() refuses to create a message while any required field is null.
 * The nested adapter writes required fields unconditionally, writes optional ones only when
 * non-null, and then appends kept unknown fields. Decode fills a Builder tag by tag and ends with
 * the same build() check.
 */
package RM.DrameRo;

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
 * Joins the chat room of a live room. signKey signs userId, roomId, appId, clientType and
 * timeStamp.
 */
public final class RoomJoinReq extends Message<RoomJoinReq, RoomJoinReq.Builder> {
  /**
   * This codec is passed to the superclass in each constructor and handles size, encode, decode
   * and redact for every instance.
   */
  public static final ProtoAdapter<RoomJoinReq> ADAPTER = new ProtoAdapter_RoomJoinReq();

  private static final long serialVersionUID = 0L;

  /**
   * The DEFAULT_ constants record declared defaults. encode, decode and build never read them, so
   * an absent optional field stays null and any reader wanting the default must substitute it.
   */
  public static final Long DEFAULT_ROOMID = 0L;

  public static final Long DEFAULT_CHATID = 0L;

  public static final Long DEFAULT_USERID = 0L;

  public static final String DEFAULT_NICKNAME = "";

  public static final Integer DEFAULT_APPID = 0;

  public static final Integer DEFAULT_CLIENTTYPE = 0;

  public static final String DEFAULT_DEVICEID = "";

  public static final String DEFAULT_VERSION = "";

  public static final String DEFAULT_SDKVERSION = "";

  public static final String DEFAULT_TOKEN = "";

  public static final Long DEFAULT_TIMESTAMP = 0L;

  public static final Long DEFAULT_UNIQUEID = 0L;

  public static final String DEFAULT_SIGNKEY = "";

  public static final Boolean DEFAULT_ISANCHORVISIT = false;

  public static final Integer DEFAULT_PLAYSOURCE = 0;

  public static final String DEFAULT_EXTEND = "";

  /**
   * roomId is required. UINT64 travels unsigned but lives in a signed Long, so values above
   * Long.MAX_VALUE appear negative in Java.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long roomId;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long chatId;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long userId;

  /**
   * Optional fields like this one are null when absent. encode skips them, toString omits them,
   * and equals treats two nulls as equal.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String nickname;

  /**
   * appId is required. INT32 writes negatives as ten-byte varints, so -1 costs 11 bytes with its
   * tag while 1 costs 2.
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer appId;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer clientType;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String deviceId;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String version;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String sdkVersion;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String token;

  /**
   * timeStamp is optional and unsigned on the wire, with the same signed-Long reading as the ids
   * above.
   */
  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long timeStamp;

  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long uniqueId;

  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String signKey;

  /**
   * Any non-null value is written, including false, so false and absent stay distinct after a
   * round trip. Either value takes 2 bytes with its tag.
   */
  @WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean isAnchorVisit;

  @WireField(
      tag = 15,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer playSource;

  @WireField(
      tag = 16,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String extend;

  /**
   * Callers must pass non-null roomId, chatId, userId, appId and clientType, because equals and
   * hashCode call methods on them directly. Unlike Builder.build(), this constructor checks
   * nothing.
   */
  public RoomJoinReq(Long roomId, Long chatId, Long userId, String nickname, Integer appId, Integer clientType, String deviceId, String version, String sdkVersion, String token, Long timeStamp, Long uniqueId, String signKey, Boolean isAnchorVisit, Integer playSource, String extend) {
    this(roomId, chatId, userId, nickname, appId, clientType, deviceId, version, sdkVersion, token, timeStamp, uniqueId, signKey, isAnchorVisit, playSource, extend, ByteString.EMPTY);
  }

  /**
   * unknownFields holds the bytes of tags this class does not define, so they survive a decode and
   * re-encode.
   */
  public RoomJoinReq(Long roomId, Long chatId, Long userId, String nickname, Integer appId, Integer clientType, String deviceId, String version, String sdkVersion, String token, Long timeStamp, Long uniqueId, String signKey, Boolean isAnchorVisit, Integer playSource, String extend, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.roomId = roomId;
    this.chatId = chatId;
    this.userId = userId;
    this.nickname = nickname;
    this.appId = appId;
    this.clientType = clientType;
    this.deviceId = deviceId;
    this.version = version;
    this.sdkVersion = sdkVersion;
    this.token = token;
    this.timeStamp = timeStamp;
    this.uniqueId = uniqueId;
    this.signKey = signKey;
    this.isAnchorVisit = isAnchorVisit;
    this.playSource = playSource;
    this.extend = extend;
  }

  /**
   * Copies every field and the unknown fields, so newBuilder().build() gives an equal message.
   * Changes to a message go through this copy, since the fields are final.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.roomId = roomId;
    builder.chatId = chatId;
    builder.userId = userId;
    builder.nickname = nickname;
    builder.appId = appId;
    builder.clientType = clientType;
    builder.deviceId = deviceId;
    builder.version = version;
    builder.sdkVersion = sdkVersion;
    builder.token = token;
    builder.timeStamp = timeStamp;
    builder.uniqueId = uniqueId;
    builder.signKey = signKey;
    builder.isAnchorVisit = isAnchorVisit;
    builder.playSource = playSource;
    builder.extend = extend;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RoomJoinReq)) return false;
    RoomJoinReq o = (RoomJoinReq) other;
    // Required fields use equals directly; optional ones use Internal.equals so two nulls match.
    // Unknown fields count too, so messages differing only in unrecognised tags are unequal.
    return unknownFields().equals(o.unknownFields())
        && roomId.equals(o.roomId)
        && chatId.equals(o.chatId)
        && userId.equals(o.userId)
        && Internal.equals(nickname, o.nickname)
        && appId.equals(o.appId)
        && clientType.equals(o.clientType)
        && Internal.equals(deviceId, o.deviceId)
        && Internal.equals(version, o.version)
        && Internal.equals(sdkVersion, o.sdkVersion)
        && Internal.equals(token, o.token)
        && Internal.equals(timeStamp, o.timeStamp)
        && Internal.equals(uniqueId, o.uniqueId)
        && Internal.equals(signKey, o.signKey)
        && Internal.equals(isAnchorVisit, o.isAnchorVisit)
        && Internal.equals(playSource, o.playSource)
        && Internal.equals(extend, o.extend);
  }

  @Override
  public int hashCode() {
    // Each field is folded in as result * 37 + its hash, with null contributing 0. The total is
    // cached in the inherited hashCode. A true result of 0 is indistinguishable from "not
    // computed", so it is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + roomId.hashCode();
      result = result * 37 + chatId.hashCode();
      result = result * 37 + userId.hashCode();
      result = result * 37 + (nickname != null ? nickname.hashCode() : 0);
      result = result * 37 + appId.hashCode();
      result = result * 37 + clientType.hashCode();
      result = result * 37 + (deviceId != null ? deviceId.hashCode() : 0);
      result = result * 37 + (version != null ? version.hashCode() : 0);
      result = result * 37 + (sdkVersion != null ? sdkVersion.hashCode() : 0);
      result = result * 37 + (token != null ? token.hashCode() : 0);
      result = result * 37 + (timeStamp != null ? timeStamp.hashCode() : 0);
      result = result * 37 + (uniqueId != null ? uniqueId.hashCode() : 0);
      result = result * 37 + (signKey != null ? signKey.hashCode() : 0);
      result = result * 37 + (isAnchorVisit != null ? isAnchorVisit.hashCode() : 0);
      result = result * 37 + (playSource != null ? playSource.hashCode() : 0);
      result = result * 37 + (extend != null ? extend.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", roomId=").append(roomId);
    builder.append(", chatId=").append(chatId);
    builder.append(", userId=").append(userId);
    if (nickname != null) builder.append(", nickname=").append(nickname);
    builder.append(", appId=").append(appId);
    builder.append(", clientType=").append(clientType);
    if (deviceId != null) builder.append(", deviceId=").append(deviceId);
    if (version != null) builder.append(", version=").append(version);
    if (sdkVersion != null) builder.append(", sdkVersion=").append(sdkVersion);
    if (token != null) builder.append(", token=").append(token);
    if (timeStamp != null) builder.append(", timeStamp=").append(timeStamp);
    if (uniqueId != null) builder.append(", uniqueId=").append(uniqueId);
    if (signKey != null) builder.append(", signKey=").append(signKey);
    if (isAnchorVisit != null) builder.append(", isAnchorVisit=").append(isAnchorVisit);
    if (playSource != null) builder.append(", playSource=").append(playSource);
    if (extend != null) builder.append(", extend=").append(extend);
    // Every append starts with ", ", and replacing the first two characters turns the leading one
    // into the RoomJoinReq{ prefix.
    return builder.replace(0, 2, "RoomJoinReq{").append('}').toString();
  }

  /**
   * The fields are public and may be set in any order. Setters return this for chaining, and
   * nothing is validated until build().
   */
  public static final class Builder extends Message.Builder<RoomJoinReq, Builder> {
    public Long roomId;

    public Long chatId;

    public Long userId;

    public String nickname;

    public Integer appId;

    public Integer clientType;

    public String deviceId;

    public String version;

    public String sdkVersion;

    public String token;

    public Long timeStamp;

    public Long uniqueId;

    public String signKey;

    public Boolean isAnchorVisit;

    public Integer playSource;

    public String extend;

    public Builder() {
    }

    public Builder roomId(Long roomId) {
      this.roomId = roomId;
      return this;
    }

    public Builder chatId(Long chatId) {
      this.chatId = chatId;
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

    public Builder appId(Integer appId) {
      this.appId = appId;
      return this;
    }

    public Builder clientType(Integer clientType) {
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

    public Builder sdkVersion(String sdkVersion) {
      this.sdkVersion = sdkVersion;
      return this;
    }

    public Builder token(String token) {
      this.token = token;
      return this;
    }

    public Builder timeStamp(Long timeStamp) {
      this.timeStamp = timeStamp;
      return this;
    }

    public Builder uniqueId(Long uniqueId) {
      this.uniqueId = uniqueId;
      return this;
    }

    public Builder signKey(String signKey) {
      this.signKey = signKey;
      return this;
    }

    public Builder isAnchorVisit(Boolean isAnchorVisit) {
      this.isAnchorVisit = isAnchorVisit;
      return this;
    }

    public Builder playSource(Integer playSource) {
      this.playSource = playSource;
      return this;
    }

    public Builder extend(String extend) {
      this.extend = extend;
      return this;
    }

    @Override
    public RoomJoinReq build() {
      // Any single null required field triggers the throw.
      if (roomId == null
          || chatId == null
          || userId == null
          || appId == null
          || clientType == null) {
        // The value/name pairs let the error name only the fields still null, for example chatId
        // and appId when just those are missing.
        throw Internal.missingRequiredFields(roomId, "roomId",
            chatId, "chatId",
            userId, "userId",
            appId, "appId",
            clientType, "clientType");
      }
      return new RoomJoinReq(roomId, chatId, userId, nickname, appId, clientType, deviceId, version, sdkVersion, token, timeStamp, uniqueId, signKey, isAnchorVisit, playSource, extend, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_RoomJoinReq extends ProtoAdapter<RoomJoinReq> {
    ProtoAdapter_RoomJoinReq() {
      super(FieldEncoding.LENGTH_DELIMITED, RoomJoinReq.class);
    }

    @Override
    public int encodedSize(RoomJoinReq value) {
      // The size must equal exactly the bytes encode writes, so it uses the same tags and the same
      // null checks. For example, roomId 1 adds 2 bytes (1-byte key, 1-byte varint), and roomId
      // 300 adds 3.
      return ProtoAdapter.UINT64.encodedSizeWithTag(1, value.roomId)
          + ProtoAdapter.UINT64.encodedSizeWithTag(2, value.chatId)
          + ProtoAdapter.UINT64.encodedSizeWithTag(3, value.userId)
          + (value.nickname != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.nickname) : 0)
          + ProtoAdapter.INT32.encodedSizeWithTag(5, value.appId)
          + ProtoAdapter.INT32.encodedSizeWithTag(6, value.clientType)
          + (value.deviceId != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.deviceId) : 0)
          + (value.version != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.version) : 0)
          + (value.sdkVersion != null ? ProtoAdapter.STRING.encodedSizeWithTag(9, value.sdkVersion) : 0)
          + (value.token != null ? ProtoAdapter.STRING.encodedSizeWithTag(10, value.token) : 0)
          + (value.timeStamp != null ? ProtoAdapter.UINT64.encodedSizeWithTag(11, value.timeStamp) : 0)
          + (value.uniqueId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(12, value.uniqueId) : 0)
          + (value.signKey != null ? ProtoAdapter.STRING.encodedSizeWithTag(13, value.signKey) : 0)
          + (value.isAnchorVisit != null ? ProtoAdapter.BOOL.encodedSizeWithTag(14, value.isAnchorVisit) : 0)
          + (value.playSource != null ? ProtoAdapter.INT32.encodedSizeWithTag(15, value.playSource) : 0)
          + (value.extend != null ? ProtoAdapter.STRING.encodedSizeWithTag(16, value.extend) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RoomJoinReq value) throws IOException {
      // Tags are written in ascending order. The five required fields have no null check because
      // build() guaranteed them.
      ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.roomId);
      ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.chatId);
      ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.userId);
      if (value.nickname != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.nickname);
      ProtoAdapter.INT32.encodeWithTag(writer, 5, value.appId);
      ProtoAdapter.INT32.encodeWithTag(writer, 6, value.clientType);
      if (value.deviceId != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.deviceId);
      if (value.version != null) ProtoAdapter.STRING.encodeWithTag(writer, 8, value.version);
      if (value.sdkVersion != null) ProtoAdapter.STRING.encodeWithTag(writer, 9, value.sdkVersion);
      if (value.token != null) ProtoAdapter.STRING.encodeWithTag(writer, 10, value.token);
      if (value.timeStamp != null) ProtoAdapter.UINT64.encodeWithTag(writer, 11, value.timeStamp);
      if (value.uniqueId != null) ProtoAdapter.UINT64.encodeWithTag(writer, 12, value.uniqueId);
      if (value.signKey != null) ProtoAdapter.STRING.encodeWithTag(writer, 13, value.signKey);
      if (value.isAnchorVisit != null) ProtoAdapter.BOOL.encodeWithTag(writer, 14, value.isAnchorVisit);
      if (value.playSource != null) ProtoAdapter.INT32.encodeWithTag(writer, 15, value.playSource);
      if (value.extend != null) ProtoAdapter.STRING.encodeWithTag(writer, 16, value.extend);
      // Unknown fields go last as raw bytes, so they follow the known tags when a decoded message
      // is re-encoded.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RoomJoinReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token marks this message's bounds, and endMessage must receive the same token to
      // finish reading it.
      long token = reader.beginMessage();
      // Setters overwrite, so if a tag appears twice the later value wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.roomId(ProtoAdapter.UINT64.decode(reader)); break;
          case 2: builder.chatId(ProtoAdapter.UINT64.decode(reader)); break;
          case 3: builder.userId(ProtoAdapter.UINT64.decode(reader)); break;
          case 4: builder.nickname(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.appId(ProtoAdapter.INT32.decode(reader)); break;
          case 6: builder.clientType(ProtoAdapter.INT32.decode(reader)); break;
          case 7: builder.deviceId(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.version(ProtoAdapter.STRING.decode(reader)); break;
          case 9: builder.sdkVersion(ProtoAdapter.STRING.decode(reader)); break;
          case 10: builder.token(ProtoAdapter.STRING.decode(reader)); break;
          case 11: builder.timeStamp(ProtoAdapter.UINT64.decode(reader)); break;
          case 12: builder.uniqueId(ProtoAdapter.UINT64.decode(reader)); break;
          case 13: builder.signKey(ProtoAdapter.STRING.decode(reader)); break;
          case 14: builder.isAnchorVisit(ProtoAdapter.BOOL.decode(reader)); break;
          case 15: builder.playSource(ProtoAdapter.INT32.decode(reader)); break;
          case 16: builder.extend(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Reading the wire type and decoding with its raw adapter advances past a tag this
            // class does not know. The value is then stored for re-encoding.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Throws if any required tag was absent, so incomplete input never yields a message.
      return builder.build();
    }

    @Override
    public RoomJoinReq redact(RoomJoinReq value) {
      // Returns a copy without unknown fields. No field here is marked redacted, so every known
      // field, token and signKey included, is kept as is.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
