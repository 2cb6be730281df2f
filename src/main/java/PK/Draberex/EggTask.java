/*
 * Holds two required unsigned 64-bit counters and an optional content string as an immutable Wire
 * message, together with unrecognised wire fields kept as raw bytes. Builder's build() requires
 * only the two counters, so content may stay null. Null content is treated as absent throughout:
 * encoding and size skip tag 3, equality and hashing allow it, and toString leaves it out. The
 * nested adapter writes tags 1 and 2 as uint64 varints, then tag 3 only when set, then the unknown
 * bytes; decode reverses this.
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

public final class EggTask extends Message<EggTask, EggTask.Builder> {
  public static final ProtoAdapter<EggTask> ADAPTER = new ProtoAdapter_EggTask();

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are never applied; a missing total or finish makes build() throw, and missing
   * content stays null.
   */
  public static final Long DEFAULT_TOTAL = 0L;

  public static final Long DEFAULT_FINISH = 0L;

  public static final String DEFAULT_CONTENT = "";

  /**
   * The value is held in a signed Long but encoded as uint64, so a wire value above Long.MAX_VALUE
   * comes back as a negative Long.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long total;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long finish;

  /**
   * This field has no REQUIRED label, so it may be null in a built message.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String content;

  public EggTask(Long total, Long finish, String content) {
    this(total, finish, content, ByteString.EMPTY);
  }

  public EggTask(Long total, Long finish, String content, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.total = total;
    this.finish = finish;
    this.content = content;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.total = total;
    builder.finish = finish;
    builder.content = content;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EggTask)) return false;
    EggTask o = (EggTask) other;
    // content may be null, so it is compared with a null-safe helper, while the two required
    // counters are compared directly.
    return unknownFields().equals(o.unknownFields())
        && total.equals(o.total)
        && finish.equals(o.finish)
        && Internal.equals(content, o.content);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + total.hashCode();
      result = result * 37 + finish.hashCode();
      // Null content contributes 0, so an absent content and a content whose hash is 0 hash alike.
      result = result * 37 + (content != null ? content.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", total=").append(total);
    builder.append(", finish=").append(finish);
    // Null content is left out entirely; for example, total=3, finish=1 with no content prints
    // EggTask{total=3, finish=1}.
    if (content != null) builder.append(", content=").append(content);
    return builder.replace(0, 2, "EggTask{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<EggTask, Builder> {
    public Long total;

    public Long finish;

    public String content;

    public Builder() {
    }

    /**
     * 总数量
     */
    public Builder total(Long total) {
      this.total = total;
      return this;
    }

    /**
     * 已完成数量
     */
    public Builder finish(Long finish) {
      this.finish = finish;
      return this;
    }

    public Builder content(String content) {
      this.content = content;
      return this;
    }

    @Override
    public EggTask build() {
      // Only the two counters are checked, and content is allowed to remain null.
      if (total == null
          || finish == null) {
        throw Internal.missingRequiredFields(total, "total", finish, "finish");
      }
      return new EggTask(total, finish, content, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_EggTask extends ProtoAdapter<EggTask> {
    ProtoAdapter_EggTask() {
      super(FieldEncoding.LENGTH_DELIMITED, EggTask.class);
    }

    @Override
    public int encodedSize(EggTask value) {
      // With total=3, finish=1 and null content, each counter takes one tag byte and one varint
      // byte, giving 4 bytes plus the unknown bytes.
      return ProtoAdapter.UINT64.encodedSizeWithTag(1, value.total)
          + ProtoAdapter.UINT64.encodedSizeWithTag(2, value.finish)
          + (value.content != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.content) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, EggTask value) throws IOException {
      ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.total);
      ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.finish);
      // Nothing is written for null content, so decoding the result leaves content null again.
      if (value.content != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.content);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public EggTask decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.total(ProtoAdapter.UINT64.decode(reader)); break;
          case 2: builder.finish(ProtoAdapter.UINT64.decode(reader)); break;
          case 3: builder.content(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Throws when tag 1 or 2 is missing; a missing tag 3 is accepted.
      return builder.build();
    }

    @Override
    public EggTask redact(EggTask value) {
      Builder builder = value.newBuilder();
      // Redaction only drops the unknown fields; the counters and content are kept as they are.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
