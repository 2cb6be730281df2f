/*
 * Defines an immutable protobuf message for a PK settlement: a required flag for showing the
 * result animation, plus an optional VIP user, integral text and farewell text. Callers fill a
 * Builder and call build(), which rejects a missing flag. The nested adapter encodes instances to
 * bytes and decodes them back through a fresh Builder and the same check. The VIP user is a nested
 * UserInfo message, handled by that type's own ADAPTER when sizing, encoding, decoding and
 * redacting. Unrecognized tags are kept as unknown fields and copied by newBuilder(), so they
 * survive decoding, editing and re-encoding.
 */
package PK.Draberex;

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
 * PK结算
 *
 */
public final class PkReport extends Message<PkReport, PkReport.Builder> {
  public static final ProtoAdapter<PkReport> ADAPTER = new ProtoAdapter_PkReport();

  private static final long serialVersionUID = 0L;

  /**
   * build() does not substitute these defaults; unset optional fields remain null and are omitted
   * when encoding.
   */
  public static final Boolean DEFAULT_ISSHOWRESULTEFFECT = false;

  public static final String DEFAULT_VIPINTEGRALS = "";

  public static final String DEFAULT_BYECONTENT = "";

  /**
   * 是否显示结算动画
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      label = WireField.Label.REQUIRED
  )
  public final Boolean isShowResultEffect;

  /**
   * vip用户
   */
  @WireField(
      tag = 2,
      adapter = "PK.Draberex.UserInfo#ADAPTER"
  )
  public final UserInfo vipUser;

  /**
   * 积分
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String vipIntegrals;

  /**
   * 告别语
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String byeContent;

  public PkReport(Boolean isShowResultEffect, UserInfo vipUser, String vipIntegrals,
      String byeContent) {
    this(isShowResultEffect, vipUser, vipIntegrals, byeContent, ByteString.EMPTY);
  }

  /**
   * There are no null checks here; isShowResultEffect must be non-null because equals, hashCode
   * and encode use it directly, which build() ensures.
   */
  public PkReport(Boolean isShowResultEffect, UserInfo vipUser, String vipIntegrals,
      String byeContent, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.isShowResultEffect = isShowResultEffect;
    this.vipUser = vipUser;
    this.vipIntegrals = vipIntegrals;
    this.byeContent = byeContent;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.isShowResultEffect = isShowResultEffect;
    builder.vipUser = vipUser;
    builder.vipIntegrals = vipIntegrals;
    builder.byeContent = byeContent;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PkReport)) return false;
    PkReport o = (PkReport) other;
    // Comparison includes the unknown fields, and vipUser is compared through the nested message's
    // own equals via Internal.equals, which also treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && isShowResultEffect.equals(o.isShowResultEffect)
        && Internal.equals(vipUser, o.vipUser)
        && Internal.equals(vipIntegrals, o.vipIntegrals)
        && Internal.equals(byeContent, o.byeContent);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Computed once and cached in the base class's hashCode field, with 0 taken to mean not yet
      // computed.
      result = unknownFields().hashCode();
      result = result * 37 + isShowResultEffect.hashCode();
      result = result * 37 + (vipUser != null ? vipUser.hashCode() : 0);
      result = result * 37 + (vipIntegrals != null ? vipIntegrals.hashCode() : 0);
      result = result * 37 + (byeContent != null ? byeContent.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", isShowResultEffect=").append(isShowResultEffect);
    if (vipUser != null) builder.append(", vipUser=").append(vipUser);
    if (vipIntegrals != null) builder.append(", vipIntegrals=").append(vipIntegrals);
    if (byeContent != null) builder.append(", byeContent=").append(byeContent);
    // Drops the leading ", " of the first part; for example, flag true and byeContent bye give
    // PkReport{isShowResultEffect=true, byeContent=bye}, with unset fields left out.
    return builder.replace(0, 2, "PkReport{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<PkReport, Builder> {
    public Boolean isShowResultEffect;

    public UserInfo vipUser;

    public String vipIntegrals;

    public String byeContent;

    public Builder() {
    }

    /**
     * 是否显示结算动画
     */
    public Builder isShowResultEffect(Boolean isShowResultEffect) {
      this.isShowResultEffect = isShowResultEffect;
      return this;
    }

    /**
     * vip用户
     */
    public Builder vipUser(UserInfo vipUser) {
      this.vipUser = vipUser;
      return this;
    }

    /**
     * 积分
     */
    public Builder vipIntegrals(String vipIntegrals) {
      this.vipIntegrals = vipIntegrals;
      return this;
    }

    /**
     * 告别语
     */
    public Builder byeContent(String byeContent) {
      this.byeContent = byeContent;
      return this;
    }

    @Override
    public PkReport build() {
      // Only the animation flag is required, and a false value is accepted; only null is rejected.
      if (isShowResultEffect == null) {
        throw Internal.missingRequiredFields(isShowResultEffect, "isShowResultEffect");
      }
      return new PkReport(isShowResultEffect, vipUser, vipIntegrals, byeContent, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PkReport extends ProtoAdapter<PkReport> {
    ProtoAdapter_PkReport() {
      super(FieldEncoding.LENGTH_DELIMITED, PkReport.class);
    }

    @Override
    public int encodedSize(PkReport value) {
      int size = 0;
      size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.isShowResultEffect);
      // A nested message costs its tag, a length prefix and its own encoded size, all computed by
      // UserInfo.ADAPTER.
      size += value.vipUser != null ? UserInfo.ADAPTER.encodedSizeWithTag(2, value.vipUser) : 0;
      size += value.vipIntegrals != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.vipIntegrals) : 0;
      size += value.byeContent != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.byeContent) : 0;
      size += value.unknownFields().size();
      return size;
    }

    @Override
    public void encode(ProtoWriter writer, PkReport value) throws IOException {
      // Field order and the null skips mirror encodedSize, so the number of bytes written matches
      // the computed size.
      ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.isShowResultEffect);
      if (value.vipUser != null) UserInfo.ADAPTER.encodeWithTag(writer, 2, value.vipUser);
      if (value.vipIntegrals != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.vipIntegrals);
      if (value.byeContent != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.byeContent);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PkReport decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Loops until nextTag signals the end of this message with -1; a repeated tag overwrites the
      // earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.isShowResultEffect(ProtoAdapter.BOOL.decode(reader)); break;
          // The nested UserInfo is decoded from its length-delimited bytes by its own adapter
          // before the loop reads the next tag of this message.
          case 2: builder.vipUser(UserInfo.ADAPTER.decode(reader)); break;
          case 3: builder.vipIntegrals(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.byeContent(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // An unknown tag is read raw for its wire type and kept, so re-encoding reproduces it.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Input without tag 1 fails here with the missing-field exception.
      return builder.build();
    }

    @Override
    public PkReport redact(PkReport value) {
      Builder builder = value.newBuilder();
      // Redaction reaches into the nested user so that type's own redaction rules apply, and then
      // the unknown fields at this level are cleared.
      if (builder.vipUser != null) builder.vipUser = UserInfo.ADAPTER.redact(builder.vipUser);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
