/*
 * Covers name search from home, the no-internet notice, and reopening a visited association from
 * the recent list while offline. In the offline case the code is accepted from the copy the app
 * stored in Room.
 */
package com.norlarex.hunting_app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norlarex.hunting_app.R;

import org.junit.Test;

/** J02 search associations by name, J03 reopen a recently visited association (also offline). */
public class SearchTest extends HomeTest {

    @Test
    public void searchListsMatchesAndOpensTheCodeScreen() {
        seed("Forest Club", "CZ", "1111", "2222");
        seed("Lake Club", "CZ", "3333", "4444");
        startMain();
        // A query matching nothing must show the empty-result text before a real match is tried.
        search("zzz");
        waitUntil(() -> screenTexts().contains(main.getString(R.string.home_noAssociationsFound)));
        search("forest");
        waitUntil(() -> visibleTexts(main.findViewById(R.id.recyclerSearch)).contains("Forest Club"));
        assertFalse(screenTexts().contains("Lake Club"));
        clickRow(R.id.recyclerSearch, "Forest Club");
        waitForScreen(R.id.associationCode);
        assertTrue(screenTexts().contains("Forest Club"));
    }

    @Test
    public void offlineHomeSaysNoInternet() {
        // The network is switched off before the activity is built, so home opens already offline.
        setOnline(false);
        startMain();
        assertTrue(screenTexts().contains(main.getString(R.string.all_noInternetInfo)));
    }

    @Test
    public void visitedAssociationReopensOfflineWithItsStoredCode() {
        long id = seed("Forest Club", "CZ", "1111", "2222");
        startMain();
        openDashboard("Forest Club", "1111");
        waitUntil(() -> stored(id) != null);
        main.onBackPressed();
        waitForScreen(R.id.association);
        main.findViewById(R.id.imgCancel).performClick();
        // Going offline only after the dashboard stored the association makes the code screen rely
        // on that stored copy, with 1111 still accepted.
        setOnline(false);
        clickRow(R.id.recyclerVisitedAssoc, "Forest Club");
        waitForScreen(R.id.associationCode);
        enterCode("1111");
        waitForScreen(R.id.associationDetail);
        assertTrue(screenTexts().contains(main.getString(R.string.association_member)));
        assertEquals(id, stored(id).getId());
    }
}
