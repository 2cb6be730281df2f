/*
 * Immutable protobuf message tying a required request id to an optional SingerInfo and an optional
 * SongInfo, with a Builder and a ProtoAdapter for the wire form. The adapter handles the two
 * sub-messages through their own ADAPTERs. Decoding an item therefore also decodes and validates
 * each present sub-message, and encoding writes them length-prefixed using the sizes those
 * adapters compute. Unrecognised tags are kept as unknown bytes so they survive a round trip.
 */
package RM.Ktv.Model;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class SongItem extends Message<SongItem, SongItem.Builder> {
  public static final ProtoAdapter<SongItem> ADAPTER = new ProtoAdapter_SongItem();

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_REQID = 0L;

  /**
   * req id
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long reqId;

  @WireField(
      tag = 2,
      adapter = "RM.Ktv.Model.SingerInfo#ADAPTER"
  )
  public final SingerInfo singerInfo;

  @WireField(
      tag = 3,
      adapter = "RM.Ktv.Model.SongInfo#ADAPTER"
  )
  public final SongInfo songInfo;

  public SongItem(Long reqId, SingerInfo singerInfo, SongInfo songInfo) {
    this(reqId, singerInfo, songInfo, ByteString.EMPTY);
  }

  public SongItem(Long reqId, SingerInfo singerInfo, SongInfo songInfo, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.reqId = reqId;
    this.singerInfo = singerInfo;
    this.songInfo = songInfo;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.reqId = reqId;
    builder.singerInfo = singerInfo;
    builder.songInfo = songInfo;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof SongItem)) return false;
    SongItem other = (SongItem) o;
    // reqId is compared directly because it is required. The optional sub-messages go through
    // Internal.equals, which accepts null and otherwise defers to their own equals, unknown fields
    // included.
    return unknownFields().equals(other.unknownFields())
        && reqId.equals(other.reqId)
        && Internal.equals(singerInfo, other.singerInfo)
        && Internal.equals(songInfo, other.songInfo);
  }

  @Override
  public int hashCode() {
    // The hash is cached with 0 meaning not computed. The nested hashCode calls reuse each
    // sub-message's own cached value.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + reqId.hashCode();
      result = result * 37 + (singerInfo != null ? singerInfo.hashCode() : 0);
      result = result * 37 + (songInfo != null ? songInfo.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", reqId=").append(reqId);
    if (singerInfo != null) builder.append(", singerInfo=").append(singerInfo);
    if (songInfo != null) builder.append(", songInfo=").append(songInfo);
    // Nested messages print through their own toString, giving for example "SongItem{reqId=3,
    // singerInfo=SingerInfo{userId=5}}".
    return builder.replace(0, 2, "SongItem{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SongItem, Builder> {
    public Long reqId;

    public SingerInfo singerInfo;

    public SongInfo songInfo;

    public Builder() {
    }

    /**
     * req id
     */
    public Builder reqId(Long reqId) {
      this.reqId = reqId;
      return this;
    }

    public Builder singerInfo(SingerInfo singerInfo) {
      this.singerInfo = singerInfo;
      return this;
    }

    public Builder songInfo(SongInfo songInfo) {
      this.songInfo = songInfo;
      return this;
    }

    @Override
    public SongItem build() {
      // Only reqId is checked, so either sub-message may be absent and stay null.
      if (reqId == null) {
        throw Internal.missingRequiredFields(reqId, "reqId");
      }
      return new SongItem(reqId, singerInfo, songInfo, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SongItem extends ProtoAdapter<SongItem> {
    ProtoAdapter_SongItem() {
      super(FieldEncoding.LENGTH_DELIMITED, SongItem.class);
    }

    @Override
    public int encodedSize(SongItem value) {
      // Nested sizes come from the sub-adapters' encodedSizeWithTag, which includes the tag and
      // length prefix. Example: reqId=3 costs 2 bytes, and a SingerInfo whose body is 6 bytes adds
      // 1 tag + 1 length + 6 = 8, for 10 in total.
      return ProtoAdapter.UINT64.encodedSizeWithTag(1, value.reqId)
          + (value.singerInfo != null ? SingerInfo.ADAPTER.encodedSizeWithTag(2, value.singerInfo) : 0)
          + (value.songInfo != null ? SongInfo.ADAPTER.encodedSizeWithTag(3, value.songInfo) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SongItem value) throws IOException {
      ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.reqId);
      // Absent sub-messages are skipped entirely, matching the null checks in encodedSize.
      if (value.singerInfo != null) {
        SingerInfo.ADAPTER.encodeWithTag(writer, 2, value.singerInfo);
      }
      if (value.songInfo != null) {
        SongInfo.ADAPTER.encodeWithTag(writer, 3, value.songInfo);
      }
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SongItem decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.reqId(ProtoAdapter.UINT64.decode(reader)); break;
          // A nested message that lacks its own required fields makes this call throw, which
          // aborts decoding of the whole item.
          case 2: builder.singerInfo(SingerInfo.ADAPTER.decode(reader)); break;
          case 3: builder.songInfo(SongInfo.ADAPTER.decode(reader)); break;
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
    public SongItem redact(SongItem value) {
      Builder builder = value.newBuilder();
      // Redaction recurses into each present sub-message, so their unknown fields are dropped as
      // well as this message's own.
      if (builder.singerInfo != null) builder.singerInfo = SingerInfo.ADAPTER.redact(builder.singerInfo);
      if (builder.songInfo != null) builder.songInfo = SongInfo.ADAPTER.redact(builder.songInfo);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
