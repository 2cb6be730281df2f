/*
 * Reports the end of a battle as a protobuf message: a required BattleResultType, a repeated list
 * of winning BattleUser messages, an optional text and an optional uint64 timestamp. Builder
 * starts with an empty mutable list that decode appends to, and build() hands that list to the
 * constructor, which keeps an immutable copy. The private adapter writes tag 1, one tag 2 entry
 * per winner, then tags 3 and 4. A result number with no BattleResultType constant is kept as an
 * unknown field, and redaction redacts each winner.
 */
package ENT.DrameRo;

import ENT.Base.BattleResultType;
import ENT.Base.BattleUser;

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
 * How the battle ended and who won.
 */
public final class BattleResult extends Message<BattleResult, BattleResult.Builder> {
  public static final ProtoAdapter<BattleResult> ADAPTER = new ProtoAdapter_BattleResult();

  private static final long serialVersionUID = 0L;

  /**
   * build() does not apply this default; a missing battleResultType still makes build() throw.
   */
  public static final BattleResultType DEFAULT_BATTLERESULTTYPE = BattleResultType.BATTLE_HOME_WIN;

  public static final String DEFAULT_CONTENT = "";

  public static final Long DEFAULT_TIMESTAMP = 0L;

  @WireField(
      tag = 1,
      adapter = "ENT.Base.BattleResultType#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  public final BattleResultType battleResultType;

  /**
   * Each winner is its own tag 2 entry on the wire, and an empty list writes nothing.
   */
  @WireField(
      tag = 2,
      adapter = "ENT.Base.BattleUser#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<BattleUser> winers;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String content;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long timeStamp;

  public BattleResult(BattleResultType battleResultType, List<BattleUser> winers, String content, Long timeStamp) {
    this(battleResultType, winers, content, timeStamp, ByteString.EMPTY);
  }

  public BattleResult(BattleResultType battleResultType, List<BattleUser> winers, String content, Long timeStamp, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.battleResultType = battleResultType;
    // Stores an immutable copy, so later changes to the caller's or builder's list do not reach
    // this message.
    this.winers = Internal.immutableCopyOf("winers", winers);
    this.content = content;
    this.timeStamp = timeStamp;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.battleResultType = battleResultType;
    // Gives the builder a mutable copy, so adding winners there leaves this message's list
    // unchanged.
    builder.winers = Internal.copyOf("winers", winers);
    builder.content = content;
    builder.timeStamp = timeStamp;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof BattleResult)) return false;
    BattleResult o = (BattleResult) other;
    return unknownFields().equals(o.unknownFields())
        && battleResultType.equals(o.battleResultType)
        && winers.equals(o.winers)
        && Internal.equals(content, o.content)
        && Internal.equals(timeStamp, o.timeStamp);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + battleResultType.hashCode();
      result = result * 37 + winers.hashCode();
      result = result * 37 + (content != null ? content.hashCode() : 0);
      result = result * 37 + (timeStamp != null ? timeStamp.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", battleResultType=").append(battleResultType);
    // An empty winners list is left out of the text; for example, a tie with no winners prints
    // "BattleResult{battleResultType=BATTLE_TIE}".
    if (!winers.isEmpty()) builder.append(", winers=").append(winers);
    if (content != null) builder.append(", content=").append(content);
    if (timeStamp != null) builder.append(", timeStamp=").append(timeStamp);
    return builder.replace(0, 2, "BattleResult{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<BattleResult, Builder> {
    public BattleResultType battleResultType;

    public List<BattleUser> winers;

    public String content;

    public Long timeStamp;

    public Builder() {
      // Starting with a mutable list lets decode call winers.add for each tag 2 entry without
      // going through a setter.
      winers = Internal.newMutableList();
    }

    public Builder battleResultType(BattleResultType battleResultType) {
      this.battleResultType = battleResultType;
      return this;
    }

    public Builder winers(List<BattleUser> winers) {
      // Rejects a list that holds null elements; the list itself is stored as given until build()
      // copies it.
      Internal.checkElementsNotNull(winers);
      this.winers = winers;
      return this;
    }

    public Builder content(String content) {
      this.content = content;
      return this;
    }

    public Builder timeStamp(Long timeStamp) {
      this.timeStamp = timeStamp;
      return this;
    }

    @Override
    public BattleResult build() {
      // A decode whose tag 1 held an unknown number reaches this point with the type still null,
      // and throws.
      if (battleResultType == null) {
        throw Internal.missingRequiredFields(battleResultType, "battleResultType");
      }
      return new BattleResult(battleResultType, winers, content, timeStamp, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_BattleResult extends ProtoAdapter<BattleResult> {
    ProtoAdapter_BattleResult() {
      super(FieldEncoding.LENGTH_DELIMITED, BattleResult.class);
    }

    @Override
    public int encodedSize(BattleResult value) {
      // asRepeated sizes every winner as its own tagged, length-prefixed entry; two winners mean
      // two keys, two length prefixes and both bodies.
      return BattleResultType.ADAPTER.encodedSizeWithTag(1, value.battleResultType)
          + BattleUser.ADAPTER.asRepeated().encodedSizeWithTag(2, value.winers)
          + (value.content != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.content) : 0)
          + (value.timeStamp != null ? ProtoAdapter.UINT64.encodedSizeWithTag(4, value.timeStamp) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, BattleResult value) throws IOException {
      BattleResultType.ADAPTER.encodeWithTag(writer, 1, value.battleResultType);
      BattleUser.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.winers);
      if (value.content != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.content);
      if (value.timeStamp != null) ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.timeStamp);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public BattleResult decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              // An unknown enum number throws EnumConstantNotFoundException; catching it keeps the
              // raw number, for example 7, as an unknown varint field under tag 1, so re-encoding
              // preserves it.
              builder.battleResultType(BattleResultType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // Appends one winner per tag 2 entry, in wire order, to the list created in the Builder
          // constructor.
          case 2: builder.winers.add(BattleUser.ADAPTER.decode(reader)); break;
          case 3: builder.content(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.timeStamp(ProtoAdapter.UINT64.decode(reader)); break;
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
    public BattleResult redact(BattleResult value) {
      Builder builder = value.newBuilder();
      // Redacts each winner in place in the builder's mutable list through BattleUser.ADAPTER; the
      // result type, content and timestamp are kept.
      Internal.redactElements(builder.winers, BattleUser.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
