/*
 * Defines an immutable protobuf message with three required fields, a group type, a group id and
 * maxMsgId, plus its Wire adapter and builder. ADAPTER.decode fills a Builder tag by tag, and
 * build() throws unless all three fields were set. encode writes tags 1 to 3 in order and then the
 * preserved unknown fields. newBuilder produces an editable copy, and redact relies on it to strip
 * unknown fields while keeping the three values.
 */
package IMC.Group.Model;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class GroupMessageData extends Message<GroupMessageData, GroupMessageData.Builder> {
  /**
   * encode and encodedSize must agree, because Wire takes the length prefix from encodedSize when
   * this message is embedded in another.
   */
  public static final ProtoAdapter<GroupMessageData> ADAPTER = new ProtoAdapter<GroupMessageData>(FieldEncoding.LENGTH_DELIMITED, GroupMessageData.class) {
    @Override
    public int encodedSize(GroupMessageData value) {
      // Example: groupType 2, groupId 7 and maxMsgId 200 take 2, 2 and 3 bytes. 200 needs a
      // two-byte varint, so the total is 7 bytes plus unknown fields.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.groupType)
          + ProtoAdapter.UINT64.encodedSizeWithTag(2, value.groupId)
          + ProtoAdapter.UINT64.encodedSizeWithTag(3, value.maxMsgId)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GroupMessageData value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.groupType);
      ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.groupId);
      ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.maxMsgId);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GroupMessageData decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop ends when nextTag returns -1 at the end of this message. A repeated tag keeps
      // only its last value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.groupType(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.groupId(ProtoAdapter.UINT64.decode(reader)); break;
          case 3: builder.maxMsgId(ProtoAdapter.UINT64.decode(reader)); break;
          // Any other tag is decoded raw by its wire encoding and stored as an unknown field for
          // later re-encoding.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Pairs with beginMessage through the token. If any of the three tags was absent, the
      // following build() throws instead of filling in the DEFAULT_ constants.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public GroupMessageData redact(GroupMessageData value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  };

  public static final Integer DEFAULT_GROUPTYPE = 0;

  public static final Long DEFAULT_GROUPID = 0L;

  public static final Long DEFAULT_MAXMSGID = 0L;

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer groupType;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long groupId;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long maxMsgId;

  public GroupMessageData(Integer groupType, Long groupId, Long maxMsgId) {
    this(groupType, groupId, maxMsgId, ByteString.EMPTY);
  }

  public GroupMessageData(Integer groupType, Long groupId, Long maxMsgId, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.groupType = groupType;
    this.groupId = groupId;
    this.maxMsgId = maxMsgId;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.groupType = groupType;
    builder.groupId = groupId;
    builder.maxMsgId = maxMsgId;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GroupMessageData)) return false;
    GroupMessageData o = (GroupMessageData) other;
    // The direct equals calls on the three fields assume they are non-null, as build() ensures.
    // Unknown fields also count toward equality.
    return Internal.equals(unknownFields(), o.unknownFields())
        && groupType.equals(o.groupType)
        && groupId.equals(o.groupId)
        && maxMsgId.equals(o.maxMsgId);
  }

  @Override
  public int hashCode() {
    // Uses the hash cached in Message's field; a computed value of 0 looks uncached and is
    // recomputed each time.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + groupType.hashCode();
      result = result * 37 + groupId.hashCode();
      result = result * 37 + maxMsgId.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", groupType=").append(groupType);
    builder.append(", groupId=").append(groupId);
    builder.append(", maxMsgId=").append(maxMsgId);
    // Drops the ", " before the first field, producing for example "GroupMessageData{groupType=2,
    // groupId=7, maxMsgId=200}".
    return builder.replace(0, 2, "GroupMessageData{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GroupMessageData, Builder> {
    public Integer groupType;

    public Long groupId;

    public Long maxMsgId;

    public Builder groupId(Long groupId) {
      this.groupId = groupId;
      return this;
    }

    public Builder groupType(Integer groupType) {
      this.groupType = groupType;
      return this;
    }

    public Builder maxMsgId(Long maxMsgId) {
      this.maxMsgId = maxMsgId;
      return this;
    }

    @Override
    public GroupMessageData build() {
      // All three fields are required. Any null makes build throw an exception naming the missing
      // fields, so decoding a message without them fails.
      if (groupType == null || groupId == null || maxMsgId == null) {
        throw Internal.missingRequiredFields(groupType, "groupType",
            groupId, "groupId",
            maxMsgId, "maxMsgId");
      }
      return new GroupMessageData(groupType, groupId, maxMsgId, super.buildUnknownFields());
    }
  }
}
