/*
 * Gets the share provider from RouteRegistry and checks that an image share starts a chooser
 * wrapping an ACTION_SEND with the file as its stream, and that a missing file starts nothing.
 */
package social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.common.common.UserApp;
import com.common.route.share.ShareProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import router.core.RouteRegistry;

@RunWith(RobolectricTestRunner.class)
@Config(application = UserApp.class)
public class ShareProviderImpTest {

    /**
     * Takes the next started activity, which must be the chooser, and returns the ACTION_SEND
     * intent it carries in EXTRA_INTENT.
     */
    private Intent sharedIntent(Application app) {
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    @Test
    public void imageShareSendsTheFileAndSkipsAMissingOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShareProvider share = RouteRegistry.getInstance().getSingleRoute(ShareProvider.class);
        File image = File.createTempFile("shot", ".png");
        // Type 2 shares the file at the given path as an image; the temp file exists, so the share
        // goes ahead.
        share.share(app, 2, "Title", "Look", image.getPath(), null, 0);
        Intent send = sharedIntent(app);
        assertEquals("image/*", send.getType());
        assertEquals(Uri.fromFile(image), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The same share with a path that does not exist starts no activity, so the next check
        // finds null.
        share.share(app, 2, "Title", "Look", image.getPath() + ".gone", null, 0);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
