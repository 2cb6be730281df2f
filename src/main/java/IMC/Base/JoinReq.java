/*
 * Holds the login data a client sends to join the IM server, as an immutable Wire protobuf message
 * with nine tagged fields. Values are set once, through a constructor or the Builder. build()
 * rejects a message missing appId, userId, token or clientType, and the nested adapter's decode()
 * ends in that same build(), so parsed and hand-made messages pass one check. encode and
 * encodedSize write the known fields in tag order, skip null optional ones, then add the preserved
 * unknown bytes. redact() copies the message, redacts status through its own adapter when present
 * and drops the unknown bytes.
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
 * Logs a user in to the IM server.
 */
public final class JoinReq extends Message<JoinReq, JoinReq.Builder> {
  public static final ProtoAdapter<JoinReq> ADAPTER = new ProtoAdapter_JoinReq();

  private static final long serialVersionUID = 0L;

  /**
   * Not substituted by build() or decode(): a message built without version has version null and
   * carries no tag 1 on the wire.
   */
  public static final Integer DEFAULT_VERSION = 1;

  public static final String DEFAULT_APPID = "";

  public static final Long DEFAULT_USERID = 0L;

  public static final String DEFAULT_TOKEN = "";

  public static final Long DEFAULT_TOKENCREATETIME = 0L;

  public static final Integer DEFAULT_CLIENTTYPE = 0;

  public static final String DEFAULT_DEVICEID = "";

  public static final Long DEFAULT_UNIQUEID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer version;

  /**
   * The STRING adapter writes UTF-8 bytes behind a length prefix; the empty string is still
   * written, because only null fields are skipped.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String appId;

  /**
   * UINT64 travels in a signed Long, so a value above Long.MAX_VALUE reads back as a negative
   * number; equality and hashing still work on the bits.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long userId;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String token;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long tokenCreateTime;

  /**
   * Required but a plain Integer: nothing in this class checks it against a set of client kinds,
   * so any int passes build() and encoding.
   */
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

  /**
   * Optional; it is sized, encoded, decoded and redacted through UpdateStatus.ADAPTER, and left
   * out entirely when null.
   */
  @WireField(
      tag = 8,
      adapter = "IMC.Base.UpdateStatus#ADAPTER"
  )
  public final UpdateStatus status;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long uniqueId;

  public JoinReq(Integer version, String appId, Long userId, String token, Long tokenCreateTime, Integer clientType, String deviceId, UpdateStatus status, Long uniqueId) {
    // A message made here starts with no unknown fields.
    this(version, appId, userId, token, tokenCreateTime, clientType, deviceId, status, uniqueId, ByteString.EMPTY);
  }

  /**
   * No null checks happen here, yet equals, hashCode and toString use appId, userId, token and
   * clientType directly, so those must be non-null; Builder.build() is the path that ensures this.
   */
  public JoinReq(Integer version, String appId, Long userId, String token, Long tokenCreateTime, Integer clientType, String deviceId, UpdateStatus status, Long uniqueId, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.version = version;
    this.appId = appId;
    this.userId = userId;
    this.token = token;
    this.tokenCreateTime = tokenCreateTime;
    this.clientType = clientType;
    this.deviceId = deviceId;
    this.status = status;
    this.uniqueId = uniqueId;
  }

  @Override
  public Builder newBuilder() {
    // Copies all nine field references and the unknown bytes, so an unchanged builder rebuilds an
    // equal message.
    Builder builder = new Builder();
    builder.version = version;
    builder.appId = appId;
    builder.userId = userId;
    builder.token = token;
    builder.tokenCreateTime = tokenCreateTime;
    builder.clientType = clientType;
    builder.deviceId = deviceId;
    builder.status = status;
    builder.uniqueId = uniqueId;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof JoinReq)) return false;
    JoinReq o = (JoinReq) other;
    // Unknown bytes are compared first, so two messages with the same known fields still differ if
    // one kept extra tags from decoding. Required fields use equals() directly, optional ones
    // Internal.equals, which treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(version, o.version)
        && appId.equals(o.appId)
        && userId.equals(o.userId)
        && token.equals(o.token)
        && Internal.equals(tokenCreateTime, o.tokenCreateTime)
        && clientType.equals(o.clientType)
        && Internal.equals(deviceId, o.deviceId)
        && Internal.equals(status, o.status)
        && Internal.equals(uniqueId, o.uniqueId);
  }

  @Override
  public int hashCode() {
    // Computed once and cached in the inherited hashCode field; a stored 0 counts as "not
    // computed", so a true hash of 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      // Each of the nine fields folds in as result * 37 + its hash, with 0 for a null optional
      // field, in the same order as the tags.
      result = unknownFields().hashCode();
      result = result * 37 + (version != null ? version.hashCode() : 0);
      result = result * 37 + appId.hashCode();
      result = result * 37 + userId.hashCode();
      result = result * 37 + token.hashCode();
      result = result * 37 + (tokenCreateTime != null ? tokenCreateTime.hashCode() : 0);
      result = result * 37 + clientType.hashCode();
      result = result * 37 + (deviceId != null ? deviceId.hashCode() : 0);
      result = result * 37 + (status != null ? status.hashCode() : 0);
      result = result * 37 + (uniqueId != null ? uniqueId.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Version may be missing, but appId is always appended, so the text always begins with ", "
    // and replace(0, 2, ...) can swap it; e.g. version null, appId "a" gives "JoinReq{appId=a,
    // userId=...}".
    StringBuilder builder = new StringBuilder();
    if (version != null) builder.append(", version=").append(version);
    builder.append(", appId=").append(appId);
    builder.append(", userId=").append(userId);
    builder.append(", token=").append(token);
    if (tokenCreateTime != null) builder.append(", tokenCreateTime=").append(tokenCreateTime);
    builder.append(", clientType=").append(clientType);
    if (deviceId != null) builder.append(", deviceId=").append(deviceId);
    if (status != null) builder.append(", status=").append(status);
    if (uniqueId != null) builder.append(", uniqueId=").append(uniqueId);
    return builder.replace(0, 2, "JoinReq{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<JoinReq, Builder> {
    public Integer version;

    public String appId;

    public Long userId;

    public String token;

    public Long tokenCreateTime;

    public Integer clientType;

    public String deviceId;

    public UpdateStatus status;

    public Long uniqueId;

    public Builder() {
    }

    public Builder version(Integer version) {
      this.version = version;
      return this;
    }

    public Builder appId(String appId) {
      this.appId = appId;
      return this;
    }

    public Builder userId(Long userId) {
      this.userId = userId;
      return this;
    }

    public Builder token(String token) {
      this.token = token;
      return this;
    }

    public Builder tokenCreateTime(Long tokenCreateTime) {
      this.tokenCreateTime = tokenCreateTime;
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

    public Builder status(UpdateStatus status) {
      this.status = status;
      return this;
    }

    public Builder uniqueId(Long uniqueId) {
      this.uniqueId = uniqueId;
      return this;
    }

    @Override
    public JoinReq build() {
      // Throws the exception from Internal.missingRequiredFields, which lists every required field
      // still null; version, tokenCreateTime, deviceId, status and uniqueId may stay null.
      if (appId == null
          || userId == null
          || token == null
          || clientType == null) {
        throw Internal.missingRequiredFields(appId, "appId",
            userId, "userId",
            token, "token",
            clientType, "clientType");
      }
      // Unknown fields collected through addUnknownField end up in the message here.
      return new JoinReq(version, appId, userId, token, tokenCreateTime, clientType, deviceId, status, uniqueId, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_JoinReq extends ProtoAdapter<JoinReq> {
    ProtoAdapter_JoinReq() {
      // LENGTH_DELIMITED because, when nested, the message is written as a byte length followed by
      // its content.
      super(FieldEncoding.LENGTH_DELIMITED, JoinReq.class);
    }

    @Override
    public int encodedSize(JoinReq value) {
      // Mirrors encode() field by field, including the null checks, because the writer relies on
      // this count for length prefixes; any mismatch would corrupt the surrounding data.
      return (value.version != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.version) : 0)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.appId)
          + ProtoAdapter.UINT64.encodedSizeWithTag(3, value.userId)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.token)
          + (value.tokenCreateTime != null ? ProtoAdapter.UINT64.encodedSizeWithTag(5, value.tokenCreateTime) : 0)
          + ProtoAdapter.INT32.encodedSizeWithTag(6, value.clientType)
          + (value.deviceId != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.deviceId) : 0)
          + (value.status != null ? UpdateStatus.ADAPTER.encodedSizeWithTag(8, value.status) : 0)
          + (value.uniqueId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(9, value.uniqueId) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, JoinReq value) throws IOException {
      // Known fields are written in tag order, the preserved unknown bytes last; tags 2, 3, 4 and
      // 6 are written without a null check because build() guarantees them.
      if (value.version != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.version);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.appId);
      ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.userId);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.token);
      if (value.tokenCreateTime != null) ProtoAdapter.UINT64.encodeWithTag(writer, 5, value.tokenCreateTime);
      ProtoAdapter.INT32.encodeWithTag(writer, 6, value.clientType);
      if (value.deviceId != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.deviceId);
      if (value.status != null) UpdateStatus.ADAPTER.encodeWithTag(writer, 8, value.status);
      if (value.uniqueId != null) ProtoAdapter.UINT64.encodeWithTag(writer, 9, value.uniqueId);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public JoinReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // This local marker from beginMessage is only for endMessage and is unrelated to the token
      // field of the message.
      long token = reader.beginMessage();
      // Reads until nextTag returns -1 at this message's end; fields may come in any order, and a
      // repeated tag keeps its last value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.version(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.appId(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.userId(ProtoAdapter.UINT64.decode(reader)); break;
          case 4: builder.token(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.tokenCreateTime(ProtoAdapter.UINT64.decode(reader)); break;
          case 6: builder.clientType(ProtoAdapter.INT32.decode(reader)); break;
          case 7: builder.deviceId(ProtoAdapter.STRING.decode(reader)); break;
          // No catch surrounds this decode, so any exception from UpdateStatus.ADAPTER propagates
          // out of decode().
          case 8: builder.status(UpdateStatus.ADAPTER.decode(reader)); break;
          case 9: builder.uniqueId(ProtoAdapter.UINT64.decode(reader)); break;
          default: {
            // Tags 10 and above or other unexpected tags are read with a raw adapter chosen by
            // their wire type and kept with tag and encoding, so re-encoding returns them
            // unchanged.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // A login without appId, userId, token or clientType on the wire fails here with the missing
      // names.
      return builder.build();
    }

    @Override
    public JoinReq redact(JoinReq value) {
      Builder builder = value.newBuilder();
      // status is the only field passed to another adapter's redact; every other field is copied
      // unchanged before the unknown bytes are cleared.
      if (builder.status != null) builder.status = UpdateStatus.ADAPTER.redact(builder.status);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
