/*
 * Link-preview node holding the domain, image, title and url that NodeParser.parseHttpLink reads.
 */
package com.ximalaya.ting.android.main.common.model.dynamic.item;

import com.ximalaya.ting.android.main.common.model.dynamic.DynamicNode;

public class HttpLinkNode extends DynamicNode {
    public String domain;
    public String image;
    public String title;

    public String url;
}
