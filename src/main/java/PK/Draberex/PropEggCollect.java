/*
 * Defines an immutable Wire protobuf message that pairs two required EggTask values, a home one
 * under tag 1 and a visitor one under tag 2. The nested Builder collects them, and build() refuses
 * either being null. The private adapter writes both nested messages in tag order, followed by any
 * retained unknown bytes. Its decode reads tags back into a Builder and keeps ones it does not
 * recognise. Because decode ends in build(), bytes missing either tag fail to decode.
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

public final class PropEggCollect extends Message<PropEggCollect, PropEggCollect.Builder> {
  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<PropEggCollect> ADAPTER = new ProtoEggCollect();

  /**
   * This field and visitorEggTask share a type and differ only by tag, 1 versus 2. Mixing up the
   * tags in encode or decode would swap the two sides without any error.
   */
  @WireField(
      tag = 1,
      adapter = "PK.Draberex.EggTask#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  public final EggTask homeEggTask;

  @WireField(
          tag = 2,
          adapter = "PK.Draberex.EggTask#ADAPTER",
          label = WireField.Label.REQUIRED
  )
  public final EggTask visitorEggTask;

  public PropEggCollect(EggTask homeEggTask, EggTask visitorEggTask) {
    this(homeEggTask, visitorEggTask, ByteString.EMPTY);
  }

  /**
   * Performs no null checks, while equals and hashCode dereference both tasks, so instances are
   * expected to come from Builder.build() or decode.
   */
  public PropEggCollect(EggTask homeEggTask, EggTask visitorEggTask, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.homeEggTask = homeEggTask;
    this.visitorEggTask = visitorEggTask;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.homeEggTask = homeEggTask;
    builder.visitorEggTask = visitorEggTask;

    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Two instances are equal only when their unknown bytes match and each task matches its
   * counterpart, home with home and visitor with visitor.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PropEggCollect)) return false;
    PropEggCollect o = (PropEggCollect) other;
    return unknownFields().equals(o.unknownFields())
        && homeEggTask.equals(o.homeEggTask)
        && visitorEggTask.equals(o.visitorEggTask);
  }

  /**
   * Computed lazily and cached, where 0 means recompute. With unknown-field hash u, the result is
   * (u*37 + home hash)*37 + visitor hash.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + homeEggTask.hashCode();
      result = result * 37 + visitorEggTask.hashCode();
      hashCode = result;
    }
    return result;
  }

  /**
   * Produces PropEggCollect{homeEggTask=..., visitorEggTask=...} by replacing the leading ", " of
   * the first segment with the prefix.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", homeEggTask=").append(homeEggTask);
    builder.append(", visitorEggTask=").append(visitorEggTask);
    return builder.replace(0, 2, "PropEggCollect{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<PropEggCollect, Builder> {
    public EggTask homeEggTask;
    public EggTask visitorEggTask;


    public Builder() {
    }

    public Builder homeEggTask(EggTask homeEggTask) {
      this.homeEggTask = homeEggTask;
      return this;
    }

    public Builder visitorEggTask(EggTask visitorEggTask){
      this.visitorEggTask = visitorEggTask;
      return this;
    }

    /**
     * Throws IllegalStateException naming whichever of the two tasks is null.
     */
    @Override
    public PropEggCollect build() {
      if (homeEggTask == null
          || visitorEggTask == null) {
        Internal.missingRequiredFields(homeEggTask, "homeEggTask",
                visitorEggTask, "visitorEggTask");
      }
      return new PropEggCollect(homeEggTask,visitorEggTask, super.buildUnknownFields());
    }
  }

  private static final class ProtoEggCollect extends ProtoAdapter<PropEggCollect> {
    ProtoEggCollect() {
      super(FieldEncoding.LENGTH_DELIMITED, PropEggCollect.class);
    }

    /**
     * Adds the two tagged nested sizes and the unknown bytes. It must match encode exactly,
     * because a parent writer uses this value as the length prefix.
     */
    @Override
    public int encodedSize(PropEggCollect value) {
      return EggTask.ADAPTER.encodedSizeWithTag(1, value.homeEggTask)
              + EggTask.ADAPTER.encodedSizeWithTag(2, value.visitorEggTask)
              + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PropEggCollect value) throws IOException {
      EggTask.ADAPTER.encodeWithTag(writer, 1, value.homeEggTask);
      EggTask.ADAPTER.encodeWithTag(writer, 2, value.visitorEggTask);
      writer.writeBytes(value.unknownFields());
    }

    /**
     * Loops until nextTag returns -1. Unknown tags are kept as unknown fields, and a repeated tag
     * keeps its last value.
     */
    @Override
    public PropEggCollect decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.homeEggTask(EggTask.ADAPTER.decode(reader)); break;
          case 2: builder.visitorEggTask(EggTask.ADAPTER.decode(reader)); break;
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
     * Passes both tasks through EggTask's redact and discards unknown fields. The copy is rebuilt
     * with build(), which rejects a null task.
     */
    @Override
    public PropEggCollect redact(PropEggCollect value) {
      Builder builder = value.newBuilder();
      builder.homeEggTask = EggTask.ADAPTER.redact(builder.homeEggTask);
      builder.visitorEggTask = EggTask.ADAPTER.redact(builder.visitorEggTask);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
