/*
 * Class with no fields or methods in the rank package.
 */
package com.ximalaya.ting.android.live.conch.fragment.rank;

public class RankPlaceholder {
}
