/*
 * Carries a required mode number and an optional unique identifier, and converts them to and from
 * protocol buffer bytes with Wire. Builder.build checks only ktvMode. The adapter leaves uniqueId
 * out of the bytes when it is null and keeps unrecognised tags as unknown fields for re-encoding.
 * Decoding ends in build, so input without tag 1 throws.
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

public final class StartReq extends Message<StartReq, StartReq.Builder> {
  public static final ProtoAdapter<StartReq> ADAPTER = new ProtoAdapter_StartReq();

  private static final long serialVersionUID = 0L;

  /**
   * Neither the builder nor the decoder applies these defaults, so an absent uniqueId stays null
   * rather than becoming 0.
   */
  public static final Integer DEFAULT_KTVMODE = 0;

  public static final Long DEFAULT_UNIQUEID = 0L;

  /**
   * 请求进入的模式
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer ktvMode;

  /**
   * The wire form is an unsigned 64-bit varint, but it is held in a signed Long, so values above
   * Long.MAX_VALUE show up as negative here.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long uniqueId;

  public StartReq(Integer ktvMode, Long uniqueId) {
    this(ktvMode, uniqueId, ByteString.EMPTY);
  }

  public StartReq(Integer ktvMode, Long uniqueId, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.ktvMode = ktvMode;
    this.uniqueId = uniqueId;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.ktvMode = ktvMode;
    builder.uniqueId = uniqueId;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof StartReq)) return false;
    StartReq o = (StartReq) other;
    // ktvMode is compared directly because build requires it to be non-null; uniqueId uses a
    // null-tolerant comparison, so two absent values count as equal.
    return unknownFields().equals(o.unknownFields())
        && ktvMode.equals(o.ktvMode)
        && Internal.equals(uniqueId, o.uniqueId);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + ktvMode.hashCode();
      result = result * 37 + (uniqueId != null ? uniqueId.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", ktvMode=").append(ktvMode);
    // The optional field is printed only when set, for example StartReq{ktvMode=1} when uniqueId
    // is null.
    if (uniqueId != null) builder.append(", uniqueId=").append(uniqueId);
    return builder.replace(0, 2, "StartReq{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<StartReq, Builder> {
    public Integer ktvMode;

    public Long uniqueId;

    public Builder() {
    }

    /**
     * 请求进入的模式
     */
    public Builder ktvMode(Integer ktvMode) {
      this.ktvMode = ktvMode;
      return this;
    }

    public Builder uniqueId(Long uniqueId) {
      this.uniqueId = uniqueId;
      return this;
    }

    @Override
    public StartReq build() {
      if (ktvMode == null) {
        // Leaving uniqueId null is allowed; tag 2 is then simply not written.
        throw Internal.missingRequiredFields(ktvMode, "ktvMode");
      }
      return new StartReq(ktvMode, uniqueId, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_StartReq extends ProtoAdapter<StartReq> {
    ProtoAdapter_StartReq() {
      super(FieldEncoding.LENGTH_DELIMITED, StartReq.class);
    }

    @Override
    public int encodedSize(StartReq value) {
      // The null check here matches the one in encode, so the reported size equals the bytes
      // actually written; an absent tag 2 adds 0.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.ktvMode)
          + (value.uniqueId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(2, value.uniqueId) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, StartReq value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.ktvMode);
      if (value.uniqueId != null) ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.uniqueId);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public StartReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag overwrites the earlier value, so the last occurrence wins.
          case 1: builder.ktvMode(ProtoAdapter.INT32.decode(reader)); break;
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

    @Override
    public StartReq redact(StartReq value) {
      // No field here is marked for redaction, so only the unknown bytes are dropped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
