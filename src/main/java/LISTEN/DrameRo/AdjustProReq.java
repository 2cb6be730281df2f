/*
 * Defines an immutable protobuf message with two optional fields, uniqueId and playTime, plus its
 * Wire adapter and builder. Decoding fills a Builder from the tags present, and build() accepts
 * any combination, including neither field. Every method treats a null field as absent: encode and
 * encodedSize skip it, equals and hashCode treat it as a value, and toString omits it. newBuilder
 * copies the message for editing, and redact reuses it to drop unknown fields.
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

public final class AdjustProReq extends Message<AdjustProReq, AdjustProReq.Builder> {
  public static final ProtoAdapter<AdjustProReq> ADAPTER = new ProtoAdapter<AdjustProReq>(FieldEncoding.LENGTH_DELIMITED, AdjustProReq.class) {
    @Override
    public int encodedSize(AdjustProReq value) {
      // Example: uniqueId 1 and playTime 1000 take 1+1 and 1+2 bytes, so 5 bytes. With both null
      // and no unknown fields the size is 0 and encode writes nothing.
      return (value.uniqueId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(1, value.uniqueId) : 0)
              + (value.playTime != null ? ProtoAdapter.UINT64.encodedSizeWithTag(2, value.playTime) : 0)
              + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AdjustProReq value) throws IOException {
      if (value.uniqueId != null){
        ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.uniqueId);
      }
      if (value.playTime != null){
        ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.playTime);
      }
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AdjustProReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of the message. A repeated tag keeps the last value, and an
      // absent tag leaves its field null.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.uniqueId(ProtoAdapter.UINT64.decode(reader)); break;
          case 2: builder.playTime(ProtoAdapter.UINT64.decode(reader)); break;
          // Other tags are decoded by their raw wire encoding and kept as unknown fields, so they
          // survive re-encoding.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Closes the scope opened by beginMessage using its token. No field is required, so build()
      // below cannot fail on missing tags.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public AdjustProReq redact(AdjustProReq value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  };

  public static final Long DEFAULT_UNIQUEID = 0L;

  public static final Long DEFAULT_PLAYTIME = 0L;

  private static final long serialVersionUID = 0L;

  @WireField(
          tag = 1,
          adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long uniqueId;

  @WireField(
          tag = 2,
          adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long playTime;


  public AdjustProReq(Long uniqueId, Long playTime) {
    this(uniqueId, playTime, ByteString.EMPTY);
  }

  public AdjustProReq(Long uniqueId, Long playTime, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.uniqueId = uniqueId;
      this.playTime = playTime;
  }



  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.uniqueId = uniqueId;
    builder.playTime = playTime;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AdjustProReq)) return false;
    AdjustProReq o = (AdjustProReq) other;
    // Both fields may be null, so all comparisons go through Internal.equals, which treats two
    // nulls as equal.
    return Internal.equals(unknownFields(), o.unknownFields())
            && Internal.equals(uniqueId, o.uniqueId)
            && Internal.equals(playTime, o.playTime);
  }

  @Override
  public int hashCode() {
    // Reads Message's cached hash; 0 means uncached, so a genuine hash of 0 is recomputed on each
    // call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (uniqueId != null ? uniqueId.hashCode() : 0);
      result = result * 37 + (playTime != null ? playTime.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (this.uniqueId != null){
      builder.append(", uniqueId=").append(uniqueId);
    }
    if (this.playTime != null){
      builder.append(", playTime=").append(playTime);
    }
    // The replace overwrites the leading ", " of the first present field. With both fields null
    // the builder is empty, and replace clamps its end to length 0, giving "AdjustProReq{}".
    return builder.replace(0, 2, "AdjustProReq{").append('}').toString();
  }

  public static final class  Builder extends Message.Builder<AdjustProReq, Builder> {
    public Long uniqueId;
    public Long playTime;


      public Builder uniqueId(Long uniqueId) {
        this.uniqueId = uniqueId;
        return this;
      }


      public Builder playTime(Long playTime) {
        this.playTime = playTime;
        return this;
     }

    @Override
    public AdjustProReq build() {

      // Builds without any null check, since both fields are optional. Only the unknown fields are
      // taken from the base builder.
      return new AdjustProReq(uniqueId, playTime, super.buildUnknownFields());
    }
  }
}
