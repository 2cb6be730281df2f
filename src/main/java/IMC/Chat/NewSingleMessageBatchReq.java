/*
 * Carries a repeated list of SingleMessageData entries plus optional msgCnt and uniqueId, as a
 * Wire protobuf message with its own adapter. Decode appends one SingleMessageData for each tag-1
 * field it meets and leaves msgCnt and uniqueId null when they are absent. build() checks nothing,
 * so an empty list with both numbers null is a valid message. Encode writes the list, then
 * whichever numbers are set, then any unrecognised fields kept from an earlier decode.
 */
package IMC.Chat;

import IMC.Chat.Model.SingleMessageData;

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
 * Asks for the messages of each session after its maxMsgId, at most msgCnt.
 */
public final class NewSingleMessageBatchReq extends Message<NewSingleMessageBatchReq, NewSingleMessageBatchReq.Builder> {
  public static final ProtoAdapter<NewSingleMessageBatchReq> ADAPTER = new ProtoAdapter_NewSingleMessageBatchReq();

  private static final long serialVersionUID = 0L;

  /**
   * These are schema defaults only. Decode never substitutes them, so an absent msgCnt or uniqueId
   * reads as null and callers must fall back to 0 themselves.
   */
  public static final Long DEFAULT_MSGCNT = 0L;

  public static final Long DEFAULT_UNIQUEID = 0L;

  /**
   * Tag 1, repeated. Each element is written as its own length-delimited tag-1 field, in list
   * order.
   */
  @WireField(
      tag = 1,
      adapter = "IMC.Chat.Model.SingleMessageData#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<SingleMessageData> localDataList;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long msgCnt;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long uniqueId;

  public NewSingleMessageBatchReq(List<SingleMessageData> localDataList, Long msgCnt, Long uniqueId) {
    this(localDataList, msgCnt, uniqueId, ByteString.EMPTY);
  }

  public NewSingleMessageBatchReq(List<SingleMessageData> localDataList, Long msgCnt, Long uniqueId, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.localDataList = Internal.immutableCopyOf("localDataList", localDataList);
    this.msgCnt = msgCnt;
    this.uniqueId = uniqueId;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.localDataList = Internal.copyOf("localDataList", localDataList);
    builder.msgCnt = msgCnt;
    builder.uniqueId = uniqueId;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof NewSingleMessageBatchReq)) return false;
    NewSingleMessageBatchReq o = (NewSingleMessageBatchReq) other;
    // The list compares element by element through SingleMessageData.equals. The optional numbers
    // go through Internal.equals, so two nulls match.
    return unknownFields().equals(o.unknownFields())
        && localDataList.equals(o.localDataList)
        && Internal.equals(msgCnt, o.msgCnt)
        && Internal.equals(uniqueId, o.uniqueId);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + localDataList.hashCode();
      // A null optional field adds 0, as does 0L, since Long.hashCode(0) is 0. The hashes collide,
      // but equals still tells null and 0 apart.
      result = result * 37 + (msgCnt != null ? msgCnt.hashCode() : 0);
      result = result * 37 + (uniqueId != null ? uniqueId.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // An empty list and null numbers are omitted. If everything is absent the buffer is empty,
    // replace(0, 2, ...) clamps to its length, and the result is NewSingleMessageBatchReq{}.
    if (!localDataList.isEmpty()) builder.append(", localDataList=").append(localDataList);
    if (msgCnt != null) builder.append(", msgCnt=").append(msgCnt);
    if (uniqueId != null) builder.append(", uniqueId=").append(uniqueId);
    return builder.replace(0, 2, "NewSingleMessageBatchReq{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<NewSingleMessageBatchReq, Builder> {
    public List<SingleMessageData> localDataList;

    public Long msgCnt;

    public Long uniqueId;

    public Builder() {
      // The builder starts with an empty mutable list so decode can add entries one at a time.
      localDataList = Internal.newMutableList();
    }

    public Builder localDataList(List<SingleMessageData> localDataList) {
      // A list containing null elements is rejected. The caller's list object itself is stored, so
      // editing it before build() changes what gets built.
      Internal.checkElementsNotNull(localDataList);
      this.localDataList = localDataList;
      return this;
    }

    public Builder msgCnt(Long msgCnt) {
      this.msgCnt = msgCnt;
      return this;
    }

    public Builder uniqueId(Long uniqueId) {
      this.uniqueId = uniqueId;
      return this;
    }

    @Override
    public NewSingleMessageBatchReq build() {
      // No field is required, so nothing is checked before the message is constructed.
      return new NewSingleMessageBatchReq(localDataList, msgCnt, uniqueId, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_NewSingleMessageBatchReq extends ProtoAdapter<NewSingleMessageBatchReq> {
    ProtoAdapter_NewSingleMessageBatchReq() {
      super(FieldEncoding.LENGTH_DELIMITED, NewSingleMessageBatchReq.class);
    }

    @Override
    public int encodedSize(NewSingleMessageBatchReq value) {
      // Null numbers add nothing, matching encode. The repeated adapter sums the tagged size of
      // every entry, and an empty list contributes 0.
      return SingleMessageData.ADAPTER.asRepeated().encodedSizeWithTag(1, value.localDataList)
          + (value.msgCnt != null ? ProtoAdapter.UINT64.encodedSizeWithTag(2, value.msgCnt) : 0)
          + (value.uniqueId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(3, value.uniqueId) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, NewSingleMessageBatchReq value) throws IOException {
      SingleMessageData.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.localDataList);
      // An optional number is written only when non-null. A set value of 0 is still written, so it
      // stays distinguishable from absent after a round trip.
      if (value.msgCnt != null) ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.msgCnt);
      if (value.uniqueId != null) ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.uniqueId);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public NewSingleMessageBatchReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag-1 field decodes one nested entry and appends it. Order follows the bytes, and
          // duplicate entries are kept.
          case 1: builder.localDataList.add(SingleMessageData.ADAPTER.decode(reader)); break;
          case 2: builder.msgCnt(ProtoAdapter.UINT64.decode(reader)); break;
          case 3: builder.uniqueId(ProtoAdapter.UINT64.decode(reader)); break;
          default: {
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
    public NewSingleMessageBatchReq redact(NewSingleMessageBatchReq value) {
      Builder builder = value.newBuilder();
      // Each entry is first redacted with SingleMessageData.ADAPTER, which only strips its unknown
      // fields. Then this message's own unknown fields are cleared.
      Internal.redactElements(builder.localDataList, SingleMessageData.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
