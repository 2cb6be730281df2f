/*
 * Wraps SpanBean, the record of where one span sits in the input text.
 */
package com.ximalaya.ting.android.host.model.community;

/**
 * 输入框中的互动片段（如 #话题#）。
 */
public class InteractiveSpanBean {

    /**
     * 一个片段：在文本中的起点与长度、类型，以及片段内容（不含标记符）
     */
    public static class SpanBean {
        public int start;
        public int length;
        public int type;
        public String content;

        /**
         * Values are stored unchecked. For example, start 3 and length 4 cover characters 3 to 6.
         */
        public SpanBean(int start, int length, int type, String content) {
            this.start = start;
            this.length = length;
            this.type = type;
            this.content = content;
        }
    }
}
