/*
 * Holds one update about a waiting user in a room: the room id, a nested WaitUser, a join flag and
 * an optional timestamp, encoded as a protobuf message through Square Wire. Instances are
 * immutable and come from Builder, which checks the three required fields, or from ADAPTER, whose
 * decode fills a Builder tag by tag and then calls build(). encode and encodedSize both skip a
 * null timeStamp, so the counted size matches the bytes written. Unrecognised tags survive a
 * decode and are written back after the known fields.
 */
package LOVE.DrameRo;

import LOVE.Base.WaitUser;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class WaitUserUpdate extends Message<WaitUserUpdate, WaitUserUpdate.Builder> {
  public static final ProtoAdapter<WaitUserUpdate> ADAPTER = new ProtoAdapter_WaitUserUpdate();

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_ROOMID = 0L;

  public static final Boolean DEFAULT_ISJOIN = false;

  public static final Long DEFAULT_TIMESTAMP = DEFAULT_ROOMID;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long roomId;

  @WireField(
      tag = 2,
      adapter = "LOVE.Base.WaitUser#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  public final WaitUser waitUser;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      label = WireField.Label.REQUIRED
  )
  public final Boolean isJoin;

  /**
   * Optional field: when null it is left out of equals, hashCode, toString and the encoded bytes.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long timeStamp;

  public WaitUserUpdate(Long roomId, WaitUser waitUser, Boolean isJoin, Long timeStamp) {
    this(roomId, waitUser, isJoin, timeStamp, ByteString.EMPTY);
  }

  /**
   * unknownFields are already-encoded bytes that encode appends after the known fields; unlike
   * Builder.build(), this constructor checks no required field.
   */
  public WaitUserUpdate(Long roomId, WaitUser waitUser, Boolean isJoin, Long timeStamp, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.roomId = roomId;
    this.waitUser = waitUser;
    this.isJoin = isJoin;
    this.timeStamp = timeStamp;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.roomId = roomId;
    builder.waitUser = waitUser;
    builder.isJoin = isJoin;
    builder.timeStamp = timeStamp;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Required fields are compared with equals directly, relying on build() having made them
   * non-null; the optional timeStamp goes through Internal.equals so null on either side is
   * handled.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof WaitUserUpdate)) return false;
    WaitUserUpdate o = (WaitUserUpdate) other;
    return unknownFields().equals(o.unknownFields())
        && roomId.equals(o.roomId)
        && waitUser.equals(o.waitUser)
        && isJoin.equals(o.isJoin)
        && Internal.equals(timeStamp, o.timeStamp);
  }

  /**
   * Caches the result in the inherited hashCode field, where 0 means not yet computed, so a hash
   * that works out to 0 is recomputed on each call; each field folds in as result * 37 + its hash.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + roomId.hashCode();
      result = result * 37 + waitUser.hashCode();
      result = result * 37 + isJoin.hashCode();
      result = result * 37 + (timeStamp != null ? timeStamp.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", roomId=").append(roomId);
    builder.append(", waitUser=").append(waitUser);
    builder.append(", isJoin=").append(isJoin);
    if (timeStamp != null) builder.append(", timeStamp=").append(timeStamp);
    // Every part starts with ", ", so replacing the first two characters turns ", roomId=7, ..."
    // into "WaitUserUpdate{roomId=7, ...}".
    return builder.replace(0, 2, "WaitUserUpdate{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<WaitUserUpdate, Builder> {
    public Long roomId;

    public WaitUser waitUser;

    public Boolean isJoin;

    public Long timeStamp;

    public Builder() {
    }

    public Builder roomId(Long roomId) {
      this.roomId = roomId;
      return this;
    }

    public Builder waitUser(WaitUser waitUser) {
      this.waitUser = waitUser;
      return this;
    }

    public Builder isJoin(Boolean isJoin) {
      this.isJoin = isJoin;
      return this;
    }

    public Builder timeStamp(Long timeStamp) {
      this.timeStamp = timeStamp;
      return this;
    }

    /**
     * Throws through Internal.missingRequiredFields naming whichever of roomId, waitUser and
     * isJoin is null; timeStamp may stay null.
     */
    @Override
    public WaitUserUpdate build() {
      if (roomId == null
          || waitUser == null
          || isJoin == null) {
        throw Internal.missingRequiredFields(roomId, "roomId",
            waitUser, "waitUser",
            isJoin, "isJoin");
      }
      return new WaitUserUpdate(roomId, waitUser, isJoin, timeStamp, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_WaitUserUpdate extends ProtoAdapter<WaitUserUpdate> {
    ProtoAdapter_WaitUserUpdate() {
      super(FieldEncoding.LENGTH_DELIMITED, WaitUserUpdate.class);
    }

    @Override
    public int encodedSize(WaitUserUpdate value) {
      // Must equal the bytes encode writes; for isJoin = true the BOOL term is 2, one key byte (3
      // << 3 | 0 = 24) plus one value byte.
      return UINT64.encodedSizeWithTag(1, value.roomId)
          + WaitUser.ADAPTER.encodedSizeWithTag(2, value.waitUser)
          + BOOL.encodedSizeWithTag(3, value.isJoin)
          + (value.timeStamp != null ? UINT64.encodedSizeWithTag(4, value.timeStamp) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, WaitUserUpdate value) throws IOException {
      UINT64.encodeWithTag(writer, 1, value.roomId);
      WaitUser.ADAPTER.encodeWithTag(writer, 2, value.waitUser);
      BOOL.encodeWithTag(writer, 3, value.isJoin);
      if (value.timeStamp != null) UINT64.encodeWithTag(writer, 4, value.timeStamp);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public WaitUserUpdate decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag() returns -1 at the end of this message; a tag seen twice is set twice, so the
      // later value wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.roomId(UINT64.decode(reader)); break;
          case 2: builder.waitUser(WaitUser.ADAPTER.decode(reader)); break;
          case 3: builder.isJoin(BOOL.decode(reader)); break;
          case 4: builder.timeStamp(UINT64.decode(reader)); break;
          default: {
            // Unrecognised tags are read by their wire encoding and kept on the builder, so
            // re-encoding the message writes them back.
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
      // Redacts the nested WaitUser with its own adapter and drops unknown fields; the scalar
      // fields are kept unchanged.
      Builder builder = value.newBuilder();
      builder.waitUser = WaitUser.ADAPTER.redact(builder.waitUser);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
