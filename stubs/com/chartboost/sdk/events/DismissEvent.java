// Stand-in for com.chartboost.sdk.events.DismissEvent (the callers read nothing of it).
package com.chartboost.sdk.events;

public class DismissEvent {
}
