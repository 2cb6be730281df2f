/*
 * Holds the answer to a sync request: a required result code, an optional reason and uniqueId, and
 * two repeated fields of SingleMessageData and SingleMessage entries. The constructor stores the
 * lists through Internal.immutableCopyOf. The Builder works on mutable lists, and decode appends
 * one element to them for each occurrence of tag 3 or 4. Nested entries are sized, written and
 * read by their own ADAPTER fields, and redact cascades into them. A missing resultCode makes
 * build(), and so decode, throw.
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
 * Answer to SingleMessageSyncReq: the sessions with newer messages, and some of those messages.
 */
public final class SingleMessageSyncRsp extends Message<SingleMessageSyncRsp, SingleMessageSyncRsp.Builder> {
  public static final ProtoAdapter<SingleMessageSyncRsp> ADAPTER = new ProtoAdapter_SingleMessageSyncRsp();

  private static final long serialVersionUID = 0L;

  /**
   * build() and decode never apply these defaults: absent optional fields stay null, and absent
   * lists come out empty.
   */
  public static final Integer DEFAULT_RESULTCODE = 0;

  public static final String DEFAULT_REASON = "";

  public static final Long DEFAULT_UNIQUEID = 0L;

  /**
   * This is an int32 result code, so a negative value costs ten bytes on the wire.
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

  /**
   * Each element is written as its own tag-3 entry, in list order.
   */
  @WireField(
      tag = 3,
      adapter = "IMC.Chat.Model.SingleMessageData#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<SingleMessageData> userDataList;

  @WireField(
      tag = 4,
      adapter = "IMC.Chat.SingleMessage#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<SingleMessage> msgList;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long uniqueId;

  public SingleMessageSyncRsp(Integer resultCode, String reason, List<SingleMessageData> userDataList, List<SingleMessage> msgList, Long uniqueId) {
    this(resultCode, reason, userDataList, msgList, uniqueId, ByteString.EMPTY);
  }

  /**
   * The lists pass through Internal.immutableCopyOf, so they cannot be modified through this
   * message.
   */
  public SingleMessageSyncRsp(Integer resultCode, String reason, List<SingleMessageData> userDataList, List<SingleMessage> msgList, Long uniqueId, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.resultCode = resultCode;
    this.reason = reason;
    this.userDataList = Internal.immutableCopyOf("userDataList", userDataList);
    this.msgList = Internal.immutableCopyOf("msgList", msgList);
    this.uniqueId = uniqueId;
  }

  /**
   * The lists come from Internal.copyOf, giving the builder lists it can append to and redact in
   * place.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.resultCode = resultCode;
    builder.reason = reason;
    builder.userDataList = Internal.copyOf("userDataList", userDataList);
    builder.msgList = Internal.copyOf("msgList", msgList);
    builder.uniqueId = uniqueId;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SingleMessageSyncRsp)) return false;
    SingleMessageSyncRsp o = (SingleMessageSyncRsp) other;
    // List equality checks elements one by one in order, so the same entries in a different order
    // make two responses unequal.
    return unknownFields().equals(o.unknownFields())
        && resultCode.equals(o.resultCode)
        && Internal.equals(reason, o.reason)
        && userDataList.equals(o.userDataList)
        && msgList.equals(o.msgList)
        && Internal.equals(uniqueId, o.uniqueId);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // 0 means the hash is not cached yet. The list hashes depend on each element's own cached
      // hashCode, and int overflow wraps.
      result = unknownFields().hashCode();
      result = result * 37 + resultCode.hashCode();
      result = result * 37 + (reason != null ? reason.hashCode() : 0);
      result = result * 37 + userDataList.hashCode();
      result = result * 37 + msgList.hashCode();
      result = result * 37 + (uniqueId != null ? uniqueId.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", resultCode=").append(resultCode);
    if (reason != null) builder.append(", reason=").append(reason);
    // Empty lists are left out of the text. For example, resultCode=0 with nothing else prints
    // SingleMessageSyncRsp{resultCode=0}.
    if (!userDataList.isEmpty()) builder.append(", userDataList=").append(userDataList);
    if (!msgList.isEmpty()) builder.append(", msgList=").append(msgList);
    if (uniqueId != null) builder.append(", uniqueId=").append(uniqueId);
    return builder.replace(0, 2, "SingleMessageSyncRsp{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SingleMessageSyncRsp, Builder> {
    public Integer resultCode;

    public String reason;

    public List<SingleMessageData> userDataList;

    public List<SingleMessage> msgList;

    public Long uniqueId;

    public Builder() {
      // The lists start empty and mutable because decode calls add() on them directly.
      userDataList = Internal.newMutableList();
      msgList = Internal.newMutableList();
    }

    public Builder resultCode(Integer resultCode) {
      this.resultCode = resultCode;
      return this;
    }

    public Builder reason(String reason) {
      this.reason = reason;
      return this;
    }

    public Builder userDataList(List<SingleMessageData> userDataList) {
      // Replaces the whole list rather than appending to it, after Internal.checkElementsNotNull
      // has been applied to it. The list is stored as given, so any later caller edits are what
      // build() sees.
      Internal.checkElementsNotNull(userDataList);
      this.userDataList = userDataList;
      return this;
    }

    public Builder msgList(List<SingleMessage> msgList) {
      Internal.checkElementsNotNull(msgList);
      this.msgList = msgList;
      return this;
    }

    public Builder uniqueId(Long uniqueId) {
      this.uniqueId = uniqueId;
      return this;
    }

    @Override
    public SingleMessageSyncRsp build() {
      if (resultCode == null) {
        throw Internal.missingRequiredFields(resultCode, "resultCode");
      }
      return new SingleMessageSyncRsp(resultCode, reason, userDataList, msgList, uniqueId, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SingleMessageSyncRsp extends ProtoAdapter<SingleMessageSyncRsp> {
    ProtoAdapter_SingleMessageSyncRsp() {
      super(FieldEncoding.LENGTH_DELIMITED, SingleMessageSyncRsp.class);
    }

    @Override
    public int encodedSize(SingleMessageSyncRsp value) {
      // Must match encode. Each list element costs its own tag, length prefix and body, and an
      // empty list adds 0. For example, resultCode=0 alone is 2 bytes.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.resultCode)
          + (value.reason != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.reason) : 0)
          + SingleMessageData.ADAPTER.asRepeated().encodedSizeWithTag(3, value.userDataList)
          + SingleMessage.ADAPTER.asRepeated().encodedSizeWithTag(4, value.msgList)
          + (value.uniqueId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(5, value.uniqueId) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SingleMessageSyncRsp value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.resultCode);
      if (value.reason != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.reason);
      // Lists are written after tag 2 and before tag 5, one tagged entry per element.
      SingleMessageData.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.userDataList);
      SingleMessage.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.msgList);
      if (value.uniqueId != null) ProtoAdapter.UINT64.encodeWithTag(writer, 5, value.uniqueId);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SingleMessageSyncRsp decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.resultCode(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.reason(ProtoAdapter.STRING.decode(reader)); break;
          // Appends one element per occurrence, so entries of a list spread through the input are
          // rebuilt in arrival order. An exception from a nested decode propagates and aborts the
          // whole response.
          case 3: builder.userDataList.add(SingleMessageData.ADAPTER.decode(reader)); break;
          case 4: builder.msgList.add(SingleMessage.ADAPTER.decode(reader)); break;
          case 5: builder.uniqueId(ProtoAdapter.UINT64.decode(reader)); break;
          default: {
            // Unknown tags are stored with their encoding so that encode re-emits them.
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
    public SingleMessageSyncRsp redact(SingleMessageSyncRsp value) {
      Builder builder = value.newBuilder();
      // Redacts each nested element in place with its own adapter, then drops this level's unknown
      // bytes before rebuilding.
      Internal.redactElements(builder.userDataList, SingleMessageData.ADAPTER);
      Internal.redactElements(builder.msgList, SingleMessage.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
