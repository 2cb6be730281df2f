/*
 * Holds one pair of unsigned 64-bit numbers, peerId and maxMsgId, as an immutable Wire protobuf
 * message, and converts it to and from bytes through the nested adapter. Instances come from the
 * Builder or from the adapter's decode. Decode fills a Builder tag by tag, and both paths end in
 * build(), which rejects a message missing either field. NewSingleMessageBatchReq uses ADAPTER to
 * read and write each entry of its repeated list. Unrecognised tags are kept as unknownFields and
 * written back after the known fields on encode.
 */
package IMC.Chat.Model;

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
 * A single-chat session and the newest message id held for it.
 */
public final class SingleMessageData extends Message<SingleMessageData, SingleMessageData.Builder> {
  public static final ProtoAdapter<SingleMessageData> ADAPTER = new ProtoAdapter_SingleMessageData();

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_PEERID = 0L;

  public static final Long DEFAULT_MAXMSGID = 0L;

  /**
   * Tag 1, uint64. A stored value above Long.MAX_VALUE reads back as a negative Java long, so
   * ordering comparisons need Long.compareUnsigned.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long peerId;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long maxMsgId;

  /**
   * Neither constructor checks for null, unlike build(). A null passed here is only hit when
   * equals or hashCode dereferences the field.
   */
  public SingleMessageData(Long peerId, Long maxMsgId) {
    this(peerId, maxMsgId, ByteString.EMPTY);
  }

  public SingleMessageData(Long peerId, Long maxMsgId, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.peerId = peerId;
    this.maxMsgId = maxMsgId;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.peerId = peerId;
    builder.maxMsgId = maxMsgId;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    // Both fields are compared with equals directly because build() ensures they are set. Two
    // messages with the same numbers but different unknown tags are not equal.
    if (other == this) return true;
    if (!(other instanceof SingleMessageData)) return false;
    SingleMessageData o = (SingleMessageData) other;
    return unknownFields().equals(o.unknownFields())
        && peerId.equals(o.peerId)
        && maxMsgId.equals(o.maxMsgId);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, where 0 means "not computed", so a hash
    // that really is 0 is recomputed on each call. With no unknown fields it is (u*37 +
    // peerId.hashCode())*37 + maxMsgId.hashCode(), where u is the hash of the empty unknown-field
    // bytes.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + peerId.hashCode();
      result = result * 37 + maxMsgId.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Every field gets a leading ", ", and replace(0, 2, ...) turns the first one into the class
    // name. peerId=5 and maxMsgId=9 print as SingleMessageData{peerId=5, maxMsgId=9}.
    builder.append(", peerId=").append(peerId);
    builder.append(", maxMsgId=").append(maxMsgId);
    return builder.replace(0, 2, "SingleMessageData{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SingleMessageData, Builder> {
    public Long peerId;

    public Long maxMsgId;

    public Builder() {
    }

    public Builder peerId(Long peerId) {
      this.peerId = peerId;
      return this;
    }

    public Builder maxMsgId(Long maxMsgId) {
      this.maxMsgId = maxMsgId;
      return this;
    }

    @Override
    public SingleMessageData build() {
      // Both fields are required. The exception from Internal.missingRequiredFields names
      // whichever is null. Decode lands here too when a field never appears in the bytes.
      if (peerId == null
          || maxMsgId == null) {
        throw Internal.missingRequiredFields(peerId, "peerId",
            maxMsgId, "maxMsgId");
      }
      return new SingleMessageData(peerId, maxMsgId, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SingleMessageData extends ProtoAdapter<SingleMessageData> {
    ProtoAdapter_SingleMessageData() {
      super(FieldEncoding.LENGTH_DELIMITED, SingleMessageData.class);
    }

    @Override
    public int encodedSize(SingleMessageData value) {
      // This must equal exactly what encode writes: both tagged varints plus the raw unknown-field
      // bytes.
      return ProtoAdapter.UINT64.encodedSizeWithTag(1, value.peerId)
          + ProtoAdapter.UINT64.encodedSizeWithTag(2, value.maxMsgId)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SingleMessageData value) throws IOException {
      ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.peerId);
      ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.maxMsgId);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SingleMessageData decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. A tag seen twice keeps its last value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.peerId(ProtoAdapter.UINT64.decode(reader)); break;
          case 2: builder.maxMsgId(ProtoAdapter.UINT64.decode(reader)); break;
          default: {
            // An unrecognised tag is read using its own wire encoding and stored, so a later
            // encode passes it through unchanged.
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
    public SingleMessageData redact(SingleMessageData value) {
      // No field here is marked redacted, so redacting only drops the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
