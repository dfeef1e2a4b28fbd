/*
 * Exercises the reservation lists, a reservation opened from them and a spot's detail, driving the
 * UI through the IndividualTest helpers and checking the server with direct HTTP calls. Lists are
 * found by fragment arguments: tab picks the own or all list by its myReservation flag, and
 * detailTab picks a spot-detail page by argTypeOfReservation. openRow taps a list's first row and
 * waits for the reservation screen. Expected rows follow from the seeded data: one own future
 * reservation on Oak, plus one future and one past reservation on Pine by another device.
 */
package com.norlarex.hunting_app.individual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.norlarex.hunting_app.R;
import com.norlarex.hunting_app.data.other.association.UserRole;
import com.norlarex.hunting_app.ui.individual.reservation.ReservationsOverviewFragment;
import com.norlarex.hunting_app.ui.individual.spot.detail.SpotDetailFragment;
import com.norlarex.hunting_app.ui.individual.spot.detail.SpotDetailReservationsFragment;
import com.norlarex.hunting_app.ui.individual.spot.reservation.SpotReservationFragment;

import java.util.List;

import org.junit.Test;

/** J23 reservation lists, J27 a reservation opened from them, J28 a spot's detail with its reservations. */
public class ReservationsTest extends IndividualTest {

    @Test
    public void memberSeesOwnAndAllReservationsSplitIntoFutureAndPastWithBadge() {
        open(UserRole.MEMBER);
        // Both tabs are child fragments of the individual-hunting screen and are fetched once,
        // right after open.
        View mine = tab(true), all = tab(false);
        // each tab loads its own list
        await(() -> rows(all, R.id.futureRecyclerView).size() == 2 && "1".equals(text(mine, R.id.individualReservationsBadge)));
        // Future rows list Pine (days 5 to 6) before Oak (days 2 to 3), in the adapter's order;
        // the past list holds only Pine's reservation from three days ago.
        assertEquals(List.of("Pine", "Oak"), rows(all, R.id.futureRecyclerView));
        assertEquals(List.of("Pine"), rows(all, R.id.pastRecyclerView));
        // The own list holds only the reservation seeded with me(), which is what the badge "1"
        // awaited above counts.
        assertEquals(List.of("Oak"), rows(mine, R.id.futureRecyclerView));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.pastIndividualInfo).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.individualReservationsBadge).getVisibility());
        // A member's pager has three pages.
        assertEquals(3, ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter().getCount());
    }

    @Test
    public void guestGetsOnlyTheMapAndAPinAsksBeforeOpeningTheDetail() {
        open(UserRole.GUEST);
        // A guest has neither the tab bar nor the bottom panel, only the map.
        assertEquals(View.GONE, main.findViewById(R.id.tabLayout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.bottomPanel).getVisibility());
        // For a guest, a pin first asks with guest_spot_detail_desc; only the positive button
        // opens the detail, where the reserve button stays hidden.
        map().performMarkerClick(pin("Pine"));
        await(() -> dialog() != null && dialog().isShowing());
        assertEquals(main.getString(R.string.guest_spot_detail_desc), message());
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> screen() instanceof SpotDetailFragment && text(screen().getView(), R.id.spotName).equals("Pine"));
        assertEquals(View.GONE, main.findViewById(R.id.btnSpotReservation).getVisibility());
    }

    @Test
    public void ownFutureReservationCanBeChangedAndCancelled() throws Exception {
        open(UserRole.MEMBER);
        // The first own future row is the Oak reservation, which opens in edit mode.
        openRow(tab(true), R.id.futureRecyclerView);
        assertEquals(main.getString(R.string.edit_reservation), ((Toolbar) main.findViewById(R.id.toolbar)).getTitle().toString());
        type(R.id.note, "Bring a dog");
        // Saving shows a dialog that names the spot; the negative button dismisses it.
        click(R.id.btnSave);
        await(() -> dialog() != null && dialog().isShowing() && message().contains("Oak"));
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        String onServer = http("GET", "hunting-spot/" + oak + "/reservation", MEMBER, OTHER, null);
        assertTrue(onServer, onServer.contains("\"comment\":\"Bring a dog\""));
        // split yields one more part than there are occurrences of reservationId, because JSON
        // follows each one. A result of 1 means the edit updated the existing reservation instead
        // of adding one.
        assertEquals(1, onServer.split("reservationId").length - 1);

        // Waits until the reservation screen is gone and the own tab has a view again before
        // reopening the row.
        await(() -> !(screen() instanceof SpotReservationFragment) && tab(true) != null);
        openRow(tab(true), R.id.futureRecyclerView);
        click(R.id.btnCancelReservation);
        await(() -> dialog() != null && dialog().isShowing() && message().equals(main.getString(R.string.individual_reservation_deleted_desc)));
        // After cancelling, no reservationId remains in Oak's list on the server.
        assertFalse(http("GET", "hunting-spot/" + oak + "/reservation", MEMBER, OTHER, null).contains("reservationId"));
    }

    @Test
    public void spotDetailListsItsReservationsRefreshedFromTheServerAndOthersAreReadOnly() throws Exception {
        open(UserRole.MEMBER);
        // Added after open, so seeing it in the detail shows the detail fetches from the server
        // instead of reusing what the map loaded.
        reserve(pine, OTHER, "Jana", 8, 9);
        map().performMarkerClick(pin("Pine"));
        await(() -> dialog() != null && dialog().findViewById(R.id.btnDetail) != null);
        dialog().findViewById(R.id.btnDetail).performClick();
        // Page 0 must hold two rows (Pine's days 5 to 6 and the new days 8 to 9 reservation), and
        // page 1 must hold the past one.
        await(() -> screen() instanceof SpotDetailFragment && rows(detailTab(0), R.id.recyclerView).size() == 2
                && text(screen().getView(), R.id.spotName).equals("Pine") && detailTab(1) != null && !rows(detailTab(1), R.id.recyclerView).isEmpty());
        assertTrue(rows(detailTab(0), R.id.recyclerView).contains("Jana"));
        assertEquals(List.of("Karel"), rows(detailTab(1), R.id.recyclerView));

        // Opening another device's past reservation shows the detail title, hides the action
        // layout and disables the name field.
        openRow(detailTab(1), R.id.recyclerView);
        await(() -> main.getString(R.string.detail_reservation).equals(((Toolbar) main.findViewById(R.id.toolbar)).getTitle().toString()));
        assertEquals(View.GONE, main.findViewById(R.id.reservationActionLayout).getVisibility());
        assertFalse(main.findViewById(R.id.nameSurname).isEnabled());
    }

    /**
     * Null while no own or all tab has a view, so inside await it simply keeps the loop waiting.
     */
    private View tab(boolean mine) {
        for (Fragment f : screen().getChildFragmentManager().getFragments()) {
            if (f instanceof ReservationsOverviewFragment && f.getView() != null && f.requireArguments().getBoolean("myReservation") == mine) return f.getView();
        }
        return null;
    }

    /**
     * Unlike tab, this does not require a created view, so it may return null for a page whose
     * view is not built yet.
     */
    private View detailTab(int type) {
        for (Fragment f : screen().getChildFragmentManager().getFragments()) {
            if (f instanceof SpotDetailReservationsFragment && f.requireArguments().getInt("argTypeOfReservation") == type) return f.getView();
        }
        return null;
    }

    /** Taps the first row of the list and waits for the reservation screen it opens. */
    private void openRow(View tab, int list) {
        RecyclerView rows = tab.findViewById(list);
        // Children exist only after a layout pass, which await supplies.
        await(() -> rows.getChildCount() > 0);
        rows.getChildAt(0).performClick();
        // Done only when the reservation screen shows a non-empty name, meaning its data is bound.
        await(() -> screen() instanceof SpotReservationFragment && text(screen().getView(), R.id.nameSurname).length() > 0);
    }
}
