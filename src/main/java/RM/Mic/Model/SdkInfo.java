/*
 * Holds five optional string values, keyed by protobuf tags 1 to 5, as an immutable message that
 * can be turned into bytes and read back through the nested adapter. The Builder is the mutable
 * side: newBuilder copies a message into one, and build turns it back into a new message. The
 * adapter writes each non-null field under its tag, followed by any unknown fields that were kept.
 * When decoding, it fills a Builder tag by tag and keeps any unrecognised tag as an unknown field,
 * so data from a newer schema survives a decode and re-encode.
 */
package RM.Mic.Model;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class SdkInfo extends Message<SdkInfo, SdkInfo.Builder> {
  /**
   * Single shared adapter; the constructor passes it to the base Message, which uses it to
   * serialize this type.
   */
  public static final ProtoAdapter<SdkInfo> ADAPTER = new ProtoAdapter_SdkInfo();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_STREAMID = "";

  public static final String DEFAULT_MIXID = "";

  public static final String DEFAULT_SDKAPPID = "";

  public static final String DEFAULT_SDKAPPKEY = "";

  public static final String DEFAULT_CHANNELNAME = "";

  /**
   * The tag numbers are what identify each field on the wire, so renumbering one makes existing
   * encoded data decode into the wrong field.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String streamId;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String mixId;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String sdkAppId;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String sdkAppKey;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String channelName;

  public SdkInfo(String streamId, String mixId, String sdkAppId, String sdkAppKey,
      String channelName) {
    // Convenience form with no unknown fields, for messages built in code rather than decoded.
    this(streamId, mixId, sdkAppId, sdkAppKey, channelName, ByteString.EMPTY);
  }

  public SdkInfo(String streamId, String mixId, String sdkAppId, String sdkAppKey,
      String channelName, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.streamId = streamId;
    this.mixId = mixId;
    this.sdkAppId = sdkAppId;
    this.sdkAppKey = sdkAppKey;
    this.channelName = channelName;
  }

  @Override
  public Builder newBuilder() {
    // Unknown fields are copied along with the five known ones, so a message edited through its
    // builder and rebuilt keeps data it could not interpret.
    Builder builder = new Builder();
    builder.streamId = streamId;
    builder.mixId = mixId;
    builder.sdkAppId = sdkAppId;
    builder.sdkAppKey = sdkAppKey;
    builder.channelName = channelName;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SdkInfo)) return false;
    SdkInfo o = (SdkInfo) other;
    // Unknown fields take part in equality, so two messages with identical known fields but
    // different extra tags are not equal; Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(streamId, o.streamId)
        && Internal.equals(mixId, o.mixId)
        && Internal.equals(sdkAppId, o.sdkAppId)
        && Internal.equals(sdkAppKey, o.sdkAppKey)
        && Internal.equals(channelName, o.channelName);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning "not yet computed"; a
    // message whose real hash is 0 is simply recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (streamId != null ? streamId.hashCode() : 0);
      result = result * 37 + (mixId != null ? mixId.hashCode() : 0);
      result = result * 37 + (sdkAppId != null ? sdkAppId.hashCode() : 0);
      result = result * 37 + (sdkAppKey != null ? sdkAppKey.hashCode() : 0);
      result = result * 37 + (channelName != null ? channelName.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each present field is written with a leading ", " and the first two characters are then
    // swapped for "SdkInfo{": only mixId="a" gives ", mixId=a", then "SdkInfo{mixId=a}". With
    // every field null the builder is empty, and replace(0, 2, ...) still gives "SdkInfo{}".
    StringBuilder builder = new StringBuilder();
    if (streamId != null) builder.append(", streamId=").append(streamId);
    if (mixId != null) builder.append(", mixId=").append(mixId);
    if (sdkAppId != null) builder.append(", sdkAppId=").append(sdkAppId);
    if (sdkAppKey != null) builder.append(", sdkAppKey=").append(sdkAppKey);
    if (channelName != null) builder.append(", channelName=").append(channelName);
    return builder.replace(0, 2, "SdkInfo{").append('}').toString();
  }

  /**
   * Fields are public and may stay null; a null field is left out when encoding, not written as an
   * empty string.
   */
  public static final class Builder extends Message.Builder<SdkInfo, Builder> {
    public String streamId;

    public String mixId;

    public String sdkAppId;

    public String sdkAppKey;

    public String channelName;

    public Builder() {
    }

    public Builder streamId(String streamId) {
      this.streamId = streamId;
      return this;
    }

    public Builder mixId(String mixId) {
      this.mixId = mixId;
      return this;
    }

    public Builder sdkAppId(String sdkAppId) {
      this.sdkAppId = sdkAppId;
      return this;
    }

    public Builder sdkAppKey(String sdkAppKey) {
      this.sdkAppKey = sdkAppKey;
      return this;
    }

    public Builder channelName(String channelName) {
      this.channelName = channelName;
      return this;
    }

    @Override
    public SdkInfo build() {
      // buildUnknownFields carries over unknown tags gathered during decode or copied by
      // newBuilder.
      return new SdkInfo(streamId, mixId, sdkAppId, sdkAppKey, channelName, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SdkInfo extends ProtoAdapter<SdkInfo> {
    ProtoAdapter_SdkInfo() {
      // LENGTH_DELIMITED means that when this message is nested inside another one, it is written
      // as a length-prefixed byte block.
      super(FieldEncoding.LENGTH_DELIMITED, SdkInfo.class);
    }

    @Override
    public int encodedSize(SdkInfo value) {
      // Must agree byte for byte with encode: null fields count 0 because encode skips them, and
      // the raw unknown-field bytes are added unchanged.
      return (value.streamId != null ? STRING.encodedSizeWithTag(1, value.streamId) : 0)
          + (value.mixId != null ? STRING.encodedSizeWithTag(2, value.mixId) : 0)
          + (value.sdkAppId != null ? STRING.encodedSizeWithTag(3, value.sdkAppId) : 0)
          + (value.sdkAppKey != null ? STRING.encodedSizeWithTag(4, value.sdkAppKey) : 0)
          + (value.channelName != null ? STRING.encodedSizeWithTag(5, value.channelName) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SdkInfo value) throws IOException {
      // Fields are written in ascending tag order and unknown bytes go last, mirroring
      // encodedSize.
      if (value.streamId != null) STRING.encodeWithTag(writer, 1, value.streamId);
      if (value.mixId != null) STRING.encodeWithTag(writer, 2, value.mixId);
      if (value.sdkAppId != null) STRING.encodeWithTag(writer, 3, value.sdkAppId);
      if (value.sdkAppKey != null) STRING.encodeWithTag(writer, 4, value.sdkAppKey);
      if (value.channelName != null) STRING.encodeWithTag(writer, 5, value.channelName);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SdkInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed to endMessage so the reader stops at this
      // message's length boundary.
      long token = reader.beginMessage();
      // nextTag returns -1 once the message's bytes are used up; if a tag appears more than once,
      // the setter overwrites it, so the last value wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.streamId(STRING.decode(reader)); break;
          case 2: builder.mixId(STRING.decode(reader)); break;
          case 3: builder.sdkAppId(STRING.decode(reader)); break;
          case 4: builder.sdkAppKey(STRING.decode(reader)); break;
          case 5: builder.channelName(STRING.decode(reader)); break;
          default: {
            // The wire type of an unrecognised field is read first so its value can be consumed
            // with the matching raw adapter and stored for re-encoding.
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
    public SdkInfo redact(SdkInfo value) {
      // No field here is marked for redaction, so all five strings are kept and only unknown
      // fields are dropped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
