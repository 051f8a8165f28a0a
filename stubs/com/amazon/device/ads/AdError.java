// Stand-in for com.amazon.device.ads.AdError.
package com.amazon.device.ads;

public class AdError {
}
