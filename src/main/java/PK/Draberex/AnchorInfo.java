/*
 * Describes one anchor in a PK match as a protobuf message encoded through Square Wire: room and
 * user ids, a nickname and a score are required, and a pkResult and a mute flag are optional.
 * Builder collects the values and build() rejects a message missing any required one; ADAPTER's
 * decode goes through that same Builder, so malformed input fails there too. encode writes tags 1
 * to 6 in order, skips null optional fields and appends unknown bytes kept from decoding, and
 * encodedSize mirrors those steps.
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

public final class AnchorInfo extends Message<AnchorInfo, AnchorInfo.Builder> {
  public static final ProtoAdapter<AnchorInfo> ADAPTER = new ProtoAdapter_AnchorInfo();

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_ROOMID = 0L;

  public static final Long DEFAULT_USERID = 0L;

  public static final String DEFAULT_NICKNAME = "";

  public static final Long DEFAULT_SCORE = 0L;

  public static final Integer DEFAULT_PKRESULT = 0;

  public static final Boolean DEFAULT_MUTE = false;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long roomId;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long userId;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String nickname;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long score;

  /**
   * Optional; encoded as a varint, so a negative value takes ten bytes after its key while small
   * positive values take one.
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer pkResult;

  /**
   * Optional; null means the tag is absent, which is distinct from an encoded false.
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean mute;

  public AnchorInfo(Long roomId, Long userId, String nickname, Long score, Integer pkResult,
      Boolean mute) {
    this(roomId, userId, nickname, score, pkResult, mute, ByteString.EMPTY);
  }

  /**
   * Accepts any values, including nulls in required fields, without checks; equals and hashCode
   * expect the required ones non-null.
   */
  public AnchorInfo(Long roomId, Long userId, String nickname, Long score, Integer pkResult,
      Boolean mute, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.roomId = roomId;
    this.userId = userId;
    this.nickname = nickname;
    this.score = score;
    this.pkResult = pkResult;
    this.mute = mute;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.roomId = roomId;
    builder.userId = userId;
    builder.nickname = nickname;
    builder.score = score;
    builder.pkResult = pkResult;
    builder.mute = mute;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Required fields are compared directly, optional pkResult and mute through Internal.equals so a
   * null on either side compares without throwing.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AnchorInfo)) return false;
    AnchorInfo o = (AnchorInfo) other;
    return unknownFields().equals(o.unknownFields())
        && roomId.equals(o.roomId)
        && userId.equals(o.userId)
        && nickname.equals(o.nickname)
        && score.equals(o.score)
        && Internal.equals(pkResult, o.pkResult)
        && Internal.equals(mute, o.mute);
  }

  /**
   * Computed once and cached in the inherited hashCode field; 0 marks it as not computed, and each
   * field contributes as result * 37 + its hash, with 0 for a null optional.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + roomId.hashCode();
      result = result * 37 + userId.hashCode();
      result = result * 37 + nickname.hashCode();
      result = result * 37 + score.hashCode();
      result = result * 37 + (pkResult != null ? pkResult.hashCode() : 0);
      result = result * 37 + (mute != null ? mute.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", roomId=").append(roomId);
    builder.append(", userId=").append(userId);
    builder.append(", nickname=").append(nickname);
    builder.append(", score=").append(score);
    if (pkResult != null) builder.append(", pkResult=").append(pkResult);
    if (mute != null) builder.append(", mute=").append(mute);
    // The leading ", " of the first part is replaced, giving for example "AnchorInfo{roomId=1,
    // userId=2, nickname=ab, score=0}" when both optional fields are null.
    return builder.replace(0, 2, "AnchorInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<AnchorInfo, Builder> {
    public Long roomId;

    public Long userId;

    public String nickname;

    public Long score;

    public Integer pkResult;

    public Boolean mute;

    public Builder() {
    }

    public Builder roomId(Long roomId) {
      this.roomId = roomId;
      return this;
    }

    public Builder userId(Long userId) {
      this.userId = userId;
      return this;
    }

    public Builder nickname(String nickname) {
      this.nickname = nickname;
      return this;
    }

    public Builder score(Long score) {
      this.score = score;
      return this;
    }

    public Builder pkResult(Integer pkResult) {
      this.pkResult = pkResult;
      return this;
    }

    public Builder mute(Boolean mute) {
      this.mute = mute;
      return this;
    }

    /**
     * All four required fields must be set; the exception names each one still null, while
     * pkResult and mute may be left unset.
     */
    @Override
    public AnchorInfo build() {
      if (roomId == null
          || userId == null
          || nickname == null
          || score == null) {
        throw Internal.missingRequiredFields(roomId, "roomId",
            userId, "userId",
            nickname, "nickname",
            score, "score");
      }
      return new AnchorInfo(roomId, userId, nickname, score, pkResult, mute, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_AnchorInfo extends ProtoAdapter<AnchorInfo> {
    ProtoAdapter_AnchorInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, AnchorInfo.class);
    }

    @Override
    public int encodedSize(AnchorInfo value) {
      // Sums each field's key plus payload; with nickname "ab" the STRING term is 4 bytes (key,
      // length 2, two bytes), and roomId 300 costs 3 (key plus a two-byte varint). Must match
      // encode byte for byte.
      return UINT64.encodedSizeWithTag(1, value.roomId)
          + UINT64.encodedSizeWithTag(2, value.userId)
          + STRING.encodedSizeWithTag(3, value.nickname)
          + UINT64.encodedSizeWithTag(4, value.score)
          + (value.pkResult != null ? INT32.encodedSizeWithTag(5, value.pkResult) : 0)
          + (value.mute != null ? BOOL.encodedSizeWithTag(6, value.mute) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AnchorInfo value) throws IOException {
      UINT64.encodeWithTag(writer, 1, value.roomId);
      UINT64.encodeWithTag(writer, 2, value.userId);
      STRING.encodeWithTag(writer, 3, value.nickname);
      UINT64.encodeWithTag(writer, 4, value.score);
      if (value.pkResult != null) INT32.encodeWithTag(writer, 5, value.pkResult);
      if (value.mute != null) BOOL.encodeWithTag(writer, 6, value.mute);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AnchorInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Loops until nextTag() reports -1 at the end of this message; a repeated tag overwrites the
      // earlier value through the setter.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.roomId(UINT64.decode(reader)); break;
          case 2: builder.userId(UINT64.decode(reader)); break;
          case 3: builder.nickname(STRING.decode(reader)); break;
          case 4: builder.score(UINT64.decode(reader)); break;
          case 5: builder.pkResult(INT32.decode(reader)); break;
          case 6: builder.mute(BOOL.decode(reader)); break;
          default: {
            // Unknown tags are decoded raw by their wire encoding and kept on the builder so they
            // survive a round trip.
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
    public AnchorInfo redact(AnchorInfo value) {
      // No field of this message is redacted; only the unknown fields are dropped before
      // rebuilding.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
