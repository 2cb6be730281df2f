/*
 * Carries the optional parameters of a history request (start and end time, count, group type,
 * message id, an all flag and a unique id) and converts them to and from the protobuf wire format.
 * Every field is optional, so build() never rejects a Builder, and an empty message is valid and
 * encodes as zero bytes plus any unknown fields. The adapter writes only non-null fields in tag
 * order and keeps unrecognised tags as unknownFields across decode and encode.
 */
package RM.DrameRo;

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
 * Asks for the room's earlier chat messages in a time range, at most count of them.
 */
public final class HistoryMsgReq extends Message<HistoryMsgReq, HistoryMsgReq.Builder> {
  public static final ProtoAdapter<HistoryMsgReq> ADAPTER = new ProtoAdapter_HistoryMsgReq();

  private static final long serialVersionUID = 0L;

  /**
   * Not substituted anywhere here: a field missing on the wire decodes to null, so callers must
   * decide what null means.
   */
  public static final Long DEFAULT_STARTTIME = 0L;

  public static final Long DEFAULT_ENDTIME = 0L;

  public static final Integer DEFAULT_COUNT = 0;

  public static final Integer DEFAULT_GROUPTYPE = 0;

  public static final Long DEFAULT_MSGID = 0L;

  public static final Boolean DEFAULT_ISALL = false;

  public static final Long DEFAULT_UNIQUEID = 0L;

  /**
   * uint64 stored in a signed Long; wire values above Long.MAX_VALUE read as negative numbers.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long startTime;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long endTime;

  /**
   * int32 on the wire: a negative count is accepted here and, as a standard protobuf varint, takes
   * ten bytes.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer count;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer groupType;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long msgId;

  /**
   * A Boolean rather than boolean, so "not sent" (null) stays distinct from false.
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean isAll;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long uniqueId;

  public HistoryMsgReq(Long startTime, Long endTime, Integer count, Integer groupType, Long msgId, Boolean isAll, Long uniqueId) {
    // Uses ByteString.EMPTY so unknownFields() is an empty value rather than null.
    this(startTime, endTime, count, groupType, msgId, isAll, uniqueId, ByteString.EMPTY);
  }

  public HistoryMsgReq(Long startTime, Long endTime, Integer count, Integer groupType, Long msgId, Boolean isAll, Long uniqueId, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.startTime = startTime;
    this.endTime = endTime;
    this.count = count;
    this.groupType = groupType;
    this.msgId = msgId;
    this.isAll = isAll;
    this.uniqueId = uniqueId;
  }

  @Override
  public Builder newBuilder() {
    // Copies all seven fields and the unknown bytes, so newBuilder().build() equals the original.
    Builder builder = new Builder();
    builder.startTime = startTime;
    builder.endTime = endTime;
    builder.count = count;
    builder.groupType = groupType;
    builder.msgId = msgId;
    builder.isAll = isAll;
    builder.uniqueId = uniqueId;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof HistoryMsgReq)) return false;
    HistoryMsgReq o = (HistoryMsgReq) other;
    // All seven fields are optional, so each comparison uses the null-safe Internal.equals, where
    // null equals only null; unknown fields count too.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(startTime, o.startTime)
        && Internal.equals(endTime, o.endTime)
        && Internal.equals(count, o.count)
        && Internal.equals(groupType, o.groupType)
        && Internal.equals(msgId, o.msgId)
        && Internal.equals(isAll, o.isAll)
        && Internal.equals(uniqueId, o.uniqueId);
  }

  @Override
  public int hashCode() {
    // Lazily cached in the superclass slot, where 0 marks "not computed", so a real hash of 0 is
    // recomputed on each call. Null fields add 0, so a message with every field null hashes to the
    // unknown-field hash times 37 to the seventh power, wrapping on int overflow.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (startTime != null ? startTime.hashCode() : 0);
      result = result * 37 + (endTime != null ? endTime.hashCode() : 0);
      result = result * 37 + (count != null ? count.hashCode() : 0);
      result = result * 37 + (groupType != null ? groupType.hashCode() : 0);
      result = result * 37 + (msgId != null ? msgId.hashCode() : 0);
      result = result * 37 + (isAll != null ? isAll.hashCode() : 0);
      result = result * 37 + (uniqueId != null ? uniqueId.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each present field adds ", name=value", and the replace removes the leading ", " of the
    // first. With every field null the buffer is empty, replace clamps its end to the length, and
    // the result is "HistoryMsgReq{}".
    StringBuilder builder = new StringBuilder();
    if (startTime != null) builder.append(", startTime=").append(startTime);
    if (endTime != null) builder.append(", endTime=").append(endTime);
    if (count != null) builder.append(", count=").append(count);
    if (groupType != null) builder.append(", groupType=").append(groupType);
    if (msgId != null) builder.append(", msgId=").append(msgId);
    if (isAll != null) builder.append(", isAll=").append(isAll);
    if (uniqueId != null) builder.append(", uniqueId=").append(uniqueId);
    return builder.replace(0, 2, "HistoryMsgReq{").append('}').toString();
  }

  /**
   * Mutable builder with public fields; setters assign and return this, and nothing is validated.
   */
  public static final class Builder extends Message.Builder<HistoryMsgReq, Builder> {
    public Long startTime;

    public Long endTime;

    public Integer count;

    public Integer groupType;

    public Long msgId;

    public Boolean isAll;

    public Long uniqueId;

    public Builder() {
    }

    public Builder startTime(Long startTime) {
      this.startTime = startTime;
      return this;
    }

    public Builder endTime(Long endTime) {
      this.endTime = endTime;
      return this;
    }

    public Builder count(Integer count) {
      this.count = count;
      return this;
    }

    public Builder groupType(Integer groupType) {
      this.groupType = groupType;
      return this;
    }

    public Builder msgId(Long msgId) {
      this.msgId = msgId;
      return this;
    }

    public Builder isAll(Boolean isAll) {
      this.isAll = isAll;
      return this;
    }

    public Builder uniqueId(Long uniqueId) {
      this.uniqueId = uniqueId;
      return this;
    }

    @Override
    public HistoryMsgReq build() {
      // No required fields, so build() always succeeds and decode() never fails for a missing
      // field.
      return new HistoryMsgReq(startTime, endTime, count, groupType, msgId, isAll, uniqueId, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_HistoryMsgReq extends ProtoAdapter<HistoryMsgReq> {
    ProtoAdapter_HistoryMsgReq() {
      super(FieldEncoding.LENGTH_DELIMITED, HistoryMsgReq.class);
    }

    @Override
    public int encodedSize(HistoryMsgReq value) {
      // Mirrors encode(): each field counts only when non-null, plus the raw unknown-field size,
      // so an all-null message with no unknown fields has size 0.
      return (value.startTime != null ? ProtoAdapter.UINT64.encodedSizeWithTag(1, value.startTime) : 0)
          + (value.endTime != null ? ProtoAdapter.UINT64.encodedSizeWithTag(2, value.endTime) : 0)
          + (value.count != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.count) : 0)
          + (value.groupType != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.groupType) : 0)
          + (value.msgId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(5, value.msgId) : 0)
          + (value.isAll != null ? ProtoAdapter.BOOL.encodedSizeWithTag(6, value.isAll) : 0)
          + (value.uniqueId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(7, value.uniqueId) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, HistoryMsgReq value) throws IOException {
      // Tag order 1 to 7, skipping nulls; the bytes written must match encodedSize() exactly.
      if (value.startTime != null) ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.startTime);
      if (value.endTime != null) ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.endTime);
      if (value.count != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.count);
      if (value.groupType != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.groupType);
      if (value.msgId != null) ProtoAdapter.UINT64.encodeWithTag(writer, 5, value.msgId);
      if (value.isAll != null) ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.isAll);
      if (value.uniqueId != null) ProtoAdapter.UINT64.encodeWithTag(writer, 7, value.uniqueId);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public HistoryMsgReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // Opens this message's scope; the token goes back to endMessage once nextTag() reports -1.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag for one of these single fields overwrites the earlier value, so the
          // last one on the wire wins.
          case 1: builder.startTime(ProtoAdapter.UINT64.decode(reader)); break;
          case 2: builder.endTime(ProtoAdapter.UINT64.decode(reader)); break;
          case 3: builder.count(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.groupType(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.msgId(ProtoAdapter.UINT64.decode(reader)); break;
          case 6: builder.isAll(ProtoAdapter.BOOL.decode(reader)); break;
          case 7: builder.uniqueId(ProtoAdapter.UINT64.decode(reader)); break;
          default: {
            // Unlisted tags are read with the raw adapter for their wire type and kept as unknown
            // fields, so encode() can write them back.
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
    public HistoryMsgReq redact(HistoryMsgReq value) {
      // No field is handed to another adapter here, so redacting only drops the unknown fields and
      // returns an otherwise equal copy.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
