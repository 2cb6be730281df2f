/*
 * Defines an immutable protobuf message holding a user's id, nickname, an optional FM number and
 * an optional online count, with Wire's builder and binary codec. Values are made by filling a
 * Builder and calling build(), which rejects a missing id or nickname. The nested adapter turns
 * instances into bytes and back. When decoding, it fills a fresh Builder tag by tag and finishes
 * with the same build() check. Tags the adapter does not know are kept as unknown fields, and
 * newBuilder() copies them along with every named field, so they survive decoding, editing and
 * re-encoding.
 */
package PK.Draberex;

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
 * 手动模式用户信息
 *
 */
public final class ManualUserInfo extends Message<ManualUserInfo, ManualUserInfo.Builder> {
  /**
   * Shared codec for this type; the constructor passes it to the base Message, which uses it when
   * the message is encoded.
   */
  public static final ProtoAdapter<ManualUserInfo> ADAPTER = new ProtoAdapter_ManualUserInfo();

  private static final long serialVersionUID = 0L;

  /**
   * build() does not fill in these DEFAULT_ constants; an unset optional field stays null and is
   * left out of the encoding.
   */
  public static final Long DEFAULT_USERID = 0L;

  public static final String DEFAULT_NICKNAME = "";

  public static final String DEFAULT_FMNO = "";

  public static final Long DEFAULT_ONLINECNT = 0L;

  /**
   * 用户id
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long userId;

  /**
   * 用户昵称
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String nickname;

  /**
   * FM号
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String fmNo;

  /**
   * 在线人数
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long onlineCnt;

  public ManualUserInfo(Long userId, String nickname, String fmNo, Long onlineCnt) {
    this(userId, nickname, fmNo, onlineCnt, ByteString.EMPTY);
  }

  /**
   * Stores the values as given without null checks, so callers that skip the Builder must supply a
   * non-null userId and nickname, because equals, hashCode and the encoder dereference them.
   */
  public ManualUserInfo(Long userId, String nickname, String fmNo, Long onlineCnt,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.userId = userId;
    this.nickname = nickname;
    this.fmNo = fmNo;
    this.onlineCnt = onlineCnt;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.userId = userId;
    builder.nickname = nickname;
    builder.fmNo = fmNo;
    builder.onlineCnt = onlineCnt;
    // Carrying over the unknown fields keeps tags this class does not know when the copy is
    // rebuilt and re-encoded.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ManualUserInfo)) return false;
    ManualUserInfo o = (ManualUserInfo) other;
    // Unknown fields take part in equality, so two messages with equal named fields but different
    // preserved extra tags are not equal. Internal.equals handles the nullable optional fields.
    return unknownFields().equals(o.unknownFields())
        && userId.equals(o.userId)
        && nickname.equals(o.nickname)
        && Internal.equals(fmNo, o.fmNo)
        && Internal.equals(onlineCnt, o.onlineCnt);
  }

  @Override
  public int hashCode() {
    // The base class's hashCode field caches the result, with 0 meaning not yet computed; a hash
    // that really comes out as 0 is simply recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + userId.hashCode();
      result = result * 37 + nickname.hashCode();
      result = result * 37 + (fmNo != null ? fmNo.hashCode() : 0);
      result = result * 37 + (onlineCnt != null ? onlineCnt.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", userId=").append(userId);
    builder.append(", nickname=").append(nickname);
    if (fmNo != null) builder.append(", fmNo=").append(fmNo);
    if (onlineCnt != null) builder.append(", onlineCnt=").append(onlineCnt);
    // Each part starts with ", ", and replacing the first two characters turns that leading
    // separator into the class name; for example, userId=5 and nickname=a give
    // ManualUserInfo{userId=5, nickname=a}.
    return builder.replace(0, 2, "ManualUserInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ManualUserInfo, Builder> {
    public Long userId;

    public String nickname;

    public String fmNo;

    public Long onlineCnt;

    public Builder() {
    }

    /**
     * 用户id
     */
    public Builder userId(Long userId) {
      this.userId = userId;
      return this;
    }

    /**
     * 用户昵称
     */
    public Builder nickname(String nickname) {
      this.nickname = nickname;
      return this;
    }

    /**
     * FM号
     */
    public Builder fmNo(String fmNo) {
      this.fmNo = fmNo;
      return this;
    }

    /**
     * 在线人数
     */
    public Builder onlineCnt(Long onlineCnt) {
      this.onlineCnt = onlineCnt;
      return this;
    }

    @Override
    public ManualUserInfo build() {
      // Both required fields are checked together, so the thrown exception names whichever of
      // userId and nickname is null.
      if (userId == null
          || nickname == null) {
        throw Internal.missingRequiredFields(userId, "userId",
            nickname, "nickname");
      }
      return new ManualUserInfo(userId, nickname, fmNo, onlineCnt, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ManualUserInfo extends ProtoAdapter<ManualUserInfo> {
    ProtoAdapter_ManualUserInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, ManualUserInfo.class);
    }

    @Override
    public int encodedSize(ManualUserInfo value) {
      int size = 0;
      // Each size is tag plus payload. For example, userId 300 takes one tag byte and two varint
      // bytes, 3 in all, and nickname "abc" takes a tag byte, a length byte and three bytes, 5 in
      // all. That gives 8 before unknown fields are added.
      size += ProtoAdapter.UINT64.encodedSizeWithTag(1, value.userId);
      size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.nickname);
      size += value.fmNo != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.fmNo) : 0;
      size += value.onlineCnt != null ? ProtoAdapter.UINT64.encodedSizeWithTag(4, value.onlineCnt) : 0;
      size += value.unknownFields().size();
      return size;
    }

    @Override
    public void encode(ProtoWriter writer, ManualUserInfo value) throws IOException {
      ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.userId);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.nickname);
      // Optional fields are written only when set, matching the skips in encodedSize so the
      // predicted length equals the bytes written.
      if (value.fmNo != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.fmNo);
      if (value.onlineCnt != null) ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.onlineCnt);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ManualUserInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; a tag seen twice keeps its last value
      // because each case just calls the setter.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.userId(ProtoAdapter.UINT64.decode(reader)); break;
          case 2: builder.nickname(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.fmNo(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.onlineCnt(ProtoAdapter.UINT64.decode(reader)); break;
          default: {
            // An unrecognized tag is read with the raw decoder for its wire type and stored in the
            // builder, so encode writes it back unchanged.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // A stream lacking tag 1 or tag 2 fails here with the missing-field exception rather than
      // yielding a partial message.
      return builder.build();
    }

    @Override
    public ManualUserInfo redact(ManualUserInfo value) {
      Builder builder = value.newBuilder();
      // Only the unknown fields are dropped; no field here is nested or marked redacted, so the
      // named values stay as they were.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
