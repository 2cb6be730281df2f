/*
 * Holds an immutable protobuf message with an optional version enum, a required result-code enum,
 * an optional unsigned 64-bit id and a repeated list of MICUser entries, and converts it to and
 * from the wire format. Changes go through newBuilder(), which copies the fields into a mutable
 * Builder whose build() checks the required field and creates a new message. ADAPTER encodes by
 * tag order and decodes by filling a Builder tag by tag, then calling build(), so bytes lacking
 * tag 2 fail to decode. Tags it does not recognise are kept as unknown fields and written back on
 * encode.
 */
package MIC.DrameRo;

import MIC.Base.MICUser;
import MIC.Base.ResultCode;
import MIC.Base.VersionInfo;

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

public final class MICJoinRsp extends Message<MICJoinRsp, MICJoinRsp.Builder> {
  private static final long serialVersionUID = 0L;

  /**
   * Single shared adapter passed to every instance through the constructor; the Builder's build()
   * and the decode path both depend on it.
   */
  public static final ProtoAdapter<MICJoinRsp> ADAPTER = new ProtoAdapter_MICJoinRsp();

  /**
   * Values a reader can fall back on when an optional field is null; the constructor does not
   * apply them.
   */
  public static final VersionInfo DEFAULT_VERSIONINFO = VersionInfo.VERSION_01;

  public static final ResultCode DEFAULT_RESULTCODE = ResultCode.RESULT_CODE_OK;

  public static final Long DEFAULT_UNIQUEID = 0L;

  @WireField(
      tag = 1,
      adapter = "MIC.Base.VersionInfo#ADAPTER"
  )
  public final VersionInfo versionInfo;

  @WireField(
      tag = 2,
      adapter = "MIC.Base.ResultCode#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  public final ResultCode resultCode;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long uniqueId;

  @WireField(
      tag = 4,
      adapter = "MIC.Base.MICUser#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<MICUser> acceptUserList;

  public MICJoinRsp(VersionInfo versionInfo, ResultCode resultCode, Long uniqueId,
      List<MICUser> acceptUserList) {
    this(versionInfo, resultCode, uniqueId, acceptUserList, ByteString.EMPTY);
  }

  /**
   * The list is stored as an immutable copy, so later changes to the caller's list or a Builder's
   * list do not reach this message.
   */
  public MICJoinRsp(VersionInfo versionInfo, ResultCode resultCode, Long uniqueId,
      List<MICUser> acceptUserList, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.versionInfo = versionInfo;
    this.resultCode = resultCode;
    this.uniqueId = uniqueId;
    this.acceptUserList = Internal.immutableCopyOf("acceptUserList", acceptUserList);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.versionInfo = versionInfo;
    builder.resultCode = resultCode;
    builder.uniqueId = uniqueId;
    // A mutable copy lets the builder add or remove users without touching this message's
    // immutable list.
    builder.acceptUserList = Internal.copyOf("acceptUserList", acceptUserList);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MICJoinRsp)) return false;
    MICJoinRsp o = (MICJoinRsp) other;
    // resultCode and acceptUserList are compared with plain equals because build() guarantees a
    // non-null resultCode and the constructor always stores a list; the optional fields go through
    // the null-tolerant Internal.equals.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(versionInfo, o.versionInfo)
        && resultCode.equals(o.resultCode)
        && Internal.equals(uniqueId, o.uniqueId)
        && acceptUserList.equals(o.acceptUserList);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
    // message whose real hash is 0 recomputes it on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (versionInfo != null ? versionInfo.hashCode() : 0);
      result = result * 37 + resultCode.hashCode();
      result = result * 37 + (uniqueId != null ? uniqueId.hashCode() : 0);
      result = result * 37 + acceptUserList.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (versionInfo != null) builder.append(", versionInfo=").append(versionInfo);
    builder.append(", resultCode=").append(resultCode);
    if (uniqueId != null) builder.append(", uniqueId=").append(uniqueId);
    if (!acceptUserList.isEmpty()) builder.append(", acceptUserList=").append(acceptUserList);
    // Each part begins with ", " and resultCode is always present, so the first two characters can
    // be swapped for the prefix, for example ", resultCode=X, uniqueId=5" becomes
    // "MICJoinRsp{resultCode=X, uniqueId=5}".
    return builder.replace(0, 2, "MICJoinRsp{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<MICJoinRsp, Builder> {
    public VersionInfo versionInfo;

    public ResultCode resultCode;

    public Long uniqueId;

    public List<MICUser> acceptUserList;

    public Builder() {
      // Starts with an empty mutable list so decode can append users one at a time.
      acceptUserList = Internal.newMutableList();
    }

    public Builder acceptUserList(List<MICUser> acceptUserList) {
      // Rejects null elements up front; the list itself is kept by reference until build() copies
      // it.
      Internal.checkElementsNotNull(acceptUserList);
      this.acceptUserList = acceptUserList;
      return this;
    }

    public Builder resultCode(ResultCode resultCode) {
      this.resultCode = resultCode;
      return this;
    }

    public Builder uniqueId(Long uniqueId) {
      this.uniqueId = uniqueId;
      return this;
    }

    public Builder versionInfo(VersionInfo versionInfo) {
      this.versionInfo = versionInfo;
      return this;
    }

    @Override
    public MICJoinRsp build() {
      // resultCode is the only required field, so this is the only check before construction.
      if (resultCode == null) {
        throw Internal.missingRequiredFields(resultCode, "resultCode");
      }
      return new MICJoinRsp(versionInfo, resultCode, uniqueId, acceptUserList, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_MICJoinRsp extends ProtoAdapter<MICJoinRsp> {
    ProtoAdapter_MICJoinRsp() {
      super(FieldEncoding.LENGTH_DELIMITED, MICJoinRsp.class);
    }

    @Override
    public int encodedSize(MICJoinRsp value) {
      // Must match what encode writes byte for byte: optional fields count only when non-null, and
      // the repeated field adds one tagged entry per user.
      return (value.versionInfo != null ? VersionInfo.ADAPTER.encodedSizeWithTag(1, value.versionInfo) : 0)
          + ResultCode.ADAPTER.encodedSizeWithTag(2, value.resultCode)
          + (value.uniqueId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(3, value.uniqueId) : 0)
          + MICUser.ADAPTER.asRepeated().encodedSizeWithTag(4, value.acceptUserList)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MICJoinRsp value) throws IOException {
      if (value.versionInfo != null) {
        VersionInfo.ADAPTER.encodeWithTag(writer, 1, value.versionInfo);
      }
      ResultCode.ADAPTER.encodeWithTag(writer, 2, value.resultCode);
      if (value.uniqueId != null) {
        ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.uniqueId);
      }
      // An empty list writes nothing, so it round-trips as an empty list.
      MICUser.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.acceptUserList);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MICJoinRsp decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.versionInfo(VersionInfo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An enum number this code does not know is kept as a raw varint unknown field
              // instead of being dropped, so re-encoding still emits it; if this happens for tag
              // 2, resultCode stays null and build() throws.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: {
            try {
              builder.resultCode(ResultCode.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 3: builder.uniqueId(ProtoAdapter.UINT64.decode(reader)); break;
          // Each occurrence of tag 4 appends one user, so repeated entries arrive in stream order.
          case 4: builder.acceptUserList.add(MICUser.ADAPTER.decode(reader)); break;
          default: {
            // Unrecognised tags are read with their raw encoding and stored so encode can copy
            // them back out unchanged.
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
    public MICJoinRsp redact(MICJoinRsp value) {
      Builder builder = value.newBuilder();
      // Users are redacted element by element and unknown fields are dropped; the other fields are
      // kept as they are.
      Internal.redactElements(builder.acceptUserList, MICUser.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
