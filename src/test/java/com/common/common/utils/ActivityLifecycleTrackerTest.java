package com.common.common.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.common.common.UserApp;
import com.common.common.UserAppHelper;
import com.common.common.act.v2.ActManager;
import com.common.common.act.v2.ActivityHolder;
import com.common.common.act.v2.MainActHolder;
import com.common.game.MainGameAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = UserApp.class)
public class ActivityLifecycleTrackerTest {

    @Test
    public void resumedActivityBecomesTheCurrentContextAndGameAct() {
        ActivityController<MainGameAct> first = Robolectric.buildActivity(MainGameAct.class).setup();
        ActivityController<MainGameAct> second = Robolectric.buildActivity(MainGameAct.class).setup();
        assertSame(second.get(), ActManager.getInstance().getCurrentAct());
        assertSame(second.get(), UserAppHelper.getTopActivity());

        second.pause().stop().destroy();
        first.resume();
        assertSame(first.get(), UserAppHelper.getInstance().getAppContext());
        assertSame(first.get(), MainActHolder.getInstance().getMainAct());
        assertSame(first.get(), UserApp.getTopAct());
        assertTrue(UserAppHelper.isAppInForeground());
        // No launcher activity lives, so the welcome holder holds nothing.
        assertNull(ActivityHolder.getInstance().getActivity());
        first.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void destroyedGameActIsForgottenAndBackgroundIsTimed() throws Exception {
        ActivityController<MainGameAct> game = Robolectric.buildActivity(MainGameAct.class).setup();
        game.pause().stop();
        assertFalse(UserAppHelper.isAppInForeground());
        Thread.sleep(20);
        game.restart().resume();
        assertTrue(ActivityLifecycleTracker.getInstance().getLastBackgroundDuration() >= 20);
        game.pause().stop().destroy();
        assertNull(ActManager.getInstance().getCurrentAct());
        assertNull(UserAppHelper.getTopActivity());
        assertFalse(UserAppHelper.isAppInForeground());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
