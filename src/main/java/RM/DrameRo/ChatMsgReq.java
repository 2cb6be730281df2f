/*
 * Carries one outgoing chat request as an immutable Wire message and turns it to and from bytes.
 * type and content are required: Builder.build() refuses to create an instance without them, and
 * because decode ends in build(), bytes lacking tag 1 or 2 fail to decode. With those two present,
 * equals, hashCode, toString, encodedSize and encode use them without null checks. extend,
 * groupType and uniqueId are tested and left out when null. Unknown tags met while decoding are
 * kept and written back after the known fields.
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
 * Sends one chat message to the room. type holds a MsgType value.
 */
public final class ChatMsgReq extends Message<ChatMsgReq, ChatMsgReq.Builder> {
  public static final ProtoAdapter<ChatMsgReq> ADAPTER = new ProtoAdapter_ChatMsgReq();

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are exposed for callers only. decode leaves absent optional fields null rather
   * than filling in these values.
   */
  public static final Integer DEFAULT_TYPE = 0;

  public static final String DEFAULT_CONTENT = "";

  public static final String DEFAULT_EXTEND = "";

  public static final Integer DEFAULT_GROUPTYPE = 0;

  public static final Long DEFAULT_UNIQUEID = 0L;

  /**
   * REQUIRED is enforced by Builder.build(), not by the public constructors, which store whatever
   * they are given. Callers of the constructors must therefore pass a non-null type and content,
   * because equals, hashCode, toString and encode use both directly.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer type;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String content;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String extend;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer groupType;

  /**
   * UINT64 maps to a signed Long, so values from 2^63 upward read back negative; 2^63 itself
   * becomes Long.MIN_VALUE.
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long uniqueId;

  public ChatMsgReq(Integer type, String content, String extend, Integer groupType, Long uniqueId) {
    this(type, content, extend, groupType, uniqueId, ByteString.EMPTY);
  }

  public ChatMsgReq(Integer type, String content, String extend, Integer groupType, Long uniqueId, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.type = type;
    this.content = content;
    this.extend = extend;
    this.groupType = groupType;
    this.uniqueId = uniqueId;
  }

  /**
   * Copies all five references and the unknown fields. build() on the result passes the
   * required-field check whenever this message itself has non-null type and content.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.type = type;
    builder.content = content;
    builder.extend = extend;
    builder.groupType = groupType;
    builder.uniqueId = uniqueId;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * type and content are compared with plain equals because build() guarantees them non-null. The
   * optional fields go through Internal.equals, where null equals only null.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ChatMsgReq)) return false;
    ChatMsgReq o = (ChatMsgReq) other;
    return unknownFields().equals(o.unknownFields())
        && type.equals(o.type)
        && content.equals(o.content)
        && Internal.equals(extend, o.extend)
        && Internal.equals(groupType, o.groupType)
        && Internal.equals(uniqueId, o.uniqueId);
  }

  /**
   * Cached in the inherited hashCode field: 0 means not computed, so a true result of 0 is
   * recomputed on each call.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + type.hashCode();
      result = result * 37 + content.hashCode();
      result = result * 37 + (extend != null ? extend.hashCode() : 0);
      result = result * 37 + (groupType != null ? groupType.hashCode() : 0);
      result = result * 37 + (uniqueId != null ? uniqueId.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * The required fields are always printed and always start the buffer, so replace(0, 2, ...)
   * always finds the ", " before "type=" to overwrite. For example, type 1 with content "a" prints
   * "ChatMsgReq{type=1, content=a}".
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", type=").append(type);
    builder.append(", content=").append(content);
    if (extend != null) builder.append(", extend=").append(extend);
    if (groupType != null) builder.append(", groupType=").append(groupType);
    if (uniqueId != null) builder.append(", uniqueId=").append(uniqueId);
    return builder.replace(0, 2, "ChatMsgReq{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ChatMsgReq, Builder> {
    public Integer type;

    public String content;

    public String extend;

    public Integer groupType;

    public Long uniqueId;

    public Builder() {
    }

    public Builder type(Integer type) {
      this.type = type;
      return this;
    }

    public Builder content(String content) {
      this.content = content;
      return this;
    }

    public Builder extend(String extend) {
      this.extend = extend;
      return this;
    }

    public Builder groupType(Integer groupType) {
      this.groupType = groupType;
      return this;
    }

    public Builder uniqueId(Long uniqueId) {
      this.uniqueId = uniqueId;
      return this;
    }

    /**
     * Both required fields are checked before any object is made. Internal.missingRequiredFields
     * is given each value with its name so it can report which ones were null.
     */
    @Override
    public ChatMsgReq build() {
      if (type == null
          || content == null) {
        throw Internal.missingRequiredFields(type, "type",
            content, "content");
      }
      return new ChatMsgReq(type, content, extend, groupType, uniqueId, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ChatMsgReq extends ProtoAdapter<ChatMsgReq> {
    ProtoAdapter_ChatMsgReq() {
      super(FieldEncoding.LENGTH_DELIMITED, ChatMsgReq.class);
    }

    /**
     * Always counts tags 1 and 2 but adds the optional fields only when present, and it must match
     * encode byte for byte. A request with type 0, content "hi" and nothing else is 2 + 4 = 6
     * bytes.
     */
    @Override
    public int encodedSize(ChatMsgReq value) {
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.type)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.content)
          + (value.extend != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.extend) : 0)
          + (value.groupType != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.groupType) : 0)
          + (value.uniqueId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(5, value.uniqueId) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ChatMsgReq value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.type);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.content);
      if (value.extend != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.extend);
      if (value.groupType != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.groupType);
      if (value.uniqueId != null) ProtoAdapter.UINT64.encodeWithTag(writer, 5, value.uniqueId);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ChatMsgReq decode(ProtoReader reader) throws IOException {
      // Fields may arrive in any order, an unknown tag is stored raw, and a repeated tag
      // overwrites the earlier value. The build() at the end applies the required-field check to
      // decoded data as well.
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.type(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.content(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.extend(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.groupType(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.uniqueId(ProtoAdapter.UINT64.decode(reader)); break;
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
     * No field of this type is marked for redaction, so the copy differs from the input only in
     * having no unknown fields.
     */
    @Override
    public ChatMsgReq redact(ChatMsgReq value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
