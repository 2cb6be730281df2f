/*
 * Immutable protobuf reply holding a required result code, an optional reason, an ordered list of
 * SongItem messages and an optional uniqueId, converted by the private Wire adapter in ADAPTER.
 * The Builder starts with an empty mutable list. Decode appends one element to it for each tag-3
 * entry, and build() turns the list into an unmodifiable copy inside the message. build() throws
 * when resultCode is missing, unknown tags are kept and written back on encode, and redact also
 * redacts every song.
 */
package RM.Ktv;

import RM.Ktv.Model.SongItem;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

/**
 * The songs ordered in the room, in queue order.
 */
public final class SongListRsp extends Message<SongListRsp, SongListRsp.Builder> {
  public static final ProtoAdapter<SongListRsp> ADAPTER = new ProtoAdapter_SongListRsp();

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are not substituted on decode: absent scalar fields are null and an absent list
   * is empty.
   */
  public static final Integer DEFAULT_RESULTCODE = 0;

  public static final String DEFAULT_REASON = "";

  public static final Long DEFAULT_UNIQUEID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer resultCode;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String reason;

  /**
   * Repeated: each element is its own tag-3 entry, so the order of the list on the wire is the
   * order read back.
   */
  @WireField(
      tag = 3,
      adapter = "RM.Ktv.Model.SongItem#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<SongItem> songList;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long uniqueId;

  public SongListRsp(Integer resultCode, String reason, List<SongItem> songList, Long uniqueId) {
    this(resultCode, reason, songList, uniqueId, ByteString.EMPTY);
  }

  public SongListRsp(Integer resultCode, String reason, List<SongItem> songList, Long uniqueId, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.resultCode = resultCode;
    this.reason = reason;
    // The message holds an unmodifiable copy, so later changes to the caller's or the Builder's
    // list do not reach it.
    this.songList = Internal.immutableCopyOf("songList", songList);
    this.uniqueId = uniqueId;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.resultCode = resultCode;
    builder.reason = reason;
    // Gives the new Builder its own mutable copy, since the message's list cannot be changed.
    builder.songList = Internal.copyOf("songList", songList);
    builder.uniqueId = uniqueId;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SongListRsp)) return false;
    SongListRsp o = (SongListRsp) other;
    return unknownFields().equals(o.unknownFields())
        && resultCode.equals(o.resultCode)
        && Internal.equals(reason, o.reason)
        && songList.equals(o.songList)
        && Internal.equals(uniqueId, o.uniqueId);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // resultCode is hashed without a null check, unlike the optional fields; the list's own
      // hashCode covers every element in order.
      result = result * 37 + resultCode.hashCode();
      result = result * 37 + (reason != null ? reason.hashCode() : 0);
      result = result * 37 + songList.hashCode();
      result = result * 37 + (uniqueId != null ? uniqueId.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", resultCode=").append(resultCode);
    if (reason != null) builder.append(", reason=").append(reason);
    // An empty list is left out of the text, just like a null optional field.
    if (!songList.isEmpty()) builder.append(", songList=").append(songList);
    if (uniqueId != null) builder.append(", uniqueId=").append(uniqueId);
    return builder.replace(0, 2, "SongListRsp{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SongListRsp, Builder> {
    public Integer resultCode;

    public String reason;

    public List<SongItem> songList;

    public Long uniqueId;

    public Builder() {
      // Starts non-null so decode can add to it directly and build() works when no song was sent.
      songList = Internal.newMutableList();
    }

    public Builder resultCode(Integer resultCode) {
      this.resultCode = resultCode;
      return this;
    }

    public Builder reason(String reason) {
      this.reason = reason;
      return this;
    }

    public Builder songList(List<SongItem> songList) {
      // Rejects a list containing null elements before storing it; the list is stored as given and
      // is only copied by build().
      Internal.checkElementsNotNull(songList);
      this.songList = songList;
      return this;
    }

    public Builder uniqueId(Long uniqueId) {
      this.uniqueId = uniqueId;
      return this;
    }

    @Override
    public SongListRsp build() {
      if (resultCode == null) {
        throw Internal.missingRequiredFields(resultCode, "resultCode");
      }
      return new SongListRsp(resultCode, reason, songList, uniqueId, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SongListRsp extends ProtoAdapter<SongListRsp> {
    ProtoAdapter_SongListRsp() {
      super(FieldEncoding.LENGTH_DELIMITED, SongListRsp.class);
    }

    @Override
    public int encodedSize(SongListRsp value) {
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.resultCode)
          + (value.reason != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.reason) : 0)
          + SongItem.ADAPTER.asRepeated().encodedSizeWithTag(3, value.songList)
          + (value.uniqueId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(4, value.uniqueId) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SongListRsp value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.resultCode);
      if (value.reason != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.reason);
      SongItem.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.songList);
      if (value.uniqueId != null) ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.uniqueId);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SongListRsp decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.resultCode(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.reason(ProtoAdapter.STRING.decode(reader)); break;
          // Appends through the field rather than the setter, so each decoded song adds to the
          // list instead of replacing it.
          case 3: builder.songList.add(SongItem.ADAPTER.decode(reader)); break;
          case 4: builder.uniqueId(ProtoAdapter.UINT64.decode(reader)); break;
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
    public SongListRsp redact(SongListRsp value) {
      Builder builder = value.newBuilder();
      // Replaces every song with its redacted form from SongItem.ADAPTER before the unknown fields
      // are cleared.
      Internal.redactElements(builder.songList, SongItem.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
