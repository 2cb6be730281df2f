/*
 * Defines an immutable protobuf message for a timed red packet, together with its builder and wire
 * codec, using the Square Wire runtime. Instances come either from the constructors or from
 * Builder, whose build() rejects any of the six required fields left null. The private adapter
 * encodes fields in tag order 1 to 8 and decodes by filling a Builder, so decoded messages pass
 * the same required-field check. Tags the adapter does not recognise are carried as unknown
 * fields, kept by newBuilder(), equals and hashCode, and written back after the known fields.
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
 *------------计时红包
 */
public final class TimedRedPacket extends Message<TimedRedPacket, TimedRedPacket.Builder> {
  /**
   * Single codec instance that every constructor call hands to the Message superclass.
   */
  public static final ProtoAdapter<TimedRedPacket> ADAPTER = new ProtoAdapter_TimedRedPacket();

  private static final long serialVersionUID = 0L;

  /**
   * Defaults for the scalar fields; nothing shown applies them, so build() still throws when a
   * required field is unset rather than falling back to these values.
   */
  public static final Long DEFAULT_CHATID = 0L;

  public static final Long DEFAULT_REDPACKETID = 0L;

  public static final Long DEFAULT_STARTTIME = 0L;

  public static final Long DEFAULT_TOTALTIME = 0L;

  public static final Long DEFAULT_TIMESTAMP = 0L;

  public static final Boolean DEFAULT_ISSHOWCONTENT = false;

  public static final String DEFAULT_CONTENT = "";

  /**
   * 红包所在的群
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long chatId;

  /**
   * 红包ID
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long redPacketId;

  /**
   * 开始时间
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long startTime;

  /**
   * 总时间
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long totalTime;

  /**
   * Required like tags 1 to 4, and written as an unsigned varint under tag 5.
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long timestamp;

  /**
   * 是否展示内容
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      label = WireField.Label.REQUIRED
  )
  public final Boolean isShowContent;

  /**
   * 红包的内容
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String content;

  /**
   * 用户的信息
   */
  @WireField(
      tag = 8,
      adapter = "RM.Base.UserInfo#ADAPTER"
  )
  public final UserInfo userInfo;

  /**
   * Convenience constructor for messages with no unknown fields; it passes ByteString.EMPTY.
   */
  public TimedRedPacket(Long chatId, Long redPacketId, Long startTime, Long totalTime,
      Long timestamp, Boolean isShowContent, String content, UserInfo userInfo) {
    this(chatId, redPacketId, startTime, totalTime, timestamp, isShowContent, content, userInfo, ByteString.EMPTY);
  }

  /**
   * Stores each argument as given, without null checks; the required-field check lives only in
   * Builder.build(), so direct callers must supply tags 1 to 6 themselves, since equals and
   * hashCode dereference them.
   */
  public TimedRedPacket(Long chatId, Long redPacketId, Long startTime, Long totalTime,
      Long timestamp, Boolean isShowContent, String content, UserInfo userInfo,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.chatId = chatId;
    this.redPacketId = redPacketId;
    this.startTime = startTime;
    this.totalTime = totalTime;
    this.timestamp = timestamp;
    this.isShowContent = isShowContent;
    this.content = content;
    this.userInfo = userInfo;
  }

  /**
   * Copies every field reference and the unknown-field bytes into a fresh Builder, so changing the
   * builder leaves this instance untouched; redact() relies on this to produce an altered copy.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.chatId = chatId;
    builder.redPacketId = redPacketId;
    builder.startTime = startTime;
    builder.totalTime = totalTime;
    builder.timestamp = timestamp;
    builder.isShowContent = isShowContent;
    builder.content = content;
    builder.userInfo = userInfo;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof TimedRedPacket)) return false;
    TimedRedPacket o = (TimedRedPacket) other;
    // Unknown fields take part in equality, so two packets with identical known fields but
    // different unrecognised tags are unequal; required fields call equals directly, while content
    // and userInfo go through Internal.equals because they may be null.
    return unknownFields().equals(o.unknownFields())
        && chatId.equals(o.chatId)
        && redPacketId.equals(o.redPacketId)
        && startTime.equals(o.startTime)
        && totalTime.equals(o.totalTime)
        && timestamp.equals(o.timestamp)
        && isShowContent.equals(o.isShowContent)
        && Internal.equals(content, o.content)
        && Internal.equals(userInfo, o.userInfo);
  }

  @Override
  public int hashCode() {
    // hashCode is the cached field inherited from Message; 0 means not computed yet, so the value
    // is built once and then reused.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash; a null optional field
      // contributes 0.
      result = result * 37 + chatId.hashCode();
      result = result * 37 + redPacketId.hashCode();
      result = result * 37 + startTime.hashCode();
      result = result * 37 + totalTime.hashCode();
      result = result * 37 + timestamp.hashCode();
      result = result * 37 + isShowContent.hashCode();
      result = result * 37 + (content != null ? content.hashCode() : 0);
      result = result * 37 + (userInfo != null ? userInfo.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Every part starts with ", ", and at the end the leading two characters are swapped for the
    // type name, e.g. chatId=5 yields "TimedRedPacket{chatId=5, redPacketId=...}".
    builder.append(", chatId=").append(chatId);
    builder.append(", redPacketId=").append(redPacketId);
    builder.append(", startTime=").append(startTime);
    builder.append(", totalTime=").append(totalTime);
    builder.append(", timestamp=").append(timestamp);
    builder.append(", isShowContent=").append(isShowContent);
    // Optional fields left null are omitted from the text.
    if (content != null) builder.append(", content=").append(content);
    if (userInfo != null) builder.append(", userInfo=").append(userInfo);
    return builder.replace(0, 2, "TimedRedPacket{").append('}').toString();
  }

  /**
   * Mutable staging area with public fields, so the decoder and newBuilder() can set them
   * directly; each setter returns this for chaining.
   */
  public static final class Builder extends Message.Builder<TimedRedPacket, Builder> {
    public Long chatId;

    public Long redPacketId;

    public Long startTime;

    public Long totalTime;

    public Long timestamp;

    public Boolean isShowContent;

    public String content;

    public UserInfo userInfo;

    public Builder() {
    }

    public Builder chatId(Long chatId) {
      this.chatId = chatId;
      return this;
    }

    public Builder redPacketId(Long redPacketId) {
      this.redPacketId = redPacketId;
      return this;
    }

    public Builder startTime(Long startTime) {
      this.startTime = startTime;
      return this;
    }

    public Builder totalTime(Long totalTime) {
      this.totalTime = totalTime;
      return this;
    }

    public Builder timestamp(Long timestamp) {
      this.timestamp = timestamp;
      return this;
    }

    public Builder isShowContent(Boolean isShowContent) {
      this.isShowContent = isShowContent;
      return this;
    }

    public Builder content(String content) {
      this.content = content;
      return this;
    }

    public Builder userInfo(UserInfo userInfo) {
      this.userInfo = userInfo;
      return this;
    }

    @Override
    public TimedRedPacket build() {
      // Only the six required fields are checked; content and userInfo may stay null.
      if (chatId == null
          || redPacketId == null
          || startTime == null
          || totalTime == null
          || timestamp == null
          || isShowContent == null) {
        // Builds an exception naming each required field whose value is null.
        throw Internal.missingRequiredFields(chatId, "chatId",
            redPacketId, "redPacketId",
            startTime, "startTime",
            totalTime, "totalTime",
            timestamp, "timestamp",
            isShowContent, "isShowContent");
      }
      // buildUnknownFields() packs any tags added by the decoder or copied by newBuilder() into
      // the new message.
      return new TimedRedPacket(chatId, redPacketId, startTime, totalTime, timestamp, isShowContent, content, userInfo, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_TimedRedPacket extends ProtoAdapter<TimedRedPacket> {
    ProtoAdapter_TimedRedPacket() {
      super(FieldEncoding.LENGTH_DELIMITED, TimedRedPacket.class);
    }

    @Override
    public int encodedSize(TimedRedPacket value) {
      // Must equal the byte count encode() writes. Each UINT64 term is a one-byte key plus a
      // varint, e.g. chatId 300 needs 1 key byte plus 2 value bytes, 3 in total. Null optional
      // fields add 0, and unknown fields count by their raw length.
      return ProtoAdapter.UINT64.encodedSizeWithTag(1, value.chatId)
          + ProtoAdapter.UINT64.encodedSizeWithTag(2, value.redPacketId)
          + ProtoAdapter.UINT64.encodedSizeWithTag(3, value.startTime)
          + ProtoAdapter.UINT64.encodedSizeWithTag(4, value.totalTime)
          + ProtoAdapter.UINT64.encodedSizeWithTag(5, value.timestamp)
          + ProtoAdapter.BOOL.encodedSizeWithTag(6, value.isShowContent)
          + (value.content != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.content) : 0)
          + (value.userInfo != null ? UserInfo.ADAPTER.encodedSizeWithTag(8, value.userInfo) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, TimedRedPacket value) throws IOException {
      // Known fields are written in ascending tag order, then the preserved unknown bytes are
      // copied verbatim, so a round trip keeps fields this class does not model.
      ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.chatId);
      ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.redPacketId);
      ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.startTime);
      ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.totalTime);
      ProtoAdapter.UINT64.encodeWithTag(writer, 5, value.timestamp);
      ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.isShowContent);
      if (value.content != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.content);
      if (value.userInfo != null) UserInfo.ADAPTER.encodeWithTag(writer, 8, value.userInfo);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public TimedRedPacket decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage returns a token that endMessage must receive to close this message's scope;
      // nextTag returns -1 once the message's bytes are used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag overwrites the earlier value, including userInfo, which is replaced
          // rather than merged.
          case 1: builder.chatId(ProtoAdapter.UINT64.decode(reader)); break;
          case 2: builder.redPacketId(ProtoAdapter.UINT64.decode(reader)); break;
          case 3: builder.startTime(ProtoAdapter.UINT64.decode(reader)); break;
          case 4: builder.totalTime(ProtoAdapter.UINT64.decode(reader)); break;
          case 5: builder.timestamp(ProtoAdapter.UINT64.decode(reader)); break;
          case 6: builder.isShowContent(ProtoAdapter.BOOL.decode(reader)); break;
          case 7: builder.content(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.userInfo(UserInfo.ADAPTER.decode(reader)); break;
          default: {
            // Unrecognised tags are read with the raw adapter for their wire encoding and stored,
            // so encode() can write them back.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Throws if the input lacked any of tags 1 to 6.
      return builder.build();
    }

    @Override
    public TimedRedPacket redact(TimedRedPacket value) {
      // Keeps every scalar and content as they are, redacts only the nested userInfo through its
      // own adapter, and drops all unknown fields.
      Builder builder = value.newBuilder();
      if (builder.userInfo != null) builder.userInfo = UserInfo.ADAPTER.redact(builder.userInfo);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
