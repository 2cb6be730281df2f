/*
 * Carries the result of a group online-user query and converts it to and from protobuf bytes
 * through ADAPTER. resultCode and groupMicId are required; reason, timestamp, uniqueId and maxCnt
 * are optional, and onlineUsers is a list of GroupOnlineUser entries. Decoding feeds a Builder
 * whose build rejects a missing resultCode or groupMicId, so bytes without tags 1 and 3 fail to
 * decode. The message keeps an immutable copy of the list, while newBuilder hands back a mutable
 * copy so edits never reach the original. Unknown tags are carried along and written back when
 * encoding.
 */
package RM.Mic;

import RM.Mic.Model.GroupOnlineUser;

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

public final class GroupOnlineUserRsp extends Message<GroupOnlineUserRsp, GroupOnlineUserRsp.Builder> {
  public static final ProtoAdapter<GroupOnlineUserRsp> ADAPTER = new ProtoAdapter_GroupOnlineUserRsp();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_RESULTCODE = 0;

  public static final String DEFAULT_REASON = "";

  public static final Long DEFAULT_GROUPMICID = 0L;

  public static final Long DEFAULT_TIMESTAMP = 0L;

  public static final Long DEFAULT_UNIQUEID = 0L;

  /**
   * Like the other DEFAULT_ constants, decode and build never fill this in. An absent tag 7 leaves
   * maxCnt null rather than 4.
   */
  public static final Integer DEFAULT_MAXCNT = 4;

  /**
   * Required: build throws when it is null. equals, hashCode, toString and encode use it without a
   * null guard and rely on that check.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer resultCode;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String reason;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long groupMicId;

  /**
   * Each element is its own tag-4 record on the wire, and an empty list writes nothing.
   */
  @WireField(
      tag = 4,
      adapter = "RM.Mic.Model.GroupOnlineUser#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<GroupOnlineUser> onlineUsers;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long timestamp;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long uniqueId;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer maxCnt;

  public GroupOnlineUserRsp(Integer resultCode, String reason, Long groupMicId,
      List<GroupOnlineUser> onlineUsers, Long timestamp, Long uniqueId, Integer maxCnt) {
    this(resultCode, reason, groupMicId, onlineUsers, timestamp, uniqueId, maxCnt, ByteString.EMPTY);
  }

  public GroupOnlineUserRsp(Integer resultCode, String reason, Long groupMicId,
      List<GroupOnlineUser> onlineUsers, Long timestamp, Long uniqueId, Integer maxCnt,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.resultCode = resultCode;
    this.reason = reason;
    this.groupMicId = groupMicId;
    // The copy means a list the caller or a Builder changes later cannot alter this message.
    this.onlineUsers = Internal.immutableCopyOf("onlineUsers", onlineUsers);
    this.timestamp = timestamp;
    this.uniqueId = uniqueId;
    this.maxCnt = maxCnt;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.resultCode = resultCode;
    builder.reason = reason;
    builder.groupMicId = groupMicId;
    // Mutable copy: adding to builder.onlineUsers, as decode does, leaves this message untouched.
    builder.onlineUsers = Internal.copyOf("onlineUsers", onlineUsers);
    builder.timestamp = timestamp;
    builder.uniqueId = uniqueId;
    builder.maxCnt = maxCnt;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GroupOnlineUserRsp)) return false;
    GroupOnlineUserRsp o = (GroupOnlineUserRsp) other;
    // Unknown fields take part, so two messages with equal known fields but different unrecognised
    // bytes are not equal. The list is compared element by element in order.
    return unknownFields().equals(o.unknownFields())
        && resultCode.equals(o.resultCode)
        && Internal.equals(reason, o.reason)
        && groupMicId.equals(o.groupMicId)
        && onlineUsers.equals(o.onlineUsers)
        && Internal.equals(timestamp, o.timestamp)
        && Internal.equals(uniqueId, o.uniqueId)
        && Internal.equals(maxCnt, o.maxCnt);
  }

  @Override
  public int hashCode() {
    // Each field folds in as result*37 + hash, and an absent optional adds 0. A total of 0 is not
    // remembered and is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + resultCode.hashCode();
      result = result * 37 + (reason != null ? reason.hashCode() : 0);
      result = result * 37 + groupMicId.hashCode();
      result = result * 37 + onlineUsers.hashCode();
      result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
      result = result * 37 + (uniqueId != null ? uniqueId.hashCode() : 0);
      result = result * 37 + (maxCnt != null ? maxCnt.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", resultCode=").append(resultCode);
    if (reason != null) builder.append(", reason=").append(reason);
    builder.append(", groupMicId=").append(groupMicId);
    // Required fields always print, optional ones only when set, and the list only when non-empty,
    // for example "GroupOnlineUserRsp{resultCode=0, groupMicId=7}".
    if (!onlineUsers.isEmpty()) builder.append(", onlineUsers=").append(onlineUsers);
    if (timestamp != null) builder.append(", timestamp=").append(timestamp);
    if (uniqueId != null) builder.append(", uniqueId=").append(uniqueId);
    if (maxCnt != null) builder.append(", maxCnt=").append(maxCnt);
    return builder.replace(0, 2, "GroupOnlineUserRsp{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GroupOnlineUserRsp, Builder> {
    public Integer resultCode;

    public String reason;

    public Long groupMicId;

    public List<GroupOnlineUser> onlineUsers;

    public Long timestamp;

    public Long uniqueId;

    public Integer maxCnt;

    public Builder() {
      onlineUsers = Internal.newMutableList();
    }

    public Builder resultCode(Integer resultCode) {
      this.resultCode = resultCode;
      return this;
    }

    public Builder reason(String reason) {
      this.reason = reason;
      return this;
    }

    public Builder groupMicId(Long groupMicId) {
      this.groupMicId = groupMicId;
      return this;
    }

    public Builder onlineUsers(List<GroupOnlineUser> onlineUsers) {
      // Rejects null elements up front but stores the caller's list itself. The caller's edits to
      // that list therefore count until build, which copies it.
      Internal.checkElementsNotNull(onlineUsers);
      this.onlineUsers = onlineUsers;
      return this;
    }

    public Builder timestamp(Long timestamp) {
      this.timestamp = timestamp;
      return this;
    }

    public Builder uniqueId(Long uniqueId) {
      this.uniqueId = uniqueId;
      return this;
    }

    public Builder maxCnt(Integer maxCnt) {
      this.maxCnt = maxCnt;
      return this;
    }

    @Override
    public GroupOnlineUserRsp build() {
      // Both required fields are checked together so the exception names every missing one, for
      // example both when neither tag 1 nor tag 3 was decoded.
      if (resultCode == null
          || groupMicId == null) {
        throw Internal.missingRequiredFields(resultCode, "resultCode",
            groupMicId, "groupMicId");
      }
      return new GroupOnlineUserRsp(resultCode, reason, groupMicId, onlineUsers, timestamp, uniqueId, maxCnt, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GroupOnlineUserRsp extends ProtoAdapter<GroupOnlineUserRsp> {
    ProtoAdapter_GroupOnlineUserRsp() {
      super(FieldEncoding.LENGTH_DELIMITED, GroupOnlineUserRsp.class);
    }

    @Override
    public int encodedSize(GroupOnlineUserRsp value) {
      // Sums key-plus-value sizes in tag order. resultCode=0 (2 bytes) and groupMicId=7 (2 bytes),
      // with no users or optionals, give 4 bytes plus unknown fields. A negative INT32 takes a
      // 10-byte varint.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.resultCode)
          + (value.reason != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.reason) : 0)
          + ProtoAdapter.UINT64.encodedSizeWithTag(3, value.groupMicId)
          + GroupOnlineUser.ADAPTER.asRepeated().encodedSizeWithTag(4, value.onlineUsers)
          + (value.timestamp != null ? ProtoAdapter.UINT64.encodedSizeWithTag(5, value.timestamp) : 0)
          + (value.uniqueId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(6, value.uniqueId) : 0)
          + (value.maxCnt != null ? ProtoAdapter.INT32.encodedSizeWithTag(7, value.maxCnt) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GroupOnlineUserRsp value) throws IOException {
      // Writes fields in ascending tag order and the unknown bytes last, matching what encodedSize
      // counted.
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.resultCode);
      if (value.reason != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.reason);
      ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.groupMicId);
      GroupOnlineUser.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.onlineUsers);
      if (value.timestamp != null) ProtoAdapter.UINT64.encodeWithTag(writer, 5, value.timestamp);
      if (value.uniqueId != null) ProtoAdapter.UINT64.encodeWithTag(writer, 6, value.uniqueId);
      if (value.maxCnt != null) ProtoAdapter.INT32.encodeWithTag(writer, 7, value.maxCnt);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GroupOnlineUserRsp decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.resultCode(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.reason(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.groupMicId(ProtoAdapter.UINT64.decode(reader)); break;
          // Appends directly to the builder's list, bypassing the setter, so each tag-4 record
          // adds one user. A scalar tag repeated in the input keeps its last value.
          case 4: builder.onlineUsers.add(GroupOnlineUser.ADAPTER.decode(reader)); break;
          case 5: builder.timestamp(ProtoAdapter.UINT64.decode(reader)); break;
          case 6: builder.uniqueId(ProtoAdapter.UINT64.decode(reader)); break;
          case 7: builder.maxCnt(ProtoAdapter.INT32.decode(reader)); break;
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
    public GroupOnlineUserRsp redact(GroupOnlineUserRsp value) {
      Builder builder = value.newBuilder();
      // Replaces each user with its redacted form before unknown fields are dropped. Scalar fields
      // stay as they are.
      Internal.redactElements(builder.onlineUsers, GroupOnlineUser.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
