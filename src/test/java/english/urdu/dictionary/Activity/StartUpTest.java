package english.urdu.dictionary.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;


import backend.AppBackend;
import english.urdu.dictionary.Common.PreferenceUtility;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    private AppBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = new AppBackend(AppBackend.DATA_FILE, 0);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void startUpStoresTheBackendAnswerAndOpensTheHomeScreen() {
        SplashActivity splash = launch(backend.url());

        waitFor(() -> shadowOf(splash).getNextStartedActivity() != null, splash);

        assertTrue(splash.isFinishing());
        PreferenceUtility preferences = new PreferenceUtility(splash);
        assertEquals("0", preferences.getDisplay_ad_type());
        assertEquals("standin-fb-interstitial", preferences.getFb_intersial_ads_id());
        assertEquals("Stand-in App Two", preferences.getApplist().get(1).getApp_name());
    }

    static SplashActivity launch(String url) {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class);
        controller.get().url = url;
        return controller.setup().get();
    }

    static void waitFor(java.util.function.BooleanSupplier condition, Object what) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting on " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
