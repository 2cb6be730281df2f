/*
 * Represents a notice about a new message as an immutable protobuf message whose one required
 * field is notiType. Builder collects values, and build() rejects a missing notiType. The nested
 * adapter's decode() fills a Builder and calls the same build(), so bytes without tag 1 cannot
 * yield an instance. Unknown tags travel from decode() through the instance to the next encode(),
 * and newBuilder() copies an instance back for edits.
 */
package IMC.Base;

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
 * Announces a new message: notiType holds a NotificationType value, receiverId and subType name
 * the session, msgId the newest message.
 */
public final class Notification extends Message<Notification, Notification.Builder> {
  public static final ProtoAdapter<Notification> ADAPTER = new ProtoAdapter_Notification();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_NOTITYPE = 0;

  public static final Integer DEFAULT_SUBTYPE = 0;

  public static final Long DEFAULT_RECEIVERID = 0L;

  public static final Long DEFAULT_MSGID = 0L;

  /**
   * Stored as a raw INT32, so any number decodes. Nothing here checks it against a list of types.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer notiType;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer subType;

  /**
   * Carried in a signed Long. A UINT64 value of 2^63 or more appears negative.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long receiverId;

  /**
   * The encoded size grows with the value, because each varint byte holds 7 bits. msgId 100 costs
   * 2 bytes with its key, and 1000 costs 3.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long msgId;

  public Notification(Integer notiType, Integer subType, Long receiverId, Long msgId) {
    this(notiType, subType, receiverId, msgId, ByteString.EMPTY);
  }

  public Notification(Integer notiType, Integer subType, Long receiverId, Long msgId, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.notiType = notiType;
    this.subType = subType;
    this.receiverId = receiverId;
    this.msgId = msgId;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.notiType = notiType;
    builder.subType = subType;
    builder.receiverId = receiverId;
    builder.msgId = msgId;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Notification)) return false;
    Notification o = (Notification) other;
    // notiType is compared without a null check since build() requires it. The unknown bytes must
    // also match.
    return unknownFields().equals(o.unknownFields())
        && notiType.equals(o.notiType)
        && Internal.equals(subType, o.subType)
        && Internal.equals(receiverId, o.receiverId)
        && Internal.equals(msgId, o.msgId);
  }

  @Override
  public int hashCode() {
    // 0 marks the cache as empty, so a true hash of 0 is recomputed each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + notiType.hashCode();
      result = result * 37 + (subType != null ? subType.hashCode() : 0);
      result = result * 37 + (receiverId != null ? receiverId.hashCode() : 0);
      result = result * 37 + (msgId != null ? msgId.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", notiType=").append(notiType);
    if (subType != null) builder.append(", subType=").append(subType);
    if (receiverId != null) builder.append(", receiverId=").append(receiverId);
    if (msgId != null) builder.append(", msgId=").append(msgId);
    // For example, notiType 1 with msgId 5 gives ", notiType=1, msgId=5", and the first ", "
    // becomes Notification{.
    return builder.replace(0, 2, "Notification{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Notification, Builder> {
    public Integer notiType;

    public Integer subType;

    public Long receiverId;

    public Long msgId;

    public Builder() {
    }

    public Builder notiType(Integer notiType) {
      this.notiType = notiType;
      return this;
    }

    public Builder subType(Integer subType) {
      this.subType = subType;
      return this;
    }

    public Builder receiverId(Long receiverId) {
      this.receiverId = receiverId;
      return this;
    }

    public Builder msgId(Long msgId) {
      this.msgId = msgId;
      return this;
    }

    @Override
    public Notification build() {
      // This is the single check. decode() reaches it too, so incoming bytes without tag 1 throw
      // here.
      if (notiType == null) {
        throw Internal.missingRequiredFields(notiType, "notiType");
      }
      return new Notification(notiType, subType, receiverId, msgId, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Notification extends ProtoAdapter<Notification> {
    ProtoAdapter_Notification() {
      super(FieldEncoding.LENGTH_DELIMITED, Notification.class);
    }

    @Override
    public int encodedSize(Notification value) {
      // The result must equal the bytes encode() writes: tag 1 unconditionally, the others only
      // when non-null, then the unknown bytes.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.notiType)
          + (value.subType != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.subType) : 0)
          + (value.receiverId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(3, value.receiverId) : 0)
          + (value.msgId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(4, value.msgId) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Notification value) throws IOException {
      // Relies on build() having made notiType non-null. Tags are written in ascending order.
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.notiType);
      if (value.subType != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.subType);
      if (value.receiverId != null) ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.receiverId);
      if (value.msgId != null) ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.msgId);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Notification decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Stops when nextTag() gives -1. A tag seen twice keeps its last value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.notiType(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.subType(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.receiverId(ProtoAdapter.UINT64.decode(reader)); break;
          case 4: builder.msgId(ProtoAdapter.UINT64.decode(reader)); break;
          // Reads an unrecognised field with the raw adapter for its wire type and stores it, so
          // re-encoding keeps it.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Restores the reader's outer limit using the token from beginMessage before validating
      // through build().
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public Notification redact(Notification value) {
      // Only unknown fields are cleared. notiType, subType, receiverId and msgId all remain.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
