/*
 * Holds a battle's start time, total length and an optional timestamp as an immutable protobuf
 * message built on the Wire runtime. Values are gathered in the nested Builder, whose build()
 * rejects a missing start or total time. The private adapter converts instances to and from wire
 * bytes through that same builder. Fields the adapter does not recognise are carried in
 * unknownFields, so decoding and then re-encoding keeps them. equals, hashCode and toString treat
 * the two required fields as never null.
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
 * When the battle started and how long it lasts, with the server time.
 */
public final class BattleTime extends Message<BattleTime, BattleTime.Builder> {
  /**
   * One adapter is shared by every instance, and the constructors pass it to Message, which uses
   * it to encode this type.
   */
  public static final ProtoAdapter<BattleTime> ADAPTER = new ProtoAdapter_BattleTime();

  private static final long serialVersionUID = 0L;

  /**
   * The DEFAULT_ constants are not applied anywhere here, so a decoded message without tag 3 keeps
   * timestamp null rather than 0.
   */
  public static final Long DEFAULT_STARTTIME = 0L;

  public static final Long DEFAULT_TOTALTIME = 0L;

  public static final Long DEFAULT_TIMESTAMP = 0L;

  /**
   * Read and written as an unsigned 64-bit varint, so a value above Long.MAX_VALUE shows up in
   * Java as a negative Long.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long startTime;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long totalTime;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long timestamp;

  public BattleTime(Long startTime, Long totalTime, Long timestamp) {
    this(startTime, totalTime, timestamp, ByteString.EMPTY);
  }

  /**
   * Stores the fields as given without checking the required ones, so only Builder.build()
   * guarantees that startTime and totalTime are non-null.
   */
  public BattleTime(Long startTime, Long totalTime, Long timestamp, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.startTime = startTime;
    this.totalTime = totalTime;
    this.timestamp = timestamp;
  }

  /**
   * Copies every field and the unknown bytes, so changing one field and rebuilding leaves the rest
   * as they were.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.startTime = startTime;
    builder.totalTime = totalTime;
    builder.timestamp = timestamp;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Calls equals on startTime and totalTime directly, so both must be non-null; the optional
   * timestamp goes through Internal.equals, which treats two nulls as equal.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof BattleTime)) return false;
    BattleTime o = (BattleTime) other;
    return unknownFields().equals(o.unknownFields())
        && startTime.equals(o.startTime)
        && totalTime.equals(o.totalTime)
        && Internal.equals(timestamp, o.timestamp);
  }

  /**
   * Caches the result in the hashCode field inherited from Message, where 0 means not yet
   * computed, so a hash that really is 0 is recomputed on every call.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + startTime.hashCode();
      result = result * 37 + totalTime.hashCode();
      result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each part starts with ", " and the final replace swaps those first two characters for the
    // class name, so ", startTime=5, totalTime=60" becomes "BattleTime{startTime=5,
    // totalTime=60}".
    StringBuilder builder = new StringBuilder();
    builder.append(", startTime=").append(startTime);
    builder.append(", totalTime=").append(totalTime);
    if (timestamp != null) builder.append(", timestamp=").append(timestamp);
    return builder.replace(0, 2, "BattleTime{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<BattleTime, Builder> {
    public Long startTime;

    public Long totalTime;

    public Long timestamp;

    public Builder() {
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

    /**
     * Throws through Internal.missingRequiredFields when either required field is still null,
     * naming the missing ones; any unknown fields collected by the builder go into the new
     * message.
     */
    @Override
    public BattleTime build() {
      if (startTime == null
          || totalTime == null) {
        throw Internal.missingRequiredFields(startTime, "startTime",
            totalTime, "totalTime");
      }
      return new BattleTime(startTime, totalTime, timestamp, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_BattleTime extends ProtoAdapter<BattleTime> {
    ProtoAdapter_BattleTime() {
      super(FieldEncoding.LENGTH_DELIMITED, BattleTime.class);
    }

    @Override
    public int encodedSize(BattleTime value) {
      // Must match encode() field for field. For these small tags each present field costs one key
      // byte plus its varint, so startTime 300 takes 1 + 2 = 3 bytes, and an absent timestamp adds
      // nothing.
      return ProtoAdapter.UINT64.encodedSizeWithTag(1, value.startTime)
          + ProtoAdapter.UINT64.encodedSizeWithTag(2, value.totalTime)
          + (value.timestamp != null ? ProtoAdapter.UINT64.encodedSizeWithTag(3, value.timestamp) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, BattleTime value) throws IOException {
      // The required fields are written unconditionally, and the preserved unknown bytes are
      // appended after the known ones.
      ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.startTime);
      ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.totalTime);
      if (value.timestamp != null) ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.timestamp);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public BattleTime decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage returns a token that endMessage needs to close this message, and nextTag
      // yields -1 once its bytes are used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a tag appears twice, the later value overwrites the earlier one, so the last one
          // wins.
          case 1: builder.startTime(ProtoAdapter.UINT64.decode(reader)); break;
          case 2: builder.totalTime(ProtoAdapter.UINT64.decode(reader)); break;
          case 3: builder.timestamp(ProtoAdapter.UINT64.decode(reader)); break;
          default: {
            // An unrecognised tag is read with the raw adapter for its wire type and kept, so
            // re-encoding reproduces it.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Throws if the input lacked tag 1 or tag 2.
      return builder.build();
    }

    @Override
    public BattleTime redact(BattleTime value) {
      // Redaction only drops the unknown fields; all three declared fields are kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
