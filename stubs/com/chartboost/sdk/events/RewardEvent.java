// Stand-in for com.chartboost.sdk.events.RewardEvent (the callers read nothing of it).
package com.chartboost.sdk.events;

public class RewardEvent {
}
