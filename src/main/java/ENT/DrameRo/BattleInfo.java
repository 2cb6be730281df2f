/*
 * Carries the state of a battle as a protobuf message: the home and away TeamInfo messages, a
 * BattleTime message, an open flag and an MVP user id. Every field is optional, so build() never
 * throws, and equals, hashCode, toString, sizing, encoding and redaction each check for null
 * first. The private adapter writes tags 1 to 5 in order and reads them in any order, keeping
 * unrecognized tags as unknown fields. On redaction it hands each nested message that is present
 * to its own adapter.
 */
package ENT.DrameRo;

import ENT.Base.TeamInfo;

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
 * The scores of both teams of a battle.
 */
public final class BattleInfo extends Message<BattleInfo, BattleInfo.Builder> {
  public static final ProtoAdapter<BattleInfo> ADAPTER = new ProtoAdapter_BattleInfo();

  private static final long serialVersionUID = 0L;

  /**
   * build() applies neither default; an unset isOpen or mvpUserId stays null and is not written,
   * so a reader can tell it apart from an explicit false or 0.
   */
  public static final Boolean DEFAULT_ISOPEN = false;

  public static final Long DEFAULT_MVPUSERID = 0L;

  /**
   * home and away share the TeamInfo adapter and differ only by tag, 1 versus 2, so swapping the
   * tags swaps the teams.
   */
  @WireField(
      tag = 1,
      adapter = "ENT.Base.TeamInfo#ADAPTER"
  )
  public final TeamInfo home;

  @WireField(
      tag = 2,
      adapter = "ENT.Base.TeamInfo#ADAPTER"
  )
  public final TeamInfo away;

  @WireField(
      tag = 3,
      adapter = "ENT.DrameRo.BattleTime#ADAPTER"
  )
  public final BattleTime battleTime;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean isOpen;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long mvpUserId;

  public BattleInfo(TeamInfo home, TeamInfo away, BattleTime battleTime, Boolean isOpen, Long mvpUserId) {
    this(home, away, battleTime, isOpen, mvpUserId, ByteString.EMPTY);
  }

  public BattleInfo(TeamInfo home, TeamInfo away, BattleTime battleTime, Boolean isOpen, Long mvpUserId, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.home = home;
    this.away = away;
    this.battleTime = battleTime;
    this.isOpen = isOpen;
    this.mvpUserId = mvpUserId;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.home = home;
    builder.away = away;
    builder.battleTime = battleTime;
    builder.isOpen = isOpen;
    builder.mvpUserId = mvpUserId;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof BattleInfo)) return false;
    BattleInfo o = (BattleInfo) other;
    // Every field goes through Internal.equals because any of them may be null; two messages built
    // with nothing set are equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(home, o.home)
        && Internal.equals(away, o.away)
        && Internal.equals(battleTime, o.battleTime)
        && Internal.equals(isOpen, o.isOpen)
        && Internal.equals(mvpUserId, o.mvpUserId);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each null field adds 0 before the next multiplication by 37, so a field's position still
      // affects the result.
      result = result * 37 + (home != null ? home.hashCode() : 0);
      result = result * 37 + (away != null ? away.hashCode() : 0);
      result = result * 37 + (battleTime != null ? battleTime.hashCode() : 0);
      result = result * 37 + (isOpen != null ? isOpen.hashCode() : 0);
      result = result * 37 + (mvpUserId != null ? mvpUserId.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (home != null) builder.append(", home=").append(home);
    if (away != null) builder.append(", away=").append(away);
    if (battleTime != null) builder.append(", battleTime=").append(battleTime);
    if (isOpen != null) builder.append(", isOpen=").append(isOpen);
    if (mvpUserId != null) builder.append(", mvpUserId=").append(mvpUserId);
    // With no field set, the builder is empty, replace(0, 2, ...) clamps to its length, and the
    // result is "BattleInfo{}".
    return builder.replace(0, 2, "BattleInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<BattleInfo, Builder> {
    public TeamInfo home;

    public TeamInfo away;

    public BattleTime battleTime;

    public Boolean isOpen;

    public Long mvpUserId;

    public Builder() {
    }

    public Builder home(TeamInfo home) {
      this.home = home;
      return this;
    }

    public Builder away(TeamInfo away) {
      this.away = away;
      return this;
    }

    public Builder battleTime(BattleTime battleTime) {
      this.battleTime = battleTime;
      return this;
    }

    public Builder isOpen(Boolean isOpen) {
      this.isOpen = isOpen;
      return this;
    }

    public Builder mvpUserId(Long mvpUserId) {
      this.mvpUserId = mvpUserId;
      return this;
    }

    @Override
    public BattleInfo build() {
      // There is no required-field check, so any mix of unset fields is accepted.
      return new BattleInfo(home, away, battleTime, isOpen, mvpUserId, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_BattleInfo extends ProtoAdapter<BattleInfo> {
    ProtoAdapter_BattleInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, BattleInfo.class);
    }

    @Override
    public int encodedSize(BattleInfo value) {
      // Each nested message counts its key, length prefix and body, and an absent one adds 0; the
      // total must equal what encode writes.
      return (value.home != null ? TeamInfo.ADAPTER.encodedSizeWithTag(1, value.home) : 0)
          + (value.away != null ? TeamInfo.ADAPTER.encodedSizeWithTag(2, value.away) : 0)
          + (value.battleTime != null ? BattleTime.ADAPTER.encodedSizeWithTag(3, value.battleTime) : 0)
          + (value.isOpen != null ? ProtoAdapter.BOOL.encodedSizeWithTag(4, value.isOpen) : 0)
          + (value.mvpUserId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(5, value.mvpUserId) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, BattleInfo value) throws IOException {
      // Null fields are skipped rather than written as defaults, so decode leaves them null again.
      if (value.home != null) TeamInfo.ADAPTER.encodeWithTag(writer, 1, value.home);
      if (value.away != null) TeamInfo.ADAPTER.encodeWithTag(writer, 2, value.away);
      if (value.battleTime != null) BattleTime.ADAPTER.encodeWithTag(writer, 3, value.battleTime);
      if (value.isOpen != null) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.isOpen);
      if (value.mvpUserId != null) ProtoAdapter.UINT64.encodeWithTag(writer, 5, value.mvpUserId);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public BattleInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A nested message that arrives twice under the same tag replaces the earlier one in the
          // builder instead of being merged with it.
          case 1: builder.home(TeamInfo.ADAPTER.decode(reader)); break;
          case 2: builder.away(TeamInfo.ADAPTER.decode(reader)); break;
          case 3: builder.battleTime(BattleTime.ADAPTER.decode(reader)); break;
          case 4: builder.isOpen(ProtoAdapter.BOOL.decode(reader)); break;
          case 5: builder.mvpUserId(ProtoAdapter.UINT64.decode(reader)); break;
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
    public BattleInfo redact(BattleInfo value) {
      Builder builder = value.newBuilder();
      // Only nested messages that are present are redacted, each through its own adapter; isOpen
      // and mvpUserId are kept unchanged.
      if (builder.home != null) builder.home = TeamInfo.ADAPTER.redact(builder.home);
      if (builder.away != null) builder.away = TeamInfo.ADAPTER.redact(builder.away);
      if (builder.battleTime != null) builder.battleTime = BattleTime.ADAPTER.redact(builder.battleTime);
      // Unknown fields are cleared last, after the nested redaction, so the result holds only
      // known fields.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
