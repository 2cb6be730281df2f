/*
 * Requests a place on a mic as an immutable protobuf message: a required mic number, an optional
 * user mic type and an optional unique id. Messages are made through Builder.build(), which
 * refuses a null micNo, or through ADAPTER.decode, which feeds each tag into a Builder and ends
 * with the same build() call. encode writes tags 1 to 3 and then any unknown-field bytes kept from
 * decoding, so those bytes survive a round trip. newBuilder copies every field back into a Builder
 * for making a changed copy.
 */
package RM.Mic;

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
 * Asks to join the mic at micNo.
 */
public final class JoinReq extends Message<JoinReq, JoinReq.Builder> {
  /**
   * Codec shared by all instances and passed in through the superclass constructor.
   */
  public static final ProtoAdapter<JoinReq> ADAPTER = new ProtoAdapter_JoinReq();

  private static final long serialVersionUID = 0L;

  /**
   * Decode leaves absent fields null and does not replace them with these defaults.
   */
  public static final Integer DEFAULT_MICNO = 0;

  public static final Integer DEFAULT_USERMICTYPE = 0;

  public static final Long DEFAULT_UNIQUEID = 0L;

  /**
   * Required tag 1, checked by Builder.build(), so decoded input without it fails.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer micNo;

  /**
   * An optional INT32; a negative value takes 10 bytes on the wire.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer userMicType;

  /**
   * A UINT64 held in a signed Long; unsigned values above Long.MAX_VALUE show up as negative.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long uniqueId;

  public JoinReq(Integer micNo, Integer userMicType, Long uniqueId) {
    this(micNo, userMicType, uniqueId, ByteString.EMPTY);
  }

  public JoinReq(Integer micNo, Integer userMicType, Long uniqueId, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.micNo = micNo;
    this.userMicType = userMicType;
    this.uniqueId = uniqueId;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.micNo = micNo;
    builder.userMicType = userMicType;
    builder.uniqueId = uniqueId;
    // Carries the unknown-field bytes over so they survive an edit and rebuild.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof JoinReq)) return false;
    JoinReq o = (JoinReq) other;
    // Equality covers the unknown fields as well as the three known ones.
    return unknownFields().equals(o.unknownFields())
        && micNo.equals(o.micNo)
        && Internal.equals(userMicType, o.userMicType)
        && Internal.equals(uniqueId, o.uniqueId);
  }

  @Override
  public int hashCode() {
    // Caches the hash in the inherited hashCode field; a result of 0 is never cached and is
    // recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + micNo.hashCode();
      result = result * 37 + (userMicType != null ? userMicType.hashCode() : 0);
      result = result * 37 + (uniqueId != null ? uniqueId.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", micNo=").append(micNo);
    if (userMicType != null) builder.append(", userMicType=").append(userMicType);
    if (uniqueId != null) builder.append(", uniqueId=").append(uniqueId);
    // Every appended part begins with ", ", which replace overwrites, giving for example
    // JoinReq{micNo=3, userMicType=1}.
    return builder.replace(0, 2, "JoinReq{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<JoinReq, Builder> {
    public Integer micNo;

    public Integer userMicType;

    public Long uniqueId;

    public Builder() {
    }

    public Builder micNo(Integer micNo) {
      this.micNo = micNo;
      return this;
    }

    public Builder userMicType(Integer userMicType) {
      this.userMicType = userMicType;
      return this;
    }

    public Builder uniqueId(Long uniqueId) {
      this.uniqueId = uniqueId;
      return this;
    }

    @Override
    public JoinReq build() {
      // Throws for a missing micNo; decode goes through here too, so a request without tag 1 is
      // rejected.
      if (micNo == null) {
        throw Internal.missingRequiredFields(micNo, "micNo");
      }
      return new JoinReq(micNo, userMicType, uniqueId, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_JoinReq extends ProtoAdapter<JoinReq> {
    ProtoAdapter_JoinReq() {
      super(FieldEncoding.LENGTH_DELIMITED, JoinReq.class);
    }

    @Override
    public int encodedSize(JoinReq value) {
      // Worked size: micNo 3 and userMicType 1 with no uniqueId give 2 + 2 = 4 bytes, each a
      // one-byte key and a one-byte varint, plus the unknown bytes.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.micNo)
          + (value.userMicType != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.userMicType) : 0)
          + (value.uniqueId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(3, value.uniqueId) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, JoinReq value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.micNo);
      if (value.userMicType != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.userMicType);
      if (value.uniqueId != null) ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.uniqueId);
      // Unknown fields are written after the known tags, as raw bytes.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public JoinReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads tags until -1 marks the end of the message; a repeated tag replaces the earlier
      // value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.micNo(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.userMicType(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.uniqueId(ProtoAdapter.UINT64.decode(reader)); break;
          // Fields this type does not know are read by wire type and kept on the builder.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Ends the read opened by beginMessage; the token ties the two calls together.
      reader.endMessage(token);
      return builder.build();
    }

    /**
     * Clears only the unknown fields and leaves micNo, userMicType and uniqueId as they were.
     */
    @Override
    public JoinReq redact(JoinReq value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
