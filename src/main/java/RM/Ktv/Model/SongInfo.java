/*
 * Immutable protobuf message describing one song's id, name, length, play status and play time,
 * paired with a Builder and a ProtoAdapter for the wire form. All five fields are required:
 * build() refuses any null, so every SongInfo that is built or decoded has them all set. equals,
 * hashCode, toString and the adapter rely on this and use each field without null checks. Decoding
 * reads tags into a Builder, keeps unrecognised fields as unknown bytes and ends in build(), so a
 * missing field surfaces as a decode failure.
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

public final class SongInfo extends Message<SongInfo, SongInfo.Builder> {
  public static final ProtoAdapter<SongInfo> ADAPTER = new ProtoAdapter_SongInfo();

  private static final long serialVersionUID = 0L;

  /**
   * The builder does not apply these defaults. A field left unset makes build() throw instead of
   * taking its default.
   */
  public static final Long DEFAULT_SONGID = 0L;

  public static final String DEFAULT_SONGNAME = "";

  public static final Integer DEFAULT_SONGLENGTH = 0;

  public static final PlaySongStatus DEFAULT_PLAYSONGSTATUS = PlaySongStatus.PLAY_SONG_STATUS_WAIT;

  public static final Long DEFAULT_PLAYTIME = 0L;

  /**
   * 歌曲id
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long songId;

  /**
   * 歌曲名字
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String songName;

  /**
   * 歌曲时长
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer songLength;

  /**
   * 播放歌曲状态
   */
  @WireField(
      tag = 4,
      adapter = "RM.Ktv.Model.PlaySongStatus#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  public final PlaySongStatus playSongStatus;

  /**
   * 播放歌曲时间
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long playTime;

  public SongInfo(Long songId, String songName, Integer songLength, PlaySongStatus playSongStatus,
      Long playTime) {
    this(songId, songName, songLength, playSongStatus, playTime, ByteString.EMPTY);
  }

  /**
   * Calling this constructor directly skips the required-field check that build() performs.
   */
  public SongInfo(Long songId, String songName, Integer songLength, PlaySongStatus playSongStatus,
      Long playTime, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.songId = songId;
    this.songName = songName;
    this.songLength = songLength;
    this.playSongStatus = playSongStatus;
    this.playTime = playTime;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.songId = songId;
    builder.songName = songName;
    builder.songLength = songLength;
    builder.playSongStatus = playSongStatus;
    builder.playTime = playTime;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof SongInfo)) return false;
    SongInfo other = (SongInfo) o;
    // Each field's equals is called on this instance's value directly, which depends on all five
    // being non-null as build() ensures. Unknown fields also take part in the comparison.
    return unknownFields().equals(other.unknownFields())
        && songId.equals(other.songId)
        && songName.equals(other.songName)
        && songLength.equals(other.songLength)
        && playSongStatus.equals(other.playSongStatus)
        && playTime.equals(other.playTime);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed. Each
    // field's hashCode is called without a null guard because all fields are required.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + songId.hashCode();
      result = result * 37 + songName.hashCode();
      result = result * 37 + songLength.hashCode();
      result = result * 37 + playSongStatus.hashCode();
      result = result * 37 + playTime.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", songId=").append(songId);
    builder.append(", songName=").append(songName);
    builder.append(", songLength=").append(songLength);
    builder.append(", playSongStatus=").append(playSongStatus);
    builder.append(", playTime=").append(playTime);
    // songId is always appended first, so the leading ", " is always there to replace, giving
    // "SongInfo{songId=7, songName=A, ...}".
    return builder.replace(0, 2, "SongInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SongInfo, Builder> {
    public Long songId;

    public String songName;

    public Integer songLength;

    public PlaySongStatus playSongStatus;

    public Long playTime;

    public Builder() {
    }

    /**
     * 歌曲id
     */
    public Builder songId(Long songId) {
      this.songId = songId;
      return this;
    }

    /**
     * 歌曲名字
     */
    public Builder songName(String songName) {
      this.songName = songName;
      return this;
    }

    /**
     * 歌曲时长
     */
    public Builder songLength(Integer songLength) {
      this.songLength = songLength;
      return this;
    }

    /**
     * 播放歌曲状态
     */
    public Builder playSongStatus(PlaySongStatus playSongStatus) {
      this.playSongStatus = playSongStatus;
      return this;
    }

    /**
     * 播放歌曲时间
     */
    public Builder playTime(Long playTime) {
      this.playTime = playTime;
      return this;
    }

    @Override
    public SongInfo build() {
      // The first null makes the check fail. missingRequiredFields receives every field with its
      // name and builds an exception naming those that are null.
      if (songId == null
          || songName == null
          || songLength == null
          || playSongStatus == null
          || playTime == null) {
        throw Internal.missingRequiredFields(songId, "songId",
            songName, "songName",
            songLength, "songLength",
            playSongStatus, "playSongStatus",
            playTime, "playTime");
      }
      return new SongInfo(songId, songName, songLength, playSongStatus, playTime, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SongInfo extends ProtoAdapter<SongInfo> {
    ProtoAdapter_SongInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, SongInfo.class);
    }

    @Override
    public int encodedSize(SongInfo value) {
      // Every field is always counted because all are required. Example: songId=1, songName="Hi",
      // songLength=200, a status whose number fits one varint byte, and playTime=0 give 2+4+3+2+2
      // = 13 bytes before unknown fields. 200 needs two varint bytes, and a negative INT32 would
      // take ten.
      return ProtoAdapter.UINT64.encodedSizeWithTag(1, value.songId)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.songName)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.songLength)
          + PlaySongStatus.ADAPTER.encodedSizeWithTag(4, value.playSongStatus)
          + ProtoAdapter.UINT64.encodedSizeWithTag(5, value.playTime)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SongInfo value) throws IOException {
      // Fields are written in tag order, followed by the preserved unknown bytes. encodedSize must
      // stay in step with exactly this sequence.
      ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.songId);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.songName);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.songLength);
      PlaySongStatus.ADAPTER.encodeWithTag(writer, 4, value.playSongStatus);
      ProtoAdapter.UINT64.encodeWithTag(writer, 5, value.playTime);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SongInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once this message's bytes are used up. A repeated tag overwrites the
      // earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.songId(ProtoAdapter.UINT64.decode(reader)); break;
          case 2: builder.songName(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.songLength(ProtoAdapter.INT32.decode(reader)); break;
          case 4: {
            try {
              builder.playSongStatus(PlaySongStatus.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 5: builder.playTime(ProtoAdapter.UINT64.decode(reader)); break;
          default: {
            // Unknown tags are stored with their own wire encoding so they are written back on
            // re-encode.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // This throws if any of the five tags never appeared in the input.
      return builder.build();
    }

    @Override
    public SongInfo redact(SongInfo value) {
      // No field is marked redacted, so all known fields stay and only unknown bytes are dropped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
