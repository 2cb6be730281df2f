/*
 * Wire protobuf request message with a required MICUser, client type and room id, plus an optional
 * version, unique id, device id and client ip, under tags 1, 2, 4, 5, 7, 8 and 9. Instances come
 * from the Builder, whose build enforces the three required fields, or from the nested adapter's
 * decode, which fills a Builder and calls build. encodedSize and encode cover the same fields in
 * tag order and skip null optional ones. Unrecognised tags, including 3 and 6, are carried through
 * as unknown fields.
 */
package MIC.DrameRo;

import MIC.Base.ClientType;
import MIC.Base.MICUser;
import MIC.Base.VersionInfo;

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
 * 用户加入连麦用户队列
 */
public final class MICJoinReq extends Message<MICJoinReq, MICJoinReq.Builder> {
  public static final ProtoAdapter<MICJoinReq> ADAPTER = new ProtoAdapter_MICJoinReq();

  private static final long serialVersionUID = 0L;

  public static final VersionInfo DEFAULT_VERSIONINFO = VersionInfo.VERSION_01;

  public static final ClientType DEFAULT_CLIENTTYPE = ClientType.CLIENT_TYPE_ANDROID;

  public static final Long DEFAULT_ROOMID = 0L;

  public static final Long DEFAULT_UNIQUEID = 0L;

  public static final String DEFAULT_DEVICEID = "";

  public static final String DEFAULT_CLIENTIP = "";

  @WireField(
      tag = 1,
      adapter = "MIC.Base.VersionInfo#ADAPTER"
  )
  public final VersionInfo versionInfo;

  /**
   * 上麦用户
   */
  @WireField(
      tag = 2,
      adapter = "MIC.Base.MICUser#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  public final MICUser micUser;

  /**
   * Tag 3 is not declared, so a tag-3 value read from the wire is kept among the unknown fields.
   */
  @WireField(
      tag = 4,
      adapter = "MIC.Base.ClientType#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  public final ClientType clientType;

  /**
   * 直播间ID
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long roomId;

  /**
   * Optional, like deviceId and clientIp: null means absent and is neither sized nor encoded. Tag
   * 6 is likewise undeclared.
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long uniqueId;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String deviceId;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String clientIp;

  public MICJoinReq(VersionInfo versionInfo, MICUser micUser, ClientType clientType, Long roomId,
      Long uniqueId, String deviceId, String clientIp) {
    this(versionInfo, micUser, clientType, roomId, uniqueId, deviceId, clientIp, ByteString.EMPTY);
  }

  /**
   * Stores the arguments as given. The required-field checks live in Builder.build.
   */
  public MICJoinReq(VersionInfo versionInfo, MICUser micUser, ClientType clientType, Long roomId,
      Long uniqueId, String deviceId, String clientIp, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.versionInfo = versionInfo;
    this.micUser = micUser;
    this.clientType = clientType;
    this.roomId = roomId;
    this.uniqueId = uniqueId;
    this.deviceId = deviceId;
    this.clientIp = clientIp;
  }

  /**
   * Copies every field and the unknown-field bytes, so a message rebuilt from this builder keeps
   * data under undeclared tags.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.versionInfo = versionInfo;
    builder.micUser = micUser;
    builder.clientType = clientType;
    builder.roomId = roomId;
    builder.uniqueId = uniqueId;
    builder.deviceId = deviceId;
    builder.clientIp = clientIp;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Required fields are compared with equals directly. versionInfo and the optional fields use the
   * null-tolerant Internal.equals, and the unknown bytes count too.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MICJoinReq)) return false;
    MICJoinReq o = (MICJoinReq) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(versionInfo, o.versionInfo)
        && micUser.equals(o.micUser)
        && clientType.equals(o.clientType)
        && roomId.equals(o.roomId)
        && Internal.equals(uniqueId, o.uniqueId)
        && Internal.equals(deviceId, o.deviceId)
        && Internal.equals(clientIp, o.clientIp);
  }

  /**
   * Caches the hash in the inherited hashCode field with 0 meaning not computed. Each null
   * optional field contributes 0 in its slot of the multiply-by-37 chain.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (versionInfo != null ? versionInfo.hashCode() : 0);
      result = result * 37 + micUser.hashCode();
      result = result * 37 + clientType.hashCode();
      result = result * 37 + roomId.hashCode();
      result = result * 37 + (uniqueId != null ? uniqueId.hashCode() : 0);
      result = result * 37 + (deviceId != null ? deviceId.hashCode() : 0);
      result = result * 37 + (clientIp != null ? clientIp.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Null optional fields and a null version are left out. The leading ", " of the first part is
   * replaced by "MICJoinReq{", which always happens because micUser is appended unconditionally.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (versionInfo != null) builder.append(", versionInfo=").append(versionInfo);
    builder.append(", micUser=").append(micUser);
    builder.append(", clientType=").append(clientType);
    builder.append(", roomId=").append(roomId);
    if (uniqueId != null) builder.append(", uniqueId=").append(uniqueId);
    if (deviceId != null) builder.append(", deviceId=").append(deviceId);
    if (clientIp != null) builder.append(", clientIp=").append(clientIp);
    return builder.replace(0, 2, "MICJoinReq{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<MICJoinReq, Builder> {
    public VersionInfo versionInfo;

    /**
     * 上麦用户
     */
    public MICUser micUser;

    public ClientType clientType;

    /**
     * 直播间ID
     */
    public Long roomId;

    public Long uniqueId;

    public String deviceId;

    public String clientIp;

    public Builder() {
    }

    public Builder versionInfo(VersionInfo versionInfo) {
      this.versionInfo = versionInfo;
      return this;
    }

    /**
     * 上麦用户
     */
    public Builder micUser(MICUser micUser) {
      this.micUser = micUser;
      return this;
    }

    public Builder clientType(ClientType clientType) {
      this.clientType = clientType;
      return this;
    }

    /**
     * 直播间ID
     */
    public Builder roomId(Long roomId) {
      this.roomId = roomId;
      return this;
    }

    public Builder uniqueId(Long uniqueId) {
      this.uniqueId = uniqueId;
      return this;
    }

    public Builder deviceId(String deviceId) {
      this.deviceId = deviceId;
      return this;
    }

    public Builder clientIp(String clientIp) {
      this.clientIp = clientIp;
      return this;
    }

    @Override
    public MICJoinReq build() {
      // All three must be non-null, and the exception names every one missing. For example, a
      // builder with only roomId set reports both micUser and clientType.
      if (micUser == null
          || clientType == null
          || roomId == null) {
        throw Internal.missingRequiredFields(micUser, "micUser",
            clientType, "clientType",
            roomId, "roomId");
      }
      return new MICJoinReq(versionInfo, micUser, clientType, roomId, uniqueId, deviceId, clientIp, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_MICJoinReq extends ProtoAdapter<MICJoinReq> {
    ProtoAdapter_MICJoinReq() {
      super(FieldEncoding.LENGTH_DELIMITED, MICJoinReq.class);
    }

    @Override
    public int encodedSize(MICJoinReq value) {
      // Mirrors encode field for field. An unset versionInfo, uniqueId, deviceId or clientIp adds
      // 0 bytes.
      return (value.versionInfo != null ? VersionInfo.ADAPTER.encodedSizeWithTag(1, value.versionInfo) : 0)
          + MICUser.ADAPTER.encodedSizeWithTag(2, value.micUser)
          + ClientType.ADAPTER.encodedSizeWithTag(4, value.clientType)
          + ProtoAdapter.UINT64.encodedSizeWithTag(5, value.roomId)
          + (value.uniqueId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(7, value.uniqueId) : 0)
          + (value.deviceId != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.deviceId) : 0)
          + (value.clientIp != null ? ProtoAdapter.STRING.encodedSizeWithTag(9, value.clientIp) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MICJoinReq value) throws IOException {
      if (value.versionInfo != null) {
        VersionInfo.ADAPTER.encodeWithTag(writer, 1, value.versionInfo);
      }
      // The required fields are written unconditionally, in tag order 2, 4, 5.
      MICUser.ADAPTER.encodeWithTag(writer, 2, value.micUser);
      ClientType.ADAPTER.encodeWithTag(writer, 4, value.clientType);
      ProtoAdapter.UINT64.encodeWithTag(writer, 5, value.roomId);
      if (value.uniqueId != null) {
        ProtoAdapter.UINT64.encodeWithTag(writer, 7, value.uniqueId);
      }
      if (value.deviceId != null) {
        ProtoAdapter.STRING.encodeWithTag(writer, 8, value.deviceId);
      }
      if (value.clientIp != null) {
        ProtoAdapter.STRING.encodeWithTag(writer, 9, value.clientIp);
      }
      // Unknown bytes, such as values read under undeclared tags 3 and 6, are appended after the
      // known fields.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MICJoinReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads until nextTag returns -1 at the end of this message. A singular field seen twice is
      // overwritten, so the last value wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.versionInfo(VersionInfo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // A version number unknown to VersionInfo is kept as an unknown varint under tag 1.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.micUser(MICUser.ADAPTER.decode(reader)); break;
          case 4: {
            try {
              builder.clientType(ClientType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // The same applies to the client type, but that field is required. A number
              // ClientType does not know leaves clientType unset, so build rejects the message
              // unless a known tag-4 value was also read.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 5: builder.roomId(ProtoAdapter.UINT64.decode(reader)); break;
          case 7: builder.uniqueId(ProtoAdapter.UINT64.decode(reader)); break;
          case 8: builder.deviceId(ProtoAdapter.STRING.decode(reader)); break;
          case 9: builder.clientIp(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Covers every other tag, including 3 and 6, keeping each with its own wire encoding.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Input lacking micUser, clientType or roomId throws here with build's exception.
      return builder.build();
    }

    @Override
    public MICJoinReq redact(MICJoinReq value) {
      Builder builder = value.newBuilder();
      builder.micUser = MICUser.ADAPTER.redact(builder.micUser);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
