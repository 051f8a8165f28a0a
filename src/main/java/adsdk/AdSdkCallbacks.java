package adsdk;

/** Callbacks of an ad SDK, as an ad network provider receives them. */
public interface AdSdkCallbacks {
}
