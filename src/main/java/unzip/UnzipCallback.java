package unzip;

/**
 * Result of an unzip: the output folder on success, the reason on failure.
 */
public interface UnzipCallback {
    void onFailure(String message);

    void onSuccess(String message);
}
