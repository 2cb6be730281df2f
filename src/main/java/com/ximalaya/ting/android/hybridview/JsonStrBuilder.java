/*
 * Builds JSON object text by string concatenation, without escaping keys or values. ObjBuilder
 * keeps its buffer ending in { or a comma: each put appends "key":value followed by a comma, and
 * end swaps that last comma for } and returns the text. toJsonStr builds a whole object from
 * alternating key and value arguments in one call.
 */
package com.ximalaya.ting.android.hybridview;

import android.text.TextUtils;

public class JsonStrBuilder implements NoProguard {
    public static class ObjBuilder implements NoProguard {
        /**
         * Always ends with { or a trailing comma between calls, and end relies on that to close
         * the object.
         */
        private StringBuilder builder;

        public ObjBuilder() {
            builder = new StringBuilder();
            appendOpenBrace();
        }

        private void appendOpenBrace() {
            builder.append("{");
        }

        /**
         * 提供一个通过文本构建一个JsonStr的方案 注意,传入的json应该以{开头、以}结尾
         */
        public ObjBuilder(String json) {
            // For a non-empty object the closing brace becomes a comma so put() can continue, e.g.
            // {"a":1} becomes {"a":1,. An empty string throws from charAt.
            this.builder = new StringBuilder(json);

            // Whitespace-only content such as { } counts as empty, so no comma is added and end
            // yields {}.
            if (!(json.charAt(0) == '{' && json.charAt(json.length() - 1) == '}')) {
                throw new IllegalArgumentException();
            }

            builder.delete(builder.length() - 1, builder.length());
            if (!TextUtils.isEmpty(json.substring(1, json.length() - 1).trim())) {
                builder.append(",");
            }
        }

        /**
         * Pairs with a null or empty key or a null value are skipped. Only Integer, Long and text
         * starting with { or [ go in unquoted, so toJsonStr("a", 1, "b", true) gives
         * {"a":1,"b":"true"}. An odd argument count throws.
         */
        public static String toJsonStr(Object... args) {
            // 需要检查下参数kv数量是否对齐
            if (args == null || (args.length < 0) || (args.length % 2 > 0)) {
                throw new IllegalArgumentException();
            }

            // 对应的键值对数量
            int num = args.length / 2;

            StringBuilder sb = new StringBuilder();
            sb.append("{");

            for (int i = 0; i < num; i++) {
                if (args[i * 2] == null || TextUtils.isEmpty(args[i * 2].toString()) || args[i * 2 + 1] == null) {
                    // key 或者value都不能为空
                    continue;
                }

                String strVal = String.valueOf(args[2 * i + 1]);

                sb.append("\"");
                sb.append(args[i * 2]);
                sb.append("\"");
                sb.append(":");
                if (Integer.class.isInstance(args[2 * i + 1]) || Long.class.isInstance(args[2 * i + 1]) || strVal.startsWith("{") || strVal.startsWith("[")) {
                    sb.append(strVal);
                } else {
                    sb.append("\"");
                    sb.append(strVal);
                    sb.append("\"");
                }

                sb.append(",");
            }

            // 没有写入任何键值对时只有"{"，不能删掉
            if (sb.length() > 1) {
                sb.delete(sb.length() - 1, sb.length());
            }
            sb.append("}");

            return sb.toString();
        }

        /**
         * For {"a":1, the comma becomes }, giving {"a":1}; a bare { just gets }. The buffer is
         * emptied afterwards, so the builder is not reusable.
         */
        public String end() {
            if (builder.length() == 1) {
                builder.append("}");
            } else {
                builder.delete(builder.length() - 1, builder.length()).append("}");
            }

            String ret = builder.toString();
            builder.delete(0, builder.length());

            return ret;
        }

        /*
         * 传进来的val会被以下几种规则处理一下 ①：val是int、long、float、double、boolean，则直接append
         * ②：val的文本以{或者[开头的认为是json文本，直接append ③：其他情况会加双引号
         */
        public void put(String key, Object val) {
            builder.append("\"").append(key).append("\"").append(":");

            // A null val becomes the text null, which falls to the quoted branch, so put("k",
            // null) writes "k":"null".
            String strVal = String.valueOf(val);
            if (Integer.class.isInstance(val) || Long.class.isInstance(val) || strVal.startsWith("{") || strVal.startsWith("[")
                    || Float.class.isInstance(val) || Double.class.isInstance(val) || Boolean.class.isInstance(val)) {
                builder.append(val);
            } else {
                builder.append("\"").append(val).append("\"");
            }

            builder.append(",");
        }

        /**
         * Always quotes, even numbers: putString("n", 5) writes "n":"5".
         */
        public void putString(String key, Object val) {
            builder.append("\"").append(key).append("\"").append(":");

            String strVal = String.valueOf(val);

            builder.append("\"").append(strVal).append("\"");

            builder.append(",");
        }

        /**
         * Same start as the no-argument constructor, with a presized buffer.
         */
        public ObjBuilder(int capacity) {
            builder = new StringBuilder(capacity);
            appendOpenBrace();
        }
    }

    public static ObjBuilder object(String json) {
        return new ObjBuilder(json);
    }

    public static ObjBuilder object() {
        return new ObjBuilder();
    }
}
