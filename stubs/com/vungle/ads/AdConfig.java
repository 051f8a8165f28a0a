// Stand-in for the Vungle SDK's ad options (com.vungle.ads.AdConfig); the defaults are used.
package com.vungle.ads;

public class AdConfig {
}
