package logrecord;

import android.content.Context;
import android.os.Process;

import com.common.common.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Records this process's log to a file: a logcat child process writes to
 * {@code <external files>/logs/<name>.log} until the app ends. One recording at a time.
 */
public class LogRecordManager {
    private static final String TAG = "LogRecordManager";
    private static LogRecordManager instance;
    private final Context context;
    private java.lang.Process recorder;

    private LogRecordManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized LogRecordManager getInstance(Context context) {
        if (instance == null) {
            instance = new LogRecordManager(context);
        }
        return instance;
    }

    /**
     * @param fileName name of the log file without ".log"; null names it by the start time
     */
    public synchronized void startRecord(String fileName) {
        if (recorder != null) {
            Logger.LogD(TAG, "already recording");
            return;
        }
        File dir = context.getExternalFilesDir("logs");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "logs");
        }
        dir.mkdirs();
        if (fileName == null) {
            fileName = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        }
        File file = new File(dir, fileName + ".log");
        try {
            recorder = new ProcessBuilder("logcat", "-v", "time", "--pid", String.valueOf(Process.myPid()),
                    "-f", file.getAbsolutePath()).redirectErrorStream(true).start();
            Logger.LogD(TAG, "recording log to " + file);
        } catch (IOException e) {
            Logger.LogE(TAG, "cannot record log: " + e.getMessage());
        }
    }
}
