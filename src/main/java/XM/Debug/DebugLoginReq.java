/*
 * Holds a four-field protobuf login message and converts it to and from the wire format through
 * the static ADAPTER. Instances are immutable. Changes go through newBuilder, which copies every
 * field and the unknown-field bytes into a Builder whose build returns a new instance. The
 * adapter's decode fills a Builder tag by tag and keeps unrecognised tags as unknown fields, which
 * encode writes back after the known ones. equals, hashCode and toString use only the four fields
 * and those unknown bytes.
 */
package XM.Debug;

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
 * The login of a device to the remote debug log server: what client it is, its app version, device and user.
 */
public final class DebugLoginReq extends Message<DebugLoginReq, DebugLoginReq.Builder> {
  /**
   * Shared by every instance and handed to the superclass constructor, so the base Message class
   * can serialize any instance through it.
   */
  public static final ProtoAdapter<DebugLoginReq> ADAPTER = new ProtoAdapter_DebugLoginReq();

  private static final long serialVersionUID = 0L;

  /**
   * The constructors and decode leave an absent field null; none of them put this value in its
   * place.
   */
  public static final Integer DEFAULT_CLIENTTYPE = 0;

  public static final String DEFAULT_APPVERSION = "";

  public static final String DEFAULT_DEVICEID = "";

  public static final Long DEFAULT_USERID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer clientType;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String appVersion;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String deviceId;

  /**
   * Carried on the wire as an unsigned 64-bit integer but held in a signed Long, so a value of
   * 2^63 or more reads back as a negative number.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long userId;

  public DebugLoginReq(Integer clientType, String appVersion, String deviceId, Long userId) {
    // Starts with no unknown fields, for a message built in code rather than decoded.
    this(clientType, appVersion, deviceId, userId, ByteString.EMPTY);
  }

  public DebugLoginReq(Integer clientType, String appVersion, String deviceId, Long userId, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.clientType = clientType;
    this.appVersion = appVersion;
    this.deviceId = deviceId;
    this.userId = userId;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.clientType = clientType;
    builder.appVersion = appVersion;
    builder.deviceId = deviceId;
    builder.userId = userId;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DebugLoginReq)) return false;
    DebugLoginReq o = (DebugLoginReq) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(clientType, o.clientType)
        && Internal.equals(appVersion, o.appVersion)
        && Internal.equals(deviceId, o.deviceId)
        && Internal.equals(userId, o.userId);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, where zero means not yet computed. A
    // message whose hash happens to be zero is therefore recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (clientType != null ? clientType.hashCode() : 0);
      result = result * 37 + (appVersion != null ? appVersion.hashCode() : 0);
      result = result * 37 + (deviceId != null ? deviceId.hashCode() : 0);
      result = result * 37 + (userId != null ? userId.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (clientType != null) builder.append(", clientType=").append(clientType);
    if (appVersion != null) builder.append(", appVersion=").append(appVersion);
    if (deviceId != null) builder.append(", deviceId=").append(deviceId);
    if (userId != null) builder.append(", userId=").append(userId);
    // Every appended part starts with ", ", so replacing the first two characters with the header
    // gives e.g. DebugLoginReq{clientType=1, userId=5}. With all fields null, the empty builder
    // becomes DebugLoginReq{}.
    return builder.replace(0, 2, "DebugLoginReq{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<DebugLoginReq, Builder> {
    public Integer clientType;

    public String appVersion;

    public String deviceId;

    public Long userId;

    public Builder() {
    }

    public Builder clientType(Integer clientType) {
      this.clientType = clientType;
      return this;
    }

    public Builder appVersion(String appVersion) {
      this.appVersion = appVersion;
      return this;
    }

    public Builder deviceId(String deviceId) {
      this.deviceId = deviceId;
      return this;
    }

    public Builder userId(Long userId) {
      this.userId = userId;
      return this;
    }

    @Override
    public DebugLoginReq build() {
      return new DebugLoginReq(clientType, appVersion, deviceId, userId, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DebugLoginReq extends ProtoAdapter<DebugLoginReq> {
    ProtoAdapter_DebugLoginReq() {
      super(FieldEncoding.LENGTH_DELIMITED, DebugLoginReq.class);
    }

    @Override
    public int encodedSize(DebugLoginReq value) {
      // Must agree with encode field for field, null checks included, because this size is written
      // as the length prefix when the message is embedded in another.
      return (value.clientType != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.clientType) : 0)
          + (value.appVersion != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.appVersion) : 0)
          + (value.deviceId != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.deviceId) : 0)
          + (value.userId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(4, value.userId) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DebugLoginReq value) throws IOException {
      if (value.clientType != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.clientType);
      if (value.appVersion != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.appVersion);
      if (value.deviceId != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.deviceId);
      if (value.userId != null) ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.userId);
      // Unknown fields kept from decoding are written back unchanged after the known ones.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DebugLoginReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes. If a tag appears twice, the value
      // read last is kept.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.clientType(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.appVersion(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.deviceId(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.userId(ProtoAdapter.UINT64.decode(reader)); break;
          // Any other tag is read as raw data of its own wire type and kept, so fields this class
          // does not know survive a decode and re-encode.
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
    public DebugLoginReq redact(DebugLoginReq value) {
      // No field is marked as redacted, so redaction keeps all four values and drops only the
      // unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
