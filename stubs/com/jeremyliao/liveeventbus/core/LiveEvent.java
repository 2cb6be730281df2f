// Stand-in for LiveEventBus (com.jeremyliao.liveeventbus): the marker of an event class posted on the bus.
package com.jeremyliao.liveeventbus.core;

public interface LiveEvent {
}
