/*
 * Gathers the helpers that the activity tests share. They store ad settings through
 * PreferenceUtility, cut connectivity, and open screens under Robolectric or follow the intents
 * those screens start. They also click views and list rows, read shown text, and answer the latest
 * alert dialog. Each helper that starts a screen or acts on the UI idles the main looper
 * afterwards, so posted work has run before the test asserts.
 */
package english.urdu.dictionary.Activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import english.urdu.dictionary.Common.PreferenceUtility;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;

/** What the tests share: start-up's stored answer, the screens' links and the main looper. */
final class TestSupport {

    private TestSupport() {
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Stores the ad settings as start-up stores them from the backend stand-in's answer. */
    static void storeStartUpAnswer(String displayAdType) {
        // Writes fixed ad settings so a test can open later screens without running start-up; only
        // display_ad_type varies, and is_full is always "0".
        PreferenceUtility preferences = new PreferenceUtility(app());
        preferences.setDisplay_ad_type(displayAdType);
        preferences.setIs_full("0");
        preferences.setFb_intersial_ads_id("standin-fb-interstitial");
        preferences.setFb_banner_ads_id("standin-fb-banner");
        preferences.setFb_native_banner_ads_id("standin-fb-native-banner");
        preferences.setAdmob_intersial_ads_id("standin-interstitial");
        preferences.setAdmob_banner_ads_id("standin-banner");
    }

    static void goOffline() {
        ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the app sees as having no connection.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(app(), screen));
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() runs create, start and resume before the looper is idled.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** Opens the screen that the activity started last, with the intent it started it with. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // Consumes the intent, so a second follow from the same activity fails unless another
        // screen was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Compares full class names; no intent or a different screen fails with the intent in the
        // message instead of opening the wrong activity.
        if (intent == null || !intent.getComponent().getClassName().equals(screen.getName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + " to start, got " + intent);
        }
        return open(screen, intent);
    }

    static String startedScreen(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The short class name is relative to the package; for MainActivity it gives
        // ".Activity.MainActivity".
        return intent == null ? null : intent.getComponent().getShortClassName();
    }

    /** Leaves the screen for good, as the system does once it is finished. */
    static void destroy(Activity activity) {
        ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(activity);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        idle();
    }

    static void tapRow(ListView list, int position) {
        // Items must be populated before performItemClick can click a position.
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(position);
        idle();
    }

    static String rowText(ListView list, int position, int viewId) {
        // Builds the row fresh from the adapter with no view to reuse, so it works whether or not
        // the list has been laid out.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(viewId)).getText().toString();
    }

    static String text(Activity activity, int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

    /** The texts that the screen's views show, in layout order. */
    static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        // Only visible TextViews count, but a hidden container's children are still visited
        // because only TextViews check visibility. Button labels are collected too, since Button
        // extends TextView.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Answers the latest confirmation: AlertDialog.BUTTON_POSITIVE (Yes) or BUTTON_NEGATIVE (No). */
    static void answer(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Expects the latest dialog to be shown and to have the requested button.
        dialog.getButton(button).performClick();
        idle();
    }
}
