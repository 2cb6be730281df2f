/*
 * Wire protobuf message with final fields that carries a room id, a user id, an optional protocol
 * version and a list of MICUser entries under tags 1 to 4. Instances come from the Builder or from
 * the nested adapter's decode, which fills a Builder tag by tag and then calls build, where the
 * two required ids are checked. The adapter's encodedSize and encode walk the same fields in tag
 * order. Fields the decoder did not recognise are kept as raw bytes and written back out after the
 * known ones.
 */
package MIC.DrameRo;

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
import java.util.List;

import okio.ByteString;

public final class MICAcceptUserListNotify extends Message<MICAcceptUserListNotify, MICAcceptUserListNotify.Builder> {
  public static final ProtoAdapter<MICAcceptUserListNotify> ADAPTER = new ProtoAdapter_MICAcceptUserListNotify();

  private static final long serialVersionUID = 0L;

  public static final VersionInfo DEFAULT_VERSIONINFO = VersionInfo.VERSION_01;

  public static final Long DEFAULT_ROOMID = 0L;

  public static final Long DEFAULT_USERID = 0L;

  @WireField(
      tag = 1,
      adapter = "MIC.Base.VersionInfo#ADAPTER"
  )
  public final VersionInfo versionInfo;

  /**
   * 直播间ID
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long roomId;

  /**
   * Both ids are written as unsigned 64-bit varints, so a negative Long goes out as its
   * two's-complement bit pattern.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long userId;

  /**
   * 已接受的连麦用户列表
   */
  @WireField(
      tag = 4,
      adapter = "MIC.Base.MICUser#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<MICUser> acceptUserList;

  public MICAcceptUserListNotify(VersionInfo versionInfo, Long roomId, Long userId,
      List<MICUser> acceptUserList) {
    this(versionInfo, roomId, userId, acceptUserList, ByteString.EMPTY);
  }

  /**
   * Stores the list through Internal.immutableCopyOf rather than as given. The required ids are
   * checked in Builder.build, not here.
   */
  public MICAcceptUserListNotify(VersionInfo versionInfo, Long roomId, Long userId,
      List<MICUser> acceptUserList, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.versionInfo = versionInfo;
    this.roomId = roomId;
    this.userId = userId;
    this.acceptUserList = Internal.immutableCopyOf("acceptUserList", acceptUserList);
  }

  /**
   * Carries over every field and the unknown-field bytes. The list goes through Internal.copyOf so
   * that the builder can append to it and redact can edit it in place.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.versionInfo = versionInfo;
    builder.roomId = roomId;
    builder.userId = userId;
    builder.acceptUserList = Internal.copyOf("acceptUserList", acceptUserList);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Unknown bytes take part, so messages with equal known fields but different unrecognised data
   * are unequal. Only versionInfo may be null, hence Internal.equals for it alone.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MICAcceptUserListNotify)) return false;
    MICAcceptUserListNotify o = (MICAcceptUserListNotify) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(versionInfo, o.versionInfo)
        && roomId.equals(o.roomId)
        && userId.equals(o.userId)
        && acceptUserList.equals(o.acceptUserList);
  }

  /**
   * Caches the hash in the inherited hashCode field with 0 meaning not yet computed, so a hash
   * that happens to be 0 is recomputed on each call.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (versionInfo != null ? versionInfo.hashCode() : 0);
      result = result * 37 + roomId.hashCode();
      result = result * 37 + userId.hashCode();
      result = result * 37 + acceptUserList.hashCode();
      hashCode = result;
    }
    return result;
  }

  /**
   * Every part starts with ", " and the first two characters are then replaced by the name and
   * brace. With roomId 5, userId 7, no version and no users, this yields
   * MICAcceptUserListNotify{roomId=5, userId=7}.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (versionInfo != null) builder.append(", versionInfo=").append(versionInfo);
    builder.append(", roomId=").append(roomId);
    builder.append(", userId=").append(userId);
    if (!acceptUserList.isEmpty()) builder.append(", acceptUserList=").append(acceptUserList);
    return builder.replace(0, 2, "MICAcceptUserListNotify{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<MICAcceptUserListNotify, Builder> {
    public VersionInfo versionInfo;

    /**
     * 直播间ID
     */
    public Long roomId;

    public Long userId;

    /**
     * 已接受的连麦用户列表
     */
    public List<MICUser> acceptUserList;

    /**
     * Starts with an empty mutable list so decode can append with acceptUserList.add without ever
     * calling the setter.
     */
    public Builder() {
      acceptUserList = Internal.newMutableList();
    }

    public Builder versionInfo(VersionInfo versionInfo) {
      this.versionInfo = versionInfo;
      return this;
    }

    /**
     * 直播间ID
     */
    public Builder roomId(Long roomId) {
      this.roomId = roomId;
      return this;
    }

    public Builder userId(Long userId) {
      this.userId = userId;
      return this;
    }

    /**
     * 已接受的连麦用户列表
     */
    public Builder acceptUserList(List<MICUser> acceptUserList) {
      // Rejects a list holding a null element, then keeps the list as passed, so later adds
      // through this builder act on the caller's list.
      Internal.checkElementsNotNull(acceptUserList);
      this.acceptUserList = acceptUserList;
      return this;
    }

    @Override
    public MICAcceptUserListNotify build() {
      // An unset versionInfo stays null and an untouched list stays empty. The exception names
      // each missing id.
      if (roomId == null
          || userId == null) {
        throw Internal.missingRequiredFields(roomId, "roomId",
            userId, "userId");
      }
      return new MICAcceptUserListNotify(versionInfo, roomId, userId, acceptUserList, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_MICAcceptUserListNotify extends ProtoAdapter<MICAcceptUserListNotify> {
    ProtoAdapter_MICAcceptUserListNotify() {
      super(FieldEncoding.LENGTH_DELIMITED, MICAcceptUserListNotify.class);
    }

    @Override
    public int encodedSize(MICAcceptUserListNotify value) {
      // Must total exactly what encode writes: versionInfo counts only when set, tag 4 counts once
      // per list element, and unknown bytes add their stored size.
      return (value.versionInfo != null ? VersionInfo.ADAPTER.encodedSizeWithTag(1, value.versionInfo) : 0)
          + ProtoAdapter.UINT64.encodedSizeWithTag(2, value.roomId)
          + ProtoAdapter.UINT64.encodedSizeWithTag(3, value.userId)
          + MICUser.ADAPTER.asRepeated().encodedSizeWithTag(4, value.acceptUserList)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MICAcceptUserListNotify value) throws IOException {
      if (value.versionInfo != null) {
        VersionInfo.ADAPTER.encodeWithTag(writer, 1, value.versionInfo);
      }
      ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.roomId);
      ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.userId);
      MICUser.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.acceptUserList);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MICAcceptUserListNotify decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage and endMessage pair through the token. nextTag returns -1 once this message's
      // bytes are used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.versionInfo(VersionInfo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // A version number that fromValue does not know is kept as an unknown varint under
              // tag 1, so re-encoding preserves it while versionInfo stays null.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.roomId(ProtoAdapter.UINT64.decode(reader)); break;
          case 3: builder.userId(ProtoAdapter.UINT64.decode(reader)); break;
          // Tag 4 repeats, and each occurrence appends one decoded MICUser. For example, three
          // tag-4 entries give a three-element list in arrival order.
          case 4: builder.acceptUserList.add(MICUser.ADAPTER.decode(reader)); break;
          default: {
            // Other tags are read with the raw adapter for their wire encoding and kept rather
            // than dropped.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Input lacking roomId or userId fails here with build's exception.
      return builder.build();
    }

    @Override
    public MICAcceptUserListNotify redact(MICAcceptUserListNotify value) {
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.acceptUserList, MICUser.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
