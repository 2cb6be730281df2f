/*
 * Carries a PK result as a Wire protocol-buffer message: a required pk id, the home room's anchor
 * as a nested AnchorInfo message, an optional kill-status enum and an optional version. The
 * Builder enforces the two required fields in build(). The private adapter writes and reads the
 * four tags in order, delegating the nested message to AnchorInfo.ADAPTER and the enums to their
 * own adapters. Unknown tags and unrecognized enum numbers are kept as unknownFields so
 * re-encoding does not lose them.
 */
package PK.DrameRo;

import PK.Draberex.AnchorInfo;
import PK.Draberex.KillStatus;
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
 * PK结果
 */
public final class PkResult extends Message<PkResult, PkResult.Builder> {
  public static final ProtoAdapter<PkResult> ADAPTER = new ProtoAdapter_PkResult();

  private static final long serialVersionUID = 0L;

  public static final VersionInfo DEFAULT_VERSIONINFO = VersionInfo.VERSION_01;

  public static final Long DEFAULT_PKID = 0L;

  /**
   * Like the other defaults, this is not applied by the constructor or the builder, so an absent
   * kill status stays null.
   */
  public static final KillStatus DEFAULT_KILLSTATUS = KillStatus.PROP_KILL_STATUS_NONE;

  @WireField(
      tag = 1,
      adapter = "PK.Draberex.VersionInfo#ADAPTER"
  )
  public final VersionInfo versionInfo;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long pkId;

  /**
   * 本房间主播信息
   */
  @WireField(
      tag = 3,
      adapter = "PK.Draberex.AnchorInfo#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  public final AnchorInfo homeAnchorInfo;

  /**
   * 暗杀状态
   */
  @WireField(
      tag = 4,
      adapter = "PK.Draberex.KillStatus#ADAPTER"
  )
  public final KillStatus killStatus;

  public PkResult(VersionInfo versionInfo, Long pkId, AnchorInfo homeAnchorInfo,
      KillStatus killStatus) {
    this(versionInfo, pkId, homeAnchorInfo, killStatus, ByteString.EMPTY);
  }

  /**
   * The constructor does no null checks; the guarantee that pkId and homeAnchorInfo are set comes
   * only from Builder.build().
   */
  public PkResult(VersionInfo versionInfo, Long pkId, AnchorInfo homeAnchorInfo,
      KillStatus killStatus, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.versionInfo = versionInfo;
    this.pkId = pkId;
    this.homeAnchorInfo = homeAnchorInfo;
    this.killStatus = killStatus;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.versionInfo = versionInfo;
    builder.pkId = pkId;
    builder.homeAnchorInfo = homeAnchorInfo;
    builder.killStatus = killStatus;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PkResult)) return false;
    PkResult o = (PkResult) other;
    // pkId and homeAnchorInfo are compared directly because build() guarantees they are non-null;
    // the two optional fields use Internal.equals, which accepts null on either side.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(versionInfo, o.versionInfo)
        && pkId.equals(o.pkId)
        && homeAnchorInfo.equals(o.homeAnchorInfo)
        && Internal.equals(killStatus, o.killStatus);
  }

  @Override
  public int hashCode() {
    // The hash is computed once and cached in the inherited field, with 0 meaning not yet
    // computed; each null optional field contributes 0 before the next multiplication by 37.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (versionInfo != null ? versionInfo.hashCode() : 0);
      result = result * 37 + pkId.hashCode();
      result = result * 37 + homeAnchorInfo.hashCode();
      result = result * 37 + (killStatus != null ? killStatus.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (versionInfo != null) builder.append(", versionInfo=").append(versionInfo);
    builder.append(", pkId=").append(pkId);
    builder.append(", homeAnchorInfo=").append(homeAnchorInfo);
    if (killStatus != null) builder.append(", killStatus=").append(killStatus);
    // Optional fields are left out when null, yet pkId is always appended, so removing the leading
    // ", " always leaves a well-formed "PkResult{pkId=...}" string.
    return builder.replace(0, 2, "PkResult{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<PkResult, Builder> {
    public VersionInfo versionInfo;

    public Long pkId;

    public AnchorInfo homeAnchorInfo;

    public KillStatus killStatus;

    public Builder() {
    }

    public Builder versionInfo(VersionInfo versionInfo) {
      this.versionInfo = versionInfo;
      return this;
    }

    public Builder pkId(Long pkId) {
      this.pkId = pkId;
      return this;
    }

    /**
     * 本房间主播信息
     */
    public Builder homeAnchorInfo(AnchorInfo homeAnchorInfo) {
      this.homeAnchorInfo = homeAnchorInfo;
      return this;
    }

    /**
     * 暗杀状态
     */
    public Builder killStatus(KillStatus killStatus) {
      this.killStatus = killStatus;
      return this;
    }

    @Override
    public PkResult build() {
      // Only pkId and homeAnchorInfo are required; versionInfo and killStatus may be left null.
      if (pkId == null
          || homeAnchorInfo == null) {
        throw Internal.missingRequiredFields(pkId, "pkId",
            homeAnchorInfo, "homeAnchorInfo");
      }
      return new PkResult(versionInfo, pkId, homeAnchorInfo, killStatus, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PkResult extends ProtoAdapter<PkResult> {
    ProtoAdapter_PkResult() {
      super(FieldEncoding.LENGTH_DELIMITED, PkResult.class);
    }

    @Override
    public int encodedSize(PkResult value) {
      // The optional tags add 0 bytes when null, matching encode, which skips them; the nested
      // AnchorInfo size includes its own tag and length prefix.
      return (value.versionInfo != null ? VersionInfo.ADAPTER.encodedSizeWithTag(1, value.versionInfo) : 0)
          + ProtoAdapter.UINT64.encodedSizeWithTag(2, value.pkId)
          + AnchorInfo.ADAPTER.encodedSizeWithTag(3, value.homeAnchorInfo)
          + (value.killStatus != null ? KillStatus.ADAPTER.encodedSizeWithTag(4, value.killStatus) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PkResult value) throws IOException {
      if (value.versionInfo != null) VersionInfo.ADAPTER.encodeWithTag(writer, 1, value.versionInfo);
      ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.pkId);
      AnchorInfo.ADAPTER.encodeWithTag(writer, 3, value.homeAnchorInfo);
      if (value.killStatus != null) KillStatus.ADAPTER.encodeWithTag(writer, 4, value.killStatus);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PkResult decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.versionInfo(VersionInfo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.pkId(ProtoAdapter.UINT64.decode(reader)); break;
          // The nested message is decoded by its own adapter from the length-delimited slice of
          // this message.
          case 3: builder.homeAnchorInfo(AnchorInfo.ADAPTER.decode(reader)); break;
          case 4: {
            try {
              // As with the version, an unknown kill-status number becomes a varint unknown field
              // under tag 4 instead of aborting the decode.
              builder.killStatus(KillStatus.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // build() throws if the input lacked pkId or homeAnchorInfo.
      return builder.build();
    }

    @Override
    public PkResult redact(PkResult value) {
      Builder builder = value.newBuilder();
      // The nested anchor info is passed through its own redact, so any fields that AnchorInfo
      // marks for redaction are removed as well, before this message's unknown fields are cleared.
      builder.homeAnchorInfo = AnchorInfo.ADAPTER.redact(builder.homeAnchorInfo);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
