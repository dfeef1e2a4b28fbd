/*
 * Seeds two Czech associations and one Slovak one, then goes from the home button through the
 * country list into Czechia. It checks that only that country's associations are listed, then
 * narrows them with the country's own search and opens one onto its code screen.
 */
package com.norlarex.hunting_app.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.norlarex.hunting_app.R;

import org.junit.Test;

/** J04 browse countries, a country's associations, search within the country, open one. */
public class CountryTest extends HomeTest {

    @Test
    public void countryListLeadsToItsAssociationsAndTheirSearch() {
        // The state codes decide the grouping: both CZE clubs belong under Czechia, and the SVK
        // one must stay out.
        seed("Forest Club", "CZE", "1111", "2222");
        seed("Mountain Club", "CZE", "3333", "4444");
        seed("Tatra Club", "SVK", "5555", "6666");
        startMain();
        main.findViewById(R.id.btnAllAssociations).performClick();
        waitForScreen(R.id.countryListFragment);
        clickRow(R.id.recycler, "Czechia");
        waitForScreen(R.id.countryDetailFragment);
        waitUntil(() -> visibleTexts(main.findViewById(R.id.recycler)).contains("Mountain Club"));
        assertTrue(screenTexts().contains("Forest Club"));
        assertFalse(screenTexts().contains("Tatra Club"));

        shadowOf(main).clickMenuItem(R.id.search);
        waitForScreen(R.id.countryDetailSearchFragment);
        search("mount");
        clickRow(R.id.recycler, "Mountain Club");
        waitForScreen(R.id.associationCode);
        assertTrue(screenTexts().contains("Mountain Club"));
    }
}
