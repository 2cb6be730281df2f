/*
 * Defines an immutable protobuf message with a required trackId and optional trackName and
 * playTime, plus its Wire adapter and builder. Decoding collects tags into a Builder, and build()
 * fails only when trackId is absent. The optional fields stay null when missing, and encode,
 * encodedSize, equals, hashCode and toString all skip or tolerate those nulls. newBuilder copies a
 * message into a Builder for editing, and redact uses it to clear unknown fields.
 */
package LISTEN.DrameRo;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class AdjustPro extends Message<AdjustPro, AdjustPro.Builder> {
  /**
   * Null optional fields are left out of both encodedSize and encode, so the two stay in step and
   * no byte is written for an unset field.
   */
  public static final ProtoAdapter<AdjustPro> ADAPTER = new ProtoAdapter<AdjustPro>(FieldEncoding.LENGTH_DELIMITED, AdjustPro.class) {
    @Override
    public int encodedSize(AdjustPro value) {
      // Example: trackId 5, trackName "abc" and playTime null give 2 bytes for tag 1 and 1+1+3
      // bytes for tag 2 (key, length, UTF-8 bytes), so 7 bytes plus unknown fields.
      return ProtoAdapter.UINT64.encodedSizeWithTag(1, value.trackId)
          + (value.trackName != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.trackName) : 0)
          + (value.playTime != null ? ProtoAdapter.UINT64.encodedSizeWithTag(3, value.playTime) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AdjustPro value) throws IOException {
      // trackId is written without a null check, so it must be set, as build() guarantees.
      ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.trackId);
      if (value.trackName != null){
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.trackName);
      }
      if (value.playTime != null){
        ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.playTime);
      }
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AdjustPro decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag yields -1 at the end of this message's bytes. A repeated tag overwrites the
      // earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.trackId(ProtoAdapter.UINT64.decode(reader)); break;
          case 2: builder.trackName(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.playTime(ProtoAdapter.UINT64.decode(reader)); break;
          // Unrecognised tags are kept with their raw wire encoding, so a round trip through
          // decode and encode preserves them.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // The token from beginMessage must be passed back here. An absent tag 2 or 3 leaves that
      // field null rather than DEFAULT_TRACKNAME or DEFAULT_PLAYTIME.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public AdjustPro redact(AdjustPro value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  };

  public static final Long DEFAULT_TRACKID = 0L;

  public static final String DEFAULT_TRACKNAME = "";

  public static final Long DEFAULT_PLAYTIME = 0L;

  private static final long serialVersionUID = 0L;

  @WireField(
          tag = 1,
          adapter = "com.squareup.wire.ProtoAdapter#UINT64",
          label = WireField.Label.REQUIRED
  )
  public final Long trackId;

  @WireField(
          tag = 2,
          adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String trackName;

  @WireField(
          tag = 3,
          adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long playTime;


  public AdjustPro(Long trackId, String trackName, Long playTime) {
    this(trackId, trackName, playTime, ByteString.EMPTY);
  }

    public AdjustPro(Long trackId, String trackName, Long playTime, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.trackId = trackId;
        this.trackName = trackName;
        this.playTime = playTime;
    }



  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.trackId = trackId;
    builder.trackName = trackName;
    builder.playTime = playTime;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AdjustPro)) return false;
    AdjustPro o = (AdjustPro) other;
    // trackId is compared with equals because it cannot be null after build(). The optional fields
    // go through Internal.equals, so two nulls count as equal.
    return Internal.equals(unknownFields(), o.unknownFields())
            && trackId.equals(o.trackId)
            && Internal.equals(trackName, o.trackName)
            && Internal.equals(playTime, o.playTime);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + trackId.hashCode();
      // A null optional field adds 0 to the hash instead of calling hashCode on null.
      result = result * 37 + (trackName != null ? trackName.hashCode() : 0);
      result = result * 37 + (playTime != null ? playTime.hashCode() : 0);
      // Stores the result in Message's cached hashCode field. A result of exactly 0 is recomputed
      // on each call.
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // trackId is always appended first, which guarantees a leading ", " for the replace below.
    builder.append(", trackId=").append(trackId);
    if (this.trackName != null){
      builder.append(", trackName=").append(trackName);
    }
    if (this.playTime != null){
      builder.append(", playTime=").append(playTime);
    }
    // Example: trackId 5 with only playTime 9 set gives "AdjustPro{trackId=5, playTime=9}",
    // because the null trackName is omitted.
    return builder.replace(0, 2, "AdjustPro{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<AdjustPro, Builder> {
    public Long trackId;
    public String trackName;
    public Long playTime;


    public Builder trackName(String trackName) {
        this.trackName = trackName;
        return this;
    }


      public Builder playTime(Long playTime) {
        this.playTime = playTime;
        return this;
     }


    public Builder trackId(Long trackId) {
      this.trackId = trackId;
      return this;
    }


    @Override
    public AdjustPro build() {
      // Only trackId is required, so a message decoded without tag 1 makes build throw, while
      // missing optional fields are accepted as null.
      if (trackId == null ) {
        throw Internal.missingRequiredFields(trackId, "trackId");
      }
      return new AdjustPro(trackId, trackName, playTime, super.buildUnknownFields());
    }


  }
}
