/*
 * Drives SplashActivity under Robolectric against a local AppBackend HTTP server and checks each
 * start-up outcome. A good answer stores the preferences and starts the home screen. A garbled
 * answer, a failed request or no network shows the connection alert. A refused package name shows
 * a toast and keeps the splash open. Tests poll with waitFor, which idles the main looper between
 * checks until the expected intent, dialog or toast appears. The shared backend is started before
 * and stopped after each test, and backends built by backendWith are stopped by the test that made
 * them.
 */
package english.urdu.dictionary.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;


import backend.AppBackend;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import english.urdu.dictionary.Common.PreferenceUtility;
import english.urdu.dictionary.R;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    /**
     * Holds the edited data file and the copied logo that backendWith writes; JUnit deletes the
     * folder after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AppBackend backend;

    @Before
    public void startBackend() throws Exception {
        // Port 0 binds any free port, so tests must read the address from url() rather than assume
        // one.
        backend = new AppBackend(AppBackend.DATA_FILE, 0);
    }

    @After
    public void stopBackend() {
        // Runs even when a test fails, so the server's port is freed between tests.
        backend.stop();
    }

    @Test
    public void startUpStoresTheBackendAnswerAndOpensTheHomeScreen() {
        SplashActivity splash = launch(backend.url());

        // getNextStartedActivity consumes the intent, so nothing later in this test can read it
        // again.
        waitFor(() -> shadowOf(splash).getNextStartedActivity() != null, splash);

        assertTrue(splash.isFinishing());
        PreferenceUtility preferences = new PreferenceUtility(splash);
        assertEquals("0", preferences.getDisplay_ad_type());
        assertEquals("standin-fb-interstitial", preferences.getFb_intersial_ads_id());
        assertEquals("Stand-in App Two", preferences.getApplist().get(1).getApp_name());
    }

    @Test
    public void anotherAdSettingAlsoOpensTheHomeScreen() throws Exception {
        // Only display_ad_type changes in this app's package entry, to show that this setting also
        // reaches the home screen.
        AppBackend other = backendWith(packages -> packages.getAsJsonObject("english.urdu.dictionary")
                .addProperty("display_ad_type", "2"));
        try {
            SplashActivity splash = launch(other.url());

            // peek leaves the intent in place, because startedScreen consumes it on the next line.
            waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null, splash);

            assertEquals(".Activity.MainActivity", TestSupport.startedScreen(splash));
        } finally {
            other.stop();
        }
    }

    @Test
    public void aGarbledAnswerShowsTheConnectionAlert() throws Exception {
        // Dropping is_full leaves an answer that start-up does not accept, and it must react with
        // the same alert as a network failure.
        AppBackend garbled = backendWith(packages -> packages.getAsJsonObject("english.urdu.dictionary")
                .remove("is_full"));
        try {
            assertConnectionAlert(launch(garbled.url()));
        } finally {
            garbled.stop();
        }
    }

    @Test
    public void aFailedRequestShowsTheConnectionAlert() {
        // Points the POST at a path other than the one the server registered for answers.
        assertConnectionAlert(launch(backend.url().replace("app_detail.php", "missing.php")));
    }

    @Test
    public void aRefusalShowsTheServersMessageAndStays() throws Exception {
        // The stand-in's data without this app's package name.
        AppBackend refusing = backendWith(packages -> packages.remove("english.urdu.dictionary"));
        // The expected toast is built from the data file's refusal text, because AppBackend sends
        // that text followed by ": " and the requested package name.
        JsonObject data = JsonParser.parseString(Files.readString(AppBackend.DATA_FILE)).getAsJsonObject();
        try {
            SplashActivity splash = launch(refusing.url());

            waitFor(() -> ShadowToast.getLatestToast() != null, splash);

            assertEquals(data.get("refusal").getAsString() + ": english.urdu.dictionary",
                    ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(splash).getNextStartedActivity());
            assertFalse(splash.isFinishing());
        } finally {
            refusing.stop();
        }
    }

    @Test
    public void offlineTheAlertsOkClosesTheApp() {
        // Connectivity must be cut before launch, since start-up runs during setup.
        TestSupport.goOffline();
        SplashActivity splash = launch(backend.url());

        assertConnectionAlert(splash);
        // The positive button on the offline alert closes the splash.
        TestSupport.answer(AlertDialog.BUTTON_POSITIVE);

        assertTrue(splash.isFinishing());
    }

    @Test
    public void moreAppsListsTheAppsThatTheBackendSent() {
        SplashActivity splash = launch(backend.url());
        // peek, not get, so that follow can still consume the intent and open MainActivity with
        // it.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null, splash);
        MainActivity home = TestSupport.follow(splash, MainActivity.class);

        TestSupport.click(home, R.id.cv_moreapps);
        MoreAppActivity moreApps = TestSupport.follow(home, MoreAppActivity.class);

        List<String> texts = TestSupport.texts(moreApps);
        // Passing the collected texts as the message shows what the screen held if the check
        // fails.
        assertTrue(texts.toString(), texts.containsAll(List.of("Stand-in App One", "Stand-in App Two")));
    }

    /** A stand-in backend whose packages the change has edited. */
    private AppBackend backendWith(java.util.function.Consumer<JsonObject> change) throws Exception {
        JsonObject data = JsonParser.parseString(Files.readString(AppBackend.DATA_FILE)).getAsJsonObject();
        change.accept(data.getAsJsonObject("packages"));
        Path dataFile = folder.getRoot().toPath().resolve("apps.json");
        Files.writeString(dataFile, data.toString());
        // AppBackend's constructor reads the logo beside its data file, so without this copy it
        // would throw.
        Files.copy(AppBackend.DATA_FILE.resolveSibling("logo.png"), dataFile.resolveSibling("logo.png"));
        return new AppBackend(dataFile, 0);
    }

    private static void assertConnectionAlert(SplashActivity splash) {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, splash);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // The expected text keeps its trailing space and must match it exactly.
        assertEquals("Please Check Your Internet Connection ", shadowOf(alert).getMessage().toString());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    static SplashActivity launch(String url) {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class);
        // setup() runs create, start and resume, so the address has to be set on the unstarted
        // instance first.
        controller.get().url = url;
        return controller.setup().get();
    }

    static void waitFor(java.util.function.BooleanSupplier condition, Object what) {
        // The deadline is 15 seconds from the first check. If a condition is still false past that
        // time, the test fails with the given object in the message.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting on " + what);
            }
            // Runs work posted to the main thread, such as ad failure callbacks or a dialog being
            // shown, before checking again.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
