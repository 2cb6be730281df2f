/*
 * Holds one protobuf request with a version enum, a room id, a user id and an optional unique id,
 * built on the Wire runtime. Instances are immutable and come from Builder, whose build rejects a
 * missing roomId or userId. The nested adapter writes and reads tags 1 to 4 in order and keeps any
 * other tag, or an enum number it cannot map, as unknown fields. Those fields are written back out
 * on encode, so data this class does not model survives a round trip.
 */
package PK.DrameRo;

import PK.Draberex.VersionInfo;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class PanelSyncReq extends Message<PanelSyncReq, PanelSyncReq.Builder> {
  /**
   * The constructor hands this adapter to Message, so every instance serializes through it.
   */
  public static final ProtoAdapter<PanelSyncReq> ADAPTER = new ProtoAdapter_PanelSyncReq();

  private static final long serialVersionUID = 0L;

  /**
   * Build never applies this default: when tag 1 is absent, versionInfo stays null rather than
   * becoming VERSION_01.
   */
  public static final VersionInfo DEFAULT_VERSIONINFO = VersionInfo.VERSION_01;

  public static final Long DEFAULT_ROOMID = 0L;

  public static final Long DEFAULT_USERID = 0L;

  public static final Long DEFAULT_UNIQUEID = 0L;

  @WireField(
      tag = 1,
      adapter = "PK.Draberex.VersionInfo#ADAPTER"
  )
  public final VersionInfo versionInfo;

  /**
   * 直播间id
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long roomId;

  /**
   * 自己的uid
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long userId;

  /**
   * 唯一id
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long uniqueId;

  public PanelSyncReq(VersionInfo versionInfo, Long roomId, Long userId, Long uniqueId) {
    // Uses empty unknown fields, which is the usual case for messages built in code rather than
    // decoded.
    this(versionInfo, roomId, userId, uniqueId, ByteString.EMPTY);
  }

  public PanelSyncReq(VersionInfo versionInfo, Long roomId, Long userId, Long uniqueId,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.versionInfo = versionInfo;
    this.roomId = roomId;
    this.userId = userId;
    this.uniqueId = uniqueId;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.versionInfo = versionInfo;
    builder.roomId = roomId;
    builder.userId = userId;
    builder.uniqueId = uniqueId;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PanelSyncReq)) return false;
    PanelSyncReq o = (PanelSyncReq) other;
    // roomId and userId are dereferenced directly on the assumption that they are non-null, as
    // build ensures. The optional fields go through Internal.equals, which accepts null.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(versionInfo, o.versionInfo)
        && roomId.equals(o.roomId)
        && userId.equals(o.userId)
        && Internal.equals(uniqueId, o.uniqueId);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, and 0 means not yet computed. A message
    // whose hash really is 0 is therefore recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (versionInfo != null ? versionInfo.hashCode() : 0);
      result = result * 37 + roomId.hashCode();
      result = result * 37 + userId.hashCode();
      result = result * 37 + (uniqueId != null ? uniqueId.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (versionInfo != null) builder.append(", versionInfo=").append(versionInfo);
    builder.append(", roomId=").append(roomId);
    builder.append(", userId=").append(userId);
    if (uniqueId != null) builder.append(", uniqueId=").append(uniqueId);
    // Each field part starts with ", ", and roomId is always appended. Replacing the first two
    // characters turns ", roomId=5, userId=7" into "PanelSyncReq{roomId=5, userId=7}".
    return builder.replace(0, 2, "PanelSyncReq{").append('}').toString();
  }

  private static final class ProtoAdapter_PanelSyncReq extends ProtoAdapter<PanelSyncReq> {
    ProtoAdapter_PanelSyncReq() {
      super(FieldEncoding.LENGTH_DELIMITED, PanelSyncReq.class);
    }

    @Override
    public int encodedSize(PanelSyncReq value) {
      // This size must match what encode writes byte for byte. For example, roomId 5 under tag 2
      // costs one key byte plus one varint byte, which is 2.
      return (value.versionInfo != null ? VersionInfo.ADAPTER.encodedSizeWithTag(1, value.versionInfo) : 0)
          + ProtoAdapter.UINT64.encodedSizeWithTag(2, value.roomId)
          + ProtoAdapter.UINT64.encodedSizeWithTag(3, value.userId)
          + (value.uniqueId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(4, value.uniqueId) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PanelSyncReq value) throws IOException {
      if (value.versionInfo != null) VersionInfo.ADAPTER.encodeWithTag(writer, 1, value.versionInfo);
      ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.roomId);
      ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.userId);
      if (value.uniqueId != null) ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.uniqueId);
      // Unknown fields are written after the known tags in their raw encoded form.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PanelSyncReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage marks the end of this message, and the endMessage call after
      // the loop checks that the read stopped there.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.versionInfo(VersionInfo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An enum number with no matching constant is kept as a varint unknown field under
              // tag 1, so re-encoding still emits it.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.roomId(ProtoAdapter.UINT64.decode(reader)); break;
          case 3: builder.userId(ProtoAdapter.UINT64.decode(reader)); break;
          case 4: builder.uniqueId(ProtoAdapter.UINT64.decode(reader)); break;
          default: {
            // Any other tag is read according to its wire type and stored unchanged, so it can be
            // written back later.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Throws if tag 2 or tag 3 never appeared in the input.
      return builder.build();
    }

    @Override
    public PanelSyncReq redact(PanelSyncReq value) {
      Builder builder = value.newBuilder();
      // Only the unknown fields are dropped; all four modelled fields are kept as they are.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<PanelSyncReq, Builder> {
    public VersionInfo versionInfo;

    public Long roomId;

    public Long userId;

    public Long uniqueId;

    public Builder() {
    }

    public Builder versionInfo(VersionInfo versionInfo) {
      this.versionInfo = versionInfo;
      return this;
    }

    /**
     * 直播间id
     */
    public Builder roomId(Long roomId) {
      this.roomId = roomId;
      return this;
    }

    /**
     * 自己的uid
     */
    public Builder userId(Long userId) {
      this.userId = userId;
      return this;
    }

    /**
     * 唯一id
     */
    public Builder uniqueId(Long uniqueId) {
      this.uniqueId = uniqueId;
      return this;
    }

    @Override
    public PanelSyncReq build() {
      // A value is missing only when it is null. Zero is a valid id and passes this check.
      if (roomId == null
          || userId == null) {
        // The thrown exception names whichever of the two fields are null.
        throw Internal.missingRequiredFields(roomId, "roomId",
            userId, "userId");
      }
      // Attaches the unknown fields collected through addUnknownField calls, such as those added
      // during decode.
      return new PanelSyncReq(versionInfo, roomId, userId, uniqueId, super.buildUnknownFields());
    }
  }
}
