/*
 * Checks the home screen's navigation: each card and radio button, the seven drawer rows, a tap
 * while offline, and back with the drawer open. A started screen is compared by its class name
 * relative to the app package, for example ".Activity.MoreAppActivity".
 */
package english.urdu.dictionary.Activity;

import static english.urdu.dictionary.Activity.TestSupport.click;
import static english.urdu.dictionary.Activity.TestSupport.goOffline;
import static english.urdu.dictionary.Activity.TestSupport.open;
import static english.urdu.dictionary.Activity.TestSupport.startedScreen;
import static english.urdu.dictionary.Activity.TestSupport.storeStartUpAnswer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import english.urdu.dictionary.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * TARGETS and SCREENS are parallel: the view at index i must start the screen at index i. Both
     * radio buttons are included, and rbEngToUrdu leads to the same screen as cv_treasure.
     */
    private static final int[] TARGETS = {R.id.cv_treasure, R.id.rbEngToUrdu, R.id.rbUrduToEng, R.id.cv_history,
            R.id.cv_favourite, R.id.cv_words, R.id.cv_mynotes, R.id.cv_moreapps};
    private static final String[] SCREENS = {".Activity.Activity_Treasure", ".Activity.Activity_Treasure",
            ".Activity.SearchUrduToEngActivity", ".Activity.Activity_History", ".Activity.Activity_Favourite",
            ".SetNotificationTime", ".Activity.AddNotesActivity", ".Activity.MoreAppActivity"};

    @Test
    public void eachCardAndRadioOpensItsScreen() {
        storeStartUpAnswer("0");
        MainActivity home = open(MainActivity.class);

        // Seven drawer rows; the drawer test below taps rows 1 to 6.
        assertEquals(7, ((ListView) home.findViewById(R.id.left_drawer)).getAdapter().getCount());
        for (int i = 0; i < TARGETS.length; i++) {
            click(home, TARGETS[i]);
            assertEquals(SCREENS[i], startedScreen(home));
        }
    }

    @Test
    public void theAdMobAndOtherSettingsAlsoLeadOn() {
        // Each ad setting, "1" and "2", must still let a card lead on.
        for (String displayAdType : new String[]{"1", "2"}) {
            storeStartUpAnswer(displayAdType);
            MainActivity home = open(MainActivity.class);

            click(home, R.id.cv_history);

            // The setting is the assertion message, so a failure names the case.
            assertEquals(displayAdType, ".Activity.Activity_History", startedScreen(home));
        }
    }

    @Test
    public void offlineATapOnlyToasts() {
        storeStartUpAnswer("0");
        // Going offline before the screen opens means its network check sees no connection.
        goOffline();
        MainActivity home = open(MainActivity.class);

        click(home, R.id.cv_treasure);

        // Offline, no screen starts; the tap only shows the toast.
        assertNull(startedScreen(home));
        assertEquals("Network is not available..!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drawerRowsLeadToTheirScreensAndBackClosesTheDrawerFirst() {
        MainActivity home = open(MainActivity.class);
        ListView rows = home.findViewById(R.id.left_drawer);
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // The store link is the app_url_link string followed by the package name.
        String storeLink = home.getString(R.string.app_url_link) + "english.urdu.dictionary";

        TestSupport.tapRow(rows, 1);
        assertEquals(".Activity.SettingsActivity", startedScreen(home));
        // Rows 2 and 3 both open the store link with ACTION_VIEW.
        for (int row : new int[]{2, 3}) {
            TestSupport.tapRow(rows, row);
            Intent view = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(storeLink, view.getDataString());
        }
        TestSupport.tapRow(rows, 4);
        // Row 4 starts a chooser; the send intent it wraps sits in EXTRA_INTENT, and its text must
        // end with the store link.
        Intent send = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("dictionary: " + storeLink));
        TestSupport.tapRow(rows, 5);
        assertEquals(".Activity.MoreAppActivity", startedScreen(home));
        TestSupport.tapRow(rows, 6);
        // follow opens the screen that row 6 started, so its texts can be checked.
        AboutUsActivity about = TestSupport.follow(home, AboutUsActivity.class);
        assertTrue(TestSupport.texts(about).contains(about.getString(R.string.app_name)));

        // false opens the drawer without animation, so it is already open once the looper idles.
        drawer.openDrawer(GravityCompat.START, false);
        TestSupport.idle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // With the drawer open, back must close it rather than finish the activity.
        home.onBackPressed();
        // Robolectric draws nothing, so the drawer's slide is moved on as drawing would move it.
        for (int frame = 0; frame < 10; frame++) {
            // Ten steps of 100 ms give the slide a full second to finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // The activity keeps running; only the drawer was closed.
        assertFalse(home.isFinishing());
    }
}
