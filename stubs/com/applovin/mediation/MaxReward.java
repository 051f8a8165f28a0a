// Stand-in for com.applovin.mediation.MaxReward.
package com.applovin.mediation;

public class MaxReward {
}
