/*
 * Holds a request naming a target user (toUserId), a required mute flag and an optional uniqueId,
 * serialised to and from protobuf with the Wire library. Builder.build() refuses the message
 * unless both toUserId and mute are set. ADAPTER encodes tags 1 to 3 in order and appends any
 * unknown bytes. Its decode loop fills a new Builder tag by tag and then builds it. Unknown tags
 * are kept through newBuilder and affect equals and hashCode, while redact strips them.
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
 * Mutes or unmutes a user on a seat.
 */
public final class MuteReq extends Message<MuteReq, MuteReq.Builder> {
  /**
   * All instances encode and decode through this one shared adapter, passed to Message in the
   * constructor.
   */
  public static final ProtoAdapter<MuteReq> ADAPTER = new ProtoAdapter_MuteReq();

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are never applied automatically. Missing required fields make build() throw,
   * and a missing uniqueId stays null.
   */
  public static final Long DEFAULT_TOUSERID = 0L;

  public static final Boolean DEFAULT_MUTE = false;

  public static final Long DEFAULT_UNIQUEID = 0L;

  /**
   * toUserId is unsigned 64-bit on the wire, so ids above Long.MAX_VALUE appear as negative Longs.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long toUserId;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      label = WireField.Label.REQUIRED
  )
  public final Boolean mute;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long uniqueId;

  /**
   * This constructor skips build()'s checks. toUserId and mute are dereferenced directly by
   * equals, hashCode and encode, so both must be non-null.
   */
  public MuteReq(Long toUserId, Boolean mute, Long uniqueId) {
    this(toUserId, mute, uniqueId, ByteString.EMPTY);
  }

  public MuteReq(Long toUserId, Boolean mute, Long uniqueId, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.toUserId = toUserId;
    this.mute = mute;
    this.uniqueId = uniqueId;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.toUserId = toUserId;
    builder.mute = mute;
    builder.uniqueId = uniqueId;
    // Keeping the unknown fields means a modified copy still re-encodes tags this class has no
    // member for.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MuteReq)) return false;
    MuteReq o = (MuteReq) other;
    // Both required fields are compared directly and uniqueId null-tolerantly. Differing unknown
    // fields alone make two requests unequal.
    return unknownFields().equals(o.unknownFields())
        && toUserId.equals(o.toUserId)
        && mute.equals(o.mute)
        && Internal.equals(uniqueId, o.uniqueId);
  }

  @Override
  public int hashCode() {
    // The hash is cached in Message's hashCode field, and 0 means not yet computed, so a real hash
    // of 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + toUserId.hashCode();
      result = result * 37 + mute.hashCode();
      result = result * 37 + (uniqueId != null ? uniqueId.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", toUserId=").append(toUserId);
    builder.append(", mute=").append(mute);
    if (uniqueId != null) builder.append(", uniqueId=").append(uniqueId);
    // The leading ", " is swapped for the prefix, so toUserId=42 with mute=true and no uniqueId
    // prints MuteReq{toUserId=42, mute=true}.
    return builder.replace(0, 2, "MuteReq{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<MuteReq, Builder> {
    public Long toUserId;

    public Boolean mute;

    public Long uniqueId;

    public Builder() {
    }

    public Builder toUserId(Long toUserId) {
      this.toUserId = toUserId;
      return this;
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
    public MuteReq build() {
      // Both fields are tested together so that one exception can list each one that is missing.
      if (toUserId == null
          || mute == null) {
        throw Internal.missingRequiredFields(toUserId, "toUserId",
            mute, "mute");
      }
      return new MuteReq(toUserId, mute, uniqueId, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_MuteReq extends ProtoAdapter<MuteReq> {
    ProtoAdapter_MuteReq() {
      super(FieldEncoding.LENGTH_DELIMITED, MuteReq.class);
    }

    @Override
    public int encodedSize(MuteReq value) {
      // This must match the bytes encode writes. toUserId=42 and mute=true take 2 + 2 = 4 bytes,
      // because 42 fits in a single varint byte. A uniqueId adds its tagged varint, and the
      // unknown bytes add their raw length.
      return ProtoAdapter.UINT64.encodedSizeWithTag(1, value.toUserId)
          + ProtoAdapter.BOOL.encodedSizeWithTag(2, value.mute)
          + (value.uniqueId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(3, value.uniqueId) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MuteReq value) throws IOException {
      // The required fields are always written, first in tag order. uniqueId follows only when
      // non-null, and the unknown bytes go last.
      ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.toUserId);
      ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.mute);
      if (value.uniqueId != null) ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.uniqueId);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MuteReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop runs until nextTag returns -1 at the end of this message. If a tag repeats, the
      // later value wins through the setter.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.toUserId(ProtoAdapter.UINT64.decode(reader)); break;
          case 2: builder.mute(ProtoAdapter.BOOL.decode(reader)); break;
          case 3: builder.uniqueId(ProtoAdapter.UINT64.decode(reader)); break;
          default: {
            // Tags beyond 3 are decoded with their wire type's raw adapter and kept, so forwarding
            // this request preserves them.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // build() throws here if the payload lacked tag 1 or tag 2.
      return builder.build();
    }

    @Override
    public MuteReq redact(MuteReq value) {
      // Redaction keeps every known field, because none is marked redacted, and only discards the
      // unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
