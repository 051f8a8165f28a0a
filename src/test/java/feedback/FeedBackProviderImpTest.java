/*
 * Checks that feedback is offered only when some app can handle a mailto: send intent. The
 * provider comes from the route registry in an app started as UserApp. The first check runs with
 * no mail app installed; a fake mail activity is then registered with the shadow package manager,
 * and the same provider must now offer feedback.
 */
package feedback;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.common.common.UserApp;
import com.common.route.feedback.FeedBackProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import router.core.RouteRegistry;

@RunWith(RobolectricTestRunner.class)
@Config(application = UserApp.class)
public class FeedBackProviderImpTest {

    @Test
    public void feedbackIsOfferedOnlyWithAMailApp() {
        Application app = RuntimeEnvironment.getApplication();
        // Looked up through the registry, so the test uses whatever implementation is registered
        // for FeedBackProvider.
        FeedBackProvider feedback = RouteRegistry.getInstance().getSingleRoute(FeedBackProvider.class);
        assertFalse(feedback.isShowFeedback());
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "mail.app";
        mailApp.activityInfo.name = "mail.app.Compose";
        // Registers the fake activity for an ACTION_SENDTO intent with a mailto: URI; feedback
        // turning on below shows the provider's query matches it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mailApp);
        assertTrue(feedback.isShowFeedback());
    }
}
