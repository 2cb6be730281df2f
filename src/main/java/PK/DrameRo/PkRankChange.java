/*
 * Carries a rank-change event as a Wire protocol-buffer message: room and anchor ids, the current
 * rank, the power value, a text template id and the text, plus an optional version. Instances are
 * assembled through the nested Builder, whose build() rejects any missing required field. The
 * private adapter converts instances to and from bytes: decode reads tags into a Builder and
 * finishes with build(), while encode and encodedSize walk the same seven tags in the same order.
 * Tags this schema does not know are kept as unknownFields so they survive a decode-then-encode
 * round trip.
 */
package PK.DrameRo;

import PK.Draberex.VersionInfo;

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
 * 排名改变
 */
public final class PkRankChange extends Message<PkRankChange, PkRankChange.Builder> {
  /**
   * One adapter instance is handed to every constructed message through super(ADAPTER, ...), so
   * encoding and decoding any PkRankChange goes through the private adapter at the bottom of this
   * class.
   */
  public static final ProtoAdapter<PkRankChange> ADAPTER = new ProtoAdapter_PkRankChange();

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are only exposed to callers; no code here substitutes them for null, so an
   * absent versionInfo stays null rather than becoming VERSION_01.
   */
  public static final VersionInfo DEFAULT_VERSIONINFO = VersionInfo.VERSION_01;

  public static final Long DEFAULT_ROOMID = 0L;

  public static final Long DEFAULT_ANCHORID = 0L;

  public static final Integer DEFAULT_RANK = 0;

  public static final Integer DEFAULT_GRADE = 0;

  public static final Integer DEFAULT_TEMPLATEID = 0;

  public static final String DEFAULT_TXT = "";

  /**
   * This is the only field without the REQUIRED label, so it may be null; equals, hashCode,
   * toString, encodedSize and encode all guard it separately.
   */
  @WireField(
      tag = 1,
      adapter = "PK.Draberex.VersionInfo#ADAPTER"
  )
  public final VersionInfo versionInfo;

  /**
   * 房间ID
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long roomId;

  /**
   * 主播ID
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long anchorId;

  /**
   * 当前排名
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer rank;

  /**
   * 战力值
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer grade;

  /**
   * 文本模板ID
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer templateId;

  /**
   * 文本内容
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String txt;

  public PkRankChange(VersionInfo versionInfo, Long roomId, Long anchorId, Integer rank,
      Integer grade, Integer templateId, String txt) {
    this(versionInfo, roomId, anchorId, rank, grade, templateId, txt, ByteString.EMPTY);
  }

  /**
   * No null checks happen here, so the guarantee that the required fields are set comes from
   * Builder.build(), which both callers and decode go through.
   */
  public PkRankChange(VersionInfo versionInfo, Long roomId, Long anchorId, Integer rank,
      Integer grade, Integer templateId, String txt, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.versionInfo = versionInfo;
    this.roomId = roomId;
    this.anchorId = anchorId;
    this.rank = rank;
    this.grade = grade;
    this.templateId = templateId;
    this.txt = txt;
  }

  /**
   * Copies every field and the retained unknown bytes, so a caller can change one value and
   * rebuild; redact relies on this to start from a full copy.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.versionInfo = versionInfo;
    builder.roomId = roomId;
    builder.anchorId = anchorId;
    builder.rank = rank;
    builder.grade = grade;
    builder.templateId = templateId;
    builder.txt = txt;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PkRankChange)) return false;
    PkRankChange o = (PkRankChange) other;
    // The required fields are compared with a direct equals call, which assumes they are non-null
    // as build() ensures; the optional versionInfo goes through Internal.equals so that two nulls
    // compare equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(versionInfo, o.versionInfo)
        && roomId.equals(o.roomId)
        && anchorId.equals(o.anchorId)
        && rank.equals(o.rank)
        && grade.equals(o.grade)
        && templateId.equals(o.templateId)
        && txt.equals(o.txt);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, with 0 meaning not yet computed; each
    // step multiplies by 37 and adds the next field's hash, so both values and field order affect
    // the result.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (versionInfo != null ? versionInfo.hashCode() : 0);
      result = result * 37 + roomId.hashCode();
      result = result * 37 + anchorId.hashCode();
      result = result * 37 + rank.hashCode();
      result = result * 37 + grade.hashCode();
      result = result * 37 + templateId.hashCode();
      result = result * 37 + txt.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (versionInfo != null) builder.append(", versionInfo=").append(versionInfo);
    builder.append(", roomId=").append(roomId);
    builder.append(", anchorId=").append(anchorId);
    builder.append(", rank=").append(rank);
    builder.append(", grade=").append(grade);
    builder.append(", templateId=").append(templateId);
    builder.append(", txt=").append(txt);
    // Every appended part starts with ", ", so replacing the first two characters turns, for
    // example, ", roomId=5, anchorId=9, ..." into "PkRankChange{roomId=5, anchorId=9, ...}".
    return builder.replace(0, 2, "PkRankChange{").append('}').toString();
  }

  /**
   * A mutable staging area with public fields; values can be set directly or through the chained
   * setters, and nothing is checked until build().
   */
  public static final class Builder extends Message.Builder<PkRankChange, Builder> {
    public VersionInfo versionInfo;

    public Long roomId;

    public Long anchorId;

    public Integer rank;

    public Integer grade;

    public Integer templateId;

    public String txt;

    public Builder() {
    }

    public Builder versionInfo(VersionInfo versionInfo) {
      this.versionInfo = versionInfo;
      return this;
    }

    /**
     * 房间ID
     */
    public Builder roomId(Long roomId) {
      this.roomId = roomId;
      return this;
    }

    /**
     * 主播ID
     */
    public Builder anchorId(Long anchorId) {
      this.anchorId = anchorId;
      return this;
    }

    /**
     * 当前排名
     */
    public Builder rank(Integer rank) {
      this.rank = rank;
      return this;
    }

    /**
     * 战力值
     */
    public Builder grade(Integer grade) {
      this.grade = grade;
      return this;
    }

    /**
     * 文本模板ID
     */
    public Builder templateId(Integer templateId) {
      this.templateId = templateId;
      return this;
    }

    /**
     * 文本内容
     */
    public Builder txt(String txt) {
      this.txt = txt;
      return this;
    }

    @Override
    public PkRankChange build() {
      // All six required fields must be set; versionInfo is allowed to stay null.
      if (roomId == null
          || anchorId == null
          || rank == null
          || grade == null
          || templateId == null
          || txt == null) {
        throw Internal.missingRequiredFields(roomId, "roomId",
            anchorId, "anchorId",
            rank, "rank",
            grade, "grade",
            templateId, "templateId",
            txt, "txt");
      }
      // Attaches any unknown fields gathered by addUnknownField during decode, or copied in by
      // newBuilder, so they are written back out on encode.
      return new PkRankChange(versionInfo, roomId, anchorId, rank, grade, templateId, txt, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PkRankChange extends ProtoAdapter<PkRankChange> {
    ProtoAdapter_PkRankChange() {
      // Length-delimited because an encoded message is embedded in its parent with a byte-length
      // prefix.
      super(FieldEncoding.LENGTH_DELIMITED, PkRankChange.class);
    }

    @Override
    public int encodedSize(PkRankChange value) {
      // The size must match exactly what encode writes, tag by tag including the trailing unknown
      // bytes, or the parent's length prefix will disagree with the actual output.
      return (value.versionInfo != null ? VersionInfo.ADAPTER.encodedSizeWithTag(1, value.versionInfo) : 0)
          + ProtoAdapter.UINT64.encodedSizeWithTag(2, value.roomId)
          + ProtoAdapter.UINT64.encodedSizeWithTag(3, value.anchorId)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.rank)
          + ProtoAdapter.INT32.encodedSizeWithTag(5, value.grade)
          + ProtoAdapter.INT32.encodedSizeWithTag(6, value.templateId)
          + ProtoAdapter.STRING.encodedSizeWithTag(7, value.txt)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PkRankChange value) throws IOException {
      if (value.versionInfo != null) VersionInfo.ADAPTER.encodeWithTag(writer, 1, value.versionInfo);
      ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.roomId);
      ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.anchorId);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.rank);
      ProtoAdapter.INT32.encodeWithTag(writer, 5, value.grade);
      ProtoAdapter.INT32.encodeWithTag(writer, 6, value.templateId);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.txt);
      // Unknown fields are appended after all the known tags, as the raw bytes that were kept
      // during decode.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PkRankChange decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads tags until nextTag returns -1 at the end of this message; tags may arrive in any
      // order, and a repeated tag overwrites the earlier value in the builder.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.versionInfo(VersionInfo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An enum number with no matching constant is kept as a raw varint unknown field
              // instead of failing the decode, so re-encoding preserves it.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.roomId(ProtoAdapter.UINT64.decode(reader)); break;
          case 3: builder.anchorId(ProtoAdapter.UINT64.decode(reader)); break;
          case 4: builder.rank(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.grade(ProtoAdapter.INT32.decode(reader)); break;
          case 6: builder.templateId(ProtoAdapter.INT32.decode(reader)); break;
          case 7: builder.txt(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Any unrecognized tag is read with the raw adapter for its wire type and kept, so
            // newer senders' fields are not lost.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // If the input lacked any required tag, build() throws here rather than returning a partly
      // filled message.
      return builder.build();
    }

    @Override
    public PkRankChange redact(PkRankChange value) {
      Builder builder = value.newBuilder();
      // No field in this message is marked for redaction, so redaction keeps every value and only
      // drops the unknown fields.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
