/*
 * Carries a request with a mic position number, a lock flag and an optional uniqueId, and converts
 * it to and from protobuf bytes with the Wire library. Callers fill a Builder, and its build()
 * rejects the request unless both required fields are set. The nested adapter held in ADAPTER
 * writes the present fields in tag order and reads them back through a fresh Builder. Tags it does
 * not recognize are kept as unknownFields, so decoding and then re-encoding preserves them; redact
 * strips only those.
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
 * Locks or unlocks one mic position.
 */
public final class LockPositionReq extends Message<LockPositionReq, LockPositionReq.Builder> {
  /**
   * Handed to the superclass by the constructor every instance passes through, so all encoding of
   * this type goes through the nested adapter.
   */
  public static final ProtoAdapter<LockPositionReq> ADAPTER = new ProtoAdapter_LockPositionReq();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_MICNO = 0;

  public static final Boolean DEFAULT_ISLOCK = false;

  public static final Long DEFAULT_UNIQUEID = 0L;

  /**
   * Required: build() refuses a null micNo, so a decoded request always carries tag 1.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer micNo;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      label = WireField.Label.REQUIRED
  )
  public final Boolean isLock;

  /**
   * Optional: null means absent, and then encodedSize and encode skip tag 3 entirely;
   * DEFAULT_UNIQUEID is never written in its place.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long uniqueId;

  public LockPositionReq(Integer micNo, Boolean isLock, Long uniqueId) {
    this(micNo, isLock, uniqueId, ByteString.EMPTY);
  }

  public LockPositionReq(Integer micNo, Boolean isLock, Long uniqueId, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.micNo = micNo;
    this.isLock = isLock;
    this.uniqueId = uniqueId;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.micNo = micNo;
    builder.isLock = isLock;
    builder.uniqueId = uniqueId;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LockPositionReq)) return false;
    LockPositionReq o = (LockPositionReq) other;
    // unknownFields take part, so two requests with equal named fields but different unrecognized
    // bytes compare unequal.
    return unknownFields().equals(o.unknownFields())
        && micNo.equals(o.micNo)
        && isLock.equals(o.isLock)
        && Internal.equals(uniqueId, o.uniqueId);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field is a cache where 0 means not yet computed, so a hash that truly
    // sums to 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + micNo.hashCode();
      result = result * 37 + isLock.hashCode();
      result = result * 37 + (uniqueId != null ? uniqueId.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", micNo=").append(micNo);
    builder.append(", isLock=").append(isLock);
    if (uniqueId != null) builder.append(", uniqueId=").append(uniqueId);
    // Each field was appended with a leading ", ", and replacing the first two characters with the
    // prefix gives for example LockPositionReq{micNo=3, isLock=true}.
    return builder.replace(0, 2, "LockPositionReq{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<LockPositionReq, Builder> {
    public Integer micNo;

    public Boolean isLock;

    public Long uniqueId;

    public Builder() {
    }

    public Builder micNo(Integer micNo) {
      this.micNo = micNo;
      return this;
    }

    public Builder isLock(Boolean isLock) {
      this.isLock = isLock;
      return this;
    }

    public Builder uniqueId(Long uniqueId) {
      this.uniqueId = uniqueId;
      return this;
    }

    @Override
    public LockPositionReq build() {
      // Both required fields are checked before construction, so decode also fails when tag 1 or
      // tag 2 never arrived.
      if (micNo == null
          || isLock == null) {
        throw Internal.missingRequiredFields(micNo, "micNo",
            isLock, "isLock");
      }
      return new LockPositionReq(micNo, isLock, uniqueId, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_LockPositionReq extends ProtoAdapter<LockPositionReq> {
    ProtoAdapter_LockPositionReq() {
      super(FieldEncoding.LENGTH_DELIMITED, LockPositionReq.class);
    }

    @Override
    public int encodedSize(LockPositionReq value) {
      // Sum of each present field's tag byte plus varint: micNo=3, isLock=true and uniqueId=300
      // give 2 + 2 + 3 = 7, plus the raw unknownFields length. This must list the same fields as
      // encode.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.micNo)
          + ProtoAdapter.BOOL.encodedSizeWithTag(2, value.isLock)
          + (value.uniqueId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(3, value.uniqueId) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, LockPositionReq value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.micNo);
      ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.isLock);
      if (value.uniqueId != null) ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.uniqueId);
      // Unrecognized fields go last, written back as the bytes they were read as.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public LockPositionReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; a repeated tag calls the setter again, so
      // the last value wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.micNo(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.isLock(ProtoAdapter.BOOL.decode(reader)); break;
          case 3: builder.uniqueId(ProtoAdapter.UINT64.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // Reads the unrecognized field in its raw wire form so encode can emit it again
            // unchanged.
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // The token from beginMessage closes this message's bounds before the Builder is built.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public LockPositionReq redact(LockPositionReq value) {
      // Only unknownFields are dropped; every named field is kept as is.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
