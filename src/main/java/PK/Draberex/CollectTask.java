/*
 * Holds four required protobuf fields as an immutable Wire message, together with any unrecognised
 * wire fields kept as raw bytes. Values are gathered in Builder, whose build() rejects any that
 * are missing, and newBuilder() copies an instance back into a Builder for edits. The nested
 * adapter encodes tags 1 to 4 in order, followed by the saved unknown bytes. Decoding fills a
 * Builder tag by tag and ends with build(), so input that lacks a required tag fails to decode.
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

public final class CollectTask extends Message<CollectTask, CollectTask.Builder> {
  /**
   * The constructor passes this shared adapter to the superclass, so encoding an instance runs
   * through the nested adapter class below.
   */
  public static final ProtoAdapter<CollectTask> ADAPTER = new ProtoAdapter_CollectTask();

  private static final long serialVersionUID = 0L;

  /**
   * build() and decode() never read these defaults; a required field that is absent makes build()
   * throw instead of falling back to zero or an empty string.
   */
  public static final Integer DEFAULT_TOTAL = 0;

  public static final Integer DEFAULT_FINISH = 0;

  public static final String DEFAULT_TASKPREFIXION = "";

  public static final Integer DEFAULT_GIFTID = 0;

  /**
   * These tag numbers must match the ones used in encodedSize, encode and the decode switch, or
   * values will land in the wrong field.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer total;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer finish;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String taskPrefixion;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer giftId;

  public CollectTask(Integer total, Integer finish, String taskPrefixion, Integer giftId) {
    this(total, finish, taskPrefixion, giftId, ByteString.EMPTY);
  }

  public CollectTask(Integer total, Integer finish, String taskPrefixion, Integer giftId, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.total = total;
    this.finish = finish;
    this.taskPrefixion = taskPrefixion;
    this.giftId = giftId;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.total = total;
    builder.finish = finish;
    builder.taskPrefixion = taskPrefixion;
    builder.giftId = giftId;
    // Copying the unknown bytes means a message rebuilt from this builder still re-encodes the
    // fields this class does not recognise.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CollectTask)) return false;
    CollectTask o = (CollectTask) other;
    // Unknown fields count toward equality, so two messages whose named fields match but whose
    // unrecognised bytes differ are not equal.
    return unknownFields().equals(o.unknownFields())
        && total.equals(o.total)
        && finish.equals(o.finish)
        && taskPrefixion.equals(o.taskPrefixion)
        && giftId.equals(o.giftId);
  }

  @Override
  public int hashCode() {
    // The hash is computed once and cached in the inherited field, where zero means not yet
    // computed; a hash that actually works out to zero is therefore recalculated on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + total.hashCode();
      result = result * 37 + finish.hashCode();
      result = result * 37 + taskPrefixion.hashCode();
      result = result * 37 + giftId.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", total=").append(total);
    builder.append(", finish=").append(finish);
    builder.append(", taskPrefixion=").append(taskPrefixion);
    builder.append(", giftId=").append(giftId);
    // Each field starts with ", ", and replacing the first two characters turns that leading
    // separator into the class name. For example, total=5, finish=2, taskPrefixion=a, giftId=7
    // gives CollectTask{total=5, finish=2, taskPrefixion=a, giftId=7}.
    return builder.replace(0, 2, "CollectTask{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<CollectTask, Builder> {
    public Integer total;

    public Integer finish;

    public String taskPrefixion;

    public Integer giftId;

    public Builder() {
    }

    /**
     * 总数
     */
    public Builder total(Integer total) {
      this.total = total;
      return this;
    }

    /**
     * 已完成数量
     */
    public Builder finish(Integer finish) {
      this.finish = finish;
      return this;
    }

    public Builder taskPrefixion(String taskPrefixion) {
      this.taskPrefixion = taskPrefixion;
      return this;
    }

    public Builder giftId(Integer giftId) {
      this.giftId = giftId;
      return this;
    }

    @Override
    public CollectTask build() {
      // All four fields are required, and the exception names whichever of them are still null.
      if (total == null
          || finish == null
          || taskPrefixion == null
          || giftId == null) {
        throw Internal.missingRequiredFields(total, "total", finish, "finish", taskPrefixion, "taskPrefixion", giftId, "giftId");
      }
      return new CollectTask(total, finish, taskPrefixion, giftId, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_CollectTask extends ProtoAdapter<CollectTask> {
    ProtoAdapter_CollectTask() {
      super(FieldEncoding.LENGTH_DELIMITED, CollectTask.class);
    }

    @Override
    public int encodedSize(CollectTask value) {
      // Adds up the tag and payload sizes. For total=5, finish=2, taskPrefixion "a", giftId=7,
      // each int takes one tag byte plus one varint byte (2 bytes) and the string takes tag,
      // length and one byte (3), giving 9 plus the unknown bytes. A negative int32 takes 10
      // payload bytes.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.total)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.finish)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.taskPrefixion)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.giftId)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CollectTask value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.total);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.finish);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.taskPrefixion);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.giftId);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CollectTask decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag() returns -1 at the end of this message; if a tag appears twice, the later value
      // overwrites the earlier one in the builder.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.total(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.finish(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.taskPrefixion(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.giftId(ProtoAdapter.INT32.decode(reader)); break;
          // An unrecognised tag is read with the raw adapter for its wire type and kept, so a
          // later encode writes it back.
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
    public CollectTask redact(CollectTask value) {
      Builder builder = value.newBuilder();
      // Redaction only drops the unknown fields; the four named values are kept unchanged.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
