package server;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

/** What the ad tests share: running the app for a while, and counting the reports it sent. */
public final class AdTests {
    private AdTests() {
    }

    /** Lets the main looper and the ad threads run for about ms. */
    public static void run(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * Reports of one kind (upType 1 asked, 3 shown ...) whose query holds "platformId=" + plat,
     * such as "760" or "760&adzType=2", once the reports in flight have arrived.
     */
    public static int count(AdReportServer server, String plat, int upType) throws InterruptedException {
        Thread.sleep(300);
        int n = 0;
        for (String r : server.reports()) {
            n += r.contains("platformId=" + plat + "&") && (r + "&").contains("&upType=" + upType + "&") ? 1 : 0;
        }
        return n;
    }
}
