/*
 * Carries one required unsigned 64-bit room id as a protobuf message and converts it to and from
 * wire bytes through Wire. Instances are immutable. newBuilder() copies the id and unknown fields
 * into a Builder, whose build() rejects a missing id. The nested adapter writes tag 1 and then any
 * kept unknown fields. Decoding feeds each tag into a Builder and ends by building it.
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
 * Asks which mode the room is in. QueryRoomModeRsp answers.
 */
public final class QueryRoomModeReq extends Message<QueryRoomModeReq, QueryRoomModeReq.Builder> {
  /**
   * This is the codec every instance shares. The constructor passes it to the superclass, and it
   * supplies encodedSize, encode, decode and redact for this type.
   */
  public static final ProtoAdapter<QueryRoomModeReq> ADAPTER = new ProtoAdapter_QueryRoomModeReq();

  private static final long serialVersionUID = 0L;

  /**
   * This is the declared default for roomId, but decode never falls back to it. A message lacking
   * tag 1 therefore makes build() throw.
   */
  public static final Long DEFAULT_ROOMID = 0L;

  /**
   * roomId is required. UINT64 is unsigned on the wire but held in a signed Long, so ids above
   * Long.MAX_VALUE read back as negative numbers.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long roomId;

  public QueryRoomModeReq(Long roomId) {
    this(roomId, ByteString.EMPTY);
  }

  public QueryRoomModeReq(Long roomId, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.roomId = roomId;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.roomId = roomId;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof QueryRoomModeReq)) return false;
    QueryRoomModeReq o = (QueryRoomModeReq) other;
    return unknownFields().equals(o.unknownFields())
        && roomId.equals(o.roomId);
  }

  @Override
  public int hashCode() {
    // hashCode is the cache kept by Message, where 0 means not yet computed. For example, with
    // unknown-field hash h and roomId 5, the result is h * 37 + 5.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + roomId.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", roomId=").append(roomId);
    // Each field is appended with a leading ", ", and those first two characters are then replaced
    // by the prefix. So roomId 5 gives QueryRoomModeReq{roomId=5}.
    return builder.replace(0, 2, "QueryRoomModeReq{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<QueryRoomModeReq, Builder> {
    public Long roomId;

    public Builder() {
    }

    public Builder roomId(Long roomId) {
      this.roomId = roomId;
      return this;
    }

    @Override
    public QueryRoomModeReq build() {
      if (roomId == null) {
        throw Internal.missingRequiredFields(roomId, "roomId");
      }
      return new QueryRoomModeReq(roomId, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_QueryRoomModeReq extends ProtoAdapter<QueryRoomModeReq> {
    ProtoAdapter_QueryRoomModeReq() {
      super(FieldEncoding.LENGTH_DELIMITED, QueryRoomModeReq.class);
    }

    @Override
    public int encodedSize(QueryRoomModeReq value) {
      return ProtoAdapter.UINT64.encodedSizeWithTag(1, value.roomId)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, QueryRoomModeReq value) throws IOException {
      ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.roomId);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public QueryRoomModeReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. A repeated tag 1 overwrites the earlier id.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.roomId(ProtoAdapter.UINT64.decode(reader)); break;
          default: {
            // Unknown tags are consumed with their raw encoding and kept, so re-encoding the
            // message preserves them.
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
    public QueryRoomModeReq redact(QueryRoomModeReq value) {
      Builder builder = value.newBuilder();
      // Only unknown fields are stripped. build() still demands roomId.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
