/*
 * Represents a message with no declared fields, so every payload it carries is held as unknown
 * fields. Encoding writes those bytes back verbatim, and decoding collects every tag it meets into
 * the Builder before building.
 */
package LISTEN.DrameRo;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

public final class StopPlay extends Message<StopPlay, StopPlay.Builder> {
  public static final ProtoAdapter<StopPlay> ADAPTER = new ProtoAdapter_StopPlay();

  private static final long serialVersionUID = 0L;

  public StopPlay() {
    this(ByteString.EMPTY);
  }

  public StopPlay(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof StopPlay;
  }

  @Override
  public int hashCode() {
    return unknownFields().hashCode();
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // The builder is empty here and replace clamps the end index to its length, so the result is
    // always StopPlay{}, whatever unknown fields are held.
    return builder.replace(0, 2, "StopPlay{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<StopPlay, Builder> {
    public Builder() {
    }

    @Override
    public StopPlay build() {
      return new StopPlay(super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_StopPlay extends ProtoAdapter<StopPlay> {
    ProtoAdapter_StopPlay() {
      super(FieldEncoding.LENGTH_DELIMITED, StopPlay.class);
    }

    @Override
    public int encodedSize(StopPlay value) {
      // The encoded size equals the byte length of the preserved unknown fields, and is 0 for a
      // message made with the no-argument constructor.
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, StopPlay value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public StopPlay decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // With no known tags, every field is decoded with the raw adapter for its wire type and
          // kept as an unknown field.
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
    public StopPlay redact(StopPlay value) {
      // Redaction drops all unknown fields, which for this type leaves an empty message.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
