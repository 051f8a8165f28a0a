package privacy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.common.common.ConstantReader;
import com.common.common.utils.Logger;
import com.common.game.GameActHelper;
import com.common.route.privacy.PrivacyBaseProvider;

/**
 * The privacy policy and terms pages open in the browser: the build's PrivacyPolicyUrl and
 * TermsServiceUrl constants, or the app's common agreement page when a constant is empty.
 */
public class PrivacyBaseProviderImp implements PrivacyBaseProvider {
    private static final String TAG = "COM-PrivacyBaseProviderImp";

    private void openPage(Activity activity, String constantKey) {
        if (activity == null) {
            return;
        }
        String url = ConstantReader.getAdsContantValueString(constantKey, "");
        if (TextUtils.isEmpty(url)) {
            url = GameActHelper.getPolicyUrl(activity);
        }
        Logger.LogD(TAG, "openPage " + constantKey + ": " + url);
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            Logger.LogE(TAG, "no browser for " + url + ": " + e.getMessage());
        }
    }

    /** The privacy items are shown when the build shows the user protocol. */
    @Override
    public boolean isShowPrivacy(Context context) {
        return ConstantReader.getAdsContantValueBool("isShowUserProtocol", true);
    }

    @Override
    public void gotoPrivacyPolicy(Activity activity) {
        openPage(activity, "PrivacyPolicyUrl");
    }

    @Override
    public void gotoTermsService(Activity activity) {
        openPage(activity, "TermsServiceUrl");
    }
}
