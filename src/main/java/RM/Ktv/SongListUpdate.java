/*
 * Pairs an update kind with one song entry and converts the pair to and from protocol buffer bytes
 * using the Wire library. Instances are immutable and are changed only by copying into a Builder,
 * whose build call rejects a missing field. The nested adapter handles size calculation, encoding,
 * decoding and redaction. Decoding fills a Builder tag by tag and then calls build, so input
 * lacking either field fails instead of yielding nulls. Tags the adapter does not know are kept as
 * unknown bytes and written back on encode.
 */
package RM.Ktv;

import RM.Ktv.Model.SongItem;
import RM.Ktv.Model.UpdateType;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class SongListUpdate extends Message<SongListUpdate, SongListUpdate.Builder> {
  public static final ProtoAdapter<SongListUpdate> ADAPTER = new ProtoAdapter_SongListUpdate();

  private static final long serialVersionUID = 0L;

  public static final UpdateType DEFAULT_UPDATETYPE = UpdateType.UPDATE_TYPE_UPDATE;

  @WireField(
      tag = 1,
      adapter = "RM.Ktv.Model.UpdateType#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  public final UpdateType updateType;

  @WireField(
      tag = 2,
      adapter = "RM.Ktv.Model.SongItem#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  public final SongItem songItem;

  public SongListUpdate(UpdateType updateType, SongItem songItem) {
    this(updateType, songItem, ByteString.EMPTY);
  }

  /**
   * Both fields are stored without a null check; only Builder.build enforces presence, and equals
   * and hashCode below dereference both fields.
   */
  public SongListUpdate(UpdateType updateType, SongItem songItem, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.updateType = updateType;
    this.songItem = songItem;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.updateType = updateType;
    builder.songItem = songItem;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SongListUpdate)) return false;
    SongListUpdate o = (SongListUpdate) other;
    // Unknown field bytes take part in equality, so two messages with the same known fields but
    // different extra tags are not equal.
    return unknownFields().equals(o.unknownFields())
        && updateType.equals(o.updateType)
        && songItem.equals(o.songItem);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, with 0 meaning not yet computed; a message
    // whose hash really is 0 is simply recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + updateType.hashCode();
      result = result * 37 + songItem.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", updateType=").append(updateType);
    builder.append(", songItem=").append(songItem);
    // Every part is appended with a leading ", " and the first two characters are then swapped for
    // the class name, giving SongListUpdate{updateType=..., songItem=...}.
    return builder.replace(0, 2, "SongListUpdate{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SongListUpdate, Builder> {
    public UpdateType updateType;

    public SongItem songItem;

    public Builder() {
    }

    public Builder updateType(UpdateType updateType) {
      this.updateType = updateType;
      return this;
    }

    public Builder songItem(SongItem songItem) {
      this.songItem = songItem;
      return this;
    }

    @Override
    public SongListUpdate build() {
      // missingRequiredFields reports every listed field that is null in a single exception.
      if (updateType == null
          || songItem == null) {
        throw Internal.missingRequiredFields(updateType, "updateType",
            songItem, "songItem");
      }
      return new SongListUpdate(updateType, songItem, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SongListUpdate extends ProtoAdapter<SongListUpdate> {
    ProtoAdapter_SongListUpdate() {
      super(FieldEncoding.LENGTH_DELIMITED, SongListUpdate.class);
    }

    @Override
    public int encodedSize(SongListUpdate value) {
      return UpdateType.ADAPTER.encodedSizeWithTag(1, value.updateType)
          + SongItem.ADAPTER.encodedSizeWithTag(2, value.songItem)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SongListUpdate value) throws IOException {
      UpdateType.ADAPTER.encodeWithTag(writer, 1, value.updateType);
      SongItem.ADAPTER.encodeWithTag(writer, 2, value.songItem);
      // Unknown bytes are written after the known tags, so encodedSize must count them as well.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SongListUpdate decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.updateType(UpdateType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.songItem(SongItem.ADAPTER.decode(reader)); break;
          default: {
            // The wire type of any other tag decides how it is read, and the raw value is stored
            // so it survives a decode and encode round trip.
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
    public SongListUpdate redact(SongListUpdate value) {
      Builder builder = value.newBuilder();
      // Redaction recurses into songItem through its own adapter and drops the unknown bytes,
      // while updateType is kept as is.
      builder.songItem = SongItem.ADAPTER.redact(builder.songItem);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
