// Stand-in for com.ironsource.mediationsdk.model.Placement: the reward placement.
package com.ironsource.mediationsdk.model;

public class Placement {
}
