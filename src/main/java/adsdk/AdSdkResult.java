package adsdk;

/** What an ad network provider hands back as its adapter. */
public interface AdSdkResult {
}
