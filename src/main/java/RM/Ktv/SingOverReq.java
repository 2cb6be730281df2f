/*
 * Holds a request with a required reqId and an optional uniqueId, both unsigned 64-bit protobuf
 * fields, and converts it to and from bytes through the Wire runtime. Instances are immutable and
 * are changed through newBuilder() and Builder.build(), which rejects a missing reqId. ADAPTER
 * writes tag 1, then tag 2, then the preserved unknown fields, and decode keeps unrecognised tags
 * so they round-trip.
 */
package RM.Ktv;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class SingOverReq extends Message<SingOverReq, SingOverReq.Builder> {
  public static final ProtoAdapter<SingOverReq> ADAPTER = new ProtoAdapter_SingOverReq();

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_REQID = 0L;

  public static final Long DEFAULT_UNIQUEID = 0L;

  /**
   * Required: build() throws when it is null, and equals and hashCode dereference it directly.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long reqId;

  /**
   * Optional. A null value is left out of the encoding, while 0 is written.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long uniqueId;

  public SingOverReq(Long reqId, Long uniqueId) {
    this(reqId, uniqueId, ByteString.EMPTY);
  }

  /**
   * Does no required-field check, so reqId must still be non-null for equals and hashCode to work.
   */
  public SingOverReq(Long reqId, Long uniqueId, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.reqId = reqId;
    this.uniqueId = uniqueId;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.reqId = reqId;
    builder.uniqueId = uniqueId;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SingOverReq)) return false;
    SingOverReq o = (SingOverReq) other;
    return unknownFields().equals(o.unknownFields())
        && reqId.equals(o.reqId)
        && Internal.equals(uniqueId, o.uniqueId);
  }

  /**
   * Cached in the inherited hashCode field, with 0 meaning not yet computed. For example, empty
   * unknown fields with hash h, reqId 1 and no uniqueId give (h*37 + 1)*37.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + reqId.hashCode();
      result = result * 37 + (uniqueId != null ? uniqueId.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Starts with ", reqId=" and replaces the leading ", " with the class prefix, so reqId 7 alone
   * prints SingOverReq{reqId=7}.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", reqId=").append(reqId);
    if (uniqueId != null) builder.append(", uniqueId=").append(uniqueId);
    return builder.replace(0, 2, "SingOverReq{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SingOverReq, Builder> {
    public Long reqId;

    public Long uniqueId;

    public Builder() {
    }

    public Builder reqId(Long reqId) {
      this.reqId = reqId;
      return this;
    }

    public Builder uniqueId(Long uniqueId) {
      this.uniqueId = uniqueId;
      return this;
    }

    /**
     * A decoded message without tag 1 fails here.
     */
    @Override
    public SingOverReq build() {
      if (reqId == null) {
        throw Internal.missingRequiredFields(reqId, "reqId");
      }
      return new SingOverReq(reqId, uniqueId, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SingOverReq extends ProtoAdapter<SingOverReq> {
    ProtoAdapter_SingOverReq() {
      super(FieldEncoding.LENGTH_DELIMITED, SingOverReq.class);
    }

    /**
     * Sizes must match encode(). reqId 1 takes one key byte plus one varint byte, and a negative
     * reqId, written as unsigned, takes ten value bytes.
     */
    @Override
    public int encodedSize(SingOverReq value) {
      return ProtoAdapter.UINT64.encodedSizeWithTag(1, value.reqId)
          + (value.uniqueId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(2, value.uniqueId) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SingOverReq value) throws IOException {
      ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.reqId);
      if (value.uniqueId != null) ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.uniqueId);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SingOverReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads tags until the end of this message. A repeated tag overwrites the earlier value, and
      // any other tag is stored as an unknown field.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.reqId(ProtoAdapter.UINT64.decode(reader)); break;
          case 2: builder.uniqueId(ProtoAdapter.UINT64.decode(reader)); break;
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
     * Neither field is marked redacted, so redaction only clears the unknown fields.
     */
    @Override
    public SingOverReq redact(SingOverReq value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
