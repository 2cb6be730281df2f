/*
 * Holds an immutable protobuf message with a required signed 32-bit entMode at tag 1, an optional
 * unsigned 64-bit uniqueId at tag 2, and any unrecognised fields kept as raw bytes. Instances come
 * from Builder, whose build refuses a missing entMode, or from ADAPTER.decode, which fills a
 * Builder tag by tag and ends with that same build. Encoding writes entMode, then uniqueId when it
 * is non-null, then the kept unknown bytes, and encodedSize must total exactly those pieces.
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
 * Starts a mode of the room. entMode holds an EntMode value.
 */
public final class StartReq extends Message<StartReq, StartReq.Builder> {
  /**
   * The one codec instance for the type; it is also handed to the Message base so that each
   * instance can serialise itself.
   */
  public static final ProtoAdapter<StartReq> ADAPTER = new ProtoAdapter_StartReq();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_ENTMODE = 0;

  public static final Long DEFAULT_UNIQUEID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer entMode;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long uniqueId;

  public StartReq(Integer entMode, Long uniqueId) {
    this(entMode, uniqueId, ByteString.EMPTY);
  }

  /**
   * Performs no null check, so callers who bypass Builder must still supply entMode, because
   * equals and hashCode dereference it directly.
   */
  public StartReq(Integer entMode, Long uniqueId, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.entMode = entMode;
    this.uniqueId = uniqueId;
  }

  @Override
  public Builder newBuilder() {
    // Copies both fields and the unknown bytes, so building again without changes yields an equal
    // message.
    Builder builder = new Builder();
    builder.entMode = entMode;
    builder.uniqueId = uniqueId;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof StartReq)) return false;
    StartReq o = (StartReq) other;
    return unknownFields().equals(o.unknownFields())
        && entMode.equals(o.entMode)
        && Internal.equals(uniqueId, o.uniqueId);
  }

  @Override
  public int hashCode() {
    // Reads the cache field inherited from Message, where 0 means not yet computed; a hash that
    // really is 0 is therefore recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + entMode.hashCode();
      result = result * 37 + (uniqueId != null ? uniqueId.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", entMode=").append(entMode);
    if (uniqueId != null) builder.append(", uniqueId=").append(uniqueId);
    // Every part begins with ", ", and the first two characters are swapped for the type name:
    // entMode=3 and uniqueId=7 give StartReq{entMode=3, uniqueId=7}.
    return builder.replace(0, 2, "StartReq{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<StartReq, Builder> {
    public Integer entMode;

    public Long uniqueId;

    public Builder() {
    }

    public Builder entMode(Integer entMode) {
      this.entMode = entMode;
      return this;
    }

    public Builder uniqueId(Long uniqueId) {
      this.uniqueId = uniqueId;
      return this;
    }

    @Override
    public StartReq build() {
      if (entMode == null) {
        throw Internal.missingRequiredFields(entMode, "entMode");
      }
      return new StartReq(entMode, uniqueId, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_StartReq extends ProtoAdapter<StartReq> {
    ProtoAdapter_StartReq() {
      super(FieldEncoding.LENGTH_DELIMITED, StartReq.class);
    }

    @Override
    public int encodedSize(StartReq value) {
      // Example: entMode=1 costs key byte 0x08 plus one varint byte, and uniqueId=300 costs key
      // 0x10 plus two varint bytes, so the total is 5 with no unknown fields; a negative entMode
      // takes a ten-byte varint.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.entMode)
          + (value.uniqueId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(2, value.uniqueId) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, StartReq value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.entMode);
      if (value.uniqueId != null) ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.uniqueId);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public StartReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Tags may arrive in any order, and a repeated tag overwrites the earlier value; unknown
      // tags are stored raw so that re-encoding keeps them.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.entMode(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.uniqueId(ProtoAdapter.UINT64.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Throws when tag 1 never appeared; a missing uniqueId stays null.
      return builder.build();
    }

    @Override
    public StartReq redact(StartReq value) {
      // Drops only the unknown bytes; no field is marked redacted, so entMode and uniqueId pass
      // through.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
