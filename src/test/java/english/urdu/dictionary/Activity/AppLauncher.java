/*
 * Runs one Robolectric test that drives the real start-up path against a local backend and reports
 * the screen it reaches. main wraps that test so it can be started as a plain program, and the
 * exit status gives the result.
 */
package english.urdu.dictionary.Activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import backend.AppBackend;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command's host (README): starts the backend stand-in, runs the app from its launcher
 * activity under Robolectric until start-up opens the next screen, opens that screen and prints
 * its name and texts, and draws it to target/home-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    public static void main(String[] args) {
        // runClasses honours @RunWith, so the test runs under Robolectric with Android classes
        // available.
        Result result = JUnitCore.runClasses(AppLauncher.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        // Exit status 0 only when every test passed, so a calling script can tell success from
        // failure.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        AppBackend backend = new AppBackend(AppBackend.DATA_FILE, 0);
        try {
            SplashActivity splash = StartUpTest.launch(backend.url());
            // peek leaves the started intent queued, so the get on the next line can still take
            // it.
            StartUpTest.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null, "start-up");
            Intent next = shadowOf(splash).getNextStartedActivity();
            // The class is loaded from the intent's component name, so whichever screen start-up
            // chose is opened with that same intent.
            Activity screen = TestSupport.open(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);

            System.out.println("Start-up reached " + screen.getClass().getSimpleName() + ", showing:");
            TestSupport.texts(screen).forEach(text -> System.out.println("  " + text));
            View root = screen.getWindow().getDecorView();
            // The bitmap takes the laid-out size of the decor view; createBitmap throws when
            // either side is 0.
            Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(picture));
            try (OutputStream out = new FileOutputStream("target/home-screen.png")) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Drawn to target/home-screen.png");
        } finally {
            // In finally, so the backend stops even when waiting, opening or drawing fails.
            backend.stop();
        }
    }
}
