/*
 * Tests the photo-pick provider: a launcher is registered on an activity, and a pick or camera
 * request starts an activity for result. The test answers that request through the shadow
 * activity, so the resulting path reaches the callback that stores it in picked. setUp marks
 * external storage as mounted and builds an AppCompatActivity; one test replaces it with the game
 * activity and reads the game's callback from UserGameHelperImp's recorded calls. The failure
 * cases check that the callback receives an empty string rather than nothing.
 */
package com.common.third.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;

import com.common.common.utils.StorageUtils;
import com.common.game.GameActHelper;
import com.common.game.MainGameAct;
import com.common.route.UserGameHelperImp;
import com.common.route.photopick.PhotoPickProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import router.core.RouteRegistry;

/**
 * Pictures picked from the album or taken with the camera come back as file paths.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickProviderImpTest {
    private AppCompatActivity activity;
    private final AtomicReference<String> picked = new AtomicReference<>();

    @Before
    public void setUp() {
        // Storage is mounted by default because a removed state makes picks return an empty path,
        // as the last test shows.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * Writes a 40 by 30 JPEG at quality 90 into the cache directory, so a real, decodable image
     * file exists to be picked.
     */
    private File image(String name) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * Takes the next activity started for result and feeds it the given result code and data, as
     * the system does when that activity returns.
     */
    private void answer(int resultCode, Intent data) {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        shadow.receiveResult(started.intent, resultCode, data);
    }

    @Test
    public void pickedPhotoPathReachesTheCallback() throws Exception {
        PhotoPickProvider provider = RouteRegistry.getInstance().getSingleRoute(PhotoPickProvider.class);
        provider.registerPickLauncher(activity);
        File photo = image("album.jpg");

        provider.pickPicFromAlbum(activity, false, picked::set);
        // An album pick launches the system photo picker action.
        assertEquals(MediaStore.ACTION_PICK_IMAGES, shadowOf(activity).peekNextStartedActivityForResult().intent.getAction());
        answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        assertEquals(photo.getPath(), picked.get());
    }

    @Test
    public void gameAlbumRequestGetsAScaledCopy() throws Exception {
        // The activity field is replaced, so image and answer below work on the game activity.
        activity = Robolectric.buildActivity(MainGameAct.class).setup().get();
        File photo = image("big.jpg");

        GameActHelper.requsetAlbumStatic();
        shadowOf(Looper.getMainLooper()).idle();
        answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        String call = "";
        // Polls up to 300 rounds of 10 ms for the imagePickCallback call, because the game's
        // callback arrives asynchronously.
        for (int i = 0; i < 300 && !call.startsWith("imagePickCallback"); i++) {
            Thread.sleep(10);
            List<String> calls = UserGameHelperImp.calls();
            call = calls.isEmpty() ? "" : calls.get(calls.size() - 1);
        }

        // Removes the imagePickCallback( prefix and the closing parenthesis, leaving the path
        // argument.
        String path = call.replaceAll("^imagePickCallback\\((.*)\\)$", "$1");
        // The game receives a different, non-empty file rather than the picked original.
        assertNotEquals(photo.getPath(), path);
        assertTrue(call, new File(path).length() > 0);
    }

    @Test
    public void cameraPhotoComesFromTheTempFileOnlyWhenConfirmed() throws Exception {
        PhotoPickProviderImp provider = new PhotoPickProviderImp();
        provider.registerPickLauncher(activity);
        // Creates temp_img.jpg where StorageUtils places it, so the temp file exists as a camera
        // would leave it.
        File temp = StorageUtils.createImageFile(activity, "temp_img.jpg");
        assertTrue(temp.createNewFile() || temp.exists());

        provider.pickPicFromCamera(activity, false, picked::set);
        // A cancelled capture gives an empty path, not the temp file.
        answer(Activity.RESULT_CANCELED, null);
        assertEquals("", picked.get());

        provider.pickPicFromCamera(activity, false, picked::set);
        answer(Activity.RESULT_OK, null);
        // A confirmed capture returns the temp file's path.
        assertEquals(temp.getPath(), picked.get());
    }

    @Test
    public void withoutLauncherOrStorageThePathIsEmpty() {
        PhotoPickProviderImp provider = new PhotoPickProviderImp();
        // With no launcher registered, the call answers at once with an empty path.
        provider.pickPicFromAlbum(activity, false, picked::set);
        assertEquals("", picked.get());

        provider.registerPickLauncher(activity);
        // With a launcher but storage removed, the path is again empty; picked is reset to null
        // first, so the empty string proves the callback ran again.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        picked.set(null);
        provider.pickPicFromAlbum(activity, false, picked::set);
        assertEquals("", picked.get());
    }
}
