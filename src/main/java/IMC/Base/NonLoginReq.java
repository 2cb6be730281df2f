/*
 * Defines the message a client sends to join without a login, with a builder that checks the two
 * required fields and a Wire adapter that turns it to and from protobuf bytes. Values reach an
 * instance either through Builder setters and build(), or from bytes through the adapter's
 * decode(), which fills a Builder tag by tag and ends in the same build(). Both paths therefore
 * reject a missing appId or clientType. Instances are immutable, and newBuilder() copies one back
 * into a Builder for edits. Tags the adapter does not know are kept on decode and written again by
 * encode(), unless redact() drops them.
 */
package IMC.Base;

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
 * Joins the push server without a user login. sessionId is the one an earlier NonLoginRsp gave, if
 * any.
 */
public final class NonLoginReq extends Message<NonLoginReq, NonLoginReq.Builder> {
  /**
   * The single codec for this type. Both constructors end by handing it to the Message base, so
   * encoding any instance goes through ProtoAdapter_NonLoginReq.
   */
  public static final ProtoAdapter<NonLoginReq> ADAPTER = new ProtoAdapter_NonLoginReq();

  private static final long serialVersionUID = 0L;

  /**
   * Nothing here fills in these defaults. An unset version stays null in the field and is left out
   * of the encoding, so a reader that wants 1 must substitute it itself.
   */
  public static final Integer DEFAULT_VERSION = 1;

  public static final String DEFAULT_SDKSECRET = "";

  public static final String DEFAULT_APPID = "";

  public static final Integer DEFAULT_CLIENTTYPE = 0;

  public static final String DEFAULT_DEVICEID = "";

  public static final Long DEFAULT_SESSIONID = 0L;

  public static final Long DEFAULT_UNIQUEID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer version;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String sdkSecret;

  /**
   * Required. build() refuses a null value, and equals, hashCode and the adapter read it with no
   * null check, relying on that.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String appId;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer clientType;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String deviceId;

  /**
   * A UINT64 held in a signed Long, so a wire value of 2^63 or more arrives as a negative number.
   * Compare it as unsigned if order matters.
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long sessionId;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long uniqueId;

  /**
   * Unlike Builder.build(), this constructor checks no required field.
   */
  public NonLoginReq(Integer version, String sdkSecret, String appId, Integer clientType, String deviceId, Long sessionId, Long uniqueId) {
    this(version, sdkSecret, appId, clientType, deviceId, sessionId, uniqueId, ByteString.EMPTY);
  }

  public NonLoginReq(Integer version, String sdkSecret, String appId, Integer clientType, String deviceId, Long sessionId, Long uniqueId, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.version = version;
    this.sdkSecret = sdkSecret;
    this.appId = appId;
    this.clientType = clientType;
    this.deviceId = deviceId;
    this.sessionId = sessionId;
    this.uniqueId = uniqueId;
  }

  /**
   * Copies each field plus the unknown-field bytes, so building the copy unchanged gives an
   * instance equal to this one.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.version = version;
    builder.sdkSecret = sdkSecret;
    builder.appId = appId;
    builder.clientType = clientType;
    builder.deviceId = deviceId;
    builder.sessionId = sessionId;
    builder.uniqueId = uniqueId;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Unknown fields count toward equality. Two messages with the same known values but different
   * kept extra tags are not equal.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof NonLoginReq)) return false;
    NonLoginReq o = (NonLoginReq) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(version, o.version)
        && Internal.equals(sdkSecret, o.sdkSecret)
        && appId.equals(o.appId)
        && clientType.equals(o.clientType)
        && Internal.equals(deviceId, o.deviceId)
        && Internal.equals(sessionId, o.sessionId)
        && Internal.equals(uniqueId, o.uniqueId);
  }

  @Override
  public int hashCode() {
    // hashCode is the cache inherited from Message, and 0 means not yet computed. A message whose
    // hash really is 0 is recomputed on each call, which is only slower.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (version != null ? version.hashCode() : 0);
      result = result * 37 + (sdkSecret != null ? sdkSecret.hashCode() : 0);
      result = result * 37 + appId.hashCode();
      result = result * 37 + clientType.hashCode();
      result = result * 37 + (deviceId != null ? deviceId.hashCode() : 0);
      result = result * 37 + (sessionId != null ? sessionId.hashCode() : 0);
      result = result * 37 + (uniqueId != null ? uniqueId.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (version != null) builder.append(", version=").append(version);
    if (sdkSecret != null) builder.append(", sdkSecret=").append(sdkSecret);
    builder.append(", appId=").append(appId);
    builder.append(", clientType=").append(clientType);
    if (deviceId != null) builder.append(", deviceId=").append(deviceId);
    if (sessionId != null) builder.append(", sessionId=").append(sessionId);
    if (uniqueId != null) builder.append(", uniqueId=").append(uniqueId);
    // Each present field is prefixed with ", ", and replace(0, 2, ...) swaps the first prefix for
    // the type name. For example, appId "a" and clientType 2 alone give ", appId=a, clientType=2",
    // which becomes NonLoginReq{appId=a, clientType=2}.
    return builder.replace(0, 2, "NonLoginReq{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<NonLoginReq, Builder> {
    public Integer version;

    public String sdkSecret;

    public String appId;

    public Integer clientType;

    public String deviceId;

    public Long sessionId;

    public Long uniqueId;

    public Builder() {
    }

    public Builder version(Integer version) {
      this.version = version;
      return this;
    }

    public Builder sdkSecret(String sdkSecret) {
      this.sdkSecret = sdkSecret;
      return this;
    }

    public Builder appId(String appId) {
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

    public Builder sessionId(Long sessionId) {
      this.sessionId = sessionId;
      return this;
    }

    public Builder uniqueId(Long uniqueId) {
      this.uniqueId = uniqueId;
      return this;
    }

    @Override
    public NonLoginReq build() {
      // Both fields are checked together, so the one exception thrown names every field that is
      // null.
      if (appId == null
          || clientType == null) {
        throw Internal.missingRequiredFields(appId, "appId",
            clientType, "clientType");
      }
      // buildUnknownFields() turns the unknown fields gathered by decode() or addUnknownFields()
      // into the bytes the instance keeps.
      return new NonLoginReq(version, sdkSecret, appId, clientType, deviceId, sessionId, uniqueId, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_NonLoginReq extends ProtoAdapter<NonLoginReq> {
    ProtoAdapter_NonLoginReq() {
      super(FieldEncoding.LENGTH_DELIMITED, NonLoginReq.class);
    }

    /**
     * The result must match encode() byte for byte: the same fields, the same null skips, plus the
     * raw unknown bytes. For example, version 1 costs 2 bytes (one key, one varint), and appId
     * "ab" costs 4 (key, length, two chars).
     */
    @Override
    public int encodedSize(NonLoginReq value) {
      return (value.version != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.version) : 0)
          + (value.sdkSecret != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.sdkSecret) : 0)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.appId)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.clientType)
          + (value.deviceId != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.deviceId) : 0)
          + (value.sessionId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(6, value.sessionId) : 0)
          + (value.uniqueId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(7, value.uniqueId) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, NonLoginReq value) throws IOException {
      // Fields go out in tag order 1 to 7, followed by the kept unknown bytes. Null optional
      // fields are skipped rather than written as defaults.
      if (value.version != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.version);
      if (value.sdkSecret != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.sdkSecret);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.appId);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.clientType);
      if (value.deviceId != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.deviceId);
      if (value.sessionId != null) ProtoAdapter.UINT64.encodeWithTag(writer, 6, value.sessionId);
      if (value.uniqueId != null) ProtoAdapter.UINT64.encodeWithTag(writer, 7, value.uniqueId);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public NonLoginReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag() returns -1 at the end of this message. If a tag appears twice, the later value
      // wins, because each setter overwrites.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.version(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.sdkSecret(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.appId(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.clientType(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.deviceId(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.sessionId(ProtoAdapter.UINT64.decode(reader)); break;
          case 7: builder.uniqueId(ProtoAdapter.UINT64.decode(reader)); break;
          // An unknown tag is read with the raw adapter for its wire type and kept, so a newer
          // sender's fields survive a decode and re-encode here.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // endMessage takes the token from beginMessage to restore the reader's outer limit. build()
      // then throws if appId or clientType never arrived.
      reader.endMessage(token);
      return builder.build();
    }

    /**
     * Only unknown fields are removed. No known field is marked redacted, so all seven values
     * stay.
     */
    @Override
    public NonLoginReq redact(NonLoginReq value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
