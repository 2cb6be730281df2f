/*
 * Models a protobuf message with two room ids, their two scores, an optional timestamp and two
 * lists of per-user score entries, as an immutable value created through the nested Builder. The
 * private adapter in ADAPTER writes and reads it, and decoding goes through a Builder whose
 * build() rejects a payload missing any of the four required tags 2 to 5. Lists are copied at each
 * boundary: immutably when a message is constructed and mutably in newBuilder(), so a message
 * never shares a list with a builder. Unrecognised tags are kept as unknown-field bytes and
 * written back after the known fields.
 */
package PK.DrameRo;

import PK.Draberex.UserScoreInfo;
import PK.Draberex.VersionInfo;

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

public final class PanelScore extends Message<PanelScore, PanelScore.Builder> {
  public static final ProtoAdapter<PanelScore> ADAPTER = new ProtoAdapter_PanelScore();

  private static final long serialVersionUID = 0L;

  /**
   * Decode never fills fields from these constants; an absent versionInfo or timeStamp stays null.
   */
  public static final VersionInfo DEFAULT_VERSIONINFO = VersionInfo.VERSION_01;

  public static final Long DEFAULT_HOMEROOMID = 0L;

  public static final Long DEFAULT_HOMESCORE = 0L;

  public static final Long DEFAULT_VISITORROOMID = 0L;

  public static final Long DEFAULT_VISITORSCORE = 0L;

  public static final Long DEFAULT_TIMESTAMP = 0L;

  @WireField(
      tag = 1,
      adapter = "PK.Draberex.VersionInfo#ADAPTER"
  )
  public final VersionInfo versionInfo;

  /**
   * Tags 2 to 5 are all required: build() throws if any is null, and encode and encodedSize write
   * them with no null check.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long homeRoomId;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long homeScore;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long visitorRoomId;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long visitorScore;

  /**
   * Optional; written only when non-null, and as a UINT64 a value above Long.MAX_VALUE appears
   * negative in Java.
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long timeStamp;

  /**
   * Repeated field, so each list element is a separate tag-7 entry on the wire; the list is empty
   * rather than null when nothing was sent.
   */
  @WireField(
      tag = 7,
      adapter = "PK.Draberex.UserScoreInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<UserScoreInfo> homeUserScoreInfo;

  @WireField(
      tag = 8,
      adapter = "PK.Draberex.UserScoreInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<UserScoreInfo> visitorUserScoreInfo;

  public PanelScore(VersionInfo versionInfo, Long homeRoomId, Long homeScore, Long visitorRoomId,
      Long visitorScore, Long timeStamp, List<UserScoreInfo> homeUserScoreInfo,
      List<UserScoreInfo> visitorUserScoreInfo) {
    this(versionInfo, homeRoomId, homeScore, visitorRoomId, visitorScore, timeStamp, homeUserScoreInfo, visitorUserScoreInfo, ByteString.EMPTY);
  }

  public PanelScore(VersionInfo versionInfo, Long homeRoomId, Long homeScore, Long visitorRoomId,
      Long visitorScore, Long timeStamp, List<UserScoreInfo> homeUserScoreInfo,
      List<UserScoreInfo> visitorUserScoreInfo, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.versionInfo = versionInfo;
    this.homeRoomId = homeRoomId;
    this.homeScore = homeScore;
    this.visitorRoomId = visitorRoomId;
    this.visitorScore = visitorScore;
    this.timeStamp = timeStamp;
    // immutableCopyOf snapshots the caller's list, so later changes to the builder's list or the
    // caller's list cannot alter this message.
    this.homeUserScoreInfo = Internal.immutableCopyOf("homeUserScoreInfo", homeUserScoreInfo);
    this.visitorUserScoreInfo = Internal.immutableCopyOf("visitorUserScoreInfo", visitorUserScoreInfo);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.versionInfo = versionInfo;
    builder.homeRoomId = homeRoomId;
    builder.homeScore = homeScore;
    builder.visitorRoomId = visitorRoomId;
    builder.visitorScore = visitorScore;
    builder.timeStamp = timeStamp;
    // copyOf gives the builder its own mutable lists, so adding to them cannot affect this
    // instance, whose lists are immutable anyway.
    builder.homeUserScoreInfo = Internal.copyOf("homeUserScoreInfo", homeUserScoreInfo);
    builder.visitorUserScoreInfo = Internal.copyOf("visitorUserScoreInfo", visitorUserScoreInfo);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PanelScore)) return false;
    PanelScore o = (PanelScore) other;
    // Required fields and the two lists are compared without null guards, since build() checks the
    // required fields and the constructor always stores list copies; lists compare element by
    // element in order.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(versionInfo, o.versionInfo)
        && homeRoomId.equals(o.homeRoomId)
        && homeScore.equals(o.homeScore)
        && visitorRoomId.equals(o.visitorRoomId)
        && visitorScore.equals(o.visitorScore)
        && Internal.equals(timeStamp, o.timeStamp)
        && homeUserScoreInfo.equals(o.homeUserScoreInfo)
        && visitorUserScoreInfo.equals(o.visitorUserScoreInfo);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field with 0 meaning "not computed", so a true
    // hash of 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (versionInfo != null ? versionInfo.hashCode() : 0);
      result = result * 37 + homeRoomId.hashCode();
      result = result * 37 + homeScore.hashCode();
      result = result * 37 + visitorRoomId.hashCode();
      result = result * 37 + visitorScore.hashCode();
      result = result * 37 + (timeStamp != null ? timeStamp.hashCode() : 0);
      result = result * 37 + homeUserScoreInfo.hashCode();
      result = result * 37 + visitorUserScoreInfo.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Empty lists and null optional fields are left out; each part starts with ", " and the first
    // two characters become "PanelScore{", e.g. PanelScore{homeRoomId=1, homeScore=10,
    // visitorRoomId=2, visitorScore=7}.
    StringBuilder builder = new StringBuilder();
    if (versionInfo != null) builder.append(", versionInfo=").append(versionInfo);
    builder.append(", homeRoomId=").append(homeRoomId);
    builder.append(", homeScore=").append(homeScore);
    builder.append(", visitorRoomId=").append(visitorRoomId);
    builder.append(", visitorScore=").append(visitorScore);
    if (timeStamp != null) builder.append(", timeStamp=").append(timeStamp);
    if (!homeUserScoreInfo.isEmpty()) builder.append(", homeUserScoreInfo=").append(homeUserScoreInfo);
    if (!visitorUserScoreInfo.isEmpty()) builder.append(", visitorUserScoreInfo=").append(visitorUserScoreInfo);
    return builder.replace(0, 2, "PanelScore{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<PanelScore, Builder> {
    public VersionInfo versionInfo;

    public Long homeRoomId;

    public Long homeScore;

    public Long visitorRoomId;

    public Long visitorScore;

    public Long timeStamp;

    public List<UserScoreInfo> homeUserScoreInfo;

    public List<UserScoreInfo> visitorUserScoreInfo;

    /**
     * Both lists start empty and mutable, so decode can append elements one tag at a time.
     */
    public Builder() {
      homeUserScoreInfo = Internal.newMutableList();
      visitorUserScoreInfo = Internal.newMutableList();
    }

    public Builder versionInfo(VersionInfo versionInfo) {
      this.versionInfo = versionInfo;
      return this;
    }

    public Builder homeRoomId(Long homeRoomId) {
      this.homeRoomId = homeRoomId;
      return this;
    }

    public Builder homeScore(Long homeScore) {
      this.homeScore = homeScore;
      return this;
    }

    public Builder visitorRoomId(Long visitorRoomId) {
      this.visitorRoomId = visitorRoomId;
      return this;
    }

    public Builder visitorScore(Long visitorScore) {
      this.visitorScore = visitorScore;
      return this;
    }

    public Builder timeStamp(Long timeStamp) {
      this.timeStamp = timeStamp;
      return this;
    }

    /**
     * Rejects null elements and then keeps the caller's list itself, not a copy; build() makes the
     * immutable copy, so changes made to that list before build() will show up.
     */
    public Builder homeUserScoreInfo(List<UserScoreInfo> homeUserScoreInfo) {
      Internal.checkElementsNotNull(homeUserScoreInfo);
      this.homeUserScoreInfo = homeUserScoreInfo;
      return this;
    }

    public Builder visitorUserScoreInfo(List<UserScoreInfo> visitorUserScoreInfo) {
      Internal.checkElementsNotNull(visitorUserScoreInfo);
      this.visitorUserScoreInfo = visitorUserScoreInfo;
      return this;
    }

    @Override
    public PanelScore build() {
      // All four are tested together so that missingRequiredFields can name every missing field in
      // a single exception instead of only the first.
      if (homeRoomId == null
          || homeScore == null
          || visitorRoomId == null
          || visitorScore == null) {
        throw Internal.missingRequiredFields(homeRoomId, "homeRoomId",
            homeScore, "homeScore",
            visitorRoomId, "visitorRoomId",
            visitorScore, "visitorScore");
      }
      return new PanelScore(versionInfo, homeRoomId, homeScore, visitorRoomId, visitorScore, timeStamp, homeUserScoreInfo, visitorUserScoreInfo, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PanelScore extends ProtoAdapter<PanelScore> {
    ProtoAdapter_PanelScore() {
      super(FieldEncoding.LENGTH_DELIMITED, PanelScore.class);
    }

    @Override
    public int encodedSize(PanelScore value) {
      // Must mirror encode term by term so the length prefix is right; empty lists add 0, and each
      // list element costs its own tag and length.
      return (value.versionInfo != null ? VersionInfo.ADAPTER.encodedSizeWithTag(1, value.versionInfo) : 0)
          + ProtoAdapter.UINT64.encodedSizeWithTag(2, value.homeRoomId)
          + ProtoAdapter.UINT64.encodedSizeWithTag(3, value.homeScore)
          + ProtoAdapter.UINT64.encodedSizeWithTag(4, value.visitorRoomId)
          + ProtoAdapter.UINT64.encodedSizeWithTag(5, value.visitorScore)
          + (value.timeStamp != null ? ProtoAdapter.UINT64.encodedSizeWithTag(6, value.timeStamp) : 0)
          + UserScoreInfo.ADAPTER.asRepeated().encodedSizeWithTag(7, value.homeUserScoreInfo)
          + UserScoreInfo.ADAPTER.asRepeated().encodedSizeWithTag(8, value.visitorUserScoreInfo)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PanelScore value) throws IOException {
      if (value.versionInfo != null) VersionInfo.ADAPTER.encodeWithTag(writer, 1, value.versionInfo);
      ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.homeRoomId);
      ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.homeScore);
      ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.visitorRoomId);
      ProtoAdapter.UINT64.encodeWithTag(writer, 5, value.visitorScore);
      if (value.timeStamp != null) ProtoAdapter.UINT64.encodeWithTag(writer, 6, value.timeStamp);
      // Each element is written under its own tag 7 (then 8), keeping list order, which decode
      // rebuilds by appending.
      UserScoreInfo.ADAPTER.asRepeated().encodeWithTag(writer, 7, value.homeUserScoreInfo);
      UserScoreInfo.ADAPTER.asRepeated().encodeWithTag(writer, 8, value.visitorUserScoreInfo);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PanelScore decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage marks this message's length-delimited span and must be
      // returned to endMessage after the last tag.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.versionInfo(VersionInfo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An unknown enum number for versionInfo is kept as a VARINT unknown field rather
              // than aborting the decode, so it survives re-encoding.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // Scalar setters overwrite, so for a repeated scalar tag the last value read wins; tags
          // 7 and 8 append instead.
          case 2: builder.homeRoomId(ProtoAdapter.UINT64.decode(reader)); break;
          case 3: builder.homeScore(ProtoAdapter.UINT64.decode(reader)); break;
          case 4: builder.visitorRoomId(ProtoAdapter.UINT64.decode(reader)); break;
          case 5: builder.visitorScore(ProtoAdapter.UINT64.decode(reader)); break;
          case 6: builder.timeStamp(ProtoAdapter.UINT64.decode(reader)); break;
          // Appends in wire order; entries for tag 7 and tag 8 may be interleaved in the input and
          // still end up in their own lists.
          case 7: builder.homeUserScoreInfo.add(UserScoreInfo.ADAPTER.decode(reader)); break;
          case 8: builder.visitorUserScoreInfo.add(UserScoreInfo.ADAPTER.decode(reader)); break;
          default: {
            // Unknown tags are decoded raw according to their wire type and kept, so fields this
            // class doesn't know still pass through.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // build() throws here if any of tags 2 to 5 was absent from the input.
      return builder.build();
    }

    @Override
    public PanelScore redact(PanelScore value) {
      Builder builder = value.newBuilder();
      // Replaces each list element with its redacted form through UserScoreInfo's adapter; the
      // scalar fields are copied unchanged because none is marked for redaction.
      Internal.redactElements(builder.homeUserScoreInfo, UserScoreInfo.ADAPTER);
      Internal.redactElements(builder.visitorUserScoreInfo, UserScoreInfo.ADAPTER);
      // Unknown fields are dropped as well, since their meaning cannot be checked for data that
      // needs redacting.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
