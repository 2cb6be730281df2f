/*
 * Defines an immutable Wire protobuf message holding a countdown text, an addition text and a
 * nested TimeCalibration, all three required. Instances come either from the Builder, whose
 * build() rejects any null field, or from the private adapter's decode, which fills a Builder tag
 * by tag and ends in the same build() call. Encoding writes tags 1 to 3 in order and then re-emits
 * unknown fields captured during decoding. Redaction passes only the nested TimeCalibration
 * through its adapter and drops unknown fields.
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

public final class PropEggCollectHint extends Message<PropEggCollectHint, PropEggCollectHint.Builder> {
  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<PropEggCollectHint> ADAPTER = new ProtoEggCollectHint();

  public static final String DEFAULT_COUNTDOWNCONTENT = "";

  public static final String DEFAULT_ADDITIONCONTENT = "";

  /**
   * Required, but an empty string is still accepted, because build() checks only for null.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String countDownContent;

  @WireField(
          tag = 2,
          adapter = "com.squareup.wire.ProtoAdapter#STRING",
          label = WireField.Label.REQUIRED
  )
  public final String additionContent;

  /**
   * Nested message under tag 3; it is the only field that redact changes.
   */
  @WireField(
          tag = 3,
          adapter = "PK.Draberex.TimeCalibration#ADAPTER",
          label = WireField.Label.REQUIRED
  )
  public final TimeCalibration timeCalibration;

  public PropEggCollectHint(String countDownContent, String additionContent, TimeCalibration timeCalibration) {
    this(countDownContent, additionContent, timeCalibration, ByteString.EMPTY);
  }

  /**
   * Accepts nulls without complaint, while equals and hashCode dereference all three fields, so
   * callers normally go through Builder.build().
   */
  public PropEggCollectHint(String countDownContent, String additionContent, TimeCalibration timeCalibration, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.countDownContent = countDownContent;
    this.additionContent = additionContent;
    this.timeCalibration = timeCalibration;
  }

  /**
   * Copies all three fields and the unknown bytes, so newBuilder().build() yields a message equal
   * to this one.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.countDownContent = countDownContent;
    builder.additionContent = additionContent;
    builder.timeCalibration = timeCalibration;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Compares field by field, with unknown bytes first, so two hints that differ only in
   * unrecognised tags are not equal.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PropEggCollectHint)) return false;
    PropEggCollectHint o = (PropEggCollectHint) other;
    return unknownFields().equals(o.unknownFields())
        && countDownContent.equals(o.countDownContent)
        && additionContent.equals(o.additionContent)
        && timeCalibration.equals(o.timeCalibration);
  }

  /**
   * Cached after the first call. The three field hashes are folded in one after another with a
   * multiplier of 37, so field order affects the result.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + countDownContent.hashCode();
      result = result * 37 + additionContent.hashCode();
      result = result * 37 + timeCalibration.hashCode();
      hashCode = result;
    }
    return result;
  }

  /**
   * Yields PropEggCollectHint{countDownContent=a, additionContent=b, timeCalibration=...}, where
   * replace(0, 2, ...) swaps the leading ", " for the prefix.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", countDownContent=").append(countDownContent);
    builder.append(", additionContent=").append(additionContent);
    builder.append(", timeCalibration=").append(timeCalibration);
    return builder.replace(0, 2, "PropEggCollectHint{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<PropEggCollectHint, Builder> {
    public String countDownContent;
    public String additionContent;
    public TimeCalibration timeCalibration;

    public Builder() {
    }

    /**
     * 倒计时内容
     */
    public Builder countDownContent(String countDownContent) {
      this.countDownContent = countDownContent;
      return this;
    }

    /**
     * 加成内容
     */
    public Builder additionContent(String additionContent) {
      this.additionContent = additionContent;
      return this;
    }

    public Builder timeCalibration(TimeCalibration timeCalibration) {
      this.timeCalibration = timeCalibration;
      return this;
    }

    /**
     * If any field is null, Internal.missingRequiredFields throws IllegalStateException listing
     * the null ones; empty strings pass.
     */
    @Override
    public PropEggCollectHint build() {
      if (countDownContent == null
          || additionContent == null
          || timeCalibration == null ) {
        Internal.missingRequiredFields(countDownContent, "countDownContent",
                additionContent, "additionContent",
                timeCalibration, "timeCalibration");
      }
      return new PropEggCollectHint(countDownContent,additionContent, timeCalibration, super.buildUnknownFields());
    }
  }

  private static final class ProtoEggCollectHint extends ProtoAdapter<PropEggCollectHint> {
    ProtoEggCollectHint() {
      super(FieldEncoding.LENGTH_DELIMITED, PropEggCollectHint.class);
    }

    /**
     * Must equal the number of bytes encode writes, because a parent writer relies on it as the
     * length prefix when this message is nested.
     */
    @Override
    public int encodedSize(PropEggCollectHint value) {
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.countDownContent)
              + ProtoAdapter.STRING.encodedSizeWithTag(2, value.additionContent)
              + TimeCalibration.ADAPTER.encodedSizeWithTag(3, value.timeCalibration)
              + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PropEggCollectHint value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.countDownContent);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.additionContent);
      TimeCalibration.ADAPTER.encodeWithTag(writer, 3, value.timeCalibration);
      writer.writeBytes(value.unknownFields());
    }

    /**
     * Unrecognised tags are decoded with the raw adapter for their wire type and kept, and a tag
     * seen twice keeps its last value. The final build() throws if any of tags 1 to 3 never
     * appeared.
     */
    @Override
    public PropEggCollectHint decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.countDownContent(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.additionContent(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.timeCalibration(TimeCalibration.ADAPTER.decode(reader)); break;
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
     * Copies both strings unchanged, sends only timeCalibration through its adapter's redact, and
     * clears unknown fields before rebuilding.
     */
    @Override
    public PropEggCollectHint redact(PropEggCollectHint value) {
      Builder builder = value.newBuilder();
      builder.timeCalibration = TimeCalibration.ADAPTER.redact(builder.timeCalibration);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
