/*
 * Holds one connect request as an immutable Wire protobuf message and converts it to and from the
 * wire format. Callers fill a Builder, and build() checks that userId, roomId, toUserId,
 * channelName and channelPwd are set before it makes the message. The shared ADAPTER serializes
 * fields in tag order and decodes them back through a fresh Builder. Tags it doesn't recognize are
 * kept as unknown fields, so they survive a decode and re-encode round trip. newBuilder() copies a
 * message back into a Builder so a changed copy can be built.
 */
package MIC.DrameRo;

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

public final class MICOperatorConnect extends Message<MICOperatorConnect, MICOperatorConnect.Builder> {
  /**
   * This single adapter instance is handed to every message through the super constructor and is
   * what encode, decode and redact run through.
   */
  public static final ProtoAdapter<MICOperatorConnect> ADAPTER = new ProtoAdapter_MICOperatorConnect();

  /**
   * Message is Serializable, so this fixes the stream identity of instances.
   */
  private static final long serialVersionUID = 0L;

  /**
   * None of the DEFAULT_ constants are read by build() or decode in this class, so an absent
   * optional field stays null rather than taking these values.
   */
  public static final VersionInfo DEFAULT_VERSIONINFO = VersionInfo.VERSION_01;

  public static final Long DEFAULT_USERID = 0L;

  public static final Long DEFAULT_ROOMID = 0L;

  public static final Long DEFAULT_TOUSERID = 0L;

  public static final String DEFAULT_CHANNELNAME = "";

  public static final String DEFAULT_CHANNELPWD = "";

  public static final Long DEFAULT_UNIQUEID = 0L;

  public static final String DEFAULT_TOUSERSTREAMID = "";

  public static final String DEFAULT_APPID = "";

  public static final String DEFAULT_APPKEY = "";

  @WireField(
      tag = 1,
      adapter = "MIC.Base.VersionInfo#ADAPTER"
  )
  public final VersionInfo versionInfo;

  /**
   * A REQUIRED label here means build() refuses a null value, and the adapter writes the field
   * unconditionally. The uint64 wire type is carried in a signed Long, so values above 2^63−1
   * appear negative in Java.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long userId;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long roomId;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long toUserId;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String channelName;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String channelPwd;

  /**
   * Tags 7 to 10 have no label, so they are optional: each may be null and is skipped by
   * encodedSize, encode, equals, hashCode and toString when absent.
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
  public final String toUserStreamId;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String appId;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String appKey;

  public MICOperatorConnect(VersionInfo versionInfo, Long userId, Long roomId, Long toUserId,
      String channelName, String channelPwd, Long uniqueId, String toUserStreamId, String appId,
      String appKey) {
    // Starts with no unknown fields, which suits messages created in code rather than decoded.
    this(versionInfo, userId, roomId, toUserId, channelName, channelPwd, uniqueId, toUserStreamId, appId, appKey, ByteString.EMPTY);
  }

  public MICOperatorConnect(VersionInfo versionInfo, Long userId, Long roomId, Long toUserId,
      String channelName, String channelPwd, Long uniqueId, String toUserStreamId, String appId,
      String appKey, ByteString unknownFields) {
    // The superclass keeps the adapter and the unknown-field bytes. This constructor does not
    // check required fields for null; only Builder.build() does.
    super(ADAPTER, unknownFields);
    this.versionInfo = versionInfo;
    this.userId = userId;
    this.roomId = roomId;
    this.toUserId = toUserId;
    this.channelName = channelName;
    this.channelPwd = channelPwd;
    this.uniqueId = uniqueId;
    this.toUserStreamId = toUserStreamId;
    this.appId = appId;
    this.appKey = appKey;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.versionInfo = versionInfo;
    builder.userId = userId;
    builder.roomId = roomId;
    builder.toUserId = toUserId;
    builder.channelName = channelName;
    builder.channelPwd = channelPwd;
    builder.uniqueId = uniqueId;
    builder.toUserStreamId = toUserStreamId;
    builder.appId = appId;
    builder.appKey = appKey;
    // Carries over any unrecognized tags so that a rebuilt copy still encodes them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MICOperatorConnect)) return false;
    MICOperatorConnect o = (MICOperatorConnect) other;
    // Required fields are compared with a direct equals because a message from build() never has
    // them null. Optional fields go through Internal.equals, which accepts nulls on either side.
    // Unknown fields take part, so two messages that differ only in unrecognized tags are unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(versionInfo, o.versionInfo)
        && userId.equals(o.userId)
        && roomId.equals(o.roomId)
        && toUserId.equals(o.toUserId)
        && channelName.equals(o.channelName)
        && channelPwd.equals(o.channelPwd)
        && Internal.equals(uniqueId, o.uniqueId)
        && Internal.equals(toUserStreamId, o.toUserStreamId)
        && Internal.equals(appId, o.appId)
        && Internal.equals(appKey, o.appKey);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, where 0 means not yet computed. A hash
    // that actually comes out as 0 is therefore recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each field folds in as result*37 + fieldHash, and a null optional field counts as 0.
      result = result * 37 + (versionInfo != null ? versionInfo.hashCode() : 0);
      result = result * 37 + userId.hashCode();
      result = result * 37 + roomId.hashCode();
      result = result * 37 + toUserId.hashCode();
      result = result * 37 + channelName.hashCode();
      result = result * 37 + channelPwd.hashCode();
      result = result * 37 + (uniqueId != null ? uniqueId.hashCode() : 0);
      result = result * 37 + (toUserStreamId != null ? toUserStreamId.hashCode() : 0);
      result = result * 37 + (appId != null ? appId.hashCode() : 0);
      result = result * 37 + (appKey != null ? appKey.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Every part is prefixed with ", ", and the final replace swaps the first two characters for
    // the class name. For example, with only the required fields set, ", userId=5, roomId=..."
    // becomes "MICOperatorConnect{userId=5, roomId=...}".
    if (versionInfo != null) builder.append(", versionInfo=").append(versionInfo);
    builder.append(", userId=").append(userId);
    builder.append(", roomId=").append(roomId);
    builder.append(", toUserId=").append(toUserId);
    builder.append(", channelName=").append(channelName);
    builder.append(", channelPwd=").append(channelPwd);
    if (uniqueId != null) builder.append(", uniqueId=").append(uniqueId);
    if (toUserStreamId != null) builder.append(", toUserStreamId=").append(toUserStreamId);
    if (appId != null) builder.append(", appId=").append(appId);
    if (appKey != null) builder.append(", appKey=").append(appKey);
    return builder.replace(0, 2, "MICOperatorConnect{").append('}').toString();
  }

  private static final class ProtoAdapter_MICOperatorConnect extends ProtoAdapter<MICOperatorConnect> {
    ProtoAdapter_MICOperatorConnect() {
      super(FieldEncoding.LENGTH_DELIMITED, MICOperatorConnect.class);
    }

    @Override
    public int encodedSize(MICOperatorConnect value) {
      // This must count exactly what encode writes, with the same null checks per tag. Otherwise
      // the length prefix written for an enclosing message would not match the bytes. Unknown
      // fields add their raw byte length.
      return (value.versionInfo != null ? VersionInfo.ADAPTER.encodedSizeWithTag(1, value.versionInfo) : 0)
          + ProtoAdapter.UINT64.encodedSizeWithTag(2, value.userId)
          + ProtoAdapter.UINT64.encodedSizeWithTag(3, value.roomId)
          + ProtoAdapter.UINT64.encodedSizeWithTag(4, value.toUserId)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.channelName)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.channelPwd)
          + (value.uniqueId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(7, value.uniqueId) : 0)
          + (value.toUserStreamId != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.toUserStreamId) : 0)
          + (value.appId != null ? ProtoAdapter.STRING.encodedSizeWithTag(9, value.appId) : 0)
          + (value.appKey != null ? ProtoAdapter.STRING.encodedSizeWithTag(10, value.appKey) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MICOperatorConnect value) throws IOException {
      // Fields go out in ascending tag order, and the preserved unknown-field bytes are appended
      // after all known fields.
      if (value.versionInfo != null) VersionInfo.ADAPTER.encodeWithTag(writer, 1, value.versionInfo);
      ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.userId);
      ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.roomId);
      ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.toUserId);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.channelName);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.channelPwd);
      if (value.uniqueId != null) ProtoAdapter.UINT64.encodeWithTag(writer, 7, value.uniqueId);
      if (value.toUserStreamId != null) ProtoAdapter.STRING.encodeWithTag(writer, 8, value.toUserStreamId);
      if (value.appId != null) ProtoAdapter.STRING.encodeWithTag(writer, 9, value.appId);
      if (value.appKey != null) ProtoAdapter.STRING.encodeWithTag(writer, 10, value.appKey);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MICOperatorConnect decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed to endMessage so the reader can confirm that
      // this message's bytes were consumed exactly.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes. If a tag repeats, the later value
      // overwrites the earlier one in the builder.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              // The VersionInfo adapter throws EnumConstantNotFoundException for a number with no
              // matching constant. That number is stored as a varint unknown field under tag 1, so
              // it is re-emitted on encode, although after the known fields.
              builder.versionInfo(VersionInfo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.userId(ProtoAdapter.UINT64.decode(reader)); break;
          case 3: builder.roomId(ProtoAdapter.UINT64.decode(reader)); break;
          case 4: builder.toUserId(ProtoAdapter.UINT64.decode(reader)); break;
          case 5: builder.channelName(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.channelPwd(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.uniqueId(ProtoAdapter.UINT64.decode(reader)); break;
          case 8: builder.toUserStreamId(ProtoAdapter.STRING.decode(reader)); break;
          case 9: builder.appId(ProtoAdapter.STRING.decode(reader)); break;
          case 10: builder.appKey(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // For an unrecognized tag, the wire type is read first so the raw adapter can consume
            // exactly one value of that encoding. This keeps the reader aligned for the next tag.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // A stream that lacks any required tag fails here with build()'s missing-field exception,
      // not with a partial message.
      return builder.build();
    }

    @Override
    public MICOperatorConnect redact(MICOperatorConnect value) {
      // The only change is dropping unknown fields; every declared field, including channelPwd and
      // appKey, is copied unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * The fields are public and mutable, and each setter returns this so calls can be chained. The
   * same Builder can be changed and built again.
   */
  public static final class Builder extends Message.Builder<MICOperatorConnect, Builder> {
    public VersionInfo versionInfo;

    public Long userId;

    public Long roomId;

    public Long toUserId;

    public String channelName;

    public String channelPwd;

    public Long uniqueId;

    public String toUserStreamId;

    public String appId;

    public String appKey;

    public Builder() {
    }

    public Builder versionInfo(VersionInfo versionInfo) {
      this.versionInfo = versionInfo;
      return this;
    }

    public Builder userId(Long userId) {
      this.userId = userId;
      return this;
    }

    public Builder roomId(Long roomId) {
      this.roomId = roomId;
      return this;
    }

    public Builder toUserId(Long toUserId) {
      this.toUserId = toUserId;
      return this;
    }

    public Builder channelName(String channelName) {
      this.channelName = channelName;
      return this;
    }

    public Builder channelPwd(String channelPwd) {
      this.channelPwd = channelPwd;
      return this;
    }

    public Builder uniqueId(Long uniqueId) {
      this.uniqueId = uniqueId;
      return this;
    }

    public Builder toUserStreamId(String toUserStreamId) {
      this.toUserStreamId = toUserStreamId;
      return this;
    }

    public Builder appId(String appId) {
      this.appId = appId;
      return this;
    }

    public Builder appKey(String appKey) {
      this.appKey = appKey;
      return this;
    }

    @Override
    public MICOperatorConnect build() {
      // Only these five REQUIRED fields are checked; the optional ones may stay null.
      if (userId == null
          || roomId == null
          || toUserId == null
          || channelName == null
          || channelPwd == null) {
        // The exception message is assembled from the value and name pairs and names only the
        // fields that are null.
        throw Internal.missingRequiredFields(userId, "userId",
            roomId, "roomId",
            toUserId, "toUserId",
            channelName, "channelName",
            channelPwd, "channelPwd");
      }
      // buildUnknownFields() gathers the tags added through addUnknownField or addUnknownFields,
      // which is how decoded unrecognized data reaches the message.
      return new MICOperatorConnect(versionInfo, userId, roomId, toUserId, channelName, channelPwd, uniqueId, toUserStreamId, appId, appKey, super.buildUnknownFields());
    }
  }
}
