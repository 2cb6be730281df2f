/*
 * An immutable protobuf message, encoded and decoded with the Wire library, that carries a result
 * code, two user ids and optional version, unique id and room id values. The nested Builder
 * collects field values, and its build() rejects a message that lacks any of the three required
 * fields. The private adapter sizes, writes and reads the wire form in tag order, and decoding
 * always finishes through Builder.build(). Unknown tags and unrecognised enum numbers are kept as
 * unknown-field bytes, so re-encoding a decoded message keeps them.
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

public final class MICOperatorConnectAck extends Message<MICOperatorConnectAck, MICOperatorConnectAck.Builder> {
  public static final ProtoAdapter<MICOperatorConnectAck> ADAPTER = new ProtoAdapter_MICOperatorConnectAck();

  private static final long serialVersionUID = 0L;

  /**
   * None of these defaults are applied by the constructors or by build(); an absent optional field
   * stays null.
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
   * Required: Builder.build() throws when this is null, and equals, hashCode, toString and encode
   * use it with no null check.
   */
  @WireField(
      tag = 2,
      adapter = "MIC.Base.ResultCode#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  public final ResultCode resultCode;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long userId;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long toUserId;

  /**
   * Optional: null means absent, and encodedSize, encode, equals, hashCode and toString all skip
   * or tolerate it.
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long uniqueId;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long roomId;

  public MICOperatorConnectAck(VersionInfo versionInfo, ResultCode resultCode, Long userId, Long toUserId, Long uniqueId, Long roomId) {
    this(versionInfo, resultCode, userId, toUserId, uniqueId, roomId, ByteString.EMPTY);
  }

  /**
   * unknownFields holds the raw bytes of fields this class does not recognise; encode writes them
   * back after the known fields.
   */
  public MICOperatorConnectAck(VersionInfo versionInfo, ResultCode resultCode, Long userId, Long toUserId, Long uniqueId, Long roomId, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.versionInfo = versionInfo;
    this.resultCode = resultCode;
    this.userId = userId;
    this.toUserId = toUserId;
    this.uniqueId = uniqueId;
    this.roomId = roomId;
  }

  @Override
  public Builder newBuilder() {
    // Copies every field and the unknown bytes, so a copy changed through the builder keeps data
    // it never touched; redact starts from this copy.
    Builder builder = new Builder();
    builder.versionInfo = versionInfo;
    builder.resultCode = resultCode;
    builder.userId = userId;
    builder.toUserId = toUserId;
    builder.uniqueId = uniqueId;
    builder.roomId = roomId;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MICOperatorConnectAck)) return false;
    MICOperatorConnectAck o = (MICOperatorConnectAck) other;
    // Unknown bytes take part in equality, so two messages with equal known fields but different
    // unrecognised data are not equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(versionInfo, o.versionInfo)
        && resultCode.equals(o.resultCode)
        && userId.equals(o.userId)
        && toUserId.equals(o.toUserId)
        && Internal.equals(uniqueId, o.uniqueId)
        && Internal.equals(roomId, o.roomId);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
    // hash that really is 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each field folds in as result * 37 + fieldHash, and a null optional field contributes 0.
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
    // Every appended part starts with ", ", so replacing the first two characters with the class
    // name gives, for example, MICOperatorConnectAck{resultCode=RESULT_CODE_OK, userId=5,
    // toUserId=7}.
    return builder.replace(0, 2, "MICOperatorConnectAck{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<MICOperatorConnectAck, Builder> {
    public VersionInfo versionInfo;

    public ResultCode resultCode;

    public Long userId;

    public Long toUserId;

    public Long uniqueId;

    public Long roomId;

    public Builder() {
    }

    public Builder versionInfo(VersionInfo versionInfo) {
      this.versionInfo = versionInfo;
      return this;
    }

    public Builder resultCode(ResultCode resultCode) {
      this.resultCode = resultCode;
      return this;
    }

    public Builder userId(Long userId) {
      this.userId = userId;
      return this;
    }

    public Builder toUserId(Long toUserId) {
      this.toUserId = toUserId;
      return this;
    }

    public Builder uniqueId(Long uniqueId) {
      this.uniqueId = uniqueId;
      return this;
    }

    public Builder roomId(Long roomId) {
      this.roomId = roomId;
      return this;
    }

    @Override
    public MICOperatorConnectAck build() {
      // Only resultCode, userId and toUserId are checked; the thrown exception names whichever of
      // them are null.
      if (resultCode == null
          || userId == null
          || toUserId == null) {
        throw Internal.missingRequiredFields(resultCode, "resultCode",
            userId, "userId",
            toUserId, "toUserId");
      }
      return new MICOperatorConnectAck(versionInfo, resultCode, userId, toUserId, uniqueId, roomId, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_MICOperatorConnectAck extends ProtoAdapter<MICOperatorConnectAck> {
    ProtoAdapter_MICOperatorConnectAck() {
      // Length-delimited because the message is written as a length-prefixed byte block when
      // nested in another message.
      super(FieldEncoding.LENGTH_DELIMITED, MICOperatorConnectAck.class);
    }

    @Override
    public int encodedSize(MICOperatorConnectAck value) {
      // The sum must match exactly what encode writes, including the same null checks, or a length
      // prefix computed from it would not match the bytes.
      return (value.versionInfo != null ? VersionInfo.ADAPTER.encodedSizeWithTag(1, value.versionInfo) : 0)
          + ResultCode.ADAPTER.encodedSizeWithTag(2, value.resultCode)
          + ProtoAdapter.UINT64.encodedSizeWithTag(3, value.userId)
          + ProtoAdapter.UINT64.encodedSizeWithTag(4, value.toUserId)
          + (value.uniqueId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(5, value.uniqueId) : 0)
          + (value.roomId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(6, value.roomId) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MICOperatorConnectAck value) throws IOException {
      if (value.versionInfo != null) {
        VersionInfo.ADAPTER.encodeWithTag(writer, 1, value.versionInfo);
      }
      ResultCode.ADAPTER.encodeWithTag(writer, 2, value.resultCode);
      ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.userId);
      ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.toUserId);
      if (value.uniqueId != null) {
        ProtoAdapter.UINT64.encodeWithTag(writer, 5, value.uniqueId);
      }
      if (value.roomId != null) {
        ProtoAdapter.UINT64.encodeWithTag(writer, 6, value.roomId);
      }
      // Unrecognised fields go last, after all known fields in ascending tag order.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MICOperatorConnectAck decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage and endMessage bracket this message's bytes; nextTag returns -1 once they are
      // used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.versionInfo(VersionInfo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: {
            try {
              builder.resultCode(ResultCode.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // UINT64 decodes into a signed Long, so values above Long.MAX_VALUE come out negative; a
          // repeated tag keeps the last value.
          case 3: builder.userId(ProtoAdapter.UINT64.decode(reader)); break;
          case 4: builder.toUserId(ProtoAdapter.UINT64.decode(reader)); break;
          case 5: builder.uniqueId(ProtoAdapter.UINT64.decode(reader)); break;
          case 6: builder.roomId(ProtoAdapter.UINT64.decode(reader)); break;
          default: {
            // Any other tag is read raw with its own wire encoding and kept, so nothing is lost
            // when the message is written again.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Required fields are checked here, so a payload without tag 2, 3 or 4 throws instead of
      // returning a partial message.
      return builder.build();
    }

    @Override
    public MICOperatorConnectAck redact(MICOperatorConnectAck value) {
      // Only unknown fields are dropped; every known field is kept unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
