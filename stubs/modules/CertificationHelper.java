/*
 * Stand-in for the real-name certification service (identity check of the player). The service
 * is not reachable here, so nobody is certified: a query and a certification both answer
 * (isCertificated false, isAdult false).
 */
package modules;

import android.content.Context;

import com.common.route.certification.CertificationResultCallback;

public class CertificationHelper {
    /** Asks whether the player is certified; showUi false only queries. */
    public static void checkCertification(Context context, boolean showUi, CertificationResultCallback callback) {
        callback.onResult(false, false);
    }

    /** Starts the certification; the service refuses it here. */
    public static void startCertification(Context context, boolean showUi, CertificationResultCallback callback) {
        callback.onResult(false, false);
    }
}
