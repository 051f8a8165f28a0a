// Stand-in for the Mintegral (MBridge) SDK banner: only the members the project calls.
package com.mbridge.msdk.out;

public class MBridgeIds {
    public MBridgeIds(String placementId, String unitId) {
    }
}
