/*
 * Holds a response made of a required resultCode plus optional reason, micNo, timestamp, uniqueId,
 * tips, ktvMode, roomSongStatus and the current and next song items, and converts it to and from
 * protobuf bytes through the Wire runtime. Instances are immutable. To change one, call
 * newBuilder(), which copies every field and any unknown fields into a Builder whose build()
 * rejects a missing resultCode. ADAPTER encodes, decodes and redacts using the same tags 1 to 10
 * as the WireField annotations. It keeps fields with unrecognised tags so they survive a decode
 * and re-encode.
 */
package RM.Ktv;

import RM.Ktv.Model.RoomSongStatus;
import RM.Ktv.Model.SongItem;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class RoomSongStatusRsp extends Message<RoomSongStatusRsp, RoomSongStatusRsp.Builder> {
  /**
   * The constructor passes this adapter to super, so Message methods such as encode() and
   * toByteArray() route through it.
   */
  public static final ProtoAdapter<RoomSongStatusRsp> ADAPTER = new ProtoAdapter_RoomSongStatusRsp();

  private static final long serialVersionUID = 0L;

  /**
   * This class never applies the DEFAULT_ constants: an absent field stays null in the
   * constructor, in the Builder and after decode.
   */
  public static final Integer DEFAULT_RESULTCODE = 0;

  public static final Integer DEFAULT_MICNO = 0;

  public static final String DEFAULT_REASON = "";

  public static final Long DEFAULT_TIMESTAMP = 0L;

  public static final Long DEFAULT_UNIQUEID = 0L;

  public static final String DEFAULT_TIPS = "";

  public static final Integer DEFAULT_KTVMODE = 0;

  public static final RoomSongStatus DEFAULT_ROOMSONGSTATUS = RoomSongStatus.STATUS_EMPTY;

  /**
   * This is the only required field. encode writes it unconditionally, and equals and hashCode
   * dereference it without a null check, so it must be non-null.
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
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer micNo;

  /**
   * Tags 4 and 5 use UINT64, which writes the long's bits as an unsigned varint. A negative value
   * takes 10 bytes on the wire and reads back as the same negative long.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long timestamp;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long uniqueId;

  /**
   * 提示信息
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String tips;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer ktvMode;

  /**
   * This field is decoded through the enum's adapter. A number with no matching constant is kept
   * as an unknown field instead of being set here (see decode).
   */
  @WireField(
      tag = 8,
      adapter = "RM.Ktv.Model.RoomSongStatus#ADAPTER"
  )
  public final RoomSongStatus roomSongStatus;

  @WireField(
      tag = 9,
      adapter = "RM.Ktv.Model.SongItem#ADAPTER"
  )
  public final SongItem currentSongItem;

  @WireField(
      tag = 10,
      adapter = "RM.Ktv.Model.SongItem#ADAPTER"
  )
  public final SongItem nextSongItem;

  /**
   * Convenience constructor for a message with no unknown fields.
   */
  public RoomSongStatusRsp(Integer resultCode, String reason, Integer micNo, Long timestamp,
      Long uniqueId, String tips, Integer ktvMode, RoomSongStatus roomSongStatus,
      SongItem currentSongItem, SongItem nextSongItem) {
    this(resultCode, reason, micNo, timestamp, uniqueId, tips, ktvMode, roomSongStatus, currentSongItem, nextSongItem, ByteString.EMPTY);
  }

  /**
   * Stores the arguments as given and does no required-field check, unlike Builder.build().
   */
  public RoomSongStatusRsp(Integer resultCode, String reason, Integer micNo, Long timestamp,
      Long uniqueId, String tips, Integer ktvMode, RoomSongStatus roomSongStatus,
      SongItem currentSongItem, SongItem nextSongItem, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.resultCode = resultCode;
    this.reason = reason;
    this.micNo = micNo;
    this.timestamp = timestamp;
    this.uniqueId = uniqueId;
    this.tips = tips;
    this.ktvMode = ktvMode;
    this.roomSongStatus = roomSongStatus;
    this.currentSongItem = currentSongItem;
    this.nextSongItem = nextSongItem;
  }

  /**
   * Copies every field and the unknown-field bytes, so calling build() on the result gives an
   * equal message. Nested SongItem objects are shared by reference.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.resultCode = resultCode;
    builder.reason = reason;
    builder.micNo = micNo;
    builder.timestamp = timestamp;
    builder.uniqueId = uniqueId;
    builder.tips = tips;
    builder.ktvMode = ktvMode;
    builder.roomSongStatus = roomSongStatus;
    builder.currentSongItem = currentSongItem;
    builder.nextSongItem = nextSongItem;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Compares unknown fields first, then each field in tag order. Internal.equals treats two nulls
   * as equal, while resultCode is compared directly.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RoomSongStatusRsp)) return false;
    RoomSongStatusRsp o = (RoomSongStatusRsp) other;
    return unknownFields().equals(o.unknownFields())
        && resultCode.equals(o.resultCode)
        && Internal.equals(reason, o.reason)
        && Internal.equals(micNo, o.micNo)
        && Internal.equals(timestamp, o.timestamp)
        && Internal.equals(uniqueId, o.uniqueId)
        && Internal.equals(tips, o.tips)
        && Internal.equals(ktvMode, o.ktvMode)
        && Internal.equals(roomSongStatus, o.roomSongStatus)
        && Internal.equals(currentSongItem, o.currentSongItem)
        && Internal.equals(nextSongItem, o.nextSongItem);
  }

  /**
   * Computes the hash lazily and caches it in the inherited hashCode field, where 0 means not yet
   * computed. Each step multiplies by 37 and adds the next field's hash, or 0 for null. For
   * example, empty unknown fields with hash h, resultCode 0 and all other fields null give h*37^10
   * in int arithmetic. A result of exactly 0 is recomputed on every call.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + resultCode.hashCode();
      result = result * 37 + (reason != null ? reason.hashCode() : 0);
      result = result * 37 + (micNo != null ? micNo.hashCode() : 0);
      result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
      result = result * 37 + (uniqueId != null ? uniqueId.hashCode() : 0);
      result = result * 37 + (tips != null ? tips.hashCode() : 0);
      result = result * 37 + (ktvMode != null ? ktvMode.hashCode() : 0);
      result = result * 37 + (roomSongStatus != null ? roomSongStatus.hashCode() : 0);
      result = result * 37 + (currentSongItem != null ? currentSongItem.hashCode() : 0);
      result = result * 37 + (nextSongItem != null ? nextSongItem.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Lists resultCode and each non-null field, each prefixed by ", ". The final replace swaps the
   * first two characters for the class name and a brace, so resultCode 0 with micNo 3 gives
   * RoomSongStatusRsp{resultCode=0, micNo=3}.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", resultCode=").append(resultCode);
    if (reason != null) builder.append(", reason=").append(reason);
    if (micNo != null) builder.append(", micNo=").append(micNo);
    if (timestamp != null) builder.append(", timestamp=").append(timestamp);
    if (uniqueId != null) builder.append(", uniqueId=").append(uniqueId);
    if (tips != null) builder.append(", tips=").append(tips);
    if (ktvMode != null) builder.append(", ktvMode=").append(ktvMode);
    if (roomSongStatus != null) builder.append(", roomSongStatus=").append(roomSongStatus);
    if (currentSongItem != null) builder.append(", currentSongItem=").append(currentSongItem);
    if (nextSongItem != null) builder.append(", nextSongItem=").append(nextSongItem);
    return builder.replace(0, 2, "RoomSongStatusRsp{").append('}').toString();
  }

  /**
   * Mutable builder whose public fields can be set directly or through chained setters. decode
   * fills it one tag at a time, so a later value for the same field replaces the earlier one.
   */
  public static final class Builder extends Message.Builder<RoomSongStatusRsp, Builder> {
    public Integer resultCode;

    public String reason;

    public Integer micNo;

    public Long timestamp;

    public Long uniqueId;

    public String tips;

    public Integer ktvMode;

    public RoomSongStatus roomSongStatus;

    public SongItem currentSongItem;

    public SongItem nextSongItem;

    public Builder() {
    }

    public Builder resultCode(Integer resultCode) {
      this.resultCode = resultCode;
      return this;
    }

    public Builder reason(String reason) {
      this.reason = reason;
      return this;
    }

    public Builder micNo(Integer micNo) {
      this.micNo = micNo;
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

    /**
     * 提示信息
     */
    public Builder tips(String tips) {
      this.tips = tips;
      return this;
    }

    public Builder ktvMode(Integer ktvMode) {
      this.ktvMode = ktvMode;
      return this;
    }

    public Builder roomSongStatus(RoomSongStatus roomSongStatus) {
      this.roomSongStatus = roomSongStatus;
      return this;
    }

    public Builder currentSongItem(SongItem currentSongItem) {
      this.currentSongItem = currentSongItem;
      return this;
    }

    public Builder nextSongItem(SongItem nextSongItem) {
      this.nextSongItem = nextSongItem;
      return this;
    }

    /**
     * Throws when resultCode is null, which is how a decoded message lacking tag 1 fails. The
     * other fields may stay null.
     */
    @Override
    public RoomSongStatusRsp build() {
      if (resultCode == null) {
        throw Internal.missingRequiredFields(resultCode, "resultCode");
      }
      return new RoomSongStatusRsp(resultCode, reason, micNo, timestamp, uniqueId, tips, ktvMode, roomSongStatus, currentSongItem, nextSongItem, super.buildUnknownFields());
    }
  }

  /**
   * When the message is nested, it is written as a length-delimited field.
   */
  private static final class ProtoAdapter_RoomSongStatusRsp extends ProtoAdapter<RoomSongStatusRsp> {
    ProtoAdapter_RoomSongStatusRsp() {
      super(FieldEncoding.LENGTH_DELIMITED, RoomSongStatusRsp.class);
    }

    /**
     * Must agree byte for byte with encode(). Each present field adds its tag key plus its value
     * size; for example, resultCode 5 costs one key byte and one varint byte, 2 in all. Unknown
     * fields add their stored length.
     */
    @Override
    public int encodedSize(RoomSongStatusRsp value) {
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.resultCode)
          + (value.reason != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.reason) : 0)
          + (value.micNo != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.micNo) : 0)
          + (value.timestamp != null ? ProtoAdapter.UINT64.encodedSizeWithTag(4, value.timestamp) : 0)
          + (value.uniqueId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(5, value.uniqueId) : 0)
          + (value.tips != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.tips) : 0)
          + (value.ktvMode != null ? ProtoAdapter.INT32.encodedSizeWithTag(7, value.ktvMode) : 0)
          + (value.roomSongStatus != null ? RoomSongStatus.ADAPTER.encodedSizeWithTag(8, value.roomSongStatus) : 0)
          + (value.currentSongItem != null ? SongItem.ADAPTER.encodedSizeWithTag(9, value.currentSongItem) : 0)
          + (value.nextSongItem != null ? SongItem.ADAPTER.encodedSizeWithTag(10, value.nextSongItem) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RoomSongStatusRsp value) throws IOException {
      // resultCode is written without a null check, relying on build() having required it. Null
      // optional fields are skipped, so a null field and one set to 0 encode differently.
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.resultCode);
      if (value.reason != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.reason);
      if (value.micNo != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.micNo);
      if (value.timestamp != null) ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.timestamp);
      if (value.uniqueId != null) ProtoAdapter.UINT64.encodeWithTag(writer, 5, value.uniqueId);
      if (value.tips != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.tips);
      if (value.ktvMode != null) ProtoAdapter.INT32.encodeWithTag(writer, 7, value.ktvMode);
      if (value.roomSongStatus != null) RoomSongStatus.ADAPTER.encodeWithTag(writer, 8, value.roomSongStatus);
      if (value.currentSongItem != null) SongItem.ADAPTER.encodeWithTag(writer, 9, value.currentSongItem);
      if (value.nextSongItem != null) SongItem.ADAPTER.encodeWithTag(writer, 10, value.nextSongItem);
      // Unknown fields are appended after all known ones, still carrying their original tags.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RoomSongStatusRsp decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage and endMessage bracket the loop so the reader knows where this message's
      // bytes end, which is where nextTag returns -1.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.resultCode(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.reason(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.micNo(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.timestamp(ProtoAdapter.UINT64.decode(reader)); break;
          case 5: builder.uniqueId(ProtoAdapter.UINT64.decode(reader)); break;
          case 6: builder.tips(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.ktvMode(ProtoAdapter.INT32.decode(reader)); break;
          // An enum number with no RoomSongStatus constant makes the adapter throw. The number is
          // then stored as a VARINT unknown field under tag 8, so re-encoding keeps it, and
          // roomSongStatus stays unset.
          case 8: {
            try {
              builder.roomSongStatus(RoomSongStatus.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 9: builder.currentSongItem(SongItem.ADAPTER.decode(reader)); break;
          case 10: builder.nextSongItem(SongItem.ADAPTER.decode(reader)); break;
          // Any other tag is read in its own wire encoding and kept verbatim, so unrecognised
          // fields come back out of encode.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Fails here when tag 1 never appeared, because build() requires resultCode.
      return builder.build();
    }

    /**
     * Returns a copy in which nested song items are redacted by SongItem's adapter and unknown
     * fields are cleared. No field of this message carries a redaction mark, so the scalars and
     * roomSongStatus are kept.
     */
    @Override
    public RoomSongStatusRsp redact(RoomSongStatusRsp value) {
      Builder builder = value.newBuilder();
      if (builder.currentSongItem != null) builder.currentSongItem = SongItem.ADAPTER.redact(builder.currentSongItem);
      if (builder.nextSongItem != null) builder.nextSongItem = SongItem.ADAPTER.redact(builder.nextSongItem);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
