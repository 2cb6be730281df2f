/*
 * Defines an immutable protobuf message, built on the Wire runtime, that carries a user record, a
 * prop prefix, a count, an id and an optional template id. Callers build values through the nested
 * Builder, whose build() rejects a missing required field. The private adapter turns instances
 * into bytes and back. Its decode fills a Builder tag by tag and ends in build(), so decoding
 * enforces the same required-field rule. Tags it does not recognise are kept as unknown fields and
 * written back after the known ones, so a round trip preserves them.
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

public final class PropAcquireUser extends Message<PropAcquireUser, PropAcquireUser.Builder> {
  private static final long serialVersionUID = 0L;

  /**
   * Each constructor passes this one shared adapter to super(ADAPTER, ...), and outside code
   * encodes and decodes through it.
   */
  public static final ProtoAdapter<PropAcquireUser> ADAPTER = new ProtoAcquireUser();

  public static final Integer DEFAULT_PROPCOUNT = 0;

  public static final Integer DEFAULT_PROPID = 0;

  public static final Integer DEFAULT_TEMPLATEID = 0;

  public static final String DEFAULT_PROPPREFIXION = "";

  @WireField(
      tag = 1,
      adapter = "PK.Draberex.UserInfo#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  public final UserInfo userInfo;

  /**
   * 道具前缀
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String propPrefixion;

  /**
   * 道具的数量
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer propCount;


  /**
   * 道具id
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer propId;

  /**
   * This is the only optional field and may be null. Because of that, equals, hashCode, toString,
   * encodedSize and encode all guard it instead of dereferencing it, and a null value is left out
   * of both the bytes and the string form.
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer templateId;

  /**
   * This form starts with no unknown fields and does not check required fields; only
   * Builder.build() does that.
   */
  public PropAcquireUser(UserInfo userInfo, String propPrefixion, Integer propCount, Integer propId, Integer templateId) {
    this(userInfo, propPrefixion, propCount, propId, templateId, ByteString.EMPTY);
  }

  public PropAcquireUser(UserInfo userInfo, String propPrefixion, Integer propCount, Integer propId, Integer templateId, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.userInfo = userInfo;
    this.propPrefixion = propPrefixion;
    this.propCount = propCount;
    this.propId = propId;
    this.templateId = templateId;
  }

  /**
   * Copies every field and the unknown bytes into a fresh Builder, so a caller can change one
   * field and build a new instance without touching this one.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.userInfo = userInfo;
    builder.propPrefixion = propPrefixion;
    builder.propCount = propCount;
    builder.propId = propId;
    builder.templateId = templateId;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Unknown bytes are compared first, then each field. The four required fields are dereferenced
   * directly, so both messages must have them non-null, which build() ensures. templateId goes
   * through Internal.equals so that either side may be null.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PropAcquireUser)) return false;
    PropAcquireUser o = (PropAcquireUser) other;
    return unknownFields().equals(o.unknownFields())
        && userInfo.equals(o.userInfo)
        && propPrefixion.equals(o.propPrefixion)
        && propCount.equals(o.propCount)
        && propId.equals(o.propId)
        && Internal.equals(this.templateId, o.templateId);
  }

  /**
   * The result is cached in the inherited hashCode field, where 0 means not yet computed, so a
   * hash that happens to be 0 is recomputed on each call. Each step is r*37 plus the next field's
   * hash; for example, with unknown-field hash u, the first step gives u*37 + userInfo's hash. A
   * null templateId adds 0.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + userInfo.hashCode();
      result = result * 37 + propPrefixion.hashCode();
      result = result * 37 + propCount.hashCode();
      result = result * 37 + propId.hashCode();
      result = result * 37 + (templateId != null ? templateId.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Every segment starts with ", ", and replace(0, 2, ...) swaps the first one for the class
   * prefix. With templateId null, this gives PropAcquireUser{userInfo=..., propPrefixion=a,
   * propCount=2, propId=7}.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", userInfo=").append(userInfo);
    builder.append(", propPrefixion=").append(propPrefixion);
    builder.append(", propCount=").append(propCount);
    builder.append(", propId=").append(propId);
    if (this.templateId != null) {
      builder.append(", templateId=").append(templateId);
    }
    return builder.replace(0, 2, "PropAcquireUser{").append('}').toString();
  }

  /**
   * Mutable staging area with public fields, which can be set directly or through the chained
   * setters; nothing is validated until build().
   */
  public static final class Builder extends Message.Builder<PropAcquireUser, Builder> {
    public UserInfo userInfo;

    public String propPrefixion;

    public Integer propCount;

    public Integer propId;

    public Integer templateId;

    public Builder() {
    }

    public Builder userInfo(UserInfo userInfo) {
      this.userInfo = userInfo;
      return this;
    }

    public Builder propPrefixion(String propPrefixion) {
      this.propPrefixion = propPrefixion;
      return this;
    }

    public Builder propCount(Integer propCount) {
      this.propCount = propCount;
      return this;
    }

    public Builder propId(Integer propId) {
      this.propId = propId;
      return this;
    }

    public Builder templateId(Integer templateId) {
      this.templateId = templateId;
      return this;
    }
    /**
     * If any of the four required fields is null, Internal.missingRequiredFields throws
     * IllegalStateException naming the null ones. templateId may stay null.
     */
    @Override
    public PropAcquireUser build() {
      if (userInfo == null
              || propPrefixion == null
              || propCount == null
              || propId == null) {
        Internal.missingRequiredFields(userInfo, "userInfo",
                propPrefixion, "propPrefixion",
                propCount, "propCount",
                propId, "propId");
      }
      return new PropAcquireUser(userInfo,
              propPrefixion,
              propCount,
              propId,
              templateId,
              super.buildUnknownFields());
    }
  }

  /**
   * Uses LENGTH_DELIMITED because a nested message is written as a length-prefixed blob inside its
   * parent.
   */
  private static final class ProtoAcquireUser extends ProtoAdapter<PropAcquireUser> {
    ProtoAcquireUser() {
      super(FieldEncoding.LENGTH_DELIMITED, PropAcquireUser.class);
    }

    /**
     * Must return exactly the number of bytes encode writes, term by term, including the raw
     * unknown bytes; a field added to encode needs a matching term here.
     */
    @Override
    public int encodedSize(PropAcquireUser value) {
      return UserInfo.ADAPTER.encodedSizeWithTag(1, value.userInfo)
              + ProtoAdapter.STRING.encodedSizeWithTag(2, value.propPrefixion)
              + ProtoAdapter.INT32.encodedSizeWithTag(3, value.propCount)
              + ProtoAdapter.INT32.encodedSizeWithTag(4, value.propId)
              + (value.templateId != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.templateId) : 0)
              + value.unknownFields().size();
    }

    /**
     * Writes the fields in tag order, then the retained unknown bytes as they are.
     */
    @Override
    public void encode(ProtoWriter writer, PropAcquireUser value) throws IOException {
      UserInfo.ADAPTER.encodeWithTag(writer, 1, value.userInfo);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.propPrefixion);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.propCount);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.propId);
      if (value.templateId != null) {
        ProtoAdapter.INT32.encodeWithTag(writer, 5, value.templateId);
      }
      writer.writeBytes(value.unknownFields());
    }

    /**
     * Reads tags until nextTag returns -1 at the end of the message. A tag that appears twice
     * keeps its last value, because each setter just assigns.
     */
    @Override
    public PropAcquireUser decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.userInfo(UserInfo.ADAPTER.decode(reader)); break;
          case 2: builder.propPrefixion(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.propCount(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.propId(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.templateId(ProtoAdapter.INT32.decode(reader)); break;
          // An unrecognised tag is decoded with the raw adapter for its wire encoding and stored,
          // so it survives a later encode.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // build() throws if the input lacked any required tag, so incomplete bytes fail here instead
      // of yielding a half-filled message.
      return builder.build();
    }

    /**
     * Returns a copy in which userInfo goes through its own adapter's redact and unknown fields
     * are dropped; the string and integer fields are copied unchanged.
     */
    @Override
    public PropAcquireUser redact(PropAcquireUser value) {
      Builder builder = value.newBuilder();
      builder.userInfo = UserInfo.ADAPTER.redact(builder.userInfo);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
