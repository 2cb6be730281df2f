/*
 * Holds one protocol buffer message with fourteen tagged fields, of which resultCode (tag 2) and
 * pkStatus (tag 3) are required, plus a mutable Builder and a private ProtoAdapter that converts
 * it to and from wire bytes. Instances are made either by Builder.build(), which rejects a missing
 * required field, or by the adapter's decode(), which fills a Builder tag by tag and then calls
 * build(), so decoded messages obey the same rule. The adapter's encodedSize() and encode() must
 * apply the same null checks to the same fields, because a nested message's length prefix is taken
 * from encodedSize(). Tags this class does not model are kept as unknownFields bytes and written
 * back unchanged, while redact() drops them.
 */
package PK.DrameRo;

import PK.Draberex.AnchorInfo;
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

public final class PanelSyncRsp extends Message<PanelSyncRsp, PanelSyncRsp.Builder> {
  /**
   * Shared adapter instance that every WireField annotation and nested reference names as
   * "#ADAPTER"; the constructor hands it to Message, so all serialization of any instance goes
   * through it.
   */
  public static final ProtoAdapter<PanelSyncRsp> ADAPTER = new ProtoAdapter_PanelSyncRsp();

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are never applied by the constructors, Builder or decoder, so an absent
   * optional field stays null rather than taking the value listed here.
   */
  public static final VersionInfo DEFAULT_VERSIONINFO = VersionInfo.VERSION_01;

  public static final Integer DEFAULT_RESULTCODE = 0;

  public static final Integer DEFAULT_PKSTATUS = 0;

  public static final Long DEFAULT_PKID = 0L;

  public static final Integer DEFAULT_MODE = 0;

  public static final Long DEFAULT_STARTTIME = 0L;

  public static final Long DEFAULT_TOTALTIME = 0L;

  public static final Long DEFAULT_TIMESTAMP = 0L;

  public static final String DEFAULT_REASON = "";

  public static final Long DEFAULT_UNIQUEID = 0L;

  public static final Boolean DEFAULT_VOICETAG = false;

  /**
   * Optional enum field; null means tag 1 was absent. An enum number unknown to VersionInfo does
   * not land here on decode but is kept in unknownFields.
   */
  @WireField(
      adapter = "PK.Draberex.VersionInfo#ADAPTER",
      tag = 1
  )
  public final VersionInfo versionInfo;

  /**
   * Required field: never null in an instance built through Builder.build() or decode(), which is
   * why equals, hashCode, toString and encode use it without a null check.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED,
      tag = 2
  )
  public final Integer resultCode;

  /**
   * Required like resultCode, with the same non-null guarantee for built or decoded instances.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED,
      tag = 3
  )
  public final Integer pkStatus;

  /**
   * Encoded as unsigned 64-bit, so a Java Long that reads as negative stands for a value above
   * Long.MAX_VALUE; for example, a wire value of 2^64 - 1 decodes to -1L. The same holds for
   * startTime, totalTime, timeStamp and uniqueId.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      tag = 4
  )
  public final Long pkId;

  /**
   * Encoded as INT32, where a negative value such as -1 is sign-extended to 64 bits and so takes
   * ten bytes on the wire instead of one.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 5
  )
  public final Integer mode;

  /**
   * Nested message written under tag 6; redact() replaces it with AnchorInfo's redacted copy.
   */
  @WireField(
      adapter = "PK.Draberex.AnchorInfo#ADAPTER",
      tag = 6
  )
  public final AnchorInfo homeAnchorInfo;

  /**
   * Same type as homeAnchorInfo but under tag 7, so the two are told apart only by their tag
   * number.
   */
  @WireField(
      adapter = "PK.Draberex.AnchorInfo#ADAPTER",
      tag = 7
  )
  public final AnchorInfo visitorAnchorInfo;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      tag = 8
  )
  public final Long startTime;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      tag = 9
  )
  public final Long totalTime;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      tag = 10
  )
  public final Long timeStamp;

  /**
   * Only null omits tag 11; any non-null string, even an empty one, is written with its length
   * prefix.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 11
  )
  public final String reason;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      tag = 12
  )
  public final Long uniqueId;

  /**
   * Nested message under tag 13, redacted through PropPanel's own adapter in redact().
   */
  @WireField(
      adapter = "PK.DrameRo.PropPanel#ADAPTER",
      tag = 13
  )
  public final PropPanel propPanel;

  /**
   * Boxed so that absent (null) differs from false; an explicit false is still written and costs
   * two bytes, one for the tag-14 key and one for the value.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      tag = 14
  )
  public final Boolean voiceTag;

  /**
   * Performs no required-field check, so resultCode and pkStatus must be passed non-null here
   * because equals, hashCode and encode dereference them directly.
   */
  public PanelSyncRsp(VersionInfo versionInfo, Integer resultCode, Integer pkStatus, Long pkId,
      Integer mode, AnchorInfo homeAnchorInfo, AnchorInfo visitorAnchorInfo, Long startTime,
      Long totalTime, Long timeStamp, String reason, Long uniqueId, PropPanel propPanel,
      Boolean voiceTag) {
    this(versionInfo, resultCode, pkStatus, pkId, mode, homeAnchorInfo, visitorAnchorInfo, startTime, totalTime, timeStamp, reason, uniqueId, propPanel, voiceTag, ByteString.EMPTY);
  }

  /**
   * Full constructor; unknownFields carries the raw bytes of unmodelled tags, which Message keeps
   * and encode() appends after the known fields.
   */
  public PanelSyncRsp(VersionInfo versionInfo, Integer resultCode, Integer pkStatus, Long pkId,
      Integer mode, AnchorInfo homeAnchorInfo, AnchorInfo visitorAnchorInfo, Long startTime,
      Long totalTime, Long timeStamp, String reason, Long uniqueId, PropPanel propPanel,
      Boolean voiceTag, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.versionInfo = versionInfo;
    this.resultCode = resultCode;
    this.pkStatus = pkStatus;
    this.pkId = pkId;
    this.mode = mode;
    this.homeAnchorInfo = homeAnchorInfo;
    this.visitorAnchorInfo = visitorAnchorInfo;
    this.startTime = startTime;
    this.totalTime = totalTime;
    this.timeStamp = timeStamp;
    this.reason = reason;
    this.uniqueId = uniqueId;
    this.propPanel = propPanel;
    this.voiceTag = voiceTag;
  }

  /**
   * Copies every field and the unknown-field bytes into a fresh Builder, so building it again
   * unchanged gives an equal message; redact() starts from this copy.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.versionInfo = versionInfo;
    builder.resultCode = resultCode;
    builder.pkStatus = pkStatus;
    builder.pkId = pkId;
    builder.mode = mode;
    builder.homeAnchorInfo = homeAnchorInfo;
    builder.visitorAnchorInfo = visitorAnchorInfo;
    builder.startTime = startTime;
    builder.totalTime = totalTime;
    builder.timeStamp = timeStamp;
    builder.reason = reason;
    builder.uniqueId = uniqueId;
    builder.propPanel = propPanel;
    builder.voiceTag = voiceTag;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Compares unknown fields first, then each field. The required fields use plain equals, while
   * the optional ones go through Internal.equals so that two nulls count as equal.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PanelSyncRsp)) return false;
    PanelSyncRsp o = (PanelSyncRsp) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(versionInfo, o.versionInfo)
        && resultCode.equals(o.resultCode)
        && pkStatus.equals(o.pkStatus)
        && Internal.equals(pkId, o.pkId)
        && Internal.equals(mode, o.mode)
        && Internal.equals(homeAnchorInfo, o.homeAnchorInfo)
        && Internal.equals(visitorAnchorInfo, o.visitorAnchorInfo)
        && Internal.equals(startTime, o.startTime)
        && Internal.equals(totalTime, o.totalTime)
        && Internal.equals(timeStamp, o.timeStamp)
        && Internal.equals(reason, o.reason)
        && Internal.equals(uniqueId, o.uniqueId)
        && Internal.equals(propPanel, o.propPanel)
        && Internal.equals(voiceTag, o.voiceTag);
  }

  /**
   * Caches the result in the inherited hashCode field and uses zero to mean not yet computed, so a
   * message whose hash happens to be 0 is recomputed on each call but still gets the same value.
   * Each step multiplies by 37 and adds the next field's hash, with null adding 0.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (versionInfo != null ? versionInfo.hashCode() : 0);
      result = result * 37 + resultCode.hashCode();
      result = result * 37 + pkStatus.hashCode();
      result = result * 37 + (pkId != null ? pkId.hashCode() : 0);
      result = result * 37 + (mode != null ? mode.hashCode() : 0);
      result = result * 37 + (homeAnchorInfo != null ? homeAnchorInfo.hashCode() : 0);
      result = result * 37 + (visitorAnchorInfo != null ? visitorAnchorInfo.hashCode() : 0);
      result = result * 37 + (startTime != null ? startTime.hashCode() : 0);
      result = result * 37 + (totalTime != null ? totalTime.hashCode() : 0);
      result = result * 37 + (timeStamp != null ? timeStamp.hashCode() : 0);
      result = result * 37 + (reason != null ? reason.hashCode() : 0);
      result = result * 37 + (uniqueId != null ? uniqueId.hashCode() : 0);
      result = result * 37 + (propPanel != null ? propPanel.hashCode() : 0);
      result = result * 37 + (voiceTag != null ? voiceTag.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Each part starts with ", " and the first two characters are then replaced by the class name.
   * For example, resultCode 0 and pkStatus 1 with nothing else set give PanelSyncRsp{resultCode=0,
   * pkStatus=1}. The replace always has a prefix to cut because resultCode is appended
   * unconditionally.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (versionInfo != null) builder.append(", versionInfo=").append(versionInfo);
    builder.append(", resultCode=").append(resultCode);
    builder.append(", pkStatus=").append(pkStatus);
    if (pkId != null) builder.append(", pkId=").append(pkId);
    if (mode != null) builder.append(", mode=").append(mode);
    if (homeAnchorInfo != null) builder.append(", homeAnchorInfo=").append(homeAnchorInfo);
    if (visitorAnchorInfo != null) builder.append(", visitorAnchorInfo=").append(visitorAnchorInfo);
    if (startTime != null) builder.append(", startTime=").append(startTime);
    if (totalTime != null) builder.append(", totalTime=").append(totalTime);
    if (timeStamp != null) builder.append(", timeStamp=").append(timeStamp);
    if (reason != null) builder.append(", reason=").append(reason);
    if (uniqueId != null) builder.append(", uniqueId=").append(uniqueId);
    if (propPanel != null) builder.append(", propPanel=").append(propPanel);
    if (voiceTag != null) builder.append(", voiceTag=").append(voiceTag);
    return builder.replace(0, 2, "PanelSyncRsp{").append('}').toString();
  }

  /**
   * Mutable holder with public fields and chaining setters; nothing is validated until build(), so
   * fields may be set in any order and overwritten freely.
   */
  public static final class Builder extends Message.Builder<PanelSyncRsp, Builder> {
    public VersionInfo versionInfo;

    public Integer resultCode;

    public Integer pkStatus;

    public Long pkId;

    public Integer mode;

    public AnchorInfo homeAnchorInfo;

    public AnchorInfo visitorAnchorInfo;

    public Long startTime;

    public Long totalTime;

    public Long timeStamp;

    public String reason;

    public Long uniqueId;

    public PropPanel propPanel;

    public Boolean voiceTag;

    public Builder() {
    }

    public Builder versionInfo(VersionInfo versionInfo) {
      this.versionInfo = versionInfo;
      return this;
    }

    public Builder resultCode(Integer resultCode) {
      this.resultCode = resultCode;
      return this;
    }

    public Builder pkStatus(Integer pkStatus) {
      this.pkStatus = pkStatus;
      return this;
    }

    public Builder pkId(Long pkId) {
      this.pkId = pkId;
      return this;
    }

    public Builder mode(Integer mode) {
      this.mode = mode;
      return this;
    }

    public Builder homeAnchorInfo(AnchorInfo homeAnchorInfo) {
      this.homeAnchorInfo = homeAnchorInfo;
      return this;
    }

    public Builder visitorAnchorInfo(AnchorInfo visitorAnchorInfo) {
      this.visitorAnchorInfo = visitorAnchorInfo;
      return this;
    }

    public Builder startTime(Long startTime) {
      this.startTime = startTime;
      return this;
    }

    public Builder totalTime(Long totalTime) {
      this.totalTime = totalTime;
      return this;
    }

    public Builder timeStamp(Long timeStamp) {
      this.timeStamp = timeStamp;
      return this;
    }

    public Builder reason(String reason) {
      this.reason = reason;
      return this;
    }

    public Builder uniqueId(Long uniqueId) {
      this.uniqueId = uniqueId;
      return this;
    }

    public Builder propPanel(PropPanel propPanel) {
      this.propPanel = propPanel;
      return this;
    }

    public Builder voiceTag(Boolean voiceTag) {
      this.voiceTag = voiceTag;
      return this;
    }

    /**
     * Throws the exception from Internal.missingRequiredFields, naming whichever of resultCode and
     * pkStatus is null, so a decoded payload lacking tag 2 or 3 fails here too.
     * buildUnknownFields() collects the bytes added through addUnknownField.
     */
    @Override
    public PanelSyncRsp build() {
      if (resultCode == null
          || pkStatus == null) {
        throw Internal.missingRequiredFields(resultCode, "resultCode",
            pkStatus, "pkStatus");
      }
      return new PanelSyncRsp(versionInfo, resultCode, pkStatus, pkId, mode, homeAnchorInfo, visitorAnchorInfo, startTime, totalTime, timeStamp, reason, uniqueId, propPanel, voiceTag, super.buildUnknownFields());
    }
  }

  /**
   * Declared LENGTH_DELIMITED because, when nested inside another message, this message is written
   * as a length-prefixed run of bytes.
   */
  private static final class ProtoAdapter_PanelSyncRsp extends ProtoAdapter<PanelSyncRsp> {
    ProtoAdapter_PanelSyncRsp() {
      super(FieldEncoding.LENGTH_DELIMITED, PanelSyncRsp.class);
    }

    /**
     * Must agree with encode() field by field: the same null checks decide which tags are counted,
     * and the unknown bytes are added at their raw size because they already contain their own
     * tags and lengths.
     */
    @Override
    public int encodedSize(PanelSyncRsp value) {
      return (value.versionInfo != null ? VersionInfo.ADAPTER.encodedSizeWithTag(1, value.versionInfo) : 0)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.resultCode)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.pkStatus)
          + (value.pkId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(4, value.pkId) : 0)
          + (value.mode != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.mode) : 0)
          + (value.homeAnchorInfo != null ? AnchorInfo.ADAPTER.encodedSizeWithTag(6, value.homeAnchorInfo) : 0)
          + (value.visitorAnchorInfo != null ? AnchorInfo.ADAPTER.encodedSizeWithTag(7, value.visitorAnchorInfo) : 0)
          + (value.startTime != null ? ProtoAdapter.UINT64.encodedSizeWithTag(8, value.startTime) : 0)
          + (value.totalTime != null ? ProtoAdapter.UINT64.encodedSizeWithTag(9, value.totalTime) : 0)
          + (value.timeStamp != null ? ProtoAdapter.UINT64.encodedSizeWithTag(10, value.timeStamp) : 0)
          + (value.reason != null ? ProtoAdapter.STRING.encodedSizeWithTag(11, value.reason) : 0)
          + (value.uniqueId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(12, value.uniqueId) : 0)
          + (value.propPanel != null ? PropPanel.ADAPTER.encodedSizeWithTag(13, value.propPanel) : 0)
          + (value.voiceTag != null ? ProtoAdapter.BOOL.encodedSizeWithTag(14, value.voiceTag) : 0)
          + value.unknownFields().size();
    }

    /**
     * Writes in ascending tag order, the required fields unconditionally, then appends the
     * unknown-field bytes verbatim so that tags from a newer schema survive a decode followed by a
     * re-encode.
     */
    @Override
    public void encode(ProtoWriter writer, PanelSyncRsp value) throws IOException {
      if (value.versionInfo != null) VersionInfo.ADAPTER.encodeWithTag(writer, 1, value.versionInfo);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.resultCode);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.pkStatus);
      if (value.pkId != null) ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.pkId);
      if (value.mode != null) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.mode);
      if (value.homeAnchorInfo != null) AnchorInfo.ADAPTER.encodeWithTag(writer, 6, value.homeAnchorInfo);
      if (value.visitorAnchorInfo != null) AnchorInfo.ADAPTER.encodeWithTag(writer, 7, value.visitorAnchorInfo);
      if (value.startTime != null) ProtoAdapter.UINT64.encodeWithTag(writer, 8, value.startTime);
      if (value.totalTime != null) ProtoAdapter.UINT64.encodeWithTag(writer, 9, value.totalTime);
      if (value.timeStamp != null) ProtoAdapter.UINT64.encodeWithTag(writer, 10, value.timeStamp);
      if (value.reason != null) ProtoAdapter.STRING.encodeWithTag(writer, 11, value.reason);
      if (value.uniqueId != null) ProtoAdapter.UINT64.encodeWithTag(writer, 12, value.uniqueId);
      if (value.propPanel != null) PropPanel.ADAPTER.encodeWithTag(writer, 13, value.propPanel);
      if (value.voiceTag != null) ProtoAdapter.BOOL.encodeWithTag(writer, 14, value.voiceTag);
      writer.writeBytes(value.unknownFields());
    }

    /**
     * Reads tags until nextTag() returns -1 at the end of this message's bounds. If a tag appears
     * twice, the later value wins because each setter simply replaces the field.
     */
    @Override
    public PanelSyncRsp decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // An enum number with no VersionInfo constant is not fatal: it is stored as an unknown
          // varint under tag 1, so re-encoding still writes the original number.
          case 1: {
            try {
              builder.versionInfo(VersionInfo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.resultCode(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.pkStatus(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.pkId(ProtoAdapter.UINT64.decode(reader)); break;
          case 5: builder.mode(ProtoAdapter.INT32.decode(reader)); break;
          case 6: builder.homeAnchorInfo(AnchorInfo.ADAPTER.decode(reader)); break;
          case 7: builder.visitorAnchorInfo(AnchorInfo.ADAPTER.decode(reader)); break;
          case 8: builder.startTime(ProtoAdapter.UINT64.decode(reader)); break;
          case 9: builder.totalTime(ProtoAdapter.UINT64.decode(reader)); break;
          case 10: builder.timeStamp(ProtoAdapter.UINT64.decode(reader)); break;
          case 11: builder.reason(ProtoAdapter.STRING.decode(reader)); break;
          case 12: builder.uniqueId(ProtoAdapter.UINT64.decode(reader)); break;
          case 13: builder.propPanel(PropPanel.ADAPTER.decode(reader)); break;
          case 14: builder.voiceTag(ProtoAdapter.BOOL.decode(reader)); break;
          // Any other tag is read raw with the encoding it arrived with and stored, so it is
          // preserved for re-encoding rather than lost.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      // endMessage closes the bounds opened by beginMessage and must come after the loop; build()
      // then enforces the required fields on the decoded result.
      reader.endMessage(token);
      return builder.build();
    }

    /**
     * Starts from a full copy and redacts only the three nested message fields, leaving scalar
     * fields as they are. Unknown fields are cleared because their contents cannot be inspected.
     */
    @Override
    public PanelSyncRsp redact(PanelSyncRsp value) {
      Builder builder = value.newBuilder();
      if (builder.homeAnchorInfo != null) builder.homeAnchorInfo = AnchorInfo.ADAPTER.redact(builder.homeAnchorInfo);
      if (builder.visitorAnchorInfo != null) builder.visitorAnchorInfo = AnchorInfo.ADAPTER.redact(builder.visitorAnchorInfo);
      if (builder.propPanel != null) builder.propPanel = PropPanel.ADAPTER.redact(builder.propPanel);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
