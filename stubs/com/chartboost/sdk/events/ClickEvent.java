// Stand-in for com.chartboost.sdk.events.ClickEvent (the callers read nothing of it).
package com.chartboost.sdk.events;

public class ClickEvent {
}
