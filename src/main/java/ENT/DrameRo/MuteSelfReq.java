/*
 * Defines an immutable protobuf message with a required boolean mute flag at tag 1 and an optional
 * UINT64 uniqueId at tag 2. Builder collects the values, and build() refuses a null flag. ADAPTER
 * writes the flag first, then uniqueId if present, then any unknown fields carried over from an
 * earlier decode.
 */
package ENT.DrameRo;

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
 * Mutes or unmutes oneself.
 */
public final class MuteSelfReq extends Message<MuteSelfReq, MuteSelfReq.Builder> {
  public static final ProtoAdapter<MuteSelfReq> ADAPTER = new ProtoAdapter_MuteSelfReq();

  private static final long serialVersionUID = 0L;

  /**
   * Neither default is applied by build() or decode. An absent uniqueId stays null and is left out
   * of the encoding.
   */
  public static final Boolean DEFAULT_MUTE = false;

  public static final Long DEFAULT_UNIQUEID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      label = WireField.Label.REQUIRED
  )
  public final Boolean mute;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long uniqueId;

  /**
   * This form starts with no unknown fields. Use the three-argument form when fields read from
   * bytes must be kept.
   */
  public MuteSelfReq(Boolean mute, Long uniqueId) {
    this(mute, uniqueId, ByteString.EMPTY);
  }

  public MuteSelfReq(Boolean mute, Long uniqueId, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.mute = mute;
    this.uniqueId = uniqueId;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.mute = mute;
    builder.uniqueId = uniqueId;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MuteSelfReq)) return false;
    MuteSelfReq o = (MuteSelfReq) other;
    // mute is compared directly as the required value. uniqueId goes through Internal.equals, so
    // two null ids count as equal.
    return unknownFields().equals(o.unknownFields())
        && mute.equals(o.mute)
        && Internal.equals(uniqueId, o.uniqueId);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Boolean.hashCode gives 1231 for true and 1237 for false, and it is folded in with the
      // multiplier 37 like the other fields.
      result = result * 37 + mute.hashCode();
      result = result * 37 + (uniqueId != null ? uniqueId.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", mute=").append(mute);
    if (uniqueId != null) builder.append(", uniqueId=").append(uniqueId);
    // With mute false and no uniqueId the text is MuteSelfReq{mute=false}, because replace swaps
    // the leading ', ' for the class name.
    return builder.replace(0, 2, "MuteSelfReq{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<MuteSelfReq, Builder> {
    public Boolean mute;

    public Long uniqueId;

    public Builder() {
    }

    public Builder mute(Boolean mute) {
      this.mute = mute;
      return this;
    }

    public Builder uniqueId(Long uniqueId) {
      this.uniqueId = uniqueId;
      return this;
    }

    @Override
    public MuteSelfReq build() {
      if (mute == null) {
        throw Internal.missingRequiredFields(mute, "mute");
      }
      return new MuteSelfReq(mute, uniqueId, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_MuteSelfReq extends ProtoAdapter<MuteSelfReq> {
    ProtoAdapter_MuteSelfReq() {
      super(FieldEncoding.LENGTH_DELIMITED, MuteSelfReq.class);
    }

    @Override
    public int encodedSize(MuteSelfReq value) {
      // A present flag always costs 2 bytes, one for the key and one for the 0 or 1 varint. A
      // uniqueId of 300 adds 3 more: a key byte plus a two-byte varint.
      return ProtoAdapter.BOOL.encodedSizeWithTag(1, value.mute)
          + (value.uniqueId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(2, value.uniqueId) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MuteSelfReq value) throws IOException {
      ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.mute);
      if (value.uniqueId != null) ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.uniqueId);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MuteSelfReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.mute(ProtoAdapter.BOOL.decode(reader)); break;
          // UINT64 values at or above 2^63 come back as negative Longs, so ids must be treated as
          // unsigned when compared or printed.
          case 2: builder.uniqueId(ProtoAdapter.UINT64.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // A message with no tag 1 fails here, since build() throws on a missing mute flag.
      return builder.build();
    }

    @Override
    public MuteSelfReq redact(MuteSelfReq value) {
      Builder builder = value.newBuilder();
      // Only unknown fields are removed; both declared values are copied unchanged.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
