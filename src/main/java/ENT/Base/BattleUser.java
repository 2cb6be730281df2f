/*
 * Holds one user of a battle's winning side as a protobuf message: a required user id, an optional
 * nickname and an optional MVP flag. Builder collects the fields, and build() refuses a missing
 * userId. The private adapter sizes, writes and reads the message in tag order 1 to 3, and it
 * carries tags this class does not know as unknown fields, so re-encoding keeps them. Instances
 * are immutable, and newBuilder() gives an editable copy.
 */
package ENT.Base;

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
 * A user of the winning team.
 */
public final class BattleUser extends Message<BattleUser, BattleUser.Builder> {
  public static final ProtoAdapter<BattleUser> ADAPTER = new ProtoAdapter_BattleUser();

  private static final long serialVersionUID = 0L;

  /**
   * build() does not apply the DEFAULT_ values; an unset field stays null and is left out when
   * encoding.
   */
  public static final Long DEFAULT_USERID = 0L;

  public static final String DEFAULT_NICKNAME = "";

  public static final Boolean DEFAULT_ISMVP = false;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long userId;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String nickname;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean isMvp;

  public BattleUser(Long userId, String nickname, Boolean isMvp) {
    this(userId, nickname, isMvp, ByteString.EMPTY);
  }

  public BattleUser(Long userId, String nickname, Boolean isMvp, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.userId = userId;
    this.nickname = nickname;
    this.isMvp = isMvp;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.userId = userId;
    builder.nickname = nickname;
    builder.isMvp = isMvp;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof BattleUser)) return false;
    BattleUser o = (BattleUser) other;
    // userId.equals is called directly because build() guarantees a non-null userId; the optional
    // fields go through Internal.equals, which treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && userId.equals(o.userId)
        && Internal.equals(nickname, o.nickname)
        && Internal.equals(isMvp, o.isMvp);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, where 0 means not yet computed, so a
    // hash that really is 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + userId.hashCode();
      result = result * 37 + (nickname != null ? nickname.hashCode() : 0);
      result = result * 37 + (isMvp != null ? isMvp.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", userId=").append(userId);
    if (nickname != null) builder.append(", nickname=").append(nickname);
    if (isMvp != null) builder.append(", isMvp=").append(isMvp);
    // Each field appends with a leading ", ", and replace(0, 2, ...) swaps the first one for the
    // class prefix; for example, a userId of 5 alone gives "BattleUser{userId=5}".
    return builder.replace(0, 2, "BattleUser{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<BattleUser, Builder> {
    public Long userId;

    public String nickname;

    public Boolean isMvp;

    public Builder() {
    }

    public Builder userId(Long userId) {
      this.userId = userId;
      return this;
    }

    public Builder nickname(String nickname) {
      this.nickname = nickname;
      return this;
    }

    public Builder isMvp(Boolean isMvp) {
      this.isMvp = isMvp;
      return this;
    }

    @Override
    public BattleUser build() {
      // Fails before construction, so no BattleUser leaves a builder without its required id.
      if (userId == null) {
        throw Internal.missingRequiredFields(userId, "userId");
      }
      return new BattleUser(userId, nickname, isMvp, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_BattleUser extends ProtoAdapter<BattleUser> {
    ProtoAdapter_BattleUser() {
      super(FieldEncoding.LENGTH_DELIMITED, BattleUser.class);
    }

    @Override
    public int encodedSize(BattleUser value) {
      // Must add up to exactly the bytes that encode writes, since this count becomes the length
      // prefix when the message is nested; for example, a userId of 150 costs one key byte plus
      // two varint bytes, 3 in all.
      return ProtoAdapter.UINT64.encodedSizeWithTag(1, value.userId)
          + (value.nickname != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.nickname) : 0)
          + (value.isMvp != null ? ProtoAdapter.BOOL.encodedSizeWithTag(3, value.isMvp) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, BattleUser value) throws IOException {
      ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.userId);
      if (value.nickname != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.nickname);
      if (value.isMvp != null) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.isMvp);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public BattleUser decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes; if a tag appears again it
      // overwrites the earlier value, so the last one wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.userId(ProtoAdapter.UINT64.decode(reader)); break;
          case 2: builder.nickname(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.isMvp(ProtoAdapter.BOOL.decode(reader)); break;
          default: {
            // An unrecognized tag is read with the raw adapter for its wire encoding and kept, so
            // fields this class does not know survive a decode and encode round trip.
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
    public BattleUser redact(BattleUser value) {
      // No field here is marked redacted, so redaction only drops the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
