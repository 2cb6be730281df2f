/*
 * Defines an immutable protobuf message that carries a required group type and group id, together
 * with its Wire adapter and builder. Decoding runs from a ProtoReader through ADAPTER.decode into
 * the Builder setters and ends in build(), which rejects input that lacks either field. Encoding
 * writes tag 1, then tag 2, then any unknown fields kept from decoding. newBuilder copies a
 * message back into a Builder so a changed copy can be built, and redact uses that copy to drop
 * the unknown fields.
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

public final class GroupInfo extends Message<GroupInfo, GroupInfo.Builder> {
  /**
   * encodedSize must match encode byte for byte, because Wire writes the length prefix of an
   * embedded message from encodedSize before it calls encode.
   */
  public static final ProtoAdapter<GroupInfo> ADAPTER = new ProtoAdapter<GroupInfo>(FieldEncoding.LENGTH_DELIMITED, GroupInfo.class) {
    @Override
    public int encodedSize(GroupInfo value) {
      // Example: groupType 1 and groupId 300 take 1+1 bytes for tag 1 and 1+2 bytes for tag 2, so
      // 5 bytes plus unknown fields. Under INT32 rules a negative groupType costs ten value bytes.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.groupType)
          + ProtoAdapter.UINT64.encodedSizeWithTag(2, value.groupId)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GroupInfo value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.groupType);
      ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.groupId);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GroupInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once this message's bytes are used up. If a tag appears twice, the
      // later value overwrites the earlier one in the builder.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.groupType(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.groupId(ProtoAdapter.UINT64.decode(reader)); break;
          // Tags other than 1 and 2 are read with their raw wire encoding and kept, so re-encoding
          // passes them through unchanged.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Must be called with the token from beginMessage to close this message's scope. build then
      // throws if tag 1 or tag 2 never appeared.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public GroupInfo redact(GroupInfo value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  };

  public static final Integer DEFAULT_GROUPTYPE = 0;

  public static final Long DEFAULT_GROUPID = 0L;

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

  public GroupInfo(Integer groupType, Long groupId) {
    this(groupType, groupId, ByteString.EMPTY);
  }

  public GroupInfo(Integer groupType, Long groupId, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.groupType = groupType;
    this.groupId = groupId;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.groupType = groupType;
    builder.groupId = groupId;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GroupInfo)) return false;
    GroupInfo o = (GroupInfo) other;
    // Calls groupType.equals and groupId.equals directly and relies on build() having rejected
    // nulls; the public constructors do not check for them.
    return Internal.equals(unknownFields(), o.unknownFields())
        && groupType.equals(o.groupType)
        && groupId.equals(o.groupId);
  }

  @Override
  public int hashCode() {
    // hashCode is the cache field inherited from Message, and 0 means not yet computed. A message
    // whose hash works out to 0 is therefore recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + groupType.hashCode();
      result = result * 37 + groupId.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", groupType=").append(groupType);
    builder.append(", groupId=").append(groupId);
    // Each field is appended with a leading ", ". Replacing the first two characters turns ",
    // groupType=1, groupId=5" into "GroupInfo{groupType=1, groupId=5}".
    return builder.replace(0, 2, "GroupInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GroupInfo, Builder> {
    public Integer groupType;

    public Long groupId;

    public Builder groupId(Long groupId) {
      this.groupId = groupId;
      return this;
    }

    public Builder groupType(Integer groupType) {
      this.groupType = groupType;
      return this;
    }

    @Override
    public GroupInfo build() {
      if (groupType == null || groupId == null) {
        throw Internal.missingRequiredFields(groupType, "groupType",
            groupId, "groupId");
      }
      return new GroupInfo(groupType, groupId, super.buildUnknownFields());
    }
  }
}
