/*
 * Models a one-to-one chat message as an immutable Wire protocol buffer value with three required
 * 64-bit ids and four optional fields. Bytes enter through ADAPTER.decode, which feeds each tag
 * into a Builder and finishes with build(), where missing ids are rejected. Outgoing messages go
 * through encodedSize and encode, which must list the same fields in the same tag order. Tags the
 * adapter does not know are kept as unknown fields, so they survive a decode-encode round trip.
 * SingleMessageSyncRsp embeds these messages through ADAPTER.
 */
package IMC.Chat;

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
 * One single-chat message.
 */
public final class SingleMessage extends Message<SingleMessage, SingleMessage.Builder> {
  /**
   * Every constructor hands this to the Message superclass, and other messages reach it through
   * the adapter string in their WireField annotations.
   */
  public static final ProtoAdapter<SingleMessage> ADAPTER = new ProtoAdapter_SingleMessage();

  private static final long serialVersionUID = 0L;

  /**
   * build() and decode never apply these DEFAULT_ values. An absent optional field stays null, so
   * readers must supply the default themselves.
   */
  public static final Long DEFAULT_MSGID = 0L;

  public static final Long DEFAULT_SENDERID = 0L;

  public static final Long DEFAULT_RECEIVERID = 0L;

  public static final Integer DEFAULT_MSGTYPE = 0;

  public static final String DEFAULT_CONTENT = "";

  public static final Long DEFAULT_CREATETIME = 0L;

  public static final Long DEFAULT_UNIQUEID = 0L;

  /**
   * Tags 1 to 3 are uint64 on the wire but held in a signed Long, so a value above Long.MAX_VALUE
   * reads back as negative.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long msgId;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long senderId;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long receiverId;

  /**
   * This is an INT32 field: a negative msgType is written as a ten-byte varint, while a small
   * non-negative value takes one byte.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer msgType;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String content;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long createTime;

  /**
   * The sender's unique id of the message, which the server's answer carries back.
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long uniqueId;

  public SingleMessage(Long msgId, Long senderId, Long receiverId, Integer msgType, String content, Long createTime, Long uniqueId) {
    this(msgId, senderId, receiverId, msgType, content, createTime, uniqueId, ByteString.EMPTY);
  }

  /**
   * Takes the ids as given, with no null checks; only the Builder enforces the required fields.
   */
  public SingleMessage(Long msgId, Long senderId, Long receiverId, Integer msgType, String content, Long createTime, Long uniqueId, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.msgId = msgId;
    this.senderId = senderId;
    this.receiverId = receiverId;
    this.msgType = msgType;
    this.content = content;
    this.createTime = createTime;
    this.uniqueId = uniqueId;
  }

  /**
   * Returns a Builder seeded with every field and the unknown bytes, so calling build() on it
   * unchanged yields an equal message; redact relies on this.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.msgId = msgId;
    builder.senderId = senderId;
    builder.receiverId = receiverId;
    builder.msgType = msgType;
    builder.content = content;
    builder.createTime = createTime;
    builder.uniqueId = uniqueId;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Required ids are compared with equals() directly and optional ones with Internal.equals, which
   * accepts nulls. Unknown bytes take part, so two messages that differ only in unknown fields are
   * unequal.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SingleMessage)) return false;
    SingleMessage o = (SingleMessage) other;
    return unknownFields().equals(o.unknownFields())
        && msgId.equals(o.msgId)
        && senderId.equals(o.senderId)
        && receiverId.equals(o.receiverId)
        && Internal.equals(msgType, o.msgType)
        && Internal.equals(content, o.content)
        && Internal.equals(createTime, o.createTime)
        && Internal.equals(uniqueId, o.uniqueId);
  }

  /**
   * Caches the result in the inherited hashCode field, with 0 meaning not yet computed, so a
   * message whose hash really is 0 is recomputed on every call. Each step is result * 37 + field
   * hash, with nulls counting as 0 and int overflow wrapping.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + msgId.hashCode();
      result = result * 37 + senderId.hashCode();
      result = result * 37 + receiverId.hashCode();
      result = result * 37 + (msgType != null ? msgType.hashCode() : 0);
      result = result * 37 + (content != null ? content.hashCode() : 0);
      result = result * 37 + (createTime != null ? createTime.hashCode() : 0);
      result = result * 37 + (uniqueId != null ? uniqueId.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Every entry starts with ", ", and the final replace(0, 2, ...) swaps the first one for the
    // class name. For example, msgId=5, senderId=1, receiverId=2 gives SingleMessage{msgId=5,
    // senderId=1, receiverId=2}. Content is printed in full.
    builder.append(", msgId=").append(msgId);
    builder.append(", senderId=").append(senderId);
    builder.append(", receiverId=").append(receiverId);
    if (msgType != null) builder.append(", msgType=").append(msgType);
    if (content != null) builder.append(", content=").append(content);
    if (createTime != null) builder.append(", createTime=").append(createTime);
    if (uniqueId != null) builder.append(", uniqueId=").append(uniqueId);
    return builder.replace(0, 2, "SingleMessage{").append('}').toString();
  }

  /**
   * Stays mutable and unchecked until build(). Each setter returns this for chaining, and a later
   * call overwrites an earlier one.
   */
  public static final class Builder extends Message.Builder<SingleMessage, Builder> {
    public Long msgId;

    public Long senderId;

    public Long receiverId;

    public Integer msgType;

    public String content;

    public Long createTime;

    public Long uniqueId;

    public Builder() {
    }

    public Builder msgId(Long msgId) {
      this.msgId = msgId;
      return this;
    }

    public Builder senderId(Long senderId) {
      this.senderId = senderId;
      return this;
    }

    public Builder receiverId(Long receiverId) {
      this.receiverId = receiverId;
      return this;
    }

    public Builder msgType(Integer msgType) {
      this.msgType = msgType;
      return this;
    }

    public Builder content(String content) {
      this.content = content;
      return this;
    }

    public Builder createTime(Long createTime) {
      this.createTime = createTime;
      return this;
    }

    public Builder uniqueId(Long uniqueId) {
      this.uniqueId = uniqueId;
      return this;
    }

    @Override
    public SingleMessage build() {
      // All three ids must be set. missingRequiredFields is given all three, so it can name each
      // one that is absent.
      if (msgId == null
          || senderId == null
          || receiverId == null) {
        throw Internal.missingRequiredFields(msgId, "msgId",
            senderId, "senderId",
            receiverId, "receiverId");
      }
      return new SingleMessage(msgId, senderId, receiverId, msgType, content, createTime, uniqueId, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SingleMessage extends ProtoAdapter<SingleMessage> {
    ProtoAdapter_SingleMessage() {
      super(FieldEncoding.LENGTH_DELIMITED, SingleMessage.class);
    }

    @Override
    public int encodedSize(SingleMessage value) {
      // Must match encode byte for byte, because it sizes the length prefix when this message is
      // nested. For example, msgId=5, senderId=1, receiverId=2 with no optional fields costs 2 + 2
      // + 2 = 6 bytes: one tag byte and one value byte each.
      return ProtoAdapter.UINT64.encodedSizeWithTag(1, value.msgId)
          + ProtoAdapter.UINT64.encodedSizeWithTag(2, value.senderId)
          + ProtoAdapter.UINT64.encodedSizeWithTag(3, value.receiverId)
          + (value.msgType != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.msgType) : 0)
          + (value.content != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.content) : 0)
          + (value.createTime != null ? ProtoAdapter.UINT64.encodedSizeWithTag(6, value.createTime) : 0)
          + (value.uniqueId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(7, value.uniqueId) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SingleMessage value) throws IOException {
      // Writes fields in tag order. Null optional fields are skipped rather than written as
      // defaults, and unknown bytes go last.
      ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.msgId);
      ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.senderId);
      ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.receiverId);
      if (value.msgType != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.msgType);
      if (value.content != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.content);
      if (value.createTime != null) ProtoAdapter.UINT64.encodeWithTag(writer, 6, value.createTime);
      if (value.uniqueId != null) ProtoAdapter.UINT64.encodeWithTag(writer, 7, value.uniqueId);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SingleMessage decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage and endMessage bracket the read, and nextTag returns -1 at the end of this
      // message's bytes. If a tag repeats, its setter overwrites, so the last value wins.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.msgId(ProtoAdapter.UINT64.decode(reader)); break;
          case 2: builder.senderId(ProtoAdapter.UINT64.decode(reader)); break;
          case 3: builder.receiverId(ProtoAdapter.UINT64.decode(reader)); break;
          case 4: builder.msgType(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.content(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.createTime(ProtoAdapter.UINT64.decode(reader)); break;
          case 7: builder.uniqueId(ProtoAdapter.UINT64.decode(reader)); break;
          default: {
            // Unrecognised tags are read by their wire encoding and stored in the builder, so
            // encode can write them back unchanged.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Throws if any of tags 1 to 3 never appeared in the input.
      return builder.build();
    }

    @Override
    public SingleMessage redact(SingleMessage value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
