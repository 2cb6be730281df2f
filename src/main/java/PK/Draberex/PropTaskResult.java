/*
 * Holds the outcome of a task run as an immutable protobuf message and converts it to and from the
 * wire format through the Wire runtime. Instances come from the Builder, which is filled either by
 * hand or by the nested adapter's decode, and build checks that the completion flag and the result
 * text are set. The adapter writes the fields under tags 1 to 5 in order and skips the optional
 * collection description when it is null. Unknown tags are carried through, so they survive a
 * decode and re-encode. Two repeated lists hold nested collection-object and collection-task
 * messages.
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
import java.util.List;

import okio.ByteString;

public final class PropTaskResult extends Message<PropTaskResult, PropTaskResult.Builder> {
    private static final long serialVersionUID = 0L;

    /**
     * The one adapter used for encoding, decoding and redaction. It is passed to the superclass so
     * the message can serialize itself.
     */
    public static final ProtoAdapter<PropTaskResult> ADAPTER = new ProtoAdapter_PropTaskResult();

    public static final Boolean DEFAULT_ISFINISH = false;

    public static final String DEFAULT_RESULTCONTENT = "";

    public static final String DEFAULT_COLLECCONTENT = "";

    /**
     * 执行完成标志
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL",
            label = WireField.Label.REQUIRED
    )
    public final Boolean isFinish;

    /**
     * 任务执行结果描述
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
    )
    public final String resultContent;

    /**
     * 采集对象任务列表
     */
    @WireField(
            tag = 3,
            adapter = "PK.Draberex.CollectTaskUser#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<CollectTaskUser> collectTaskUserList;

    /**
     * 采集任务描述
     */
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String collecContent;

    /**
     * 采集任务列表
     */
    @WireField(
            tag = 5,
            adapter = "PK.Draberex.CollectTask#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<CollectTask> collectTaskList;

    public PropTaskResult(Boolean isFinish, String resultContent, List<CollectTaskUser> collectTaskUserList, String collecContent, List<CollectTask> collectTaskList) {
        this(isFinish, resultContent, collectTaskUserList, collecContent, collectTaskList, ByteString.EMPTY);
    }

    /**
     * Both lists are stored as immutable copies, so later changes to the caller's list or to a
     * builder's list do not alter this message. unknownFields keeps the bytes of tags this class
     * does not recognise.
     */
    public PropTaskResult(Boolean isFinish, String resultContent, List<CollectTaskUser> collectTaskUserList, String collecContent, List<CollectTask> collectTaskList, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.isFinish = isFinish;
        this.resultContent = resultContent;
        this.collectTaskUserList = Internal.immutableCopyOf("collectTaskUserList", collectTaskUserList);
        this.collecContent = collecContent;
        this.collectTaskList = Internal.immutableCopyOf("collectTaskList", collectTaskList);
    }

    @Override
    public Builder newBuilder() {
        // The lists are copied into mutable ones so the builder can be edited without touching
        // this instance. Unknown fields are carried over so a rebuilt message re-encodes them.
        Builder builder = new Builder();
        builder.isFinish = isFinish;
        builder.resultContent = resultContent;
        builder.collectTaskUserList = Internal.copyOf("collectTaskUserList", collectTaskUserList);
        builder.collecContent = collecContent;
        builder.collectTaskList = Internal.copyOf("collectTaskList", collectTaskList);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof PropTaskResult)) return false;
        PropTaskResult o = (PropTaskResult) other;
        // Unknown fields count toward equality, so two messages with the same known values but
        // different unrecognised bytes are unequal. Only the optional collecContent goes through
        // the null-tolerant Internal.equals.
        return unknownFields().equals(o.unknownFields())
                && isFinish.equals(o.isFinish)
                && resultContent.equals(o.resultContent)
                && collectTaskUserList.equals(o.collectTaskUserList)
                && Internal.equals(collecContent, o.collecContent)
                && collectTaskList.equals(o.collectTaskList);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed. A
        // message whose hash really comes out as 0 is therefore recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + isFinish.hashCode();
            result = result * 37 + resultContent.hashCode();
            result = result * 37 + collectTaskUserList.hashCode();
            result = result * 37 + (collecContent != null ? collecContent.hashCode() : 0);
            result = result * 37 + collectTaskList.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Each part starts with ", ", and the first two characters are replaced at the end. For
        // example, true and "ok" with empty lists give "PropTaskResult{isFinish=true,
        // resultContent=ok}". Empty lists and a null collecContent are left out.
        builder.append(", isFinish=").append(isFinish);
        builder.append(", resultContent=").append(resultContent);
        if (!collectTaskUserList.isEmpty()) builder.append(", collectTaskUserList=").append(collectTaskUserList);
        if (collecContent != null) builder.append(", collecContent=").append(collecContent);
        if (!collectTaskList.isEmpty()) builder.append(", collectTaskList=").append(collectTaskList);
        return builder.replace(0, 2, "PropTaskResult{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<PropTaskResult, Builder> {
        public Boolean isFinish;

        public String resultContent;

        public List<CollectTaskUser> collectTaskUserList;

        public String collecContent;

        public List<CollectTask> collectTaskList;

        /**
         * Both lists start empty and mutable because decode appends each repeated element straight
         * onto them.
         */
        public Builder() {
            collectTaskUserList = Internal.newMutableList();
            collectTaskList = Internal.newMutableList();
        }

        /**
         * 执行完成标志
         */
        public Builder isFinish(Boolean isFinish) {
            this.isFinish = isFinish;
            return this;
        }

        /**
         * 任务执行结果描述
         */
        public Builder resultContent(String resultContent) {
            this.resultContent = resultContent;
            return this;
        }

        /**
         * 采集对象任务列表
         */
        public Builder collectTaskUserList(List<CollectTaskUser> collectTaskUserList) {
            // Rejects a list that contains null elements. The list itself is kept by reference
            // until build copies it.
            Internal.checkElementsNotNull(collectTaskUserList);
            this.collectTaskUserList = collectTaskUserList;
            return this;
        }

        /**
         * 采集任务描述
         */
        public Builder collecContent(String collecContent) {
            this.collecContent = collecContent;
            return this;
        }

        /**
         * 采集任务列表
         */
        public Builder collectTaskList(List<CollectTask> collectTaskList) {
            Internal.checkElementsNotNull(collectTaskList);
            this.collectTaskList = collectTaskList;
            return this;
        }

        @Override
        public PropTaskResult build() {
            // Both required fields must be set, and the thrown exception names whichever of
            // isFinish and resultContent is null. collecContent may stay null.
            if (isFinish == null
                    || resultContent == null) {
                throw Internal.missingRequiredFields(isFinish, "isFinish",
                        resultContent, "resultContent");
            }
            return new PropTaskResult(isFinish, resultContent, collectTaskUserList, collecContent, collectTaskList, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_PropTaskResult extends ProtoAdapter<PropTaskResult> {
        ProtoAdapter_PropTaskResult() {
            // Length-delimited, because this message is embedded in other messages as a byte
            // string.
            super(FieldEncoding.LENGTH_DELIMITED, PropTaskResult.class);
        }

        @Override
        public int encodedSize(PropTaskResult value) {
            // Sums the tag, length and payload bytes of each field. For isFinish true and
            // resultContent "ok" with nothing else, tag 1 takes 2 bytes and tag 2 takes 4 (tag,
            // length and two characters), giving 6. Empty lists and a null collecContent add
            // nothing.
            return ProtoAdapter.BOOL.encodedSizeWithTag(1, value.isFinish)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.resultContent)
                    + CollectTaskUser.ADAPTER.asRepeated().encodedSizeWithTag(3, value.collectTaskUserList)
                    + (value.collecContent != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.collecContent) : 0)
                    + CollectTask.ADAPTER.asRepeated().encodedSizeWithTag(5, value.collectTaskList)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, PropTaskResult value) throws IOException {
            ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.isFinish);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.resultContent);
            // Each list element is written as its own tag-3 or tag-5 entry, and an empty list
            // writes nothing.
            CollectTaskUser.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.collectTaskUserList);
            if (value.collecContent != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.collecContent);
            }
            CollectTask.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.collectTaskList);
            // Unknown fields are appended raw after the known fields, which keeps whatever decode
            // preserved.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public PropTaskResult decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of this message. When a scalar tag appears more than
            // once, the later value overwrites the earlier one. Tags 3 and 5 append one element
            // per occurrence.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.isFinish(ProtoAdapter.BOOL.decode(reader)); break;
                    case 2: builder.resultContent(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.collectTaskUserList.add(CollectTaskUser.ADAPTER.decode(reader)); break;
                    case 4: builder.collecContent(ProtoAdapter.STRING.decode(reader)); break;
                    case 5: builder.collectTaskList.add(CollectTask.ADAPTER.decode(reader)); break;
                    default: {
                        // An unrecognised tag is read with the raw adapter for its wire type and
                        // stored, so encode writes it back out.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            // Fails when tag 1 or tag 2 was absent from the input, because build enforces the
            // required fields.
            return builder.build();
        }

        @Override
        public PropTaskResult redact(PropTaskResult value) {
            // Nested list elements are redacted through their own adapters and unknown fields are
            // dropped. The three scalar fields are kept as they are.
            Builder builder = value.newBuilder();
            Internal.redactElements(builder.collectTaskUserList, CollectTaskUser.ADAPTER);
            Internal.redactElements(builder.collectTaskList, CollectTask.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
