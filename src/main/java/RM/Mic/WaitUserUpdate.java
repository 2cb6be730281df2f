/*
 * Represents one change to the mic wait list as an immutable Wire protobuf message. It has two
 * required fields, the WaitUser entry and the isJoin flag, and an optional timestamp.
 * Builder.build() refuses the message unless both required fields are set, and decode goes through
 * build(), so bytes missing either tag fail to decode. The adapter nests the WaitUser through
 * WaitUser.ADAPTER, writes the flag even when false, and appends any unknown fields kept from
 * decoding.
 */
package RM.Mic;

import RM.Mic.Model.WaitUser;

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
 * A user joined (isJoin) or left the queue for the mic.
 */
public final class WaitUserUpdate extends Message<WaitUserUpdate, WaitUserUpdate.Builder> {
  public static final ProtoAdapter<WaitUserUpdate> ADAPTER = new ProtoAdapter_WaitUserUpdate();

  private static final long serialVersionUID = 0L;

  /**
   * Proto defaults; they are not applied here, so an absent timestamp stays null. isJoin is
   * required, so build() throws rather than falling back to its default.
   */
  public static final Boolean DEFAULT_ISJOIN = false;

  public static final Long DEFAULT_TIMESTAMP = 0L;

  /**
   * Nested message written length-delimited under tag 1.
   */
  @WireField(
      tag = 1,
      adapter = "RM.Mic.Model.WaitUser#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  public final WaitUser waitUser;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      label = WireField.Label.REQUIRED
  )
  public final Boolean isJoin;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long timestamp;

  /**
   * Convenience form with no unknown fields; it does not check the required fields the way
   * Builder.build() does.
   */
  public WaitUserUpdate(WaitUser waitUser, Boolean isJoin, Long timestamp) {
    this(waitUser, isJoin, timestamp, ByteString.EMPTY);
  }

  public WaitUserUpdate(WaitUser waitUser, Boolean isJoin, Long timestamp, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.waitUser = waitUser;
    this.isJoin = isJoin;
    this.timestamp = timestamp;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.waitUser = waitUser;
    builder.isJoin = isJoin;
    builder.timestamp = timestamp;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof WaitUserUpdate)) return false;
    WaitUserUpdate o = (WaitUserUpdate) other;
    // Both required fields are dereferenced directly, relying on build() having rejected nulls;
    // unknown fields count too.
    return unknownFields().equals(o.unknownFields())
        && waitUser.equals(o.waitUser)
        && isJoin.equals(o.isJoin)
        && Internal.equals(timestamp, o.timestamp);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + waitUser.hashCode();
      result = result * 37 + isJoin.hashCode();
      result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // The two required fields are always appended, even when isJoin is false; only timestamp is
    // conditional.
    builder.append(", waitUser=").append(waitUser);
    builder.append(", isJoin=").append(isJoin);
    if (timestamp != null) builder.append(", timestamp=").append(timestamp);
    return builder.replace(0, 2, "WaitUserUpdate{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<WaitUserUpdate, Builder> {
    public WaitUser waitUser;

    public Boolean isJoin;

    public Long timestamp;

    public Builder() {
    }

    public Builder waitUser(WaitUser waitUser) {
      this.waitUser = waitUser;
      return this;
    }

    public Builder isJoin(Boolean isJoin) {
      this.isJoin = isJoin;
      return this;
    }

    public Builder timestamp(Long timestamp) {
      this.timestamp = timestamp;
      return this;
    }

    @Override
    public WaitUserUpdate build() {
      // Checks both required fields at once, and the error names every one that is null, for
      // example both names when neither was set.
      if (waitUser == null
          || isJoin == null) {
        throw Internal.missingRequiredFields(waitUser, "waitUser",
            isJoin, "isJoin");
      }
      return new WaitUserUpdate(waitUser, isJoin, timestamp, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_WaitUserUpdate extends ProtoAdapter<WaitUserUpdate> {
    ProtoAdapter_WaitUserUpdate() {
      super(FieldEncoding.LENGTH_DELIMITED, WaitUserUpdate.class);
    }

    @Override
    public int encodedSize(WaitUserUpdate value) {
      // Both required fields are sized without null checks; a BOOL costs one byte after its tag.
      return WaitUser.ADAPTER.encodedSizeWithTag(1, value.waitUser)
          + ProtoAdapter.BOOL.encodedSizeWithTag(2, value.isJoin)
          + (value.timestamp != null ? ProtoAdapter.UINT64.encodedSizeWithTag(3, value.timestamp) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, WaitUserUpdate value) throws IOException {
      WaitUser.ADAPTER.encodeWithTag(writer, 1, value.waitUser);
      // isJoin false is still written because the field is required.
      ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.isJoin);
      if (value.timestamp != null) ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.timestamp);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public WaitUserUpdate decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A second tag 1 replaces the earlier WaitUser instead of merging into it.
          case 1: builder.waitUser(WaitUser.ADAPTER.decode(reader)); break;
          case 2: builder.isJoin(ProtoAdapter.BOOL.decode(reader)); break;
          case 3: builder.timestamp(ProtoAdapter.UINT64.decode(reader)); break;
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
    public WaitUserUpdate redact(WaitUserUpdate value) {
      Builder builder = value.newBuilder();
      // Redacts the nested WaitUser through its own adapter, then drops this message's unknown
      // fields.
      builder.waitUser = WaitUser.ADAPTER.redact(builder.waitUser);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
