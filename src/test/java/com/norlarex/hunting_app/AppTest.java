package com.norlarex.hunting_app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** Runs the app under Robolectric against the backend stand-in on the port the app's setting names. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected BackendServer backend;
    /** What stopped the app on the main thread (a coroutine's exception on a phone), or null. */
    private Throwable crash;

    @Before
    public void startBackend() {
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crash = e);
        backend = BackendServer.start(8765);
        // An ad was shown today, so the campaign banner (J36) does not open late over the dialogs a test waits for.
        RuntimeEnvironment.getApplication().getSharedPreferences("AdSharedPrefs", 0).edit()
                .putLong("LAST_AD_SHOW_TIMESTAMP_KEY", System.currentTimeMillis()).commit();
    }

    @After
    public void stopBackend() {
        backend.stop();
        if (crash != null) throw new AssertionError("the app stopped", crash);
    }

    /** The newest dialog still showing, or null: a preloader shown late and dismissed does not hide the one a test waits for. */
    protected static Dialog shownDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) if (shown.get(i).isShowing()) return shown.get(i);
        return null;
    }

    /** Runs the main looper until the condition holds, letting the app's background calls finish. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Starts the activity the given one launched, as Android would. */
    protected static <A extends Activity> A followStartedActivity(Activity from, Class<A> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to be started, got " + next);
        }
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** The texts of the visible text views under the given view, in layout order. */
    protected static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), texts);
        }
    }
}
