/*
 * Checks the campaign banner shown when the main activity starts. With a last-show timestamp of 0,
 * a new activity shows a campaign, which is then stored as SHOWN_ONCE with a next show date, and
 * an activity started right after shows none. Moving the timestamp 25 hours back shows a different
 * campaign. Recreating the activity shows the same campaign again without changing its stored
 * state.
 */
package com.norlarex.hunting_app.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import androidx.fragment.app.Fragment;

import com.norlarex.hunting_app.AppTest;
import com.norlarex.hunting_app.R;
import com.norlarex.hunting_app.data.db.dao.AdDao;
import com.norlarex.hunting_app.data.db.entity.Ad;
import com.norlarex.hunting_app.data.other.AdState;
import com.norlarex.hunting_app.data.preferences.AdSharedPrefsManager;
import com.norlarex.hunting_app.ui.adBanner.AdBannerBottomSheet;
import com.norlarex.hunting_app.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** J36: the campaign banner on start, recorded so that it is not shown again too soon. */
public class CampaignTest extends AppTest {

    static Fragment banner(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag(AdBannerBottomSheet.TAG);
    }

    /**
     * Waits until the banner's view exists, checks that its picture is shown, and returns its adId
     * argument. Callers, PushTest among them, use this to compare which campaign appeared.
     */
    static long shownCampaign(MainActivity main) {
        waitUntil(() -> banner(main) != null && banner(main).getView() != null);
        assertTrue(banner(main).requireView().findViewById(R.id.adPicture).isShown());
        return banner(main).requireArguments().getLong("adId");
    }

    @Test
    public void campaignShownOnceThenNotAgainTooSoon() {
        Koin.get(AdSharedPrefsManager.class).setLastAdShowTimestamp(0);
        long first = shownCampaign(Robolectric.buildActivity(MainActivity.class).setup().get());
        AdDao ads = Koin.get(AdDao.class);
        waitUntil(() -> Koin.db(() -> ads.getAd(first)).getState() == AdState.SHOWN_ONCE);
        Ad shown = Koin.db(() -> ads.getAd(first));
        assertNotNull(shown.getNextShowDate());
        assertEquals(2, Koin.db(ads::getAllAds).size());

        MainActivity sameDay = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(banner(sameDay));

        // 25 × 3,600,000 ms puts the last show 25 hours before now, more than a day, after which a
        // campaign other than the first must show.
        Koin.get(AdSharedPrefsManager.class).setLastAdShowTimestamp(System.currentTimeMillis() - 25 * 3600_000L);
        long next = shownCampaign(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertNotEquals(first, next);
    }

    @Test
    public void campaignTurnedWithTheScreenIsNotRecordedAgain() throws InterruptedException {
        Koin.get(AdSharedPrefsManager.class).setLastAdShowTimestamp(0);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        long shown = shownCampaign(screen.get());
        AdDao ads = Koin.get(AdDao.class);
        waitUntil(() -> Koin.db(() -> ads.getAd(shown)).getState() == AdState.SHOWN_ONCE);
        screen.recreate();
        assertEquals(shown, shownCampaign(screen.get()));
        // The sleep and the always-true wait give work started by the recreated activity time to
        // finish, so a second recording would show in the stored state read next.
        Thread.sleep(500);
        waitUntil(() -> true);
        assertEquals(AdState.SHOWN_ONCE, Koin.db(() -> ads.getAd(shown)).getState());
    }
}
