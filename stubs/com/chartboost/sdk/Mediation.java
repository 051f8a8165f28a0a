// Stand-in for com.chartboost.sdk.Mediation: the mediation a Chartboost ad is loaded through
// (the callers pass none).
package com.chartboost.sdk;

public class Mediation {
}
