package com.ximalaya.ting.android.host.model.feed.community;

/**
 * The vote attached to a hot topic (HotTopicBean.Topic's "voteDetail"). No caller reads a field of
 * it yet, so it holds none.
 */
public class VoteDetailM {
}
