/*
 * Defines an immutable Wire protobuf message holding a result code, two required uint64 user ids,
 * and an optional version, unique id and room id. Instances come from the constructors or from
 * Builder, whose build checks the three required fields; newBuilder copies an instance back into a
 * Builder for edits. The nested adapter sizes and writes the fields in tag order, then appends any
 * preserved unknown bytes. It decodes by filling a Builder tag by tag and then calling build, and
 * it keeps unrecognized tags and enum numbers as unknown fields so they survive re-encoding.
 */
package MIC.DrameRo;

import MIC.Base.ResultCode;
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

public final class MICOperatorMuteAck extends Message<MICOperatorMuteAck, MICOperatorMuteAck.Builder> {
  private static final long serialVersionUID = 0L;

  /**
   * This single shared adapter is passed to the superclass by every constructor and is used for
   * all size, encode and decode calls.
   */
  public static final ProtoAdapter<MICOperatorMuteAck> ADAPTER = new ProtoAdapter_MICOperatorMuteAck();

  /**
   * These are schema defaults for reference only: build passes unset fields through as null and
   * does not substitute these values.
   */
  public static final VersionInfo DEFAULT_VERSIONINFO = VersionInfo.VERSION_01;

  public static final ResultCode DEFAULT_RESULTCODE = ResultCode.RESULT_CODE_OK;

  public static final Long DEFAULT_USERID = 0L;

  public static final Long DEFAULT_TOUSERID = 0L;

  public static final Long DEFAULT_UNIQUEID = 0L;

  public static final Long DEFAULT_ROOMID = 0L;

  @WireField(
      tag = 1,
      adapter = "MIC.Base.VersionInfo#ADAPTER"
  )
  public final VersionInfo versionInfo;

  /**
   * 返回码
   */
  @WireField(
      tag = 2,
      adapter = "MIC.Base.ResultCode#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  public final ResultCode resultCode;

  /**
   * 管理员id
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long userId;

  /**
   * 被禁言的用户id
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long toUserId;

  /**
   * Optional field with tag 6, which follows tag 4 directly; a null value means absent, and the
   * encoder then writes nothing for it.
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long uniqueId;

  /**
   * 房间id
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long roomId;

  public MICOperatorMuteAck(VersionInfo versionInfo, ResultCode resultCode, Long userId, Long toUserId, Long uniqueId, Long roomId) {
    // Builds a message with no unknown fields, as when creating one by hand rather than decoding
    // it.
    this(versionInfo, resultCode, userId, toUserId, uniqueId, roomId, ByteString.EMPTY);
  }

  /**
   * Assigns the fields as given without checking the required ones; only Builder.build enforces
   * them.
   */
  public MICOperatorMuteAck(VersionInfo versionInfo, ResultCode resultCode, Long userId, Long toUserId, Long uniqueId, Long roomId, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.versionInfo = versionInfo;
    this.resultCode = resultCode;
    this.userId = userId;
    this.toUserId = toUserId;
    this.uniqueId = uniqueId;
    this.roomId = roomId;
  }

  @Override
  @SuppressWarnings({"unchecked", "deprecation"})
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.versionInfo = versionInfo;
    builder.resultCode = resultCode;
    builder.userId = userId;
    builder.toUserId = toUserId;
    builder.uniqueId = uniqueId;
    builder.roomId = roomId;
    // Copying the unknown fields means a message rebuilt from this builder still re-encodes bytes
    // it did not recognize.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MICOperatorMuteAck)) return false;
    MICOperatorMuteAck o = (MICOperatorMuteAck) other;
    // Optional fields go through Internal.equals to allow null, while required fields call equals
    // directly. Unknown fields count too, so two messages with equal known values but different
    // unrecognized bytes are unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(versionInfo, o.versionInfo)
        && resultCode.equals(o.resultCode)
        && userId.equals(o.userId)
        && toUserId.equals(o.toUserId)
        && Internal.equals(uniqueId, o.uniqueId)
        && Internal.equals(roomId, o.roomId);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed. If the
    // real hash happens to be 0, it is simply recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (versionInfo != null ? versionInfo.hashCode() : 0);
      result = result * 37 + resultCode.hashCode();
      result = result * 37 + userId.hashCode();
      result = result * 37 + toUserId.hashCode();
      result = result * 37 + (uniqueId != null ? uniqueId.hashCode() : 0);
      result = result * 37 + (roomId != null ? roomId.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (versionInfo != null) builder.append(", versionInfo=").append(versionInfo);
    builder.append(", resultCode=").append(resultCode);
    builder.append(", userId=").append(userId);
    builder.append(", toUserId=").append(toUserId);
    if (uniqueId != null) builder.append(", uniqueId=").append(uniqueId);
    if (roomId != null) builder.append(", roomId=").append(roomId);
    // Every part starts with ", ", so the first two characters are replaced with the class prefix.
    // With no version, for example, ", resultCode=R, userId=5, toUserId=9" becomes
    // "MICOperatorMuteAck{resultCode=R, userId=5, toUserId=9}".
    return builder.replace(0, 2, "MICOperatorMuteAck{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<MICOperatorMuteAck, Builder> {
    public VersionInfo versionInfo;

    /**
     * 返回码
     */
    public ResultCode resultCode;

    /**
     * 管理员id
     */
    public Long userId;

    /**
     * 被禁言的用户id
     */
    public Long toUserId;

    public Long uniqueId;

    /**
     * 房间id
     */
    public Long roomId;

    public Builder() {
    }

    public Builder versionInfo(VersionInfo versionInfo) {
      this.versionInfo = versionInfo;
      return this;
    }

    /**
     * 返回码
     */
    public Builder resultCode(ResultCode resultCode) {
      this.resultCode = resultCode;
      return this;
    }

    /**
     * 管理员id
     */
    public Builder userId(Long userId) {
      this.userId = userId;
      return this;
    }

    /**
     * 被禁言的用户id
     */
    public Builder toUserId(Long toUserId) {
      this.toUserId = toUserId;
      return this;
    }

    public Builder uniqueId(Long uniqueId) {
      this.uniqueId = uniqueId;
      return this;
    }

    /**
     * 房间id
     */
    public Builder roomId(Long roomId) {
      this.roomId = roomId;
      return this;
    }

    @Override
    public MICOperatorMuteAck build() {
      // The three fields labelled REQUIRED must be set, and missingRequiredFields names each one
      // that is null in the exception it builds.
      if (resultCode == null
          || userId == null
          || toUserId == null) {
        throw Internal.missingRequiredFields(resultCode, "resultCode",
            userId, "userId",
            toUserId, "toUserId");
      }
      // buildUnknownFields gathers whatever addUnknownField collected during decode, or whatever
      // was copied in by newBuilder.
      return new MICOperatorMuteAck(versionInfo, resultCode, userId, toUserId, uniqueId, roomId, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_MICOperatorMuteAck extends ProtoAdapter<MICOperatorMuteAck> {
    ProtoAdapter_MICOperatorMuteAck() {
      // LENGTH_DELIMITED means that when this message is nested in another, it is written as a
      // length-prefixed byte block.
      super(FieldEncoding.LENGTH_DELIMITED, MICOperatorMuteAck.class);
    }

    @Override
    public int encodedSize(MICOperatorMuteAck value) {
      // Each varint field costs one key byte plus its varint length. For example, userId 5 under
      // tag 3 has key (3<<3)|0 = 24, so it takes 1 + 1 = 2 bytes. Null optional fields add 0, and
      // the raw unknown bytes are added as they are.
      return (value.versionInfo != null ? VersionInfo.ADAPTER.encodedSizeWithTag(1, value.versionInfo) : 0)
          + ResultCode.ADAPTER.encodedSizeWithTag(2, value.resultCode)
          + ProtoAdapter.UINT64.encodedSizeWithTag(3, value.userId)
          + ProtoAdapter.UINT64.encodedSizeWithTag(4, value.toUserId)
          + (value.uniqueId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(6, value.uniqueId) : 0)
          + (value.roomId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(7, value.roomId) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MICOperatorMuteAck value) throws IOException {
      if (value.versionInfo != null) VersionInfo.ADAPTER.encodeWithTag(writer, 1, value.versionInfo);
      ResultCode.ADAPTER.encodeWithTag(writer, 2, value.resultCode);
      ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.userId);
      ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.toUserId);
      if (value.uniqueId != null) ProtoAdapter.UINT64.encodeWithTag(writer, 6, value.uniqueId);
      if (value.roomId != null) ProtoAdapter.UINT64.encodeWithTag(writer, 7, value.roomId);
      // Unknown fields are written after all known ones, so if they were interleaved in the input,
      // their position changes on re-encode.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MICOperatorMuteAck decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be handed to endMessage once the loop has consumed this
      // message's bytes.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.versionInfo(VersionInfo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An enum number with no matching constant is kept as a raw varint unknown field, so
              // it is written back out unchanged.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: {
            try {
              builder.resultCode(ResultCode.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // If the result code number is not recognized, resultCode stays null and the final
              // build throws for a missing required field.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 3: builder.userId(ProtoAdapter.UINT64.decode(reader)); break;
          case 4: builder.toUserId(ProtoAdapter.UINT64.decode(reader)); break;
          case 6: builder.uniqueId(ProtoAdapter.UINT64.decode(reader)); break;
          case 7: builder.roomId(ProtoAdapter.UINT64.decode(reader)); break;
          // Any other tag, including 5, is read using the encoding found on the wire and kept as
          // an unknown field rather than dropped.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // build throws here if the input lacked tag 2, 3 or 4, so a decode can fail even when every
      // byte parsed correctly.
      return builder.build();
    }

    @Override
    public MICOperatorMuteAck redact(MICOperatorMuteAck value) {
      // No field is marked redacted, so redaction only removes the unknown fields. The required
      // fields are already set, so build succeeds.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
