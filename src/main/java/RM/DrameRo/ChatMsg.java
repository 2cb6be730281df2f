/*
 * Holds one relayed chat message as an immutable Wire protobuf value and converts it to and from
 * bytes. Instances come from the Builder, from newBuilder() on an existing message, or from
 * ADAPTER.decode. ADAPTER's encodedSize and encode walk the same seven fields in tag order and
 * then append any unknown fields kept from decoding. Every field is optional here, so each method
 * tests a field for null before using it, and a null field is left off the wire. equals and
 * hashCode take unknown fields into account, while toString prints only the known ones.
 */
package RM.DrameRo;

import RM.Base.UserInfo;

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
 * A chat message of the room as the server relays it. type holds a MsgType value and clientType a
 * ClientType value.
 */
public final class ChatMsg extends Message<ChatMsg, ChatMsg.Builder> {
  /**
   * Shared codec for this type. Every constructor hands it to Message, and the Builder's build()
   * goes through such a constructor.
   */
  public static final ProtoAdapter<ChatMsg> ADAPTER = new ProtoAdapter_ChatMsg();

  private static final long serialVersionUID = 0L;

  /**
   * Nothing in this class substitutes this default for a null msgId, so a decoded message that
   * lacks tag 1 keeps msgId null. The same holds for the other defaults below.
   */
  public static final Long DEFAULT_MSGID = 0L;

  public static final Integer DEFAULT_TYPE = 0;

  public static final String DEFAULT_CONTENT = "";

  public static final Long DEFAULT_TIMESTAMP = 0L;

  public static final Integer DEFAULT_CLIENTTYPE = 0;

  public static final String DEFAULT_EXTEND = "";

  /**
   * Tag numbers in these annotations must match the cases in ProtoAdapter_ChatMsg.decode and the
   * tags used by encode and encodedSize. UINT64 is read into a signed Long, so a wire value of
   * 2^64-1 arrives as -1L.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long msgId;

  @WireField(
      tag = 2,
      adapter = "RM.Base.UserInfo#ADAPTER"
  )
  public final UserInfo userInfo;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer type;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String content;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long timeStamp;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer clientType;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String extend;

  /**
   * Used for messages with no unknown fields. Passing ByteString.EMPTY keeps unknownFields
   * non-null, so equals, hashCode and encode can call into it.
   */
  public ChatMsg(Long msgId, UserInfo userInfo, Integer type, String content, Long timeStamp, Integer clientType, String extend) {
    this(msgId, userInfo, type, content, timeStamp, clientType, extend, ByteString.EMPTY);
  }

  public ChatMsg(Long msgId, UserInfo userInfo, Integer type, String content, Long timeStamp, Integer clientType, String extend, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.msgId = msgId;
    this.userInfo = userInfo;
    this.type = type;
    this.content = content;
    this.timeStamp = timeStamp;
    this.clientType = clientType;
    this.extend = extend;
  }

  /**
   * Copies every field reference and the unknown fields into a fresh Builder. A caller can then
   * change one field and build a new message while this one stays unchanged.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.msgId = msgId;
    builder.userInfo = userInfo;
    builder.type = type;
    builder.content = content;
    builder.timeStamp = timeStamp;
    builder.clientType = clientType;
    builder.extend = extend;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Compares unknownFields first, then each field with Internal.equals, where null equals only
   * null. A message decoded with an extra unknown tag is therefore not equal to one built without
   * it.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ChatMsg)) return false;
    ChatMsg o = (ChatMsg) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(msgId, o.msgId)
        && Internal.equals(userInfo, o.userInfo)
        && Internal.equals(type, o.type)
        && Internal.equals(content, o.content)
        && Internal.equals(timeStamp, o.timeStamp)
        && Internal.equals(clientType, o.clientType)
        && Internal.equals(extend, o.extend);
  }

  /**
   * Caches the result in the inherited hashCode field, with 0 meaning not yet computed; a mix that
   * comes out as 0 is recomputed on each call. Each step multiplies by 37 and adds the field's
   * hash, or 0 for null, so field order affects the result.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (msgId != null ? msgId.hashCode() : 0);
      result = result * 37 + (userInfo != null ? userInfo.hashCode() : 0);
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (content != null ? content.hashCode() : 0);
      result = result * 37 + (timeStamp != null ? timeStamp.hashCode() : 0);
      result = result * 37 + (clientType != null ? clientType.hashCode() : 0);
      result = result * 37 + (extend != null ? extend.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Each present field adds a leading ", " and replace(0, 2, ...) swaps the first separator for
   * "ChatMsg{". With only msgId=5 set, ", msgId=5" becomes "ChatMsg{msgId=5}". With every field
   * null the buffer is empty, replace clamps its end to the length, and the result is "ChatMsg{}".
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (msgId != null) builder.append(", msgId=").append(msgId);
    if (userInfo != null) builder.append(", userInfo=").append(userInfo);
    if (type != null) builder.append(", type=").append(type);
    if (content != null) builder.append(", content=").append(content);
    if (timeStamp != null) builder.append(", timeStamp=").append(timeStamp);
    if (clientType != null) builder.append(", clientType=").append(clientType);
    if (extend != null) builder.append(", extend=").append(extend);
    return builder.replace(0, 2, "ChatMsg{").append('}').toString();
  }

  /**
   * Mutable staging area: fields are public and each setter returns this for chaining. build()
   * accepts any combination of nulls because no field here is required.
   */
  public static final class Builder extends Message.Builder<ChatMsg, Builder> {
    public Long msgId;

    public UserInfo userInfo;

    public Integer type;

    public String content;

    public Long timeStamp;

    public Integer clientType;

    public String extend;

    public Builder() {
    }

    public Builder msgId(Long msgId) {
      this.msgId = msgId;
      return this;
    }

    public Builder userInfo(UserInfo userInfo) {
      this.userInfo = userInfo;
      return this;
    }

    public Builder type(Integer type) {
      this.type = type;
      return this;
    }

    public Builder content(String content) {
      this.content = content;
      return this;
    }

    public Builder timeStamp(Long timeStamp) {
      this.timeStamp = timeStamp;
      return this;
    }

    public Builder clientType(Integer clientType) {
      this.clientType = clientType;
      return this;
    }

    public Builder extend(String extend) {
      this.extend = extend;
      return this;
    }

    @Override
    public ChatMsg build() {
      // buildUnknownFields() turns unknown fields added by decode or newBuilder into the
      // ByteString the message keeps.
      return new ChatMsg(msgId, userInfo, type, content, timeStamp, clientType, extend, super.buildUnknownFields());
    }
  }

  /**
   * LENGTH_DELIMITED tells Wire this type is written as a length-prefixed nested message when it
   * appears inside another message.
   */
  private static final class ProtoAdapter_ChatMsg extends ProtoAdapter<ChatMsg> {
    ProtoAdapter_ChatMsg() {
      super(FieldEncoding.LENGTH_DELIMITED, ChatMsg.class);
    }

    /**
     * Must return exactly the number of bytes encode writes, since Wire sizes length prefixes from
     * it. For tags 1 to 15 the tag costs one byte. For example, content "hi" at tag 4 adds 1 tag +
     * 1 length + 2 UTF-8 bytes = 4. A negative INT32 such as type -1 costs 1 + 10 = 11, because it
     * is sign-extended to a ten-byte varint.
     */
    @Override
    public int encodedSize(ChatMsg value) {
      return (value.msgId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(1, value.msgId) : 0)
          + (value.userInfo != null ? UserInfo.ADAPTER.encodedSizeWithTag(2, value.userInfo) : 0)
          + (value.type != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.type) : 0)
          + (value.content != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.content) : 0)
          + (value.timeStamp != null ? ProtoAdapter.UINT64.encodedSizeWithTag(5, value.timeStamp) : 0)
          + (value.clientType != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, value.clientType) : 0)
          + (value.extend != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.extend) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ChatMsg value) throws IOException {
      // Known fields are written in ascending tag order and unknown fields last, as raw bytes that
      // already carry their own tags.
      if (value.msgId != null) ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.msgId);
      if (value.userInfo != null) UserInfo.ADAPTER.encodeWithTag(writer, 2, value.userInfo);
      if (value.type != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.type);
      if (value.content != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.content);
      if (value.timeStamp != null) ProtoAdapter.UINT64.encodeWithTag(writer, 5, value.timeStamp);
      if (value.clientType != null) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.clientType);
      if (value.extend != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.extend);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ChatMsg decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage and endMessage bracket the read so the reader stops at this message's limit,
      // where nextTag returns -1. A tag seen twice keeps the later value, so a repeated userInfo
      // replaces the earlier one rather than merging with it.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.msgId(ProtoAdapter.UINT64.decode(reader)); break;
          case 2: builder.userInfo(UserInfo.ADAPTER.decode(reader)); break;
          case 3: builder.type(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.content(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.timeStamp(ProtoAdapter.UINT64.decode(reader)); break;
          case 6: builder.clientType(ProtoAdapter.INT32.decode(reader)); break;
          case 7: builder.extend(ProtoAdapter.STRING.decode(reader)); break;
          // Any tag other than 1 to 7 is read by its wire encoding and stored, so re-encoding this
          // message writes it back.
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

    /**
     * Redacts only the nested userInfo through its own adapter and drops unknown fields; the other
     * six fields are copied as they are.
     */
    @Override
    public ChatMsg redact(ChatMsg value) {
      Builder builder = value.newBuilder();
      if (builder.userInfo != null) builder.userInfo = UserInfo.ADAPTER.redact(builder.userInfo);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
