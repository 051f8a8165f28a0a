package unzip;

import com.common.common.zipfile.UnZipException;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Unzips an archive into a folder off the caller's thread with {@link ZipExtractor}; the callback
 * hears the folder, or why it failed, from the worker thread.
 */
public class ZipHelper {
    private static final ZipHelper instance = new ZipHelper();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static ZipHelper getInstance() {
        return instance;
    }

    public void unzip(final String zipPath, final String outputDir, final UnzipCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ZipExtractor.unzip(zipPath, outputDir);
                    callback.onSuccess(outputDir);
                } catch (UnZipException e) {
                    callback.onFailure(String.valueOf(e.getMessage()));
                }
            }
        });
    }
}
