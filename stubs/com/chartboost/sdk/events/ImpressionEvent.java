// Stand-in for com.chartboost.sdk.events.ImpressionEvent (the callers read nothing of it).
package com.chartboost.sdk.events;

public class ImpressionEvent {
}
