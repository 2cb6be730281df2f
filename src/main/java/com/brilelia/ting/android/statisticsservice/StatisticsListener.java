/*
 * An empty interface; implementers gain no methods from it.
 */
package com.brilelia.ting.android.statisticsservice;

public interface StatisticsListener {

}
