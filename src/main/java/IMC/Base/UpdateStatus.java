/*
 * Reports the app's foreground state and a status code as an immutable protobuf message with two
 * optional INT32 fields. Builder.build() accepts any combination, including neither field. The
 * nested adapter writes only the non-null fields, followed by the kept unknown bytes. decode()
 * rebuilds an instance through the same Builder, so a status from a newer sender keeps its extra
 * tags when re-encoded.
 */
package IMC.Base;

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
 * Whether the app is in front, and a status code.
 */
public final class UpdateStatus extends Message<UpdateStatus, UpdateStatus.Builder> {
  public static final ProtoAdapter<UpdateStatus> ADAPTER = new ProtoAdapter_UpdateStatus();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_ISFRONT = 0;

  public static final Integer DEFAULT_STATUSCODE = 0;

  /**
   * An Integer rather than a boolean, so any int32 decodes, and nothing here limits it to 0 or 1.
   * Either of those costs 2 bytes with its key.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer isFront;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer statusCode;

  public UpdateStatus(Integer isFront, Integer statusCode) {
    this(isFront, statusCode, ByteString.EMPTY);
  }

  public UpdateStatus(Integer isFront, Integer statusCode, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.isFront = isFront;
    this.statusCode = statusCode;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.isFront = isFront;
    builder.statusCode = statusCode;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UpdateStatus)) return false;
    UpdateStatus o = (UpdateStatus) other;
    // Null and an explicit 0 are different. UpdateStatus(null, null) does not equal
    // UpdateStatus(0, 0), and only the second encodes any bytes (four).
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(isFront, o.isFront)
        && Internal.equals(statusCode, o.statusCode);
  }

  @Override
  public int hashCode() {
    // The cached value lives in the inherited hashCode field, and 0 means not yet computed.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (isFront != null ? isFront.hashCode() : 0);
      result = result * 37 + (statusCode != null ? statusCode.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (isFront != null) builder.append(", isFront=").append(isFront);
    if (statusCode != null) builder.append(", statusCode=").append(statusCode);
    // With both fields null the buffer is empty, and replace clamps its range, giving
    // UpdateStatus{}.
    return builder.replace(0, 2, "UpdateStatus{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UpdateStatus, Builder> {
    public Integer isFront;

    public Integer statusCode;

    public Builder() {
    }

    public Builder isFront(Integer isFront) {
      this.isFront = isFront;
      return this;
    }

    public Builder statusCode(Integer statusCode) {
      this.statusCode = statusCode;
      return this;
    }

    @Override
    public UpdateStatus build() {
      // Performs no check, since neither field is required.
      return new UpdateStatus(isFront, statusCode, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UpdateStatus extends ProtoAdapter<UpdateStatus> {
    ProtoAdapter_UpdateStatus() {
      super(FieldEncoding.LENGTH_DELIMITED, UpdateStatus.class);
    }

    @Override
    public int encodedSize(UpdateStatus value) {
      // Must match encode(): 2 bytes per non-negative field below 128 and 11 for a negative one,
      // plus the unknown bytes.
      return (value.isFront != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.isFront) : 0)
          + (value.statusCode != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.statusCode) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UpdateStatus value) throws IOException {
      if (value.isFront != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.isFront);
      if (value.statusCode != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.statusCode);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UpdateStatus decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads tags until nextTag() gives -1. A repeated tag overwrites the earlier value through
      // its setter.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.isFront(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.statusCode(ProtoAdapter.INT32.decode(reader)); break;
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
    public UpdateStatus redact(UpdateStatus value) {
      // Removes the unknown fields only, keeping isFront and statusCode.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
