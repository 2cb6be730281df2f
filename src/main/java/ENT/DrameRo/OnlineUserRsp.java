/*
 * Defines an immutable protobuf message with a required INT32 result code, an optional reason, two
 * INT32 settings, one optional OnlineUser, two repeated OnlineUser lists, an optional BattleInfo
 * and two UINT64 values. Builder starts both lists empty and mutable, the constructor stores
 * frozen copies of them, and newBuilder hands back mutable copies, so changing a builder never
 * reaches a built message. ADAPTER hands each nested user and the battle to their own adapters and
 * writes repeated entries one element per tag. Its redact runs those adapters' redaction on every
 * nested message before dropping unknown fields.
 */
package ENT.DrameRo;

import ENT.Base.OnlineUser;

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
 * The room's seats: the preside, the guests and the mic users, with the mode and the battle if one
 * runs. entMode holds an EntMode value.
 */
public final class OnlineUserRsp extends Message<OnlineUserRsp, OnlineUserRsp.Builder> {
  public static final ProtoAdapter<OnlineUserRsp> ADAPTER = new ProtoAdapter_OnlineUserRsp();

  private static final long serialVersionUID = 0L;

  /**
   * None of these defaults is applied by build() or decode. Absent scalar fields stay null, while
   * the two lists start empty in Builder.
   */
  public static final Integer DEFAULT_RESULTCODE = 0;

  public static final String DEFAULT_REASON = "";

  public static final Integer DEFAULT_ENTMODE = 0;

  public static final Integer DEFAULT_MICTYPE = 0;

  public static final Long DEFAULT_TIMESTAMP = 0L;

  public static final Long DEFAULT_UNIQUEID = 0L;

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
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer entMode;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer micType;

  @WireField(
      tag = 5,
      adapter = "ENT.Base.OnlineUser#ADAPTER"
  )
  public final OnlineUser preside;

  /**
   * A repeated field has no presence of its own: an absent list is an empty list, and its order
   * follows the order in which entries were read or added.
   */
  @WireField(
      tag = 6,
      adapter = "ENT.Base.OnlineUser#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<OnlineUser> guests;

  @WireField(
      tag = 7,
      adapter = "ENT.Base.OnlineUser#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<OnlineUser> onlineUsers;

  /**
   * This is decoded with BattleInfo's own adapter as a nested length-delimited message and stays
   * null when tag 8 is absent.
   */
  @WireField(
      tag = 8,
      adapter = "ENT.DrameRo.BattleInfo#ADAPTER"
  )
  public final BattleInfo battleInfo;

  /**
   * timestamp and uniqueId are UINT64, so values from 2^63 upward read back as negative Longs.
   */
  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long timestamp;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long uniqueId;

  public OnlineUserRsp(Integer resultCode, String reason, Integer entMode, Integer micType, OnlineUser preside, List<OnlineUser> guests, List<OnlineUser> onlineUsers, BattleInfo battleInfo, Long timestamp, Long uniqueId) {
    this(resultCode, reason, entMode, micType, preside, guests, onlineUsers, battleInfo, timestamp, uniqueId, ByteString.EMPTY);
  }

  public OnlineUserRsp(Integer resultCode, String reason, Integer entMode, Integer micType, OnlineUser preside, List<OnlineUser> guests, List<OnlineUser> onlineUsers, BattleInfo battleInfo, Long timestamp, Long uniqueId, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.resultCode = resultCode;
    this.reason = reason;
    this.entMode = entMode;
    this.micType = micType;
    this.preside = preside;
    // Both lists are stored as unmodifiable copies, so later edits to the lists passed in, such as
    // a Builder's, do not change this message.
    this.guests = Internal.immutableCopyOf("guests", guests);
    this.onlineUsers = Internal.immutableCopyOf("onlineUsers", onlineUsers);
    this.battleInfo = battleInfo;
    this.timestamp = timestamp;
    this.uniqueId = uniqueId;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.resultCode = resultCode;
    builder.reason = reason;
    builder.entMode = entMode;
    builder.micType = micType;
    builder.preside = preside;
    // Mutable copies are handed out so a caller can add or remove users on the builder without
    // affecting this message. The redact method depends on this as well.
    builder.guests = Internal.copyOf("guests", guests);
    builder.onlineUsers = Internal.copyOf("onlineUsers", onlineUsers);
    builder.battleInfo = battleInfo;
    builder.timestamp = timestamp;
    builder.uniqueId = uniqueId;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof OnlineUserRsp)) return false;
    OnlineUserRsp o = (OnlineUserRsp) other;
    // Lists are compared element by element in order, so the same users in a different order make
    // two replies unequal.
    return unknownFields().equals(o.unknownFields())
        && resultCode.equals(o.resultCode)
        && Internal.equals(reason, o.reason)
        && Internal.equals(entMode, o.entMode)
        && Internal.equals(micType, o.micType)
        && Internal.equals(preside, o.preside)
        && guests.equals(o.guests)
        && onlineUsers.equals(o.onlineUsers)
        && Internal.equals(battleInfo, o.battleInfo)
        && Internal.equals(timestamp, o.timestamp)
        && Internal.equals(uniqueId, o.uniqueId);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + resultCode.hashCode();
      result = result * 37 + (reason != null ? reason.hashCode() : 0);
      result = result * 37 + (entMode != null ? entMode.hashCode() : 0);
      result = result * 37 + (micType != null ? micType.hashCode() : 0);
      result = result * 37 + (preside != null ? preside.hashCode() : 0);
      // The lists are hashed directly, without null checks, and an empty list hashes to 1.
      result = result * 37 + guests.hashCode();
      result = result * 37 + onlineUsers.hashCode();
      result = result * 37 + (battleInfo != null ? battleInfo.hashCode() : 0);
      result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
      result = result * 37 + (uniqueId != null ? uniqueId.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", resultCode=").append(resultCode);
    if (reason != null) builder.append(", reason=").append(reason);
    if (entMode != null) builder.append(", entMode=").append(entMode);
    if (micType != null) builder.append(", micType=").append(micType);
    if (preside != null) builder.append(", preside=").append(preside);
    // Empty lists are left out of the text just like null fields, so a reply holding only
    // resultCode 0 prints OnlineUserRsp{resultCode=0}.
    if (!guests.isEmpty()) builder.append(", guests=").append(guests);
    if (!onlineUsers.isEmpty()) builder.append(", onlineUsers=").append(onlineUsers);
    if (battleInfo != null) builder.append(", battleInfo=").append(battleInfo);
    if (timestamp != null) builder.append(", timestamp=").append(timestamp);
    if (uniqueId != null) builder.append(", uniqueId=").append(uniqueId);
    return builder.replace(0, 2, "OnlineUserRsp{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<OnlineUserRsp, Builder> {
    public Integer resultCode;

    public String reason;

    public Integer entMode;

    public Integer micType;

    public OnlineUser preside;

    public List<OnlineUser> guests;

    public List<OnlineUser> onlineUsers;

    public BattleInfo battleInfo;

    public Long timestamp;

    public Long uniqueId;

    /**
     * The lists begin empty and mutable because decode appends to them directly rather than
     * through the setters.
     */
    public Builder() {
      guests = Internal.newMutableList();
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

    public Builder entMode(Integer entMode) {
      this.entMode = entMode;
      return this;
    }

    public Builder micType(Integer micType) {
      this.micType = micType;
      return this;
    }

    public Builder preside(OnlineUser preside) {
      this.preside = preside;
      return this;
    }

    public Builder guests(List<OnlineUser> guests) {
      // The setter replaces the current list rather than appending to it, and it refuses a list
      // containing null elements. It keeps the caller's own list, so changes to that list show up
      // until build() copies it.
      Internal.checkElementsNotNull(guests);
      this.guests = guests;
      return this;
    }

    public Builder onlineUsers(List<OnlineUser> onlineUsers) {
      Internal.checkElementsNotNull(onlineUsers);
      this.onlineUsers = onlineUsers;
      return this;
    }

    public Builder battleInfo(BattleInfo battleInfo) {
      this.battleInfo = battleInfo;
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

    @Override
    public OnlineUserRsp build() {
      if (resultCode == null) {
        throw Internal.missingRequiredFields(resultCode, "resultCode");
      }
      return new OnlineUserRsp(resultCode, reason, entMode, micType, preside, guests, onlineUsers, battleInfo, timestamp, uniqueId, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_OnlineUserRsp extends ProtoAdapter<OnlineUserRsp> {
    ProtoAdapter_OnlineUserRsp() {
      super(FieldEncoding.LENGTH_DELIMITED, OnlineUserRsp.class);
    }

    @Override
    public int encodedSize(OnlineUserRsp value) {
      // Each repeated entry is sized with its own key and length prefix, so two guests of 5
      // encoded bytes each add 2 × (1 + 1 + 5) = 14 bytes. An empty list adds 0.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.resultCode)
          + (value.reason != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.reason) : 0)
          + (value.entMode != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.entMode) : 0)
          + (value.micType != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.micType) : 0)
          + (value.preside != null ? OnlineUser.ADAPTER.encodedSizeWithTag(5, value.preside) : 0)
          + OnlineUser.ADAPTER.asRepeated().encodedSizeWithTag(6, value.guests)
          + OnlineUser.ADAPTER.asRepeated().encodedSizeWithTag(7, value.onlineUsers)
          + (value.battleInfo != null ? BattleInfo.ADAPTER.encodedSizeWithTag(8, value.battleInfo) : 0)
          + (value.timestamp != null ? ProtoAdapter.UINT64.encodedSizeWithTag(9, value.timestamp) : 0)
          + (value.uniqueId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(10, value.uniqueId) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, OnlineUserRsp value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.resultCode);
      if (value.reason != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.reason);
      if (value.entMode != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.entMode);
      if (value.micType != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.micType);
      if (value.preside != null) OnlineUser.ADAPTER.encodeWithTag(writer, 5, value.preside);
      // Message lists cannot be packed, so every guest is written as a separate tag 6 field in
      // list order, and the same holds for tag 7.
      OnlineUser.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.guests);
      OnlineUser.ADAPTER.asRepeated().encodeWithTag(writer, 7, value.onlineUsers);
      if (value.battleInfo != null) BattleInfo.ADAPTER.encodeWithTag(writer, 8, value.battleInfo);
      if (value.timestamp != null) ProtoAdapter.UINT64.encodeWithTag(writer, 9, value.timestamp);
      // Tag 10 still fits in a one-byte key, since field numbers up to 15 do.
      if (value.uniqueId != null) ProtoAdapter.UINT64.encodeWithTag(writer, 10, value.uniqueId);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public OnlineUserRsp decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Tags may come interleaved, for instance guest, user, guest; the relative order within each
      // list is still kept.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.resultCode(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.reason(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.entMode(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.micType(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.preside(OnlineUser.ADAPTER.decode(reader)); break;
          // Each occurrence of tag 6 or 7 appends one decoded user, unlike the scalar cases, where
          // a later value overwrites the earlier one.
          case 6: builder.guests.add(OnlineUser.ADAPTER.decode(reader)); break;
          case 7: builder.onlineUsers.add(OnlineUser.ADAPTER.decode(reader)); break;
          // A second tag 8 replaces the earlier battleInfo.
          case 8: builder.battleInfo(BattleInfo.ADAPTER.decode(reader)); break;
          case 9: builder.timestamp(ProtoAdapter.UINT64.decode(reader)); break;
          case 10: builder.uniqueId(ProtoAdapter.UINT64.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Without tag 1 this throws, even if every other field was read.
      return builder.build();
    }

    @Override
    public OnlineUserRsp redact(OnlineUserRsp value) {
      Builder builder = value.newBuilder();
      // Each nested message is passed through its own adapter's redact, and the result replaces it
      // in the builder.
      if (builder.preside != null) builder.preside = OnlineUser.ADAPTER.redact(builder.preside);
      // redactElements rewrites the builder's list in place, which is why newBuilder gave out
      // mutable copies. The message being redacted keeps its original users.
      Internal.redactElements(builder.guests, OnlineUser.ADAPTER);
      Internal.redactElements(builder.onlineUsers, OnlineUser.ADAPTER);
      if (builder.battleInfo != null) builder.battleInfo = BattleInfo.ADAPTER.redact(builder.battleInfo);
      // Unknown fields are dropped last; the scalar fields, including resultCode, remain as they
      // were.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
