/*
 * Carries a room notification as a protobuf message on the Wire runtime: the required user ID,
 * room ID and open flag, an optional version and timestamp, and a repeated list of online users.
 * Instances are built through Builder, whose build() rejects missing required fields and passes
 * the values to the full constructor, which freezes the user list. The nested adapter writes
 * fields in tag order 1 to 6 and then any preserved unknown bytes. It decodes by filling a fresh
 * Builder tag by tag and calling build() at the end of the message.
 */
package MIC.DrameRo;

import MIC.Base.MICOnlineUser;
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

/**
 * Online user notify
 */
public final class MICOnlineUserNotify extends Message<MICOnlineUserNotify, MICOnlineUserNotify.Builder> {
  /**
   * Every constructor hands this codec to the Message base class, so serializing any instance runs
   * through ProtoAdapter_MICOnlineUserNotify below.
   */
  public static final ProtoAdapter<MICOnlineUserNotify> ADAPTER = new ProtoAdapter_MICOnlineUserNotify();

  private static final long serialVersionUID = 0L;

  /**
   * The decoder does not apply these defaults, so an optional field absent from the input stays
   * null rather than taking the value here.
   */
  public static final VersionInfo DEFAULT_VERSIONINFO = VersionInfo.VERSION_01;

  public static final Long DEFAULT_USERID = 0L;

  public static final Long DEFAULT_ROOMID = 0L;

  public static final Boolean DEFAULT_ISOPEN = false;

  public static final Long DEFAULT_TIMESTAMP = 0L;

  @WireField(
      tag = 1,
      adapter = "MIC.Base.VersionInfo#ADAPTER"
  )
  public final VersionInfo versionInfo;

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
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      label = WireField.Label.REQUIRED
  )
  public final Boolean isOpen;

  @WireField(
      tag = 5,
      adapter = "MIC.Base.MICOnlineUser#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<MICOnlineUser> onLineUserList;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long timeStamp;

  public MICOnlineUserNotify(VersionInfo versionInfo, Long userId, Long roomId, Boolean isOpen, List<MICOnlineUser> onLineUserList, Long timeStamp) {
    // Used when no unrecognized wire data needs to be kept.
    this(versionInfo, userId, roomId, isOpen, onLineUserList, timeStamp, ByteString.EMPTY);
  }

  public MICOnlineUserNotify(VersionInfo versionInfo, Long userId, Long roomId, Boolean isOpen, List<MICOnlineUser> onLineUserList, Long timeStamp, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.versionInfo = versionInfo;
    this.userId = userId;
    this.roomId = roomId;
    this.isOpen = isOpen;
    // Stores an unmodifiable copy, so later edits to the caller's or the builder's list cannot
    // change this message.
    this.onLineUserList = Internal.immutableCopyOf("onLineUserList", onLineUserList);
    this.timeStamp = timeStamp;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.versionInfo = versionInfo;
    builder.userId = userId;
    builder.roomId = roomId;
    builder.isOpen = isOpen;
    // Gives the builder a mutable copy, so edits made through the builder leave this message
    // untouched.
    builder.onLineUserList = Internal.copyOf("onLineUserList", onLineUserList);
    builder.timeStamp = timeStamp;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MICOnlineUserNotify)) return false;
    MICOnlineUserNotify o = (MICOnlineUserNotify) other;
    // Required fields are compared with equals() directly, which relies on build() having made
    // them non-null; the optional versionInfo and timeStamp go through the null-tolerant
    // Internal.equals.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(versionInfo, o.versionInfo)
        && userId.equals(o.userId)
        && roomId.equals(o.roomId)
        && isOpen.equals(o.isOpen)
        && onLineUserList.equals(o.onLineUserList)
        && Internal.equals(timeStamp, o.timeStamp);
  }

  @Override
  public int hashCode() {
    // The result is cached in the base class's hashCode field, where 0 means not yet computed, so
    // a hash that really comes out as 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (versionInfo != null ? versionInfo.hashCode() : 0);
      result = result * 37 + userId.hashCode();
      result = result * 37 + roomId.hashCode();
      result = result * 37 + isOpen.hashCode();
      result = result * 37 + onLineUserList.hashCode();
      result = result * 37 + (timeStamp != null ? timeStamp.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (versionInfo != null) builder.append(", versionInfo=").append(versionInfo);
    builder.append(", userId=").append(userId);
    builder.append(", roomId=").append(roomId);
    builder.append(", isOpen=").append(isOpen);
    if (!onLineUserList.isEmpty()) builder.append(", onLineUserList=").append(onLineUserList);
    if (timeStamp != null) builder.append(", timeStamp=").append(timeStamp);
    // Every part starts with ", ", and userId is always appended, so there are always at least two
    // characters to replace. For example ", userId=5, roomId=7, isOpen=true" becomes
    // "MICOnlineUserNotify{userId=5, roomId=7, isOpen=true}".
    return builder.replace(0, 2, "MICOnlineUserNotify{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<MICOnlineUserNotify, Builder> {
    public VersionInfo versionInfo;

    public Long userId;

    public Long roomId;

    public Boolean isOpen;

    public List<MICOnlineUser> onLineUserList;

    public Long timeStamp;

    public Builder() {
      // The list starts empty so that the decoder can append each tag 5 element directly.
      onLineUserList = Internal.newMutableList();
    }

    /**
     * Version info
     */
    public Builder versionInfo(VersionInfo versionInfo) {
      this.versionInfo = versionInfo;
      return this;
    }

    /**
     * User ID
     */
    public Builder userId(Long userId) {
      this.userId = userId;
      return this;
    }

    /**
     * Room ID
     */
    public Builder roomId(Long roomId) {
      this.roomId = roomId;
      return this;
    }

    /**
     * Open or off
     */
    public Builder isOpen(Boolean isOpen) {
      this.isOpen = isOpen;
      return this;
    }

    /**
     * Online user list
     */
    public Builder onLineUserList(List<MICOnlineUser> onLineUserList) {
      // Rejects null elements up front; the list is held by reference here and is only copied when
      // build() reaches the constructor.
      Internal.checkElementsNotNull(onLineUserList);
      this.onLineUserList = onLineUserList;
      return this;
    }

    /**
     * Time stamp
     */
    public Builder timeStamp(Long timeStamp) {
      this.timeStamp = timeStamp;
      return this;
    }

    @Override
    public MICOnlineUserNotify build() {
      if (userId == null
          || roomId == null
          || isOpen == null) {
        // The exception names only the fields among these three that are still null.
        throw Internal.missingRequiredFields(userId, "userId", roomId, "roomId", isOpen, "isOpen");
      }
      return new MICOnlineUserNotify(versionInfo, userId, roomId, isOpen, onLineUserList, timeStamp, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_MICOnlineUserNotify extends ProtoAdapter<MICOnlineUserNotify> {
    ProtoAdapter_MICOnlineUserNotify() {
      super(FieldEncoding.LENGTH_DELIMITED, MICOnlineUserNotify.class);
    }

    @Override
    public int encodedSize(MICOnlineUserNotify value) {
      // Mirrors encode(): null optional fields add nothing, and the size of the preserved unknown
      // bytes is counted, so the total matches what encode() writes.
      return (value.versionInfo != null ? VersionInfo.ADAPTER.encodedSizeWithTag(1, value.versionInfo) : 0)
          + ProtoAdapter.UINT64.encodedSizeWithTag(2, value.userId)
          + ProtoAdapter.UINT64.encodedSizeWithTag(3, value.roomId)
          + ProtoAdapter.BOOL.encodedSizeWithTag(4, value.isOpen)
          + MICOnlineUser.ADAPTER.asRepeated().encodedSizeWithTag(5, value.onLineUserList)
          + (value.timeStamp != null ? ProtoAdapter.UINT64.encodedSizeWithTag(6, value.timeStamp) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MICOnlineUserNotify value) throws IOException {
      if (value.versionInfo != null) VersionInfo.ADAPTER.encodeWithTag(writer, 1, value.versionInfo);
      ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.userId);
      ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.roomId);
      ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.isOpen);
      MICOnlineUser.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.onLineUserList);
      if (value.timeStamp != null) ProtoAdapter.UINT64.encodeWithTag(writer, 6, value.timeStamp);
      // Unrecognized fields kept from decoding are written back unchanged, so data this class does
      // not understand survives a decode/encode round trip.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MICOnlineUserNotify decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag() returns -1 at the end of this message, which ends the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.versionInfo(VersionInfo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An enum number this VersionInfo does not know is kept as a varint unknown field
              // under tag 1, and versionInfo stays null.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.userId(ProtoAdapter.UINT64.decode(reader)); break;
          case 3: builder.roomId(ProtoAdapter.UINT64.decode(reader)); break;
          case 4: builder.isOpen(ProtoAdapter.BOOL.decode(reader)); break;
          // The field is repeated, so each occurrence of tag 5 on the wire appends one more user
          // in arrival order.
          case 5: builder.onLineUserList.add(MICOnlineUser.ADAPTER.decode(reader)); break;
          case 6: builder.timeStamp(ProtoAdapter.UINT64.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // An unknown tag is read according to its own wire encoding and stored raw, so it can
            // be re-emitted by encode().
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Throws if tags 2, 3 or 4 never appeared in the input, because build() checks the required
      // fields.
      return builder.build();
    }

    @Override
    public MICOnlineUserNotify redact(MICOnlineUserNotify value) {
      Builder builder = value.newBuilder();
      // Each user in the list is redacted through its own adapter; the scalar fields are kept, and
      // all unknown fields are dropped.
      Internal.redactElements(builder.onLineUserList, MICOnlineUser.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
