/*
 * Defines an immutable protocol buffer message holding two optional scores, score on tag 1 and
 * totalScore on tag 2, with no required field. Instances come from the nested Builder or from the
 * ADAPTER's decode. encode writes only the non-null fields, then any unrecognized tags kept from
 * decoding, so unknown data passes through a decode-then-encode round trip.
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

public final class TeamInfo extends Message<TeamInfo, TeamInfo.Builder> {
  public static final ProtoAdapter<TeamInfo> ADAPTER = new ProtoAdapter_TeamInfo();

  private static final long serialVersionUID = 0L;

  /**
   * Nothing in this class applies these defaults; unset fields stay null.
   */
  public static final Long DEFAULT_SCORE = 0L;

  public static final Long DEFAULT_TOTALSCORE = 0L;

  /**
   * 团队得分。
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long score;

  /**
   * 累计得分。
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#SINT64"
  )
  public final Long totalScore;

  public TeamInfo(Long score, Long totalScore) {
    this(score, totalScore, ByteString.EMPTY);
  }

  public TeamInfo(Long score, Long totalScore, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.score = score;
    this.totalScore = totalScore;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.score = score;
    builder.totalScore = totalScore;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof TeamInfo)) return false;
    TeamInfo o = (TeamInfo) other;
    // Unknown bytes count toward equality, and either score may be null on both sides.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(score, o.score)
        && Internal.equals(totalScore, o.totalScore);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field, with 0 meaning not yet computed; each field adds
    // result * 37 plus its hash, or 0 when null.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (score != null ? score.hashCode() : 0);
      result = result * 37 + (totalScore != null ? totalScore.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (score != null) {
      builder.append(", score=");
      builder.append(score);
    }
    if (totalScore != null) {
      builder.append(", totalScore=");
      builder.append(totalScore);
    }
    // With both fields null the builder is empty; replace clamps its end to the length, so the
    // result is "TeamInfo{}". With score=5 alone, ", score=5" becomes "TeamInfo{score=5}".
    return builder.replace(0, 2, "TeamInfo{").append('}').toString();
  }

  private static final class ProtoAdapter_TeamInfo extends ProtoAdapter<TeamInfo> {
    ProtoAdapter_TeamInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, TeamInfo.class);
    }

    @Override
    public int encodedSize(TeamInfo value) {
      // score uses UINT64 and totalScore uses SINT64, so a negative score fills ten varint bytes
      // while a small negative totalScore stays short. Example: score=5 and totalScore=-3 cost 2 +
      // 2 = 4 bytes, with -3 zigzagging to 5.
      return (value.score != null ? ProtoAdapter.UINT64.encodedSizeWithTag(1, value.score) : 0)
          + (value.totalScore != null ? ProtoAdapter.SINT64.encodedSizeWithTag(2, value.totalScore) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, TeamInfo value) throws IOException {
      if (value.score != null) {
        ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.score);
      }
      if (value.totalScore != null) {
        ProtoAdapter.SINT64.encodeWithTag(writer, 2, value.totalScore);
      }
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public TeamInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Tags may repeat; the last value read wins.
          case 1: builder.score(ProtoAdapter.UINT64.decode(reader)); break;
          case 2: builder.totalScore(ProtoAdapter.SINT64.decode(reader)); break;
          // Any other tag is read by its wire type and kept raw for re-encoding.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // There is no required field, so an empty payload decodes to a TeamInfo with both fields
      // null.
      return builder.build();
    }

    @Override
    public TeamInfo redact(TeamInfo value) {
      // Only the unknown bytes are removed; both scores are kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<TeamInfo, Builder> {
    public Long score;

    public Long totalScore;

    public Builder() {
    }

    /**
     * 团队得分。
     */
    public Builder score(Long score) {
      this.score = score;
      return this;
    }

    /**
     * 累计得分。
     */
    public Builder totalScore(Long totalScore) {
      this.totalScore = totalScore;
      return this;
    }

    @Override
    public TeamInfo build() {
      // Never throws; both fields may be null.
      return new TeamInfo(score, totalScore, super.buildUnknownFields());
    }
  }
}
