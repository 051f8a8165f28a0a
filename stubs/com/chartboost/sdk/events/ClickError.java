// Stand-in for com.chartboost.sdk.events.ClickError: a Chartboost click error (the stand-in
// reports none).
package com.chartboost.sdk.events;

public class ClickError {
}
