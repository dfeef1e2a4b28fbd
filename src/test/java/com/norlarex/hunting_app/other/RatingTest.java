/*
 * Shows the rating dialog on a built main activity and presses each of its three answers. "Like
 * it" must start an intent to the com.android.vending package with a play.google.com link. "Write
 * to us" must start an ACTION_SENDTO with the support address. "Don't want" closes the dialog,
 * sets the preference and starts nothing.
 */
package com.norlarex.hunting_app.other;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.norlarex.hunting_app.AppTest;
import com.norlarex.hunting_app.R;
import com.norlarex.hunting_app.data.AppPreferenceHelper;
import com.norlarex.hunting_app.ui.main.MainActivity;
import com.norlarex.hunting_app.ui.main.others.RatingDialogFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J38: the rating dialog's three answers. */
public class RatingTest extends AppTest {

    private static Dialog showRating(MainActivity main) {
        // A new dialog fragment is shown each time, and the wait is needed because show() commits
        // its transaction asynchronously.
        RatingDialogFragment rating = RatingDialogFragment.Companion.newDialog();
        rating.show(main.getSupportFragmentManager(), RatingDialogFragment.TAG);
        waitUntil(() -> rating.getDialog() != null && rating.getDialog().isShowing());
        return rating.requireDialog();
    }

    @Test
    public void likeItOpensTheStoreWriteToUsOpensMailDontWantIsRemembered() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        showRating(main).findViewById(R.id.btnLikeIt).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals("com.android.vending", store.getPackage());
        assertEquals("play.google.com", store.getData().getHost());

        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "mail";
        mailApp.activityInfo.name = "mail.Compose";
        // Registers a mail activity so that resolving a SENDTO intent with a mailto: URI finds
        // one.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mailApp);
        showRating(main).findViewById(R.id.btnWant).performClick();
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertArrayEquals(new String[] {main.getString(R.string.support_app_email)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        AppPreferenceHelper prefs = Koin.get(AppPreferenceHelper.class);
        assertFalse(prefs.getDontWantToRateApp());
        Dialog last = showRating(main);
        last.findViewById(R.id.btnDontWantRate).performClick();
        assertFalse(last.isShowing());
        assertTrue(prefs.getDontWantToRateApp());
        // getNextStartedActivity consumes each intent it returns, so null means nothing was
        // started after the two intents already read.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
