/*
 * Drives the intro activity through both start paths. The first-run test clicks Continue through
 * the pages to the last one, where the button shows the finish text. One more click shows the
 * terms web view. The test then checks that acceptance stays disabled until the terms are
 * scrolled, and follows the main activity the intro starts. The second test sets the walkthrough
 * preference first, so the intro hands off to the main activity right away. Both tests check that
 * the intro is finishing behind the main activity.
 */
package com.norlarex.hunting_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.widget.Button;

import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import com.norlarex.hunting_app.ui.conditions.ObservableWebView;
import com.norlarex.hunting_app.ui.intro.IntroActivity;
import com.norlarex.hunting_app.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J01: the first run walks through the intro and the accepted terms to the home screen; a returning user lands there at once. */
public class StartTest extends AppTest {

    @Test
    public void firstRunShowsWalkthroughThenTermsThenHome() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        waitUntil(() -> intro.findViewById(R.id.pager) != null);
        ViewPager pager = intro.findViewById(R.id.pager);
        Button next = intro.findViewById(R.id.btnContinue);
        // Three clicks move from page 0 to page 3; the fourth click below, on the last page,
        // leaves the pager for the terms.
        for (int page = 0; page < 3; page++) next.performClick();
        assertEquals(3, pager.getCurrentItem());
        assertEquals(intro.getString(R.string.walkthrough_finish), next.getText().toString());
        next.performClick();
        waitUntil(() -> intro.findViewById(R.id.webView) != null);

        // The terms layout has its own btnContinue, so it is looked up inside that container
        // rather than across the activity, where the pager's button has the same id.
        Button accept = intro.findViewById(R.id.layout_conditions_button).findViewById(R.id.btnContinue);
        assertFalse(accept.isEnabled());
        ObservableWebView terms = intro.findViewById(R.id.webView);
        // a resource loaded before the terms have a height does not accept them unread
        shadowOf(terms).getWebViewClient().onLoadResource(terms, "file:///android_asset/conditions_en.html");
        assertFalse(accept.isEnabled());
        // Only an actual scroll of the terms view enables the button, unlike the resource load
        // above.
        terms.scrollTo(0, 100);
        assertTrue(accept.isEnabled());
        accept.performClick();

        MainActivity main = followStartedActivity(intro, MainActivity.class);
        assertTrue(intro.isFinishing());
        waitUntil(() -> main.findViewById(R.id.editSearch) != null);
        assertTrue(visibleTexts(main.getWindow().getDecorView()).contains(main.getString(R.string.home_recent_associations)));
    }

    @Test
    public void returningUserGoesStraightToHome() {
        // commit() writes synchronously, so the flag is stored before the activity is built and
        // reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("WALKTHROUGH_PREF_KEY", true).commit();
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // No looper wait comes first: the intro has already started the main activity by the end
        // of setup.
        MainActivity main = followStartedActivity(intro, MainActivity.class);
        waitUntil(() -> main.findViewById(R.id.editSearch) != null);
        assertTrue(intro.isFinishing());
    }
}
