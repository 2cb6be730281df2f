/*
 * Carries six optional strings as a Wire protobuf message with tags 1 to 6. Any field can be null,
 * which means absent: encode and encodedSize skip it, equals and hashCode treat null as a value of
 * its own, and toString leaves it out. Builder fills the fields in any order, and build() never
 * fails. The adapter decodes through a fresh Builder and keeps unrecognised tags as raw bytes,
 * which are written back after the known fields.
 */
package RM.Base;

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
 * What a user needs to push or pull the room's stream: stream and mix ids and the stream SDK's app
 * id, key and channel. The tags are those of RM.Mic.Model.SdkInfo.
 */
public final class SdkInfo extends Message<SdkInfo, SdkInfo.Builder> {
  public static final ProtoAdapter<SdkInfo> ADAPTER = new ProtoAdapter_SdkInfo();

  private static final long serialVersionUID = 0L;

  /**
   * These default constants are not applied by the Builder or the decoder. An absent field stays
   * null, so callers must pick a default themselves.
   */
  public static final String DEFAULT_STREAMID = "";

  public static final String DEFAULT_MIXID = "";

  public static final String DEFAULT_SDKAPPID = "";

  public static final String DEFAULT_SDKAPPKEY = "";

  public static final String DEFAULT_CHANNELNAME = "";

  public static final String DEFAULT_SINGLEMIXID = "";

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

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String singleMixId;

  public SdkInfo(String streamId, String mixId, String sdkAppId, String sdkAppKey, String channelName, String singleMixId) {
    this(streamId, mixId, sdkAppId, sdkAppKey, channelName, singleMixId, ByteString.EMPTY);
  }

  /**
   * Main constructor: build(), decode and the shorter constructor all end here, and the adapter
   * passed up to Message is what serialization uses.
   */
  public SdkInfo(String streamId, String mixId, String sdkAppId, String sdkAppKey, String channelName, String singleMixId, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.streamId = streamId;
    this.mixId = mixId;
    this.sdkAppId = sdkAppId;
    this.sdkAppKey = sdkAppKey;
    this.channelName = channelName;
    this.singleMixId = singleMixId;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.streamId = streamId;
    builder.mixId = mixId;
    builder.sdkAppId = sdkAppId;
    builder.sdkAppKey = sdkAppKey;
    builder.channelName = channelName;
    builder.singleMixId = singleMixId;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SdkInfo)) return false;
    SdkInfo o = (SdkInfo) other;
    // Internal.equals treats two nulls as equal, so a field absent on both sides matches; unknown
    // fields must match byte for byte too.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(streamId, o.streamId)
        && Internal.equals(mixId, o.mixId)
        && Internal.equals(sdkAppId, o.sdkAppId)
        && Internal.equals(sdkAppKey, o.sdkAppKey)
        && Internal.equals(channelName, o.channelName)
        && Internal.equals(singleMixId, o.singleMixId);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field. Each null field adds 0, so the result
    // is multiplied by 37 once per field whether the field is set or not.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (streamId != null ? streamId.hashCode() : 0);
      result = result * 37 + (mixId != null ? mixId.hashCode() : 0);
      result = result * 37 + (sdkAppId != null ? sdkAppId.hashCode() : 0);
      result = result * 37 + (sdkAppKey != null ? sdkAppKey.hashCode() : 0);
      result = result * 37 + (channelName != null ? channelName.hashCode() : 0);
      result = result * 37 + (singleMixId != null ? singleMixId.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (streamId != null) builder.append(", streamId=").append(streamId);
    if (mixId != null) builder.append(", mixId=").append(mixId);
    if (sdkAppId != null) builder.append(", sdkAppId=").append(sdkAppId);
    if (sdkAppKey != null) builder.append(", sdkAppKey=").append(sdkAppKey);
    if (channelName != null) builder.append(", channelName=").append(channelName);
    if (singleMixId != null) builder.append(", singleMixId=").append(singleMixId);
    // Fields are prefixed with ", " and the first two characters replaced. With every field null
    // the builder is empty, replace clamps its end, and the result is "SdkInfo{}".
    return builder.replace(0, 2, "SdkInfo{").append('}').toString();
  }

  /**
   * Mutable, public-field counterpart used by callers and by decode. Setters return this for
   * chaining and may set a field back to null.
   */
  public static final class Builder extends Message.Builder<SdkInfo, Builder> {
    public String streamId;

    public String mixId;

    public String sdkAppId;

    public String sdkAppKey;

    public String channelName;

    public String singleMixId;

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

    public Builder singleMixId(String singleMixId) {
      this.singleMixId = singleMixId;
      return this;
    }

    @Override
    public SdkInfo build() {
      // There are no required fields, so build() skips the check that ModeStatus and UserInfo
      // perform and passes nulls straight through.
      return new SdkInfo(streamId, mixId, sdkAppId, sdkAppKey, channelName, singleMixId, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SdkInfo extends ProtoAdapter<SdkInfo> {
    ProtoAdapter_SdkInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, SdkInfo.class);
    }

    @Override
    public int encodedSize(SdkInfo value) {
      // A set string costs a tag byte, a varint length and its UTF-8 bytes, so streamId "abc" adds
      // 1+1+3 = 5 bytes. This sum must match what encode writes, since Wire sizes the length
      // prefix of a nested SdkInfo from it.
      return (value.streamId != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.streamId) : 0)
          + (value.mixId != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.mixId) : 0)
          + (value.sdkAppId != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.sdkAppId) : 0)
          + (value.sdkAppKey != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.sdkAppKey) : 0)
          + (value.channelName != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.channelName) : 0)
          + (value.singleMixId != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.singleMixId) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SdkInfo value) throws IOException {
      // Fields are written in tag order, each only when non-null, followed by the kept unknown
      // bytes.
      if (value.streamId != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.streamId);
      if (value.mixId != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.mixId);
      if (value.sdkAppId != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.sdkAppId);
      if (value.sdkAppKey != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.sdkAppKey);
      if (value.channelName != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.channelName);
      if (value.singleMixId != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.singleMixId);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SdkInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop stops when nextTag returns -1 at the end of this message; a repeated tag
      // overwrites the earlier string.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.streamId(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.mixId(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.sdkAppId(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.sdkAppKey(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.channelName(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.singleMixId(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unknown tags are decoded by their wire type and stored, so re-encoding keeps them.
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
      // Only the unknown fields are dropped; all six strings stay as they were.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
