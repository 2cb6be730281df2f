/*
 * Pairs a label with a numeric kind to classify deal record entries, and declares two kind
 * constants.
 */
package com.ximalaya.ting.android.host.common.pay.model.record;

/**
 * 交易记录条目分类类型  充值消费模块
 */
public class DealKind {
    public static final int KIND_ZERO = 0;
    public static final int KIND_ONE_VALUE = 1;

    public String label;
    public int kind;

    public DealKind(String label, int kind) {
        this.label = label;
        this.kind = kind;
    }

    /**
     * A fixed 2, matching the two kind constants above.
     */
    public static int getKindCount() {
        return 2;
    }
}
