/*
 * Models one group chat message as an immutable Wire protocol buffer value. msgId and groupId are
 * required, while groupType, senderId, msgType, content and createTime are optional. Incoming
 * bytes pass through ADAPTER.decode into a Builder, whose build() rejects a message that lacks
 * either id. Outgoing messages are sized by encodedSize and written by encode in tag order.
 * Unknown tags are carried along, so re-encoding keeps them. Because the fields are final, changes
 * are made with newBuilder(), edits, and build().
 */
package IMC.Group;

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
 * One group message.
 */
public final class GroupMessage extends Message<GroupMessage, GroupMessage.Builder> {
  /**
   * The constructor passes this to every instance through the Message superclass, and encoding and
   * decoding go through it.
   */
  public static final ProtoAdapter<GroupMessage> ADAPTER = new ProtoAdapter_GroupMessage();

  private static final long serialVersionUID = 0L;

  /**
   * This class never applies these defaults; an absent optional field stays null.
   */
  public static final Long DEFAULT_MSGID = 0L;

  public static final Long DEFAULT_GROUPID = 0L;

  public static final Integer DEFAULT_GROUPTYPE = 0;

  /**
   * senderId is optional here (tag 4), unlike SingleMessage, where it is required, so readers must
   * handle null.
   */
  public static final Long DEFAULT_SENDERID = 0L;

  public static final Integer DEFAULT_MSGTYPE = 0;

  public static final String DEFAULT_CONTENT = "";

  public static final Long DEFAULT_CREATETIME = 0L;

  /**
   * The uint64 ids are held in a signed Long, so a value above Long.MAX_VALUE comes back negative.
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
  public final Long groupId;

  /**
   * groupType and msgType are int32, so a negative value takes ten bytes when encoded.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer groupType;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long senderId;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer msgType;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String content;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long createTime;

  public GroupMessage(Long msgId, Long groupId, Integer groupType, Long senderId, Integer msgType, String content, Long createTime) {
    this(msgId, groupId, groupType, senderId, msgType, content, createTime, ByteString.EMPTY);
  }

  /**
   * Makes no null checks; Builder.build() is the only place that enforces the required ids.
   */
  public GroupMessage(Long msgId, Long groupId, Integer groupType, Long senderId, Integer msgType, String content, Long createTime, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.msgId = msgId;
    this.groupId = groupId;
    this.groupType = groupType;
    this.senderId = senderId;
    this.msgType = msgType;
    this.content = content;
    this.createTime = createTime;
  }

  @Override
  public Builder newBuilder() {
    // Seeds a Builder with every field and the unknown bytes, so building it unchanged yields an
    // equal message.
    Builder builder = new Builder();
    builder.msgId = msgId;
    builder.groupId = groupId;
    builder.groupType = groupType;
    builder.senderId = senderId;
    builder.msgType = msgType;
    builder.content = content;
    builder.createTime = createTime;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GroupMessage)) return false;
    GroupMessage o = (GroupMessage) other;
    // msgId and groupId are compared directly and must be non-null, as build() ensures, while the
    // five optional fields use the null-tolerant Internal.equals. Unknown bytes take part, so
    // otherwise identical messages with different unknown fields are unequal.
    return unknownFields().equals(o.unknownFields())
        && msgId.equals(o.msgId)
        && groupId.equals(o.groupId)
        && Internal.equals(groupType, o.groupType)
        && Internal.equals(senderId, o.senderId)
        && Internal.equals(msgType, o.msgType)
        && Internal.equals(content, o.content)
        && Internal.equals(createTime, o.createTime);
  }

  @Override
  public int hashCode() {
    // The inherited field caches the hash, with 0 meaning not computed. Each field folds in as
    // result * 37 + hash, with nulls counting as 0 and int overflow wrapping.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + msgId.hashCode();
      result = result * 37 + groupId.hashCode();
      result = result * 37 + (groupType != null ? groupType.hashCode() : 0);
      result = result * 37 + (senderId != null ? senderId.hashCode() : 0);
      result = result * 37 + (msgType != null ? msgType.hashCode() : 0);
      result = result * 37 + (content != null ? content.hashCode() : 0);
      result = result * 37 + (createTime != null ? createTime.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Entries begin with ", ", and replace(0, 2, ...) turns the first one into the class name. For
    // example, msgId=9 and groupId=4 alone print GroupMessage{msgId=9, groupId=4}.
    builder.append(", msgId=").append(msgId);
    builder.append(", groupId=").append(groupId);
    if (groupType != null) builder.append(", groupType=").append(groupType);
    if (senderId != null) builder.append(", senderId=").append(senderId);
    if (msgType != null) builder.append(", msgType=").append(msgType);
    if (content != null) builder.append(", content=").append(content);
    if (createTime != null) builder.append(", createTime=").append(createTime);
    return builder.replace(0, 2, "GroupMessage{").append('}').toString();
  }

  /**
   * Fields are public and unchecked until build(); each setter overwrites its field and returns
   * this.
   */
  public static final class Builder extends Message.Builder<GroupMessage, Builder> {
    public Long msgId;

    public Long groupId;

    public Integer groupType;

    public Long senderId;

    public Integer msgType;

    public String content;

    public Long createTime;

    public Builder() {
    }

    public Builder msgId(Long msgId) {
      this.msgId = msgId;
      return this;
    }

    public Builder groupId(Long groupId) {
      this.groupId = groupId;
      return this;
    }

    public Builder groupType(Integer groupType) {
      this.groupType = groupType;
      return this;
    }

    public Builder senderId(Long senderId) {
      this.senderId = senderId;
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

    @Override
    public GroupMessage build() {
      // Both ids must be present. missingRequiredFields is given both, so it can name each one
      // that is missing.
      if (msgId == null
          || groupId == null) {
        throw Internal.missingRequiredFields(msgId, "msgId",
            groupId, "groupId");
      }
      return new GroupMessage(msgId, groupId, groupType, senderId, msgType, content, createTime, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GroupMessage extends ProtoAdapter<GroupMessage> {
    ProtoAdapter_GroupMessage() {
      super(FieldEncoding.LENGTH_DELIMITED, GroupMessage.class);
    }

    @Override
    public int encodedSize(GroupMessage value) {
      // Must match encode exactly. For example, msgId=9, groupId=4 and content="hi" give 2 + 2 + 4
      // = 8 bytes, where the string costs a tag byte, a length byte and two UTF-8 bytes.
      return ProtoAdapter.UINT64.encodedSizeWithTag(1, value.msgId)
          + ProtoAdapter.UINT64.encodedSizeWithTag(2, value.groupId)
          + (value.groupType != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.groupType) : 0)
          + (value.senderId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(4, value.senderId) : 0)
          + (value.msgType != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.msgType) : 0)
          + (value.content != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.content) : 0)
          + (value.createTime != null ? ProtoAdapter.UINT64.encodedSizeWithTag(7, value.createTime) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GroupMessage value) throws IOException {
      // Tags 1 and 2 are always written, optional tags only when non-null, and unknown bytes last.
      ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.msgId);
      ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.groupId);
      if (value.groupType != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.groupType);
      if (value.senderId != null) ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.senderId);
      if (value.msgType != null) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.msgType);
      if (value.content != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.content);
      if (value.createTime != null) ProtoAdapter.UINT64.encodeWithTag(writer, 7, value.createTime);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GroupMessage decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads until nextTag returns -1. Fields may arrive in any order, and a repeated tag
      // overwrites, so the last value wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.msgId(ProtoAdapter.UINT64.decode(reader)); break;
          case 2: builder.groupId(ProtoAdapter.UINT64.decode(reader)); break;
          case 3: builder.groupType(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.senderId(ProtoAdapter.UINT64.decode(reader)); break;
          case 5: builder.msgType(ProtoAdapter.INT32.decode(reader)); break;
          case 6: builder.content(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.createTime(ProtoAdapter.UINT64.decode(reader)); break;
          default: {
            // An unrecognised tag is decoded by its wire encoding and kept, so encode writes it
            // back.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Throws if tag 1 or tag 2 was absent from the input.
      return builder.build();
    }

    @Override
    public GroupMessage redact(GroupMessage value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
