/*
 * Starts the app the way a launcher does and reports where it settles. The launcher intent is
 * resolved through the package manager. Each activity is built and set up, then the main looper
 * runs for two seconds so background work can post back. Any activity the screen then starts is
 * built next, until one starts nothing. Finally the last screen's visible texts are printed with
 * the shared collector from the test base class.
 */
package com.norlarex.hunting_app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/**
 * The README's start command (not part of the test run): starts the backend stand-in, then the app as Android
 * does (the Application, then the manifest's MAIN/LAUNCHER activity, following each activity it starts) and
 * prints the texts the visible screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer backend = BackendServer.start(8765);
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            // get(0) takes the first match and throws IndexOutOfBoundsException when the manifest
            // declares no launcher activity.
            ResolveInfo launcher = app.getPackageManager().queryIntentActivities(intent, 0).get(0);
            intent.setClassName(app, launcher.activityInfo.name);
            Activity screen = null;
            // The intent is non-null on entry, so the loop runs at least once and screen is set
            // when it ends.
            while (intent != null) {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(type, intent).setup().get();
                runMainLooper(2000);
                intent = shadowOf(screen).getNextStartedActivity();
            }
            System.out.println("Screen: " + screen.getClass().getSimpleName());
            for (String text : AppTest.visibleTexts(screen.getWindow().getDecorView())) System.out.println("  " + text);
        } finally {
            // The server is stopped even when an activity fails to build, so the port is free for
            // the next run.
            backend.stop();
        }
    }

    private static void runMainLooper(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // Unlike waitUntil, there is no condition to stop early on: it always idles for the whole
        // time in 20 ms steps, so 2000 ms gives roughly 100 idle passes.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
