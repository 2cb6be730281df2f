/*
 * Wraps a single required SongItem as a Wire protobuf message under tag 1. A Builder collects the
 * item, and its build() refuses to make a message without it. The private adapter encodes the item
 * as a nested message followed by any retained unknown bytes, and decodes by filling a Builder tag
 * by tag. Redaction passes the nested item through SongItem's own redact.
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

import okio.ByteString;

public final class WaitSingerConfirm extends Message<WaitSingerConfirm, WaitSingerConfirm.Builder> {
  public static final ProtoAdapter<WaitSingerConfirm> ADAPTER = new ProtoAdapter_WaitSingerConfirm();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "RM.Ktv.Model.SongItem#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  public final SongItem songItem;

  /**
   * Builds a message with no unknown fields; the item is stored as given, without a null check.
   */
  public WaitSingerConfirm(SongItem songItem) {
    this(songItem, ByteString.EMPTY);
  }

  public WaitSingerConfirm(SongItem songItem, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.songItem = songItem;
  }

  @Override
  @SuppressWarnings("unchecked")
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.songItem = songItem;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * songItem is compared directly because build() never leaves it null; equality also needs
   * identical unknown-field bytes.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof WaitSingerConfirm)) return false;
    WaitSingerConfirm o = (WaitSingerConfirm) other;
    return unknownFields().equals(o.unknownFields())
        && songItem.equals(o.songItem);
  }

  /**
   * Cached in the superclass hashCode field after the first call, 0 meaning not yet computed; the
   * value is the unknown-field hash times 37 plus the item's hash.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + songItem.hashCode();
      hashCode = result;
    }
    return result;
  }

  /**
   * Replaces the leading ", " with the class name, giving for example
   * WaitSingerConfirm{songItem=...}.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", songItem=").append(songItem);
    return builder.replace(0, 2, "WaitSingerConfirm{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<WaitSingerConfirm, Builder> {
    public SongItem songItem;

    public Builder() {
    }

    public Builder songItem(SongItem songItem) {
      this.songItem = songItem;
      return this;
    }

    /**
     * Throws Internal.missingRequiredFields when no item was set, which is also what makes decode
     * fail on input without tag 1.
     */
    @Override
    public WaitSingerConfirm build() {
      if (songItem == null) {
        throw Internal.missingRequiredFields(songItem, "songItem");
      }
      return new WaitSingerConfirm(songItem, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_WaitSingerConfirm extends ProtoAdapter<WaitSingerConfirm> {
    ProtoAdapter_WaitSingerConfirm() {
      super(FieldEncoding.LENGTH_DELIMITED, WaitSingerConfirm.class);
    }

    @Override
    public int encodedSize(WaitSingerConfirm value) {
      return SongItem.ADAPTER.encodedSizeWithTag(1, value.songItem)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, WaitSingerConfirm value) throws IOException {
      SongItem.ADAPTER.encodeWithTag(writer, 1, value.songItem);
      writer.writeBytes(value.unknownFields());
    }

    /**
     * If tag 1 appears more than once, the last decoded item wins; other tags are kept raw as
     * unknown fields.
     */
    @Override
    public WaitSingerConfirm decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.songItem(SongItem.ADAPTER.decode(reader)); break;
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

    /**
     * Redacts the nested item with SongItem's adapter and drops unknown fields; build() then
     * checks again that the redacted item is non-null.
     */
    @Override
    public WaitSingerConfirm redact(WaitSingerConfirm value) {
      Builder builder = value.newBuilder();
      builder.songItem = SongItem.ADAPTER.redact(builder.songItem);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
