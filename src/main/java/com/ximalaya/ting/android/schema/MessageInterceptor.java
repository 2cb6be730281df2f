package com.ximalaya.ting.android.schema;

import com.ximalaya.ting.android.schema.model.SchemaData;

/**
 * Interceptors are tried in turn. The first one that returns true stops the others from seeing the
 * message.
 */
public interface MessageInterceptor {
    /**
     * 拦截跳转的消息
     *
     * @param schemaMessage 跳转 model
     * @return true 表示拦截该消息；false 表示不拦截该消息
     */
     boolean messageIntercepted(SchemaData schemaMessage);

    /**
     * 设置消息的处理顺序，数字越小，该 Interceptor 处理 schemaMessage 的顺序越高
     */
     int messageScope();
}
